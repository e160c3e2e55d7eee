/*
 * A MonsterSprite subclass. move runs a per-frame state machine, and onAFCAnimationEnded advances
 * it when an animation finishes. In state 1 the sprite moves down, 0 stands, and 3 subtracts
 * attack from PlayMainLayer.cur_hp. State 2 reacts to beattackType, 4 ends in isCandelet, and
 * states_skill1-3 run a sequence that jumps the boss to a random
 * Const.monster_born_positon_keng4_x entry. ai_step becomes 1 once hp is at half or below and
 * timer_four is idle; after that the jump sets the statics isStartFS and randomPositonIndex.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.TeachPlayMainLayer;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class BOSS1MonsterSprite extends MonsterSprite {

	/**
	 * With ai_step 0, each states_skill2 end flips this. When false, the jump goes to y 140 scaled
	 * and sets it true; when true, the jump goes to two thirds of 800 scaled and clears it.
	 */
	boolean isBackToCenter;
	/**
	 * Set by setTimeCd. When move sees it over, it drops the timer and sets isCanPlaySkill true.
	 */
	TimeTask  timer_cd;
	/**
	 * While non-null, the half-hp check cannot switch ai_step to 1 again; move drops it once it
	 * runs out.
	 */
	TimeTask  timer_four;
	boolean isCanPlaySkill=true;
	/**
	 * 0 for the normal pattern, 1 after the half-hp switch. A finished states 3 animation, or
	 * states 2 without a new switch, sets it back to 0.
	 */
	int ai_step=0;
	boolean isReal=true;
	public static final int states_skill1 =5;
	public static final int states_skill2 =6;
	public static final int states_skill3 =7;
	
	MWSprite boss_effect;
	 
	public static boolean isStartFS ;
	public static int randomPositonIndex = -1;//随机数
	
	public BOSS1MonsterSprite(){
		
		super();

		// Built here without a parent and exposed through getBossEffect; its visibility is toggled
		// by the AI below.
		boss_effect = MWSprite.make(R.raw.d_guanghuan, 0, (Texture2D) Texture2D.makePNG(R.drawable.d_guanghuan).autoRelease());
		boss_effect.setUnitInterval(0.1f);
		boss_effect.setLoopCount(-1);
		boss_effect.setIgnoreFrameOffset(true);
		

		Tools.setScaleNode(boss_effect);
	}
	int GWzd=2;
	@Override
	public void tick_update(float dt_time) {
		super.tick_update(dt_time);
		
	}
	
	public MWSprite getBossEffect()
	{
		return boss_effect;
	}
	
	
	
	@Override
	public void move()
	{
		// Returning here also freezes every timer below, since they only advance in move.
		if(isCanRunAi == false)
			return;
		
		if(states == states_skill2)
		{
			this.setAction(1);
			if(isReal){
			if(boss_effect.isVisible())
				boss_effect.setVisible(false);
			}
		}
		else if(states == states_skill3)
		{
			this.setAction(1);
		}
		else if(states == 1)
		{
				
				// While timer_cannotMove exists, the early return skips movement, the timer
				// updates and blood-bar placement for this frame.
				if(timer_cannotMove != null)
					return;
				this.setAction(0);
				
				// The step is screen_ky * (speed - fronz_speed while frozen). For example,
				// screen_ky 1, speed 2 and fronz_speed 1 lower y by 1 per frame.
				float y = getPositionY() - (ddhActivity.screen_ky * speed  - (timer_befroze != null?  fronz_speed * ddhActivity.screen_ky : 0));
				this.setPosition(getPositionX(), y);
				if(ai_step== 0&& isReal){
					// The threshold is 800 * screen_ky * 2 / 3, about 533.3 at screen_ky 1; only a
					// real boss on ai_step 0 switches to states_skill2 there.
					if(y <=((800.0f * ddhActivity.screen_ky*2)/3))
					{
						
						states = states_skill2;
						isBati = false;
						// Half-hp check: with totalHp 1000 it fires at hp 500 or below, only if no
						// timer_four is running, and then starts one.
						if(this.hp <= totalHp/2.0f && timer_four == null)
						{
							ai_step = 1;
							setTimeCd_four();
						}
						
					}
				}
				// Reaching the stop point goes to states 3 and sets isBileiBeAttack unless
				// PlayMainLayer.timeWudi exists or isGameWudimode is true.
				if(isMoveStop())
				{
					states = 3;
					if( PlayMainLayer.timeWudi == null && TeachPlayMainLayer.isGameWudimode==false)
						PlayMainLayer.isBileiBeAttack = true;
				}
		
		}
		else if(states == 0)
		{
			this.setAction(0);
			
			if(timer_stand.isTimeOver() == false)
				timer_stand.updateTimeRunning();
			else
			{
				timer_stand.setTime(0);
				timer_stand.setClear();
				// A non-real boss goes to 3 and sets isBileiBeAttack here without the timeWudi
				// checks.
				if(isReal)
				{
					states = states_skill2;
					if(this.hp <= totalHp/2.0f && timer_four == null)
					{
						ai_step = 1;
						setTimeCd_four();
					}
				}
				else{
					states = 3;
					PlayMainLayer.isBileiBeAttack = true;
				}
			}
			
		}
		else if(states == 3)
		{
			this.setAction(1);
			// Damage lands on frame 6 only while isBileiBeAttack is false; setting it here stops
			// the same frame from hitting twice.
			if(mw_mons.getCurrentFrame() == 6 && PlayMainLayer.isBileiBeAttack == false && PlayMainLayer.timeWudi == null&& TeachPlayMainLayer.isGameWudimode==false)
			{
				PlayMainLayer.isBileiBeAttack = true;
				PlayMainLayer.cur_hp -= attack;
			}

		}
		else if(states == 2)
		{
			this.setAction(0);
			if(beattackType == 0)
			{
				// A new timer_befroze is made every frame while in states 2 with beattackType 0,
				// so its count restarts until the state changes.
				timer_befroze = new TimeTask(frozeTime);
			}
		}
		else if(states == 4)
		{
			mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
			this.setAction(0);
			mw_mons.setLoopCount(1);
		}
		else if(states == states_skill1)
		{
			this.setAction(1);
		}
		
		
		
		
		// Tints blue while timer_befroze runs, except in states 4, and restores color_r/g/b when
		// it ends.
		if(timer_befroze != null)
		{
			if(states != 4)
				mw_mons.setColor(new WYColor3B(64,193,241));
			timer_befroze.updateTimeRunning();
			
			if(timer_befroze.isTimeOver())
			{
				timer_befroze = null;
				
				mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
			}
		}
		
		if(timer_cd != null)
		{
			timer_cd.updateTimeRunning();
			if(timer_cd.isTimeOver())
			{
				timer_cd = null;
				isCanPlaySkill = true;
			}
		}
		if(timer_four != null)
		{
			timer_four.updateTimeRunning();
			if(timer_four.isTimeOver())
			{
				timer_four = null;
			}
		}
		
		
		if(time_bati != null)
		{
			time_bati.updateTimeRunning();
			if(time_bati.isTimeOver())
			{
				time_bati = null;
				isBati = false;
				mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
			}
		}
		
		// The blood bar sits 25 scaled units above a real boss and 60 above a non-real one.
		if(isReal){
		spr_blood.setPosition(getPositionX() + getWidth()/2 , getHeight() + getPositionY()+25.f*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX() + getWidth()/2 , getHeight() + getPositionY()+25.f*ddhActivity.screen_ky);
		}
		else
		{
			spr_blood.setPosition(getPositionX() + getWidth()/2 , getHeight() + getPositionY()+60.f*ddhActivity.screen_ky);
			blood_timer.setPosition(getPositionX() + getWidth()/2 , getHeight() + getPositionY()+60.f*ddhActivity.screen_ky);
		}

	}
	
	public void setReal(boolean _isReal){
		isReal = _isReal;
	}
	public boolean getIsReal(){
		return isReal;
	}
	public void setIsCanPlaySkill(boolean _isCanPlaySkill){
		isCanPlaySkill = _isCanPlaySkill;
	}
	public boolean getIsCanPlaySkill(){
		return isCanPlaySkill;
	}
	public void setTimeCd_four(){
		timer_four = new TimeTask(50000); //50s
	}
	public TimeTask getTimeCd_four(){
		return timer_four;
	}
	
	
	public void setTimeCd(){
		timer_cd = new TimeTask(20000); //20s
	}
	public TimeTask getTimeCd(){
		return timer_cd;
	}
	
	@Override
	public void onAFCAnimationEnded(int arg0) {

		if(states == states_skill2)
		{
			states = states_skill3;
			
			if(isReal){
				if(!boss_effect.isVisible()){
					boss_effect.setVisible(true);
			}
			}
			// Drawn on every states_skill2 end, though only the ai_step 0 jumps use it.
			int index =Tools.getRandomInt(0, 3);
	        if(!isBackToCenter){
	        	if(ai_step==0){
	        		setPosition(Const.monster_born_positon_keng4_x[index] * ddhActivity.screen_kx, 140.0f * ddhActivity.screen_ky);
	        	}
	    		else if(ai_step==1){
	    			// The ai_step 1 jump hides boss_effect, publishes its position index in the
	    			// static randomPositonIndex, and resizes content to the current frame.
	    			isStartFS = true;
	    			boss_effect.setVisible(false);
	        		randomPositonIndex = Tools.getRandomInt(0, 3);
	    			setPosition(Const.monster_born_positon_keng4_x[randomPositonIndex] * ddhActivity.screen_kx, (800.0f * ddhActivity.screen_ky*2)/3);
	    			setContentSize(getFrameWidht(), getFrameHeight());
	    		}
				isBackToCenter = true;
			}
			else
			{
				if(ai_step==1){
					isStartFS = true;
					boss_effect.setVisible(false);
	        		randomPositonIndex = Tools.getRandomInt(0, 3);
					setPosition(Const.monster_born_positon_keng4_x[randomPositonIndex] * ddhActivity.screen_kx, (800.0f * ddhActivity.screen_ky*2)/3);
					setContentSize(getFrameWidht(), getFrameHeight());
				}
				else
				{
					setPosition(Const.monster_born_positon_keng4_x[index] * ddhActivity.screen_kx, (800.0f * ddhActivity.screen_ky*2)/3);
					isBackToCenter = false;
				}
			}
		}
		else if(states == states_skill3)
		{
			// ai_step 1 walks again. A real boss on ai_step 0 stands if isBackToCenter is false
			// and goes to 3 if it is true; a non-real boss walks.
			if(ai_step == 1){
				states = 1;
			}else if(ai_step==0){
				if(isReal){
					states = !isBackToCenter? 0:3;
				}
				else
					states = 1;
			}
		}
		else if(states == states_skill1)
		{
			states = temp_states;
		}
		
		else if(states == 3)
		{
			// After states 3 on ai_step 1, the boss stands and returns to ai_step 0.
			if(ai_step==0){
				if(isReal)
					states = states_skill2;
				else
					states = 0;
			}
			else if(ai_step==1){
				states = 0;
				ai_step=0;
			}
		}
		else if(states == 4)
		{
			isCandelet = true;
			mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
		}
		else if(states == 2){
			// With isBackToCenter true, the skill sequence repeats and the half-hp switch is
			// checked again; ai_step 1 without a new switch drops to 0. Otherwise the boss stands
			// or walks by isMoveStop.
			if(isBackToCenter){
				if(ai_step==0){
					states = states_skill2;
					if(this.hp <= totalHp/2.0f&& timer_four == null)
					{
						ai_step = 1;
						setTimeCd_four();
					}
				}
				else if(ai_step==1){
					states = states_skill2;
					if(this.hp <= totalHp/2.0f&& timer_four == null)
					{
						ai_step = 1;
						setTimeCd_four();
					}
					else{
						ai_step=0;
					}
				}
			} 
			else{
				
				if(isMoveStop()==true)
				{
					states = 0;
				}else{
					states =1;
				}
				
			}
			if(isReal){
				boss_effect.setVisible(true);
			}
		}
		
	}
	@Override
	public int getGWzd() {
		return GWzd;
	}
}

/*
 * Monster subclass whose move() runs a per-call state machine: 1 walks down the screen, 0 stands,
 * 3 attacks, 2 reacts to a hit, 5 and 6 are skills, and 4 dies. Damage goes straight into the
 * static PlayMainLayer.cur_hp on chosen animation frames. It is gated by
 * PlayMainLayer.isBileiBeAttack and the two invincibility flags, so one hit lands until other code
 * clears that flag. The two skill cooldowns are timed with System.currentTimeMillis, 5 s for the
 * first skill and 8 s for the second. onAFCAnimationEnded picks the next state after the attack,
 * skill and death animations.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.TeachPlayMainLayer;
import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.types.WYColor3B;

public class SkillMonsterSprite extends MonsterSprite {

	public static final int states_skill=5;
	public static final int states_skill_second=6;

	
	/**
	 * This is set when the skill cooldown ends during an attack, so the skill starts when that
	 * attack animation finishes.
	 */
	boolean isCanPlaySkill=false;//是否可以魔法攻击
	boolean isCanCommonAttack=false;//是否可以普通攻击 

	long cdTime=5;//CD时间
	long cd_time_Start;
	long cd_time_End;
	int cd_rateTime;
	boolean isStartBeginSkillTime;
	
	boolean isCanPlaySecondSkill=true;//是否可以释放二技能
	long cdTime1=8;//CD时间
	long cd_time1_Start;
	long cd_time1_End;
	int cd_rateTime1;
	
	int GWzd=0;

	public int getGWzd()
	{
		return GWzd;
	}
	
	public void setCanPlaySecondSkill(boolean a)
	{
		isCanPlaySecondSkill=a;
	}
	
	public boolean getIsCanPlaySecondSkill()
	{
		return isCanPlaySecondSkill;
	}
	
	
    public void move() 
    {
    	if(states==1)//移动朝前走.
		{
			if(timer_cannotMove!=null)//不能移动.
			{
				return;
			}
			float pointY=getPositionY();
			// While frozen, the step shrinks by fronz_speed, for example speed 3 and fronz_speed 1
			// with screen_ky 1 give 2 units per call.
			pointY-=speed*ddhActivity.screen_ky-(timer_befroze!=null?fronz_speed*ddhActivity.screen_ky:0);
			setPosition(getPositionX(),pointY);
			//移动到一定位置时释放技能.
			if(getPositionY()<=310.0f*ddhActivity.screen_ky && isStartBeginSkillTime==false)
			{
				states=states_skill;
			}
			if(isMoveStop())
			{
				states=3;
				// Setting isBileiBeAttack here makes the frame-6 damage check in state 3 skip
				// until other code clears the flag.
				if(PlayMainLayer.timeWudi==null && !TeachPlayMainLayer.isGameWudimode)//不处于无敌模式
				{
					PlayMainLayer.isBileiBeAttack=true;
				}
			}
		}
    	else if(states==0)
    	{
    		// The stand timer advances only while animation 0 is showing.
    		if(mw_mons.getCurrentAnimationIndex()==0)
    		{
    			if(!timer_stand.isTimeOver())//站立状态.
    			{
    				timer_stand.updateTimeRunning();
    			}else {	
    				timer_stand.setTime(0);
    				states=3;
    				if(PlayMainLayer.timeWudi==null)//不处于无敌模式
    				{
    			         PlayMainLayer.isBileiBeAttack=true;
    				}
    			}
    		}
    		
    	}else if(states==3)
    	{
    		setAction(1);
    		// Damage is applied on frame 6, and isBileiBeAttack stops it from repeating on later
    		// calls that still show frame 6.
    		if(mw_mons.getCurrentFrame()==6)
    		{
    			if(!PlayMainLayer.isBileiBeAttack && PlayMainLayer.timeWudi==null && !TeachPlayMainLayer.isGameWudimode)//不处于无敌和被攻击状态
    			{
    				PlayMainLayer.isBileiBeAttack=true;
    				// For example, cur_hp 100 and attack 15 leave 85.
    				PlayMainLayer.cur_hp=(int) (PlayMainLayer.cur_hp-attack);
    			}
    		}
    		
    	}else if(states==2)
		{
			setAction(0);
			if(beattackType==0)
			{
				// Each call in state 2 with beattackType 0 replaces the freeze timer, so the timer
				// restarts until the state changes.
				timer_befroze=new TimeTask(frozeTime);
			}
		}else if(states==states_skill)
		{
			setAction(1);
			if(mw_mons.getCurrentFrame()==5)
    		{
				if(!PlayMainLayer.isBileiBeAttack && PlayMainLayer.timeWudi==null  && !TeachPlayMainLayer.isGameWudimode)//不处于无敌和被攻击状态
    			{
					PlayMainLayer.isBileiBeAttack=true;
					// The skill hits for half the attack, for example 100 - 15/2.0 = 92.5, which
					// is truncated to 92.
					PlayMainLayer.cur_hp=(int) (PlayMainLayer.cur_hp-attack/2.0f);
    			}
    			
    		}
		}else if(states==states_skill_second)
		{
			setAction(1);
			// Clearing the flag starts the 8 s second-skill cooldown below on this same call.
			isCanPlaySecondSkill=false;
			
		}
    	else if(states==4)
		{
			setAction(0);
			// A loop count of 1 lets the animation end, and that end sets isCandelet in
			// onAFCAnimationEnded.
			mw_mons.setLoopCount(1);//当前帧动画播放完就直接消亡.
		}
		
		if(timer_befroze!=null)//处于被冰冻效果 
		{
			// The freeze tint is skipped in the dying state, but the timer keeps running.
			if(states!=4)
				mw_mons.setColor(new WYColor3B(64,193,241));
			timer_befroze.updateTimeRunning();//被冰冻的定时器一直工作.
			if(timer_befroze.isTimeOver())//时间到了.
			{
				timer_befroze=null;
				mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
			}
		}
		
		if(isStartBeginSkillTime)//控制技能的CD时间.
		{
			// A zero counter marks the first call of a cooldown, which records the start time; the
			// cooldown ends once at least 5000 ms have passed.
			if(cd_rateTime==0)
    		{
    			cd_time_Start=System.currentTimeMillis();
    		}
    		cd_time_End=System.currentTimeMillis();
    			
    		if((cd_time_End-cd_time_Start)>=cdTime*1000)
    		{
    			cd_rateTime=0;
    			isStartBeginSkillTime=false;
    			// During an attack the skill waits for the attack animation to end. Both returns
    			// skip the rest of move() for this call, including the blood-bar update.
    			if(states==3)
    			{
    				isCanPlaySkill=true;
    				return;
    			}else {
    			    states=states_skill;
    			    return;
				}
    			
    		}else {
				cd_rateTime++;
			}
		}
		
		
		if(isCanPlaySecondSkill==false)
		{
			if(cd_rateTime1==0)
    		{
    			cd_time1_Start=System.currentTimeMillis();
    		}
    		cd_time1_End=System.currentTimeMillis();
    			
    		if((cd_time1_End-cd_time1_Start)>=cdTime1*1000)
    		{
    			cd_rateTime1=0;
    			isCanPlaySecondSkill=true;
    			// This return also skips the bati timer and the blood-bar update for this call.
    			return;
    	
    		}else {
				cd_rateTime1++;
			}
		}

			
		
	
		if(time_bati!=null) 
		{
			time_bati.updateTimeRunning();
			if(time_bati.isTimeOver())//时间到了.
			{
				time_bati=null;
				isBati=false;
				mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
			}
		}
		
		/*****动态更新血条	******/
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+ddhActivity.screen_ky*15);//生命条随着怪物的移动而移动.
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+ddhActivity.screen_ky*15);
    }
    
    
    /**
     * The animation-end callback decides the state that follows the attack, skill, death and hit
     * animations.
     */
    public void onAFCAnimationEnded(int animationId) {
    	if(states==3)//攻击动画播放完.
		{
    		if(!isCanPlaySkill)
    		{
    			states=0;
    			setAction(0);
    		}else {
				states=states_skill;
				isCanPlaySkill=false;
			}
		}else if(states==states_skill_second)
		{
			// After a skill, a monster that has reached its stop point stands with animation 1,
			// and otherwise it walks with animation 0.
			if(isMoveStop())
    		{
    			states=0;
    			setAction(1);
    		}else {
    			states=1;
    			setAction(0);
    		}
			isCanPlaySecondSkill=false;
		}else if(states==states_skill)
		{
			if(isMoveStop())
    		{
    			states=0;
    			setAction(1);
    		}else {
    			states=1;
    			setAction(0);
    		}
			isCanPlaySkill=false;
			// Starting the cooldown here keeps the y-threshold check in state 1 from starting the
			// skill again until the 5 s run out.
			isStartBeginSkillTime=true;
		}else if(states==4)
		{
			isCandelet=true;
			mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
		}else if(states==2)
		{
			if(isMoveStop())
    		{
    			setAction(0);
    			states=0;
    		}else {
    			setAction(1);
    			states=1;
    		}
			
		}
		
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+ddhActivity.screen_ky*15);//生命条随着怪物的移动而移动.
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+ddhActivity.screen_ky*15);
	}
}

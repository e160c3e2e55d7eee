/*
 * A boss monster run by a numeric state: move() runs on each update to pick the animation, walk,
 * tick the freeze tint and the three skill cooldowns, and choose the next skill once the stand
 * timer expires. onAFCAnimationEnded() moves multi-stage skills forward when each animation
 * finishes and repositions the boss among the columns of positonRandom. Both methods share states,
 * curpositonid and isReturnBack, so a new skill needs a branch in each. randomPositonIndex is
 * static, so every instance of this class shares it.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class BOSS3MonsterSprite extends MonsterSprite{
	
	/**
	 * Skill states start at 5, so they follow the base states 0 to 4 that move() handles.
	 */
	public static final int states_skill1 = 5;
	public static final int states_skill11 = 6;
	public static final int states_skill2 = 7;
	public static final int states_skill2_1 = 8;
	public static final int states_skill2_2 = 9;
	public static final int states_skill3 = 10;
	public static final int states_skill4 = 11;
	public static final int states_skill41 = 12;
	
	
	boolean isCanFuhuo;
	boolean isCanDropFireBall;
	boolean isCanSkill1;
	boolean isReturnBack;			// 冲完再冲回去
	boolean isCanSkill2;
	boolean isCanSkill3;
	
	/**
	 * Each cooldown counts down only while its flag is false; when it runs out it raises the flag,
	 * and move() lowers the flag again when it starts that skill.
	 */
	TimeTask time_cd1 = new TimeTask(6000);
	TimeTask time_cd2 = new TimeTask(8000);
	TimeTask time_cd3 = new TimeTask(30000);
	
	MWSprite boss_effect;
	/**
	 * Row index into positonRandom, 0 to 2; starting at 1 puts the boss in the middle column.
	 */
	int curpositonid = 1;
	public static int randomPositonIndex = -1 ;			// -1位起始点
	/**
	 * Rows are unscaled {x, y}; only the x column is read and it is multiplied by screen_kx, while
	 * y comes from fixed values or the current position.
	 */
	public static final float positonRandom[][] = {
									{50,450},
									{190,450},
									{290,450},
					};
	
	public BOSS3MonsterSprite(){
		super();
		isBati = true;
		// The halo loops without end (loop count -1); this class only builds it, and callers fetch
		// it through getBossEffect().
		boss_effect =  MWSprite.make(R.raw.d_guanghuan, 0,
				(Texture2D) Texture2D.makePNG(
						R.drawable.d_guanghuan).autoRelease());
		boss_effect.setUnitInterval(0.1f);
		boss_effect.setLoopCount(-1);
		boss_effect.setIgnoreFrameOffset(true);
		Tools.setScaleNode(boss_effect);
	}
	
	// skill 冲刺的cd
	public void setIsCanSkill1(boolean _skill1){
		isCanSkill1 = _skill1;
	}
	
	public boolean getIsCanSkill(){
		return isCanSkill1;
	}
	
	
	public boolean getIsCanFuhuo(){
		return isCanFuhuo;
	}
	
	public void setCanFuhuo(boolean _isCan){
		isCanFuhuo = _isCan;
	}
	
	public boolean getIsCanDropFireBall(){
		return isCanDropFireBall;
	}
	
	public void setCanDropFireBall(boolean _isCan){
		isCanDropFireBall = _isCan;
	}
	
	@Override
	public void tick_update(float delta) {
		super.tick_update(delta);
	}
	
	public MWSprite getBossEffect(){
		return boss_effect;
	}

	
	@Override
	public void onAFCAnimationEnded(int animIndex) {
		// Chains: skill2 → skill2_1 → skill2_2 → 0; skill3 → 0; skill4 → skill41 → 0; skill1 →
		// skill11 → 3 or 0; 3 → skill1; 4 marks the sprite for removal.
		if(states == states_skill2){
			states = states_skill2_1;
		} else if(states == states_skill2_1){
			states = states_skill2_2;
		} else if(states == states_skill2_2){
			states = 0;
		} else if(states == states_skill3){
			states = 0;
		
		} else if(states == states_skill4){
			states = states_skill41;
			
			// 确定当前的隐身位置
			if(curpositonid == 1){
				curpositonid = Tools.getRandomInt(0, 1) == 0?0:2;
			} else if(curpositonid == 0){
				curpositonid = Tools.getRandomInt(0, 1) == 0?1:2;
			} else if(curpositonid == 2){
				curpositonid = Tools.getRandomInt(0, 1) == 0?1:0;
			}

			setPosition(positonRandom[curpositonid][0]*ddhActivity.screen_kx, getPositionY());
		} else if(states == states_skill41){
			states = 0;
		
		} else if(this.states == states_skill1){
			states = states_skill11;
			
			// 确定随机位置
			randomPositonIndex = Tools.getRandomInt(0, 2);			
			curpositonid = randomPositonIndex;
			
			// A dash runs in two passes: skill1 drops to y 140 and sets isReturnBack; skill11 then
			// goes to attack state 3, whose end starts skill1 again; that pass returns to y 450
			// and clears the flag, so skill11 goes to 0.
			if(!isReturnBack){
				// 首次冲刺
				setPosition(positonRandom[randomPositonIndex][0]*ddhActivity.screen_kx, 
						140f*ddhActivity.screen_ky);
				isReturnBack = true;
			} else{
				// 再次回到原点
				setPosition(positonRandom[randomPositonIndex][0]*ddhActivity.screen_kx, 
						450f*ddhActivity.screen_ky);
				isReturnBack = false;
			}						
		} else if(this.states == states_skill11){
			if(this.isReturnBack){
				// 进入再次冲刺状态
				states = 3;							
			} else{
				states = 0;				
			}		
		} else if(this.states == 3){
			// 再次冲刺攻击
			states = states_skill1;
		} else if(this.states == 4){
			// The end of the death animation flags the sprite for deletion and restores its normal
			// tint.
			isCandelet = true;
			mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
		}			
	}

	
	@Override
	public void move() {
		// Walks down by speed minus fronz_speed while frozen, e.g. speed 2, fronz_speed 1, ky 1
		// gives 1 per call, and stops at 400·ky, where it switches to waiting.
		if(this.states == 1){
			if(this.timer_cannotMove != null){
				// 被定身后，无法移动
				return;
			}	
			this.setAction(0);
			float ftx = getPositionX();
			float fty = getPositionY();	
			fty -= (this.speed*ddhActivity.screen_ky - (timer_befroze!=null?
					this.fronz_speed*ddhActivity.screen_ky :0));
			if(fty <= 400*ddhActivity.screen_ky){
				fty = 400*ddhActivity.screen_ky;
				this.states = 0;
			}
			setPosition(ftx, fty);
		} else if(states == 0){
			// 等待状态
			this.setAction(0);
			if(!timer_stand.isTimeOver()){
				timer_stand.updateTimeRunning();
			} else{
				// The stand timer is reset first, so the next wait starts from zero. Skill3 takes
				// priority over skill2, and skill1 is chosen whenever neither is ready.
				timer_stand.setTime(0);
				timer_stand.setClear();
				if(isCanSkill3){
					states = states_skill3;
					isCanSkill3 = false;
				} else if(isCanSkill2){
					states = states_skill2;
					isCanSkill2 = false;
				} else{
					states = states_skill1;
				}
				
			}			
		} else if(this.states == 3){
			// 攻击属性
			setAction(1);
			// The hit is raised only on frame 6 of the attack and only once, guarded by
			// isActionLimitedOnlyOnce; it is skipped while PlayMainLayer.timeWudi is set.
			if(this.mw_mons.getCurrentFrame() == 6
					&& PlayMainLayer.timeWudi == null
					&& !isActionLimitedOnlyOnce){
				setIsCanAttack(true);
				isActionLimitedOnlyOnce = true;
			}
		} else if(this.states == 2){
			// 被球攻击状态
			setAction(0);
			
			if(this.beattackType == 0){
				// 减速类型的攻击
				this.timer_befroze = new TimeTask(this.frozeTime);
			}

		} else if(this.states == 4){
			// 死亡状态
			mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			this.setAction(0);
			this.mw_mons.setLoopCount(1);
		} else if(this.states == states_skill1){
			this.setAction(1);
		} else if(this.states == states_skill11){
			this.setAction(1);
		}
		
		
		// 确定状态
		if(timer_befroze != null){
			// 冻结状态
			if(this.states != 4){
				mw_mons.setColor(new WYColor3B(64,193,241));
			}
			timer_befroze.updateTimeRunning();
			if(timer_befroze.isTimeOver()){
				timer_befroze = null;
				mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			}
		}
		
		// 确定是否可以继续使用技能三
		if(this.time_cd3 != null && !isCanSkill3){
			time_cd3.updateTimeRunning();
			if(time_cd3.isTimeOver()){
				time_cd3.setClear();
				time_cd3.setTime(0);
				isCanSkill3 = true;
			}
		}
		if(this.time_cd2 != null && !isCanSkill2){
			time_cd2.updateTimeRunning();
			if(time_cd2.isTimeOver()){
				time_cd2.setClear();
				time_cd2.setTime(0);
				isCanSkill2 = true;
			}
		}
		if(this.time_cd1 != null && !isCanSkill1){
			time_cd1.updateTimeRunning();
			if(time_cd1.isTimeOver()){
				time_cd1.setClear();
				time_cd1.setTime(0);
				isCanSkill1 = true;
			}
		}
		

		
		// Keeps the health bar and its timer centred above the sprite, 25 scaled units above its
		// top.
		spr_blood.setPosition(getPositionX() + getWidth() / 2, getHeight()
				+ getPositionY()  + 25* ddhActivity.screen_ky);
		this.blood_timer.setPosition(getPositionX() + getWidth() / 2, getHeight()
				+ getPositionY()  + 25* ddhActivity.screen_ky);
	}
}

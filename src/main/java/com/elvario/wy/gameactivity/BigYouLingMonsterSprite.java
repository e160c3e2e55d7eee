/*
 * Runs a ghost monster as a state machine: move() is called every update and onAFCAnimationEnded
 * when an animation finishes. It walks down in state 1 to a floor of 140 scaled units, then
 * attacks (state 3), writing shared PlayMainLayer flags and subtracting attack from cur_hp on
 * frame 4. Once the attack animation ends it stands (state 0) until timer_stand runs out, then
 * attacks again. A main ghost enters states_skill each time its 5000 cooldown runs out and raises
 * isCanIncreaseSpeed for other code to read. The freeze and bati timers restore the base colour
 * when they end.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.TeachPlayMainLayer;
import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.types.WYColor3B;

/**
 * 幽灵怪物 精灵类 主怪定时进入技能状态，提高移动速度
 * */
public class BigYouLingMonsterSprite extends MonsterSprite{
	boolean isCanIncreaseSpeed;//是否能够提高自己的移动速度
	public void setIsCanSpeed(boolean _a)//设置是否能提高移动速度
	{
		isCanIncreaseSpeed  = _a;
	}
	public boolean isCanSpeed()//是否能提高自己的移动速度
	{
		return isCanIncreaseSpeed;
	}
	
	public static final int states_skill = 5;//技能状态
	boolean isMain;
	public void setMain(boolean _isMain)
	{
		isMain=_isMain;
	}
	public boolean getIsMain()
	{
		return isMain;
	}
	int GWzd=1;
	/**
	 * Counts down only while isMain is true, and it is restarted rather than discarded when it
	 * runs out.
	 */
	TimeTask time_cd = new TimeTask(5000);
	public void move()
	{
		if(states==1)
		{
			if(timer_cannotMove!=null)return;//不能移动时 不作操作
			float new_y = getPositionY();
			// The step is speed minus the freeze slowdown while frozen: with speed 3, fronz_speed
			// 1 and screen_ky 1 the ghost moves 2 per call instead of 3.
			new_y-=speed*ddhActivity.screen_ky -(timer_befroze!=null?fronz_speed*ddhActivity.screen_ky:0);
			// Clamping keeps the ghost from walking below the 140 line even if isMoveStop has not
			// yet reported a stop.
			if(new_y <= 140f*ddhActivity.screen_ky)
			{
				new_y=140f*ddhActivity.screen_ky;
			}
			setPosition(getPositionX(), new_y);
			if(isMoveStop())//攻击
			{
				states=3;
				// The shared attack flag is raised only when neither the main layer's
				// invincibility timer nor the tutorial invincibility mode is active.
				if(PlayMainLayer.timeWudi == null  &&  !TeachPlayMainLayer.isGameWudimode ){//无敌表达 该必杀的时候就必杀
					PlayMainLayer.isBileiBeAttack=true;
				}
			}
		}else{
			if(states == 0){//第一次移动到这个地方 然后站定是
				if(mw_mons.getCurrentAnimationIndex() == 0){//第0个动画是站立动画 ，
					if(!timer_stand.isTimeOver()){
						timer_stand.updateTimeRunning();
					}else{
						timer_stand.setTime(0);
						states=3;
						if(PlayMainLayer.timeWudi == null ){//无敌表达 该必杀的时候就必杀
							PlayMainLayer.isBileiBeAttack=true;
						}
					}
				}
			}else if(states==3)//攻击
			{
				setAction(1);
				// Damage lands on frame 4 only while isBileiBeAttack is false. Setting it right
				// away makes the later frames of the same attack skip the subtraction.
				if(mw_mons.getCurrentFrame() == 4 && !PlayMainLayer.isBileiBeAttack && PlayMainLayer.timeWudi == null && !TeachPlayMainLayer.isGameWudimode){
					PlayMainLayer.isBileiBeAttack = true;
					PlayMainLayer.cur_hp-=attack;
				}
			}else if(states==2)//受到攻击状态
			{
				setAction(0);
				if(beattackType==0){
					timer_befroze=new TimeTask(frozeTime);
				}
			}else if(states==4)//死亡
			{
				setAction(0);
				mw_mons.setLoopCount(1);
			}else if(states == states_skill){//技能
				setAction(1);
			}
		}
		
		if(timer_befroze!=null)//减速
		{
			 if(states!=4)mw_mons.setColor(new WYColor3B(0x40, 0xc1, 0xf1));//减速
			 timer_befroze.updateTimeRunning();
			 if(timer_befroze.isTimeOver()){
				 timer_befroze=null;
				 mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));//恢复速度 恢复颜色
			 }
		}
		if(time_bati!=null)
		{
			time_bati.updateTimeRunning();
			if(time_bati.isTimeOver())
			{
				time_bati=null;
				isBati=false;
				mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
			}
		}
		
		// Resetting time_cd restarts the cooldown, so a main ghost re-enters the skill state every
		// 5000 for as long as it lives.
		if(isMain && time_cd!=null )
		{
			time_cd.updateTimeRunning();
			if(time_cd.isTimeOver())
			{
				time_cd.setClear();
				time_cd.setTime(0);
				states=states_skill;
				isCanIncreaseSpeed=true;
			}
		}
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
	}
	public void onAFCAnimationEnded(int animIndex)
	{
		if(states==3)//攻击
		{
			setAction(0);
			states=0;//恢复到站立状态
		}else if(states==4)//死亡
		{
			isCandelet=true;
			mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
		}else if(states==2||states== states_skill)//结束 移动状态
		{
			if(isMoveStop())
			{
				setAction(0);
				states=0;//恢复到站立状态
			}else{
				setAction(0);
				states=1;//恢复到移动状态
			}
		}
		// The bar is placed 20 units above here but 15 in move(), so the next move() call pulls it
		// back down.
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+20*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+20*ddhActivity.screen_ky);
	}
	@Override
	public int getGWzd() {
		return GWzd;
	}
}

/*
 * Runs a boss that walks down in state 1 until isMoveStopCanAttack, then alternates between attack
 * (state 3) and standing (state 0). Each attack raises setIsCanAttack(true) once, on frame 6,
 * guarded by isActionLimitedOnlyOnce. Each time timer_stand runs out, hp is checked against the
 * thresholds hp1 and hp2, and the boss's attack strengthens once per stage. The skill state ends
 * by restoring temp_states and starting a 5000 cooldown, after which isCanSkill1 becomes true
 * again.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

/**
 * 兽人的  精灵类 这个boss会移动，血量降到设定值时提高自己的攻击力和攻击速度
 * */
public class Boss2MonsterSprite extends MonsterSprite{
	MWSprite boss_effect; //boss的技能放置
	public static final int states_skill1=5;//技能状态 
	TimeTask timeTask_skill1;
	boolean isCanSkill1=true;
	boolean incereaseTwo,incereaseThree;
	private boolean isQuadStart;//boss 的技能是否开始放
	float hp1 ,hp2;
	/**
	 * With hp1 and hp2 left at zero, the middle threshold test can never pass, so the stage boosts
	 * stay off until setHp1 and setHp2 are called. The looping halo effect is built here and
	 * exposed through getBossEffect.
	 */
	public Boss2MonsterSprite()
	{
		hp1=hp2=0;
		boss_effect = MWSprite.make(R.raw.d_guanghuan, 0, (Texture2D) Texture2D.makePNG(R.drawable.d_guanghuan).autoRelease());
		boss_effect.setUnitInterval(0.1f);
		boss_effect.setLoopCount(-1);
		boss_effect.setIgnoreFrameOffset(true);
		Tools.setScaleNode(boss_effect);
	}
	public void setQuad_effectStart(boolean isStart)
	{
		isQuadStart = isStart;
	}
	public boolean isBossQuadStart()
	{
		return isQuadStart;
	}
	@Override
	public void tick_update(float delta) {
		super.tick_update(delta);
	}
	public MWSprite getBossEffect()
	{
		return boss_effect;
	}
	public void setHp1(float _hp1)
	{
		hp1=_hp1;
	}
	public void setHp2(float _hp2)
	{
		hp2=_hp2;
	}
	public boolean isCanPlaySkill1()
	{
		return isCanSkill1;
	}
	public void setSkill1(boolean isa)
	{
		isCanSkill1=isa;
	}
	/**
	 * Creates the cooldown only if none is running, so repeated calls do not restart an active
	 * cooldown.
	 */
	public void setTimeCd()
	{
		if(timeTask_skill1 == null){
			timeTask_skill1 = new TimeTask(5000);
		}
	}
	public void move()
	{
		if(states==1)
		{
			if(timer_cannotMove!=null)return;//不能移动时 不作操作
			float new_y = getPositionY();
			new_y-=speed*ddhActivity.screen_ky -(timer_befroze!=null?fronz_speed*ddhActivity.screen_ky:0);
			setPosition(getPositionX(), new_y);
			if(isMoveStopCanAttack())
			{
				isActionLimitedOnlyOnce=false;
				states=3;
				setAction(1);
			}
		}else{
			if(states == 0){//第一次移动到这个地方 然后站定是
				if(!timer_stand.isTimeOver()){
					timer_stand.updateTimeRunning();
				}else{
					timer_stand.setTime(0);
					timer_stand.setClear();
					isActionLimitedOnlyOnce=false;
					setAction(1);
					states=3;
					// Each stage boost fires only once, through incereaseTwo and incereaseThree.
					// If hp drops straight below hp1, only the second stage applies.
					if(hp>hp1 && hp<=hp2)//提高攻击力
					{
						if(!incereaseTwo)
						{
							incereaseTwo=true;
							// Raises attack by half: 10 becomes 15, and a later second stage
							// doubles that to 30.
							attack+=attack/2;
							if(timer_stand!=null)
							{
								timer_stand=null;
								// attack_rate itself is shortened to three quarters, so an
								// interval of 1000 becomes 750 and stays that way.
								attack_rate=attack_rate*3/4;
								timer_stand = new TimeTask(attack_rate);
							}
						}
					}else if(hp<=hp1){
						if(!incereaseThree){
							incereaseThree=true;
							attack=attack*2;
							if(timer_stand!=null)
							{
								timer_stand=null;
								// attack_rate is not reassigned here, so after the first stage
								// (1000 to 750) the new stand timer is 375. Without the first
								// stage it would be 500.
								timer_stand = new TimeTask(attack_rate/2);//攻击间隔  和攻击力  都提高
							}
						}
					}
				}
			}else if(states==3)//攻击
			{
				// Frame 6 is the hit frame. The once-only flag keeps setIsCanAttack from firing
				// again on every update while that frame is showing.
				if(mw_mons.getCurrentFrame() == 6 && PlayMainLayer.timeWudi == null&& !isActionLimitedOnlyOnce){
					setIsCanAttack(true);
					isActionLimitedOnlyOnce=true;
				}
			}else if(states==2)//受到攻击状态
			{
				
			}else if(states==4)//死亡
			{
				mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
				mw_mons.setLoopCount(1);
			}else if(states == states_skill1)//技能
			{
				setAction(0);
			}
		}
		// Ticks the skill cooldown. When it runs out, the timer is dropped and isCanSkill1 allows
		// the skill again.
		if(timeTask_skill1!=null)
		{
			if(!timeTask_skill1.isTimeOver())
			{
				timeTask_skill1.updateTimeRunning();
			}else{
				timeTask_skill1.setTime(0);
				timeTask_skill1 = null;
				isCanSkill1=true;
			}
		}
		
		if(timer_befroze!=null)//减速
		{
			if(states!=4)mw_mons.setColor(new WYColor3B(0x40, 0xc1, 0xf1));//减速
			 timer_befroze.updateTimeRunning();
			 if(timer_befroze.isTimeOver()){
				 timer_befroze=null;
				 mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));//恢复颜色
			 }
		}
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
	}
	public void onAFCAnimationEnded(int arg0)
	{
		if(states==3)//攻击
		{
			setAction(0);
			states=0;
		}else if(states==states_skill1)
		{
			// Returns to the state saved in temp_states before the skill, then blocks the skill
			// until the cooldown started by setTimeCd ends.
			setStataes(temp_states);
			setAction(0);
			setTimeCd();
			setSkill1(false);
		}else if(states==4)//死亡
		{
			isCandelet=true;
			mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
		}else if(states==2)//结束 移动状态
		{
			// After a hit, the boss stands if it is in attack range and otherwise resumes walking.
			if(isMoveStopCanAttack())
			{
				 setAction(0);
				 setStataes(0);//恢复到站立状态
			}else{
				setAction(0);
				setStataes(1);//恢复到移动状态
			}
		}
	}
}

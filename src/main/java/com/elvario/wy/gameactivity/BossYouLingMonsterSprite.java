/*
 * Runs a ghost boss that starts in the middle slot (curPositionId 1) with isBati set. Its first
 * walk goes straight down (direction 1) until it can attack. After each stand timeout it picks a
 * direction: from the middle it goes left or right at random, and from a side it heads back to the
 * middle. Sideways moves run at twice speed until x reaches 220 (middle, then stand) or 110 or 340
 * (a side, then cast a skill). A side skill heals when hp is below half of totalHp and otherwise
 * raises a speed flag. Attacks and skills signal damage once, on frame 4.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

/**
 * 幽灵boss 精灵类 在左中右三个位置之间移动，移到两侧时释放加速或回血技能
 * */
public class BossYouLingMonsterSprite extends MonsterSprite{
	MWSprite boss_effect; //boss的技能放置
	boolean isCanIncreaseSpeed;//是否能够提高自己的移动速度
	public static final int states_skill1=6;//技能状态
	public static final int states_skill=5;//技能状态
	/**
	 * Starts at 1 (straight down). Only the stand timeout changes it, and it only ever chooses 0
	 * or 2.
	 */
	int direction=1;//移动方向  0左，1前，2右
	static final float[][] position={{90,500},{240,500},{390,500}};
	int curPositionId=1;
	public void setIsCanSpeed(boolean _a)//设置是否能提高移动速度
	{
		isCanIncreaseSpeed  = _a;
	}
	public boolean isCanSpeed()//是否能提高自己的移动速度
	{
		return isCanIncreaseSpeed;
	}
	boolean isCanIncreaseMyLife;//是否能够提高自己的生命
	public void setIsIncreaseMyLife(boolean _a)
	{
		isCanIncreaseMyLife = _a;
	}
	public boolean isCanIncreaseMyLife()
	{
		return isCanIncreaseMyLife;
	}
	public BossYouLingMonsterSprite()
	{
		isBati=true;
		boss_effect = MWSprite.make(R.raw.d_guanghuan, 0, (Texture2D) Texture2D.makePNG(R.drawable.d_guanghuan).autoRelease());
		boss_effect.setUnitInterval(0.1f);
		boss_effect.setLoopCount(-1);
		boss_effect.setIgnoreFrameOffset(true);
		Tools.setScaleNode(boss_effect);
	}
	public MWSprite getBossEffect()
	{
		return boss_effect;
	}
	public int getDirection()
	{
		return direction;
	}
	public void move()
	{
		if(states==1)//移动
		{
			if(timer_cannotMove!=null)return;//不能移动时 不作操作
			float new_y = getPositionY();
			float new_x = getPositionX();
			if(direction==1)
			{
				// Moves at twice speed minus the freeze slowdown, the same rule as the other
				// walking monsters.
				new_y-=speed*2*ddhActivity.screen_ky -(timer_befroze!=null?fronz_speed*ddhActivity.screen_ky:0);
				setPosition(new_x, new_y);
				if(isMoveStopCanAttack())//攻击
				{
					states=3;
					isActionLimitedOnlyOnce=false;
					setAction(1);
				}
			}else if(direction==0)
			{
				// A boss leaving the right slot stops at the middle x of 220 and stands. From the
				// middle it carries on to the left slot instead.
				if(curPositionId==2)
				{
					new_x-=speed*2*ddhActivity.screen_kx;
					if(new_x<=220*ddhActivity.screen_kx)
					{
						new_x=220*ddhActivity.screen_kx;
						setAction(0);//打到 站立状态
						states=0;
						curPositionId=1;
					}
				}else{
					new_x-=speed*2*ddhActivity.screen_kx;
					if(new_x<=(220-110)*ddhActivity.screen_kx)
					{
						new_x=(220-110)*ddhActivity.screen_kx;
						// The test is strict: with totalHp 100, hp 49 casts the heal skill, while
						// hp 50 casts the speed skill.
						if(hp < totalHp/2)
						{
							setAction(1);//攻击 
							states=states_skill1;//技能 回血
							isActionLimitedOnlyOnce=false;
							isCanIncreaseMyLife=true;
						}else{
							setAction(1);//攻击 
							states=states_skill;//技能 加速
							isActionLimitedOnlyOnce=false;
							isCanIncreaseSpeed=true;
						}
						curPositionId=0;
					}
				}
				setPosition(new_x, new_y);
			}else if(direction==2)
			{
				if(curPositionId==0)
				{
					new_x+=speed*2*ddhActivity.screen_kx;
					if(new_x>=220*ddhActivity.screen_kx)
					{
						new_x=220*ddhActivity.screen_kx;
						setAction(0);//打到 站立状态
						states=0;
						curPositionId=1;
					}
				}else{
					new_x+=speed*2*ddhActivity.screen_kx;
					// The right stop sits 120 past the middle, while the left stop sits only 110
					// before it.
					if(new_x>=(220+120)*ddhActivity.screen_kx)
					{
						new_x=(220+120)*ddhActivity.screen_kx;
						if(hp < totalHp/2)
						{
							setAction(1);//攻击 
							states=states_skill1;//技能 回血
							isActionLimitedOnlyOnce=false;
							isCanIncreaseMyLife=true;
						}else{
							setAction(1);//攻击 
							states=states_skill;//技能 加速
							isActionLimitedOnlyOnce=false;
							isCanIncreaseSpeed=true;
						}
						curPositionId=2;
					}
				}
				setPosition(new_x, new_y);
			}
		}else{
			if(states == 0){//第一次移动到这个地方 然后站定是
				if(!timer_stand.isTimeOver()){
					timer_stand.updateTimeRunning();
				}else{
					timer_stand.setClear();
					timer_stand.setTime(0);
					isActionLimitedOnlyOnce=false;
					states=1;
					if(curPositionId==1)
					{
						// A result of 0 sends the boss left; any other result sends it right.
						int randome = Tools.getRandomInt(0,1);//随机0，1
						if(randome == 0)//左边
						{
							direction=0;
						}else{  //右边
							direction=2;
						}
					}else if(curPositionId==0)//左边到中间
					{
						direction=2;//右边
					}else if(curPositionId==2)//右边到中间
					{
						direction=0;
					}
				}
			}else if(states==3)//攻击
			{
				// The attack hit is signalled once, on frame 4. isActionLimitedOnlyOnce was
				// cleared when the attack began.
				if(mw_mons.getCurrentFrame() == 4 && PlayMainLayer.timeWudi == null&& !isActionLimitedOnlyOnce){
					setIsCanAttack(true);
					isActionLimitedOnlyOnce=true;
				}
			}else if(states==2)//受到攻击状态
			{
				setAction(0);
				if(beattackType==0)
				{
					timer_befroze=new TimeTask(frozeTime);
				}
			}else if(states==4)//死亡
			{
				setAction(0);
				mw_mons.setLoopCount(1);
			}else if(states == states_skill || states == states_skill1)//技能
			{
				// Skills reuse the attack's frame-4 signal. The heal or speed flag was already
				// raised when the side slot was reached.
				if(mw_mons.getCurrentFrame() == 4 && PlayMainLayer.timeWudi == null&& !isActionLimitedOnlyOnce){
					setIsCanAttack(true);
					isActionLimitedOnlyOnce=true;
				}
			}
		}
		
		if(timer_befroze!=null)//减速
		{
			 if(states!=4)mw_mons.setColor(new WYColor3B(0x40, 0xc1, 0xf1));//减速
			 timer_befroze.updateTimeRunning();
			 if(timer_befroze.isTimeOver()){
				 timer_befroze=null;
				 mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));//恢复颜色 恢复速度
			 }
		}
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
	
	}
	public void onAFCAnimationEnded(int arg0)
	{
		if(states==3)//攻击
		{
			setAction(0);//恢复到站立状态
			setStataes(0);
		}else if(states==4)//死亡
		{
			isCandelet=true;
			mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
		}else if(states==states_skill || states == states_skill1)//结束 移动状态
		{
			 setAction(0);
			 states=0;//恢复到站立状态
		}
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+20*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+20*ddhActivity.screen_ky);
	}
}

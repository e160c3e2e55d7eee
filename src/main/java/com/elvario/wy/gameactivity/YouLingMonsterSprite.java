/*
 * Drives one ghost-type monster through a per-frame state machine on the integer states inherited
 * from MonsterSprite. Code 1 walks the sprite down the screen, 0 waits on the stand timer, 3 plays
 * the attack, 2 is the hit reaction and 4 plays death once. move() is called every frame to
 * advance the state and tick the freeze and bati timers. onAFCAnimationEnded hands control back
 * once an animation finishes. Damage reaches the player through the static fields
 * PlayMainLayer.cur_hp and PlayMainLayer.isBileiBeAttack.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.TeachPlayMainLayer;
import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.types.WYColor3B;

//游灵怪物精灵
public class YouLingMonsterSprite extends MonsterSprite
{
	boolean isMain;
	int GWzd = 1;

	public void setMain(boolean _isMain)
	{
		isMain = _isMain;
	}
	public boolean getIsMain()
	{
		return isMain;
	}
	@Override
	public void move() {
		if(states==1)
		{
			if (timer_cannotMove != null)
			{
				// 不可移动模式
				return;
			}
			float pointY = getPositionY();
			// A frozen monster loses fronz_speed from its step; with speed 3, fronz_speed 1 and
			// screen_ky 1, the sprite moves 2 units per frame instead of 3.
			pointY -= speed*ddhActivity.screen_ky -(timer_befroze!=null?fronz_speed*ddhActivity.screen_ky:0);  //如果属于冰冻状态则移动速度减慢

			// Clamps the walk at y = 140 (scaled), so the sprite never passes below that line.
			if (pointY <= 140*ddhActivity.screen_ky)
			{
				pointY = 140*ddhActivity.screen_ky; //当移动至路线的位置后停止移动
			}
			setPosition(getPositionX(), pointY);
			if (isMoveStop()) 				//当移动至路线的位置后停止移动状态改为停止
			{
				states = 3;
				if(PlayMainLayer.timeWudi==null && !TeachPlayMainLayer.isGameWudimode)
					PlayMainLayer.isBileiBeAttack = true;
			}
		}else if(states==0)
		{
			if (mw_mons.getCurrentAnimationIndex() == 0)
			{
				if(!timer_stand.isTimeOver())
					timer_stand.updateTimeRunning();
				else{
					timer_stand.setTime(0);
					states = 3;
					if(PlayMainLayer.timeWudi==null )
						PlayMainLayer.isBileiBeAttack = true;
				}
			}
		}else if(states==3)
		{
			setAction(1);
			// Damage is taken only on frame 4 and only while isBileiBeAttack is false; setting the
			// flag true blocks a second deduction while it stays set.
			if(mw_mons.getCurrentFrame()==4)
			{
				// 攻击动画第4帧时扣除血量
				if(!PlayMainLayer.isBileiBeAttack && PlayMainLayer.timeWudi==null && !TeachPlayMainLayer.isGameWudimode)
				{
					PlayMainLayer.isBileiBeAttack = true;
					PlayMainLayer.cur_hp -=attack;
				}
			}
		}else if(states==2)
		{
			setAction(0);
			// A new TimeTask is made on each frame spent in state 2, so the freeze countdown
			// restarts until the state changes.
			if(beattackType==0  )
				timer_befroze = new TimeTask(frozeTime);
		}else if(states==4)   //死亡检测
		{
			setAction(0);
			mw_mons.setLoopCount(1);
		}
		// While frozen, the sprite is tinted blue (except when dying); the original color_r/g/b
		// tint comes back once the timer runs out.
		if(timer_befroze!=null)
		{
			if(states!=4)
				mw_mons.setColor(new WYColor3B(64, 193, 241));
			timer_befroze.updateTimeRunning();
			if(timer_befroze.isTimeOver())
			{
				timer_befroze = null;
				mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			}
		}
		if(time_bati!=null)
		{
			time_bati.updateTimeRunning();
			if(time_bati.isTimeOver())
			{
				time_bati = null;
				isBati = false;
				mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			}
		}
		spr_blood.setPosition(getPositionX()+getWidth()/2,getHeight()+getPositionY()+15*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2,getHeight()+getPositionY()+15*ddhActivity.screen_ky);
	}
	@Override
	public void onAFCAnimationEnded(int number)
	{
		// An attack always drops back to wait (0), and a finished death sets isCandelet. A hit
		// resumes walking, or waits if the sprite has already reached the stop line.
		if(states==3)
		{
			setAction(0);
			states = 0;
		}
		else if(states==4)
		{
			isCandelet = true;
			mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
		}
		else if(states==2)
		{
			if (isMoveStop())
			{
				setAction(1);
				states = 0;
			}else{
				setAction(0);
				states = 1;
			}
		}
		spr_blood.setPosition(getPositionX()+getWidth()/2,getHeight()+getPositionY()+20*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2,getHeight()+getPositionY()+20*ddhActivity.screen_ky);
	}
	@Override
	public int getGWzd() {
		return GWzd;
	}
}

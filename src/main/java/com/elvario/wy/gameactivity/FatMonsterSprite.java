/*
 * Replaces the monster movement with a state switch run once per frame. State 1 walks down the
 * screen and sets the tower-hit flag on leaving. State 2 freezes the monster, and state 4 plays a
 * dying animation once. The animation-end callback deletes after state 4, restores the saved state
 * after state 2, and moves the blood bar back above the sprite.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.TeachPlayMainLayer;
import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.types.WYColor3B;

public class FatMonsterSprite extends MonsterSprite{
	
	public static final int  states_skill1=5;
	
	public void move()
	{
		if(states==1)//移动
		{
		    if (timer_cannotMove != null)//不能移动
	            return;
	        float pointY = this.getPositionY(); //记录y坐标
	        // While the freeze timer runs, fronz_speed is taken off the step. With speed 3,
	        // fronz_speed 1 and screen_ky 1, y drops by 2 per call instead of 3.
	        pointY -= ddhActivity.screen_ky*this.speed - (timer_befroze!=null?(fronz_speed *ddhActivity.screen_ky):0);//坐标递减
	        this.setPosition(this.getPositionX(), pointY);//设置坐标
	        if(isMoveStop())//精灵已走出屏幕
	        {
	        	 isCandelet = true;
	             // The tower counts as hit only when no invincibility timer runs and the teaching
	             // mode is not in invincible mode.
	             if(PlayMainLayer.timeWudi == null&& !TeachPlayMainLayer.isGameWudimode)
	                PlayMainLayer.isBileiBeAttack = true;// 箭塔受击
	          
	        }
		}else if(states==2){//怪物冰冻
			this.setAction(0);//默认第一动作
			if(beattackType==0)
			{
				timer_befroze=new TimeTask(frozeTime);
			}
		}
		else if(states==4){
			this.mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			this.setAction(0);
			this.mw_mons.setLoopCount(1);
			
		}
		// This runs in every state, so a running freeze timer keeps counting down even while the
		// monster is not walking.
		if (timer_befroze != null) {// 如果有被冰冻的时间
			// The icy tint is skipped in state 4 so the dying colour stays.
			if(states!=4)this.mw_mons.setColor(new WYColor3B(64, 193, 241));// 修改颜色
            timer_befroze.updateTimeRunning();
            // When the freeze runs out, the timer is cleared and the monster's own colour comes
            // back.
            if (timer_befroze.isTimeOver()) {
                timer_befroze = null;
                this.mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
            }
        }						
	}
	
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		if(states==4){
			isCandelet=true;
			this.mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
		}
		else if(states==2)
		{
			// temp_states holds the state to return to once the freeze animation completes.
			states=temp_states;
		}
		//重新设置血条的位置
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight() + getPositionY()+15*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight() + getPositionY()+15*ddhActivity.screen_ky);		
	}
}

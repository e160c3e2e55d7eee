/*
 * Drives a monster that, while moving (state 1), drifts on a fixed diagonal with y growing,
 * mirrored to negative x when kengid is nonzero. A hit with beattackType 0 starts a freeze timer,
 * and death restores the base colour and plays animation 0 once. The animation-end callback then
 * marks a dead sprite deletable or returns a hit sprite to moving. Both methods re-anchor the
 * blood bar and blood timer above the sprite on each call.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.types.WYColor3B;

/**
 * 通灵蝙蝠的怪物 精灵类 这个主要实现那个通灵蝙蝠的行为
 * */
public class BianfuSpecialMonsterSprite extends MonsterSprite{
	private int kengid;
	int GWzd=0;
	public void setKengid(int id)
	{
		kengid=id;
	}
	public void move()
	{
		if(states==1)
		{
			// The angle is 2/9 of PI (40 degrees), so with speed 1 each call moves about 3.86 in x
			// and 4.60 in y.
			float move_k=2.0f/9.0f;
			float move_x=(float)(speed*6*Math.sin(move_k*Math.PI));
			float move_y=(float)(speed*6*Math.cos(move_k*Math.PI));
			float new_x = getPositionX();
			// Only the x step is mirrored, so a nonzero kengid sends the sprite up and to the left
			// instead of up and to the right.
			if(kengid!=0)
				move_x=-move_x;
			new_x+=move_x;
	        float new_y = getPositionY();
	        new_y+=move_y;
	        setPosition(new_x, new_y);		
		}else   if(states==2)//受到攻击状态
		{
			if(beattackType==0)
			{
				timer_befroze=new TimeTask(frozeTime);
			}
		}else if(states==4)//死亡
		{
			mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
			setAction(0);
			mw_mons.setLoopCount(1);
		}
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
	}
	public void onAFCAnimationEnded(int arg0)
	{
		// Deletion is flagged only once the death animation has finished, so the death pose plays
		// out before removal.
		if(states==4)
			isCandelet=true;
		if(states==4)//死亡
		{
			mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
		}else if(states==2)//受到攻击状态
		{
			// When the hit animation ends, the sprite goes back to its idle action and resumes
			// moving on the next move() call.
			setAction(0);
			states=1;
		}
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+15*ddhActivity.screen_ky);
	}
	@Override
	public int getGWzd() {
		return GWzd;
	}
}

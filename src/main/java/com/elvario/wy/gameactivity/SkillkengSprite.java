/*
 * Texture sprite that flags itself deletable once its 5000 ms TimeTask runs out, counted only by
 * the caller's per-frame tick_update calls.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class SkillkengSprite extends Sprite
{
	boolean isCandelete;
	TimeTask time= new TimeTask(5000);
	
	public SkillkengSprite(Texture2D tex) {
		super(tex);
	}
	
	public boolean getCandelete()
	{
		return isCandelete;
	}
	
	public void tick_update()
	{
		if(time!=null)
		{
			time.updateTimeRunning();
			if(time.isTimeOver())
			{
				// Dropping the timer turns later calls into no-ops, so the flag is set only once.
				time=null;
				isCandelete=true;
			}
		}
		
		
		
	}

}

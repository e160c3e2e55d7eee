/*
 * Wraps a quad particle effect loaded from a raw resource, with its texture replaced and the
 * effect kept hidden at first. Callers call update() each frame: once the 1000 ms TimeTask runs
 * out, the effect becomes visible and updateMove starts a 0.5 s MoveTo. When the move finishes,
 * CallFunc invokes moveOver, which sets the flag that callers read through getIsDelete.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;

public class MyQuadParticleSystem 
{
	private QuadParticleSystem qu;
	
	
	private int id;//其实就是记录这个是哪个点（位置）创建出来的特效.
	boolean isCandelete;
	TimeTask time_stop = new TimeTask(1000);
	
	float endx=0.0f;
	float endy=0.0f;
	
	public MyQuadParticleSystem()
	{
		qu=ParticleLoader.load(R.raw.lizi2);
		qu.setTexture((Texture2D) Texture2D.makePNG(R.drawable.lizi2).autoRelease());
		qu.setVisible(false);
		
	}
	
	public QuadParticleSystem getQu()
	{
		return qu;
	}
	
	
	public void setEndxy(float _endx,float _endy)
	{
		endx=_endx;
		endy=_endy;
	}
	
	public boolean getIsDelete()
	{
		return isCandelete;
	}
	
	public void setId(int _id)
	{
		id=_id;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void update()
	{
		if(time_stop!=null)
		{
			if(!time_stop.isTimeOver())
			{
				time_stop.updateTimeRunning();
			}else {
				time_stop.setTime(0);
				// Nulling the timer turns later update calls into no-ops, so the effect is shown
				// and the move starts only once.
				time_stop=null;
				qu.setVisible(true);
				updateMove();
			}
		}
	}
	
	
	public void updateMove()
	{
		// Ids 0, 1, 3 and 4 replace the target with fixed coordinates, and any other id, such as
		// 2, keeps the setEndxy values or the default 0,0.
		if(id==0)
		{
			endx=55.0f;
			endy=515.0f;
		}else if(id==1)
		{
			endx=55.0f;
			endy=415.0f;
		}else if(id==3)
		{
			endx=453.0f;
			endy=706.0f;
		}else if(id==4)
		{
			endx=453.0f;
			endy=706.0f;
		}
		// The target is in base-layout units scaled by the screen factors, for example id 0 moves
		// to 55*screen_kx, 515*screen_ky.
		MoveTo move=(MoveTo) MoveTo.make(0.5f, qu.getPositionX(), qu.getPositionY(), endx*ddhActivity.screen_kx, endy*ddhActivity.screen_ky).autoRelease();
		// CallFunc finds moveOver by its string name, so renaming that method stops the delete
		// flag from ever being set.
		CallFunc calfun =CallFunc.make(this, "moveOver");
		IntervalAction seq=Sequence.make(move,calfun);
		qu.runAction(seq);
		
		
	}
	
	
	public void moveOver()
	{
		isCandelete=true;
		
	}
}

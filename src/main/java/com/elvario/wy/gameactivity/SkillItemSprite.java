/*
 * Animated item sprite whose updateSpriteAction sets up looping, registers the animation callback
 * and schedules tick_update through a TargetSelector. Each scheduled tick advances the animation.
 * The sprite marks itself deletable and unschedules in one of two ways: id 1 counts ticks spent on
 * animation 0, and every other id waits for an animation to end. Callers poll getisCandelet to
 * remove it.
 */
package com.elvario.wy.gameactivity;

import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class SkillItemSprite extends MWSprite implements AFCSprite.IAFCSpriteCallback
{
	int id;
	boolean isCandelet;
	int timeCount;
	
	boolean isHaveUse;
	
	
	/**
	 * The selector passes a fixed 0.10 as the delta on every call, not the real elapsed time.
	 */
	TargetSelector tar =new TargetSelector(this,"tick_update(float)",new Object[]{(float) 0.10});
	
	public SkillItemSprite(int bsResId, int aniCount, Texture2D[] animPars) {
		super(bsResId, aniCount, animPars);
		setContentSize(getFrameWidht(),getFrameHeight());
		
	}
	
	public void setHaveUse(boolean haveUse)
	{
		this.isHaveUse=haveUse;
	}
	 
	public boolean getHaveUse()
	{
		return isHaveUse;
	}
	
	public void updateSpriteAction()
	{
		setUnitInterval(0.1f);
		setLoopCount(-1);
		setIgnoreFrameOffset(true);
		schedule(tar);
		setAFCSpriteCallback(this);
		setDebugDrawCollisionRect(true);
		
		
	}

	public boolean getisCandelet()
	{
		return isCandelet;
	}
	
    public void setId(int _id)
	{
		id=_id;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setAction(int action_id)
	{
		if(action_id!=getCurrentAnimationIndex())
		{
			playAnimation(action_id);
		}
	}
	
	public void tick_update(float delta)
	{
		tick(delta);
		// For id 1, only ticks shown on animation 0 are counted, and the sprite ends on the 41st
		// of them, because timeCount>40 is first true at 41.
		if(id==1 && getCurrentAnimationIndex()==0)
		{
			timeCount++;
			if(timeCount>40)
			{
				timeCount=0;
				isCandelet=true;
				unschedule(tar);
			}
		}
	}
	
	/**
	 * initBulletAttribute only stores the id, the same as setId.
	 */
	public void initBulletAttribute(int _id)
	{
		id=_id;
	}
	
	public void onAFCAnimationFrameChanged(int animationId) {
	}
	
	@Override
	public void onAFCAnimationEnded(int animationId) {
		// Id 1 ignores the end callback because its lifetime comes from the tick counter.
		if(id!=1)
		{
			isCandelet=true;
			 unschedule(tar);
		}
	}

	 public float getFrameHeight()
		{
			return getFrameRectRelativeToWorld().maxY()-getFrameRectRelativeToWorld().minY();
		}
			
	public float getFrameWidht()
	{
		return getFrameRectRelativeToWorld().maxX()-getFrameRectRelativeToWorld().minX();
	}
}

/*
 * Animated obstacle sprite built on the engine's MWSprite frame animation, holding integer ids, a
 * position slot, a type and a state that callers set and read. updateAinimation must be called
 * once after construction: it sets up looping and registers this object as its own animation
 * callback. When an animation ends, onAFCAnimationEnded raises both the delete flag and the
 * monster-refresh flag, which callers poll through the getters. setAction changes the animation on
 * the GL thread, and tick_update advances frames by a delta the caller supplies.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;

/** 墓碑和石头障碍  */
public class MuBeiAndStoneSprite extends MWSprite implements AFCSprite.IAFCSpriteCallback
{

	int id;
	
	//ID标记这个是属于哪个位置
	int positon_id;
	
	

	int states;
	public static final int states_chusheng = 0;
	public static final int states_daiji = 1;
	public static final int states_Attack_stone = 3;
	
	
	//记录它们的排序位置
	int monsType;
	
	boolean dzwl=false;//它是否是障碍物
	public static final int ACT_chusheng=0;
	public static final int ACT_DAIJi=1;
	public static final int ACT_baozha_stone=2;
	
	
	int choice_index;
	
	
	
	
	TimeTask time = new TimeTask(700);
	
	boolean isCandelete;
	//重刷怪物的地方
	boolean isCanflushMons;
	
	float endx;
	float endy;
	
	public boolean getCanDelete()
	{
		return isCandelete;
	}
	
    public boolean getCanFlushMons()
    {
    	return isCanflushMons;
    }
    
    
	public void setCanFlushMons(boolean canFlushMons) {
		this.isCanflushMons = canFlushMons;
	}
	boolean isDirectionLeft;
	
	MoveTo moveTo;
	
	public void setEndPosition(float x,float y)
	{
		endx=x;
		endy=y;
	}
	
	
	public MuBeiAndStoneSprite(int bsResId, int aniCount, Texture2D[] animPars) {
		super(bsResId, aniCount, animPars);
		// The content size is read from the world-relative frame rectangle at construction, so it
		// matches the frame shown at that moment.
		setContentSize(getFrameWidht(),getFrameHeight());
	}

	
	public void setMonsType(int _monsType)
	{
		monsType=_monsType;
	}
	
	public int getMonsType()
	{
		return monsType;
	}
	
	
	public void setpositon_id(int _positon_id)
	{
		positon_id=_positon_id;
	}
	
	public int getPositionId()
	{
		return positon_id;
	}
	
	
	public void setId(int _id)
	{
		id=_id;
	}
	
	
	public int getId()
	{
		return id;
	}
	
	public void setStates(int _states)
	{
		states=_states;
	}
	
	public int getStates()
	{
		return states;
	}
	
	public void updateAinimation()
	{
		setUnitInterval(0.1f);
		// A loop count of -1 asks the engine to repeat the animation without end.
		setLoopCount(-1);
		setIgnoreFrameOffset(true);
		// Without this registration, onAFCAnimationEnded never runs and the delete and refresh
		// flags stay false.
		setAFCSpriteCallback(this);
		setDebugDrawCollisionRect(true);
	}
	
	
	
	public void initMoveTo()
	{
		
		
		
	}
	
	public int getChoiceindex()
	{
		return choice_index;
	}
	
	public void update()
	{
		
	}
	
	
	

	public void setAction(final int action_id)
	{
		// Calling again with the index already playing does nothing, so per-frame calls don't
		// restart the animation.
		if(action_id!=getCurrentAnimationIndex())
		{
			// playAnimation runs later on the GL thread, so getCurrentAnimationIndex still reports
			// the old index until then, and repeated calls before that can queue more than one
			// switch.
			Director.getInstance().runOnGLThread(new Runnable()
			{
				public void run()
				{
					playAnimation(action_id);
				}
			});
			
		}
	}
	
	
	public void tick_update(float delta)
	{
		tick(delta);
	}
	
	public float getFrameHeight()
	{
		// Height is the world-space span of the current frame, for example maxY 164 and minY 100
		// give 64.
		return getFrameRectRelativeToWorld().maxY()-getFrameRectRelativeToWorld().minY();
	}
	
	public float getFrameWidht()
	{
		return getFrameRectRelativeToWorld().maxX()-getFrameRectRelativeToWorld().minX();
	}
	
	public void onAFCAnimationFrameChanged(int animationId) {
	}

	
	@Override
	public void onAFCAnimationEnded(int animationId) {
		// Both flags are raised whichever animation ended.
		isCandelete=true;
		isCanflushMons=true;
		
	}


}

/*
 * A sprite shown ahead of a monster, carrying that monster's id and a position index for the code
 * that reads it. updateSpriteAction() sets the looping and registers the callback. Any animation
 * end reported to that callback sets isCandelete, which nothing here clears.
 */
package com.elvario.wy.gameactivity;

import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class BeforeMonsterSprite extends MWSprite implements AFCSprite.IAFCSpriteCallback {

	private boolean isCandelete;
	int monsterId;
	int position_index;
	public BeforeMonsterSprite(int bsResId, int animIndex,
			Texture2D[] textures) {
		super(bsResId, animIndex, textures);
		// The content size is taken from the world rect of the initial frame.
		this.setContentSize(getFrameWidht(), getFrameHeight());
	}

	public void updateSpriteAction(){
		this.setUnitInterval(0.1f);// 一格多少
		this.setLoopCount(-1);
		this.setIgnoreFrameOffset(true);
		this.setAFCSpriteCallback(this);
		this.setDebugDrawCollisionRect(true);
	}
	
	/**
	 * This class schedules nothing, so the animation advances only when something calls this
	 * method.
	 */
	public void tick_update(float delta) {
		tick(delta);
	}
	
	public void setMonsterId(int _monsterId){
		monsterId = _monsterId;
	}
	
	public int getMonsterId(){
		return monsterId;
	}
	
	public void setPositionIndex(int _position_index){
		position_index = _position_index;
	}
	
	public int getPositionIndex(){
		return position_index;
	}
	
	public boolean getIsCandelete(){
		return isCandelete;
	}
	
	public float getFrameHeight() {
		return this.getFrameRectRelativeToWorld().maxY()
				- this.getFrameRectRelativeToWorld().minY();
	}

	public float getFrameWidht() {
		return this.getFrameRectRelativeToWorld().maxX()
				- this.getFrameRectRelativeToWorld().minX();
	}

	@Override
	public void onAFCAnimationEnded(int animIndex) {
		isCandelete = true;
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		
	}
}

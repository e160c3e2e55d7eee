/*
 * A sprite that stores a monster id and a position index for its caller. It marks itself for
 * removal when an animation-end callback arrives. updateSpriteAction must run first, because it
 * registers this object as the callback target and sets the animation to loop.
 */
package com.elvario.wy.gameactivity;

import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;

public class GWbooSprite extends MWSprite implements AFCSprite.IAFCSpriteCallback {
	private boolean isCandelete;	//怪物是否需要移除
	int monsterId;//怪物id
	int position_index;
	public GWbooSprite(int bsResId, int animIndex, Texture2D[] tex) {
		super(bsResId, animIndex, tex);
		// The content size is taken from the world-space frame rectangle when the sprite is built.
		this.setContentSize(getFrameWidht(),getFrameHeight());
		
	}

	public void updateSpriteAction() {
		this.setUnitInterval(0.1f);
		this.setLoopCount(-1); 
		setIgnoreFrameOffset(true);
		this.setAFCSpriteCallback(this);
		// Turns on drawing of the collision rectangle.
		this.setDebugDrawCollisionRect(true);//测试用
	}

	public void tick_update(float delta) {
		tick(delta);
	}

	public void setMonsterId(int _monsterId) {
		this.monsterId = _monsterId;
	}

	public int getMonsterId() {
		return monsterId;
	}

	public void setPositionIndex(int _position_index) {
	this.position_index = _position_index;
	}

	public int getPositionIndex() {
		return position_index;
	}


	public boolean getIsCandelete() {
		return isCandelete;
	}


	public float getFrameHeight() {
		return getFrameRectRelativeToWorld().maxY()
				- getFrameRectRelativeToWorld().minY();
	}

	public float getFrameWidht() {
		return getFrameRectRelativeToWorld().maxX()
				- getFrameRectRelativeToWorld().minX();
	}

	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		// Any animation end sets the flag, whichever animation index it reports.
		isCandelete = true;
	}
	@Override
	public void onAFCAnimationFrameChanged(int arg0) {
		
	}
}

/*
 * A falling shell held in a Layer that wraps one MWSprite. initMW() and updateSpriteAction() must
 * run first, since every other method uses mw_bul. moveToBilei(), called on each update, drops the
 * shell to a fixed line and switches it to animation 1. The end of that animation marks the shell
 * for deletion and may cost the player 20 cur_hp.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.TeachPlayMainLayer;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;

public class BaojunBulletSprite extends Layer implements AFCSprite.IAFCSpriteCallback{

	boolean isCandelete;
	private MWSprite mw_bul;
	
	public void initMW(int bsResId, int animIndex,
			Texture2D[] textures){
		mw_bul = MWSprite.make(bsResId, animIndex, textures);
	}
	
	public MWSprite getMW_bulet(){
		return mw_bul;
	}
	
	/**
	 * Leaves mw_bul null, so the frame size methods cannot be used after this, while
	 * onAFCAnimationEnded checks for null.
	 */
	public void release(){
		mw_bul.autoRelease();
		this.removeChild(mw_bul, true);
		mw_bul = null;
	}
	
	public void moveToBilei(){
		// 向bileipostion移动
		if(this.getPositionY() != (70f*ddhActivity.screen_ky)){
			float fty = getPositionY();
			fty -= 3.5f;		// 炮弹下落速度
			// Animation 1 is started here and is what onAFCAnimationEnded looks for.
			if(fty <= 70f*ddhActivity.screen_ky){
				// 向下坠落
				mw_bul.playAnimation(1);
				
				fty = 70f*ddhActivity.screen_ky;
			}
			setPosition(this.getPositionX(), fty);
		}
		
	}
	
	public void updateSpriteAction(){
		this.mw_bul.setUnitInterval(0.1f);// 一格多少
		this.mw_bul.setLoopCount(-1);
		this.mw_bul.setIgnoreFrameOffset(true);
		this.mw_bul.setAFCSpriteCallback(this);
		this.mw_bul.setDebugDrawCollisionRect(true);
	}
	
	public void tick_update(float delta) {
		
	}
	
	public void setCandelete(boolean isCan){
		isCandelete = isCan;
	}
	
	public boolean getIsCandelete(){
		return isCandelete;
	}
	
	public float getFrameHeight() {
		return this.mw_bul.getFrameRectRelativeToWorld().maxY()
				- this.mw_bul.getFrameRectRelativeToWorld().minY();
	}

	public float getFrameWidht() {
		return this.mw_bul.getFrameRectRelativeToWorld().maxX()
				- this.mw_bul.getFrameRectRelativeToWorld().minX();
	}

	@Override
	public void onAFCAnimationEnded(int animIndex) {
		if(mw_bul != null){
			if(mw_bul.getCurrentAnimationIndex() == 1){
				isCandelete = true;
				// Damage needs the shell to be on the line and no invincibility; the static
				// isBileiBeAttack lets only one shell hit until other code clears it.
				if(this.getPositionY() == 70f*ddhActivity.screen_ky 
						&& !PlayMainLayer.isBileiBeAttack
						&& PlayMainLayer.timeWudi == null
						&& !TeachPlayMainLayer.isGameWudimode){
					PlayMainLayer.isBileiBeAttack = true;
					// 砸中弹枪后，军令牌会减
					PlayMainLayer.cur_hp -= 20;
				}
			}
				
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		
	}
	
}

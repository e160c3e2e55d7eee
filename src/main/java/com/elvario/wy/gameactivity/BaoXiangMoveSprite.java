/*
 * A treasure chest sprite that falls to a resting line, waits, flashes and then explodes, or opens
 * or reacts when hit. updateAinimation() must run first: it sets the speed, looping and callback,
 * and schedules tick_update. updateMove() is then called on each update to act on states.
 * onAFCAnimationEnded() moves the flash into the explosion and sets isCandelete after the
 * explosion or the opening, also unscheduling the tick.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class BaoXiangMoveSprite extends MWSprite implements AFCSprite.IAFCSpriteCallback{
	/**
	 * Animation indices, separate from the states_* values kept in states.
	 */
	public final static int ACT_YINGZHI = 0;
	public final static int ACT_DAIJi = 1;
	public final static int ACT_OPEN = 2;			// 打开
	public final static int ACT_SHANHONG = 3;		// 闪烁
	public final static int ACT_BAOZHA = 4;		// 爆炸	
	public final static int ACT_BEATTACK = 5;	// 被攻击
	
	public final static int states_move = 0;		// 行走状态
	public final static int states_daiji = 1;		// 待机状态
	public final static int states_open = 2;		// 被打开if位等待状态是被击打才打开
	public final static int states_beAttack = 3;	// 被击打
	public final static int states_shanhong = 4;	//	闪烁
	public final static int states_xiaoshi = 5;		//	xiaoshi
	
	int states;
	boolean isCandelete;
	boolean isYingzi;
	float speed;
	int choice_index ;
	/**
	 * The chest rests at (400 + offsety)·ky, i.e. 430 when ky is 1.
	 */
	float offsety = 30f;
	int hp = 30;
	int totalHp = 30;
	public int getHp(){
		return hp;
	}
	public int getTotalHp(){
		return totalHp;
	}
	public void setHp(int _hp){
		hp = _hp;
	}
	
	
	
	public void setIsCande(boolean _isCandelete){
		isCandelete = _isCandelete;
	}
	
	public boolean getIsCandelet(){
		return isCandelete;
	}

	public void setStates(int _states){
		states = _states;
	}
	
	public int getStates(){
		return states;
	}
	
	public void setYingzi(boolean isY){
		isYingzi = isY;
	}
	
	public boolean getIsY(){
		return isYingzi;
	}
	
	public BaoXiangMoveSprite(int bsResId, int animIndex,
			Texture2D[] textures) {
		super(bsResId, animIndex, textures);
		this.setContentSize(getFrameWidht(), getFrameHeight());
		this.autoRelease();

	}
	
	public void updateAinimation() {
		// The fall step of 2 is applied per updateMove call and is not scaled by screen_ky.
		speed = 2f;
		this.setUnitInterval(0.1f);// 一格多少
		this.setLoopCount(-1);
		this.setIgnoreFrameOffset(true);
		// The tick that drives the animation is stopped again in onAFCAnimationEnded once the
		// chest is done.
		tar = new TargetSelector(this, "tick_update(float)",
				new Object[] { 0.1f });
		schedule(tar);
		this.setAFCSpriteCallback(this);
		this.setDebugDrawCollisionRect(true);
	}
	
	public int getChoiceindex(){
		return choice_index;
	}
	
	TargetSelector tar;
	TimeTask time_waiting;
	
	public void updateMove() {
		// isYingzi overrides every state and stops movement, but an existing wait timer still runs
		// below.
		if(isYingzi){
			setAction(ACT_YINGZHI);
		}  else if(states == states_move){
			setAction(ACT_DAIJi);
			float fty = getPositionY();
			fty -= speed;
			setPosition(getPositionX() , fty);
			// Clamps to the resting line and switches to waiting.
			if(getPositionY() <= (400f + this.offsety)*ddhActivity.screen_ky){
				setPosition(getPositionX(), (offsety + 400f)*(ddhActivity.screen_ky));
				states = states_daiji;
			}

		} else if(states == states_daiji){
			setAction(ACT_DAIJi);
			// The wait timer is created only once, so returning to waiting after a hit does not
			// restart it.
			if(time_waiting == null){
				time_waiting = new TimeTask(10000);
			}		
		} else if(states == states_beAttack){
			setAction(ACT_BEATTACK);
		} else if(states == states_open){
			setAction(ACT_OPEN);
		} else if(states == states_shanhong){
			setAction(ACT_SHANHONG);
		} else if(states == states_xiaoshi){
			setAction(ACT_BAOZHA);
			this.setLoopCount(1);
		}
		
		// When the wait runs out the chest starts flashing, whatever its current state.
		if(time_waiting != null){
			if(!time_waiting.isTimeOver()){
				time_waiting.updateTimeRunning();
			} else{
				time_waiting = null;
				states = states_shanhong;
			}
		} 
	}
	
	public void setAction(int action_id) {
		// Restarts the animation only when the index changes, so calling this on every update does
		// not reset the current animation.
		if (action_id != this.getCurrentAnimationIndex()) {
			this.playAnimation(action_id);
		}
	}
	
	public void tick_update(float delta) {
		tick(delta);
	}
	
	public float getFrameHeight() {
		return this.getFrameRectRelativeToWorld().maxY()
				- this.getFrameRectRelativeToWorld().minY();
	}

	public float getFrameWidht() {
		return this.getFrameRectRelativeToWorld().maxX()
				- this.getFrameRectRelativeToWorld().minX();
	}
	
	int baozhatime;
	@Override
	public void onAFCAnimationEnded(int animIndex) {
		if(states == states_shanhong){
			// The explosion starts at the third end of the flash animation (counts 0, 1, then 2 >
			// 1); the counter is left at 1 afterwards.
			if(baozhatime > 1){
				states = states_xiaoshi;
				baozhatime = 0;
			}
			baozhatime++;
		} else if(states == states_xiaoshi 
				|| states == states_open){
			isCandelete = true;
			this.unschedule(tar);
		} else if(states == states_beAttack){
			states = states_daiji;
		}
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		
	}

}

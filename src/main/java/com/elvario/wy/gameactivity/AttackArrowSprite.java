/*
 * An animated arrow sprite that drives its own frame ticks and switches animations from end
 * callbacks. updateSpriteAction must be called once after construction to set timing, the tick
 * schedule and the callback. After the action_xuli animation ends, outside calls to updateXuliTime
 * count up to xuliTimeMax and then play action_xuli_over. The static isTuoZhuai and
 * PlayMainLayer.isCanAnger decide whether a finished action_lagong falls back to action_daiji.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class AttackArrowSprite extends MWSprite implements AFCSprite.IAFCSpriteCallback  {
		//非必杀工作状态
		public static final int action_daiji 	    = 0;//箭头等待动画
		public static final int action_lagong 		= 1; //箭头发射动画
		//必杀工作状态
		public static final int action_chusheng 		= 0;//必杀箭头出现动画
		public static final int action_xuli 			= 4;//必杀箭头蓄力动画
		public static final int action_xuli_over		= 5;//必杀箭头爆炸消失动画
		public static final int action_lagongforbig 	= 6;//箭头发射动画
		
		boolean isCanAttackBul;//可否产生子弹
		
		
	int states = 2;//技能状态
	public  static boolean isTuoZhuai = false;
	float speed = 0.5f;//箭头圈的速度
	int xuliTimeCount;//蓄力时间
	int xuliTimeMax = 20;//蓄力多久爆炸
	boolean isCanXuliStart;//蓄力是否已经开始
	public AttackArrowSprite(int bsResId, int animIndex, Texture2D[] tex) {
		super(bsResId, animIndex, tex);
	}
	public  void updateSpriteAction() {
		setArrowActionSpeed(0.12f);
		setLoopCount(-1);
		setIgnoreFrameOffset(true);

		// tick is driven only through this schedule, so the sprite does not animate before
		// updateSpriteAction runs.
		schedule(new TargetSelector(this, "tick_update(float)", new Object[] { Float.valueOf(0.0f) }));
		setAFCSpriteCallback(this);
		
		setDebugDrawCollisionRect(false);
		
	}
	
	public void setArrowActionSpeed(float unitInterval){
		setUnitInterval(unitInterval);
	}
	
	public void setAction(int actionid){
		// Skips playAnimation when the index is already current, so repeated calls don't restart
		// the animation.
		if(actionid!=getCurrentAnimationIndex()){
			playAnimation(actionid);
		}
	}
	
	public void tick_update(float dt_time)
	{
		tick(dt_time);
	}
	
	public float getFrameHeight() {

		return getFrameRectRelativeToWorld().maxY() - getFrameRectRelativeToWorld().minY();
		
	}
	
	public float getFrameWidht() {

		return getFrameRectRelativeToWorld().maxX() - getFrameRectRelativeToWorld().minX();
		
	}
	
	/**
	 * Also clears the static isTuoZhuai, which every arrow shares.
	 */
	public void setXuliStart(){
		isCanXuliStart = false;
		xuliTimeCount = 0;
		isTuoZhuai = false;
	}
	
	public void setIsCanAttack(boolean _isCan){
		isCanAttackBul = _isCan;
	}
	
	public boolean getIsCanAttack(){
		return isCanAttackBul;
	}
	
	/**
	 * Counts calls, not time: with xuliTimeMax 20, the 21st call after isCanXuliStart turns on
	 * plays action_xuli_over and stops counting.
	 */
	public void updateXuliTime(){
		if(isCanXuliStart){
		xuliTimeCount ++;
		if(xuliTimeCount>xuliTimeMax){
			xuliTimeCount = 0;
			isCanXuliStart = false;
			setAction(action_xuli_over);
		}
		}
	}

	@Override
	public void onAFCAnimationEnded(int animIndex) {
		if(this.getCurrentAnimationIndex() == action_lagong)
		{
			// When dragging and isCanAnger is true, no action is set, so the last animation and
			// rotation are kept.
			if(!isTuoZhuai){//不拖拽
				setAction(action_daiji);
			}
			else{//拖拽
				if(!PlayMainLayer.isCanAnger){//不能够释放必杀
					setAction(action_daiji);
					setRotation(0);
				}
			}
			

			
			}
		else if(this.getCurrentAnimationIndex() == action_xuli){//蓄力动画结束，开始计时
			isCanXuliStart = true;
		}
		else if(this.getCurrentAnimationIndex() == action_xuli_over){
			
		}
		
		else if(this.getCurrentAnimationIndex() == action_daiji){
			setAction(action_daiji);
			setRotation(0);
		}
		
		
		else if(this.getCurrentAnimationIndex() == action_lagongforbig){
			setAction(action_daiji);
			
		
		}
		
	}

	
	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		
	}

}

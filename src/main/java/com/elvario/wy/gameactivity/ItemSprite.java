/*
 * A dropped item sprite with a stop timer created at 1000. The caller polls updateStopTime each
 * frame until the timer runs out, and then updateMove starts a 0.5-second MoveTo to a slot chosen
 * by the item id. When the move finishes, the CallFunc calls moveOver, which sets isCandelete. An
 * optional particle effect is built by initQuad; deleteQuad drops the effect and also flags the
 * sprite for removal.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYRect;

public class ItemSprite extends MWSprite implements AFCSprite.IAFCSpriteCallback {
        public static final int ITEM_1 = 0;
        public static final int ITEM_2 = 1;
        public static final int ITEM_3 = 2;
        public static final int ITEM_4 = 3;
        public static final int ITEM_5 = 4;
        public static final int ITEM_6 = 5;
        public static final int ITEM_7 = 6;
        
        public static final float end1x = 55.0f;
        public static final float end1y = 317.0f-32f;
        public static final float end2x = 55.0f;
        public static final float end2y = 417.0f-32f;
        public static final float end3x = 55.0f;
        public static final float end3y = 517.0f-32f;
        
        public static final float end4x = 453.0f;
        public static final float end4y = 161.0f-67f;
        public static final float end5x = 453.0f;
        public static final float end5y = 161.0f-67f;
        
        int id;//道具id
        boolean isCandelete;
        /**
         * The timer starts at 1000 when the sprite is built. Once it is set to null,
         * updateStopTime does nothing more.
         */
        TimeTask time_stop = new TimeTask(1000);
        QuadParticleSystem qu;
        WYRect  touch_wyrect;
        public ItemSprite(int bsResId, int animIndex, Texture2D[] tex) {
               
                super(bsResId, animIndex, tex);
                setContentSize(getFrameWidht(),getFrameHeight());
        }
        
        
        public void initQuad(float x,float y) 
        {
        	 // The particle system and its texture come from separate resources. The texture is
        	 // not loaded from the particle file.
        	 qu = ParticleLoader.load(R.raw.shenglixing1);
    		 qu.setTexture((Texture2D) (Texture2D.makePNG(R.drawable.shenglixing1)).autoRelease());
    		 qu.autoRelease();
    		 qu.setDuration(2.0f);
    		 // With a 2-second duration and auto-remove turned on, the effect removes itself once
    		 // it finishes.
    		 qu.setAutoRemoveOnFinish(true);
    		 qu.setPosition(x, y);
    		 qu.setScale(0.8f);
        }

        
    public QuadParticleSystem getQuad()
    {
    	return qu;
    }
    public void deleteQuad()
    {
    	// Dropping the effect also marks the whole item for removal.
    	qu=null;
    	isCandelete=true;
    }
    
    
     public void updateStopTime(){//停留计时结束后开始移动
    	 
    	 // The timer is cleared before updateMove, so this path starts the move at most once.
    	 if(time_stop!=null)
    	 {
    		 if(!time_stop.isTimeOver())
    		 {
    			 time_stop.updateTimeRunning();
    		 }
    		 else{
    			 
    			 time_stop.setTime(0);
    			 time_stop=null;
    			 updateMove();
    		 }
    		 
    	 }
     }
    public void updateSpriteAction() {
               
                this.setUnitInterval(0.1f);
                this.setLoopCount(-1); 
                setIgnoreFrameOffset(true);
                this.setAFCSpriteCallback(this);
                this.setDebugDrawCollisionRect(true);//测试用
        }
        public void tick_update(float delta) {
                tick(delta);
        }

        /*
         * 初始化道具属性
         */
        public void initItemAttribute(int _id) {
                this.id = _id;                               // 道具id
        }

        public int getId() {
                return id;
        }

  
        public WYRect getTouchRect() 
        {
        	return touch_wyrect;
        }
        public boolean getIsCandelete() {
                return isCandelete;
        }
        public void updateMove()
        {
        	// Ids with no branch below, such as ITEM_6 and ITEM_7, keep 0,0 and move to the screen
        	// origin.
        	float endx = 0;
        	float endy = 0;
   		    if(id==ITEM_1){
   		    	endx = 55.0f;
   		    	endy = 515.0f;
   		    }else if(id == ITEM_2){
   		    	endx = 55.0f;
   		    	endy = 415.0f;
   		    }else if(id == ITEM_3){
   		    	endx = 55.0f;
   		    	endy = 315.0f;
   		    }else if(id == ITEM_4){
   		    	endx = 453.0f;
   		    	endy = 706.0f;
   		    }
   		    else if(id == ITEM_5){
  		    	endx = 453.0f;
  		    	endy = 706.0f;
  		    }
   		   
       // The target point is in base coordinates scaled by the screen factors. For ITEM_2 at
       // factors of 1.5, it is (82.5, 622.5).
       final MoveTo move = (MoveTo) MoveTo.make(0.5f, this.getPositionX(),this.getPositionY(), endx * ddhActivity.screen_kx,endy * ddhActivity.screen_ky).autoRelease();    		   
       // CallFunc finds the method by the name "moveOver", so renaming that method breaks the
       // call.
       final CallFunc calfun = (CallFunc) CallFunc.make(this,"moveOver").autoRelease(); //动作完成时调用moveOver
       // The sequence runs the move first and only then the callback, so the sprite is flagged for
       // removal once it reaches its slot.
       final IntervalAction seq = (IntervalAction) Sequence.make(move,calfun).autoRelease();
               
       this.runAction(seq);
        }
        
        public void moveOver()//移动结束
        {
        	isCandelete=true;
        }
        public void setCanIsdelet(boolean canDelete)//可删除之
        {
        	isCandelete=canDelete;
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
        public void onAFCAnimationEnded(int arg0) {
        }

        @Override
        public void onAFCAnimationFrameChanged(int arg0) {
               
        }
}

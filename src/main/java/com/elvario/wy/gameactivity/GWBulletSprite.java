/*
 * A monster bullet sprite. Speed is fixed at 8 times the horizontal screen factor whatever the
 * type or level. updateSpriteAction must be called to loop the animation and register the
 * callbacks. Both callbacks are empty, so isCandelete changes only through setIsCandelete. move
 * steps the sprite down along its rotation, except for type 4, which stays put.
 */
package com.elvario.wy.gameactivity;

import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

public class GWBulletSprite extends MWSprite implements AFCSprite.IAFCSpriteCallback {
        public static final int LV1 = 0;
        public static final int LV2 = 1;
        public static final int LV3 = 2;

        float speed;	// 移动速度
        float speedx;   //子弹速度x分量
        float speedy;   //子弹速度y分量
        int type;		//子弹类型
        int level;		//子弹等级
        boolean isCandelete;
        
        public GWBulletSprite(int bsResId, int animIndex, Texture2D[] tex,int type,int levl) {
                super(bsResId, animIndex, tex);
                initBulletAttribute(type, levl);//初始化子弹 
                // Unlike the player bullet, the content size always uses the full frame height.
                setContentSize(getFrameWidht(),getFrameHeight());
        }

        public void updateSpriteAction() {
                this.setUnitInterval(0.1f);
                // A loop count of -1 repeats the animation without end.
                this.setLoopCount(-1); 
                setIgnoreFrameOffset(true);
                this.setAFCSpriteCallback(this);
        }
       
        public void tick_update(float delta) {
                tick(delta);
        }

        /*
         * 初始化子弹属性
         */
        public void initBulletAttribute(int type, int levl) {
                this.type = type;                               // 子弹类型
                this.level = levl;                              // 子弹等级
                // Level is stored but does not change speed.
                speed = 8 * ddhActivity.screen_kx;      // 子弹移动速度
        }

        public int getType() {
                return type;
        }

        public int getlevel() {
                return level;
        }
     
        public boolean getIsCandelete() {
                return isCandelete;
        }
     
        public void setIsCandelete(boolean isCan)
        {
            isCandelete=isCan;
        }
       
        public float getBulletSpeedx() {
                return speedx;
        }

        public float getBulletSpeedy() {
                return speedy;
        }

        // 移动函数
        public void move() {
                // Type 4 bullets are left where they are.
                if(type==4)     //大招的移动
                        return;
                float positionx, positiony;

                positionx = this.getPositionX()+ (float) (speed * Math.sin((this.getRotation()/180)*Math.PI));
                // Subtracting the cosine makes rotation 0 move straight down. At 90 degrees with
                // speed 8, x grows by 8 and y stays about the same.
                positiony = this.getPositionY()- (float) (speed * Math.cos((this.getRotation()/180)*Math.PI));
                this.setPosition(positionx,positiony);
        }
        public void setAction(int action_id)
        {//0-初始化动作，1-消失动作，2--移动动作
                // Ids above 2 are ignored. Ids 0 to 2 map to the start, vanish and move
                // animations.
                if(action_id>2)
                        return;
                playAnimation(action_id);
        }
        public boolean isOutScreen()
        {//子弹出屏
                WYSize s = Director.getInstance()       //获取屏幕大小
                .getWindowSize();
                return (getPositionX() > s.width || getPositionX() < 0 ||
                                getPositionY() > s.height || getPositionY() < 0);

        }
        public float getFrameHeight() {
                return getFrameRectRelativeToWorld().maxY()
                                - getFrameRectRelativeToWorld().minY();
        }

        public float getFrameWidht() {
                return getFrameRectRelativeToWorld().maxX()
                                - getFrameRectRelativeToWorld().minX();
        }
        //帧结束回调
        @Override
        public void onAFCAnimationEnded(int arg0) {
        }

        @Override
        public void onAFCAnimationFrameChanged(int arg0) {
               
        }
}

/*
 * A colour layer that carries one monster bullet sprite and is sized to that sprite's frame.
 * Movement and the off-screen test use the layer's own position and rotation, while speed and type
 * are read from the wrapped sprite. release frees the sprite and clears the reference, so
 * getBulletInstance returns null afterwards.
 */
package com.elvario.wy.gameactivity;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYSize;

public class GWBulletLayer extends ColorLayer{
	private GWBulletSprite bul;
	public GWBulletLayer(GWBulletSprite _bul){
		bul=_bul;
		this.setContentSize(bul.getFrameWidht(),bul.getFrameHeight());
	}
	public GWBulletSprite getBulletInstance(){
		return bul;
	}
	 
	        	public void release()
	        	{
	        		bul.autoRelease();
	    			removeChild(bul, true);// 移除子弹精灵
	    			bul = null;// 子弹精灵
	    			
	        	}
	        	
	        	public void move() {
	        		// Type 4 does not move here.
	        		if(bul.type==4)	//大招的移动
	     				return;
	     			float positionx, positiony;

	     			positionx = this.getPositionX()+ (float) (bul.speed * Math.sin((this.getRotation()/180)*Math.PI));
	     			// Y is subtracted, so rotation 0 moves the layer down the screen, the reverse
	     			// of the player bullet.
	     			positiony = this.getPositionY()- (float) (bul.speed * Math.cos((this.getRotation()/180)*Math.PI));
	     			this.setPosition(positionx,positiony);
	     		}

	     		public boolean isOutScreen()
	     		{//子弹出屏
	     			WYSize s = Director.getInstance()	//获取屏幕大小
	                .getWindowSize();
	     			// On the left, the layer may go one full width past the edge before it counts
	     			// as out.
	     			return (getPositionX() > s.width || getPositionX() < -this.getWidth() ||
	     					getPositionY() > s.height || getPositionY() < 0);

	     		}
	     		
	     		}

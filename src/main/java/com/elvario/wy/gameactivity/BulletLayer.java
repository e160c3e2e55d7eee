/*
 * Holds one BulletSprite inside a layer and moves the whole layer along its rotation on each
 * move() call, except for type 2 bullets, which stay in place. isOutScreen tests the layer's
 * position against the window. release() detaches the bullet and clears the reference, so move()
 * and getBulletInstance must not be relied on afterwards.
 */
package com.elvario.wy.gameactivity;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYSize;

/**
 * 子弹 图层
 * 包括在这一层上面要处理的  逻辑 也就是子弹移动的 功能
 * */
public class BulletLayer extends ColorLayer{
	private BulletSprite bul;
	public BulletLayer(BulletSprite  _bul)
	{
		bul=_bul;
	}
	public BulletSprite getBulletInstance()
	{
		return bul;
	}
	public void release()
	{
		bul.autoRelease();
		removeChild(bul, true);
		bul=null;
	}
	public void move()
	{
		if(bul.type==2)//类型2的子弹不移动
		{
			return;
		}
		float new_x = getPositionX();
		// Rotation is in degrees measured from straight up: 0 moves along +y, and 90 with speed 5
		// moves x by 5 and y by 0.
		new_x+=(float)(bul.speed*Math.sin(getRotation()/180.0f*Math.PI));
        float new_y = getPositionY();
        new_y+=(float)(bul.speed*Math.cos(getRotation()/180.0f*Math.PI));
        setPosition(new_x, new_y);
	}
	//是否整颗子弹在屏幕外边了  是true
	public boolean  isOutScreen()
	{
		WYSize s = Director.getInstance().getWindowSize();
		boolean isOut=false;
		// The left edge allows a full width past zero so the bullet is wholly off screen before it
		// counts. The other edges test the position alone.
		if(getPositionX()>s.width || getPositionX()<-getWidth() || getPositionY()>s.height  || getPositionY()<0){
			isOut=true;
		}
		return isOut;
	}
}

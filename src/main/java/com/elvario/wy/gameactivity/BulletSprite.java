/*
 * A player bullet sprite whose attack value is read at construction from the two damage tables
 * below, indexed by type and level. The caller must call updateSpriteAction to start the endless
 * animation and register this object for animation callbacks. After that, each move call steps the
 * bullet along its rotation. When certain animations end, the callback sets isCandelete, which the
 * caller reads through getIsCandelete.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

public class BulletSprite extends MWSprite implements AFCSprite.IAFCSpriteCallback {
	public static final int TYPE_BING = 0;
	public static final int TYPE_FIRE = 1;
	public static final int LV1 = 0;
	public static final int LV2 = 1;
	public static final int LV3 = 2;

	double move_initAngel;// 子弹角度
	float speed;	// 移动速度
	int type;		//子弹类型
	int level;		//子弹等级
	boolean isBigBullet;//是否是大招子弹
	int attack_hp;	//子弹攻击hp
	float speedx;   //子弹速度x分量
	float speedy;   //子弹速度y分量
	boolean isCandelete;
	public List<Integer> attack_monsterShowId = new ArrayList<Integer>();//攻击到的怪物列表
	public TimeTask time_fire_show;
	boolean isBulletEffect;
	boolean isHaveUse;//子弹是否被使用扯底
	
	//攻击力对照表,前者是普通攻击,后者是大招攻击 //[子弹类型][子弹等级]
	public static int[][] bul_attack =	{{20,40,60},{80,120,160},{60,90,120},{8,12,16},{20,25,40},new int[0]};//攻击
	public static int[][] bul_angry_attack = {{60,90,120},{160,320,480},{200,400,600},{20,24,28},{60,70,80},new int[0]};//大招掉血值
	public BulletSprite(int bsResId, int animIndex, Texture2D[] tex,int type,int levl,boolean _isBigBullet) {
		super(bsResId, animIndex, tex);
		initBulletAttribute(type, levl,_isBigBullet);//初始化子弹 
		// Big fire bullets and type 2 keep the full frame height as their content size; every
		// other bullet gets half of it, so a 40-tall frame gives a 20-tall box.
		if(type==TYPE_FIRE && _isBigBullet)
			setContentSize(getFrameWidht(),getFrameHeight());//合成火子弹使用完整高度
		else if(type==2)
			setContentSize(getFrameWidht(),getFrameHeight());	
		else
			setContentSize(getFrameWidht(),getFrameHeight()*0.5f);
	}

	public void updateSpriteAction() {
		this.setUnitInterval(0.1f);
		this.setLoopCount(-1); 
		setIgnoreFrameOffset(true);
		this.setAFCSpriteCallback(this);
	}
	public void setBulletEffectUse(boolean use)
	{
		isHaveUse=use;
	}
	public boolean getIsHaveUse()
	{
		return isHaveUse;
	}
	public void setBulletEffect(boolean effect)
	{
		isBulletEffect=effect;
	}
	public void tick_update(float delta) {
		tick(delta);
	}

	/*
	 * 初始化子弹属性
	 */
	public void initBulletAttribute(int type, int levl,boolean _isbigBullet) {
		this.type = type;				// 子弹类型
		this.level = levl;				// 子弹等级
		this.isBigBullet = _isbigBullet;	//是否是合成子弹
		// Big bullets take the big-attack table value doubled. For type 1, level LV3 that is 480*2
		// = 960; a normal type 1, LV3 bullet gets 160.
		attack_hp = _isbigBullet? bul_angry_attack[type][levl]*2:bul_attack[type][levl];//合成子弹攻击力为 合成*2 
		// Speed is per move call, scaled by the horizontal screen factor, and does not depend on
		// type or level.
		speed = 12 * ddhActivity.screen_kx; 	// 子弹移动速度
	}

	public int getType() {
		return type;
	}

	public int getlevel() {
		return level;
	}
	public boolean getIsBigBullet()
	{
		return isBigBullet;
	}

	public boolean getIsCandelete() {
		return isCandelete;
	}
	public int getAttack_hp() {
		return attack_hp;
	}
	public void setInitAngel(double _move_initAngel) {
		this.move_initAngel = _move_initAngel;
	}
	public double getMoveinitAngel() {
		return move_initAngel;
	}

	public float getBulletSpeedx() {
		return speedx;
	}

	public float getBulletSpeedy() {
		return speedy;
	}

	// 移动函数
	public void move() {
		if (type == 2) 	// 不动的子弹
			return;
		float positionx, positiony;

		// Rotation is in degrees and converted to radians. The x step uses sin and the y step cos,
		// so rotation 0 moves straight up and 90 moves right. With speed 12 at 90 degrees, x grows
		// by 12 and y by about 0.
		positionx = this.getPositionX()+ (float) (speed * Math.sin((this.getRotation()/180)*Math.PI));
		positiony = this.getPositionY()+ (float) (speed * Math.cos((this.getRotation()/180)*Math.PI));
		this.setPosition(positionx,positiony);
	}
	public void setAction(int action_id)
	{
		playAnimation(action_id);
	}
	public boolean isOutScreen()
	{//子弹出屏
		WYSize s = Director.getInstance()	//获取屏幕大小
        .getWindowSize();
		// Tests only the node position against the window bounds, so a bullet counts as out as
		// soon as its position passes an edge.
		return (getPositionX() > s.width || getPositionX() < 0 ||
				getPositionY() > s.height || getPositionY() < 0);

	}
	public float getFrameHeight() {
		// Measured from the world-space frame rectangle, so the result includes any scaling
		// applied to the node.
		return getFrameRectRelativeToWorld().maxY()
				- getFrameRectRelativeToWorld().minY();
	}

	public float getFrameWidht() {
		return getFrameRectRelativeToWorld().maxX()
				- getFrameRectRelativeToWorld().minX();
	}
	//帧结束回调
	@Override
	public void onAFCAnimationEnded(int animationIndex) {
		// Type 2 never moves, so it is removed once any of its animations finishes.
		if(type == 2)//伤害子弹
			isCandelete = true;
		// Effect bullets are flagged for removal only when animation 1 or 4 ends.
		if(isBulletEffect&&(this.getCurrentAnimationIndex()==1||this.getCurrentAnimationIndex()==4))
		{//伤害子弹
			isCandelete = true;
		}
	}
	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {
		
	}
}

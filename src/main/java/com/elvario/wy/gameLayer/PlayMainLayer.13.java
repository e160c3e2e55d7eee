package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.BOSS1MonsterSprite;
import com.elvario.wy.gameactivity.BOSS3MonsterSprite;
import com.elvario.wy.gameactivity.BaoJunMonsterSprite;
import com.elvario.wy.gameactivity.BaojunBulletSprite;
import com.elvario.wy.gameactivity.BianfuSpecialMonsterSprite;
import com.elvario.wy.gameactivity.BigYouLingMonsterSprite;
import com.elvario.wy.gameactivity.Boss2MonsterSprite;
import com.elvario.wy.gameactivity.BossYouLingMonsterSprite;
import com.elvario.wy.gameactivity.BulletLayer;
import com.elvario.wy.gameactivity.BulletSprite;
import com.elvario.wy.gameactivity.FatMonsterSprite;
import com.elvario.wy.gameactivity.GWBulletLayer;
import com.elvario.wy.gameactivity.GWBulletSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillMonsterSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback,PageControl.IPageControlCallback{
	
	private CollisionDetector collisionD;
	
	
	
	public boolean isgameloding;
	public boolean isDialog = false;
	boolean isGameWin;
	boolean isStartTouch;
	boolean isbul_kuangFlash;
	int TouchmoveTimes;
	ProgressTimer progress_bultime;
	Sprite spr_bul_loading;
	AttackArrowSprite spr_women;
	public List<MonsterSprite> list_monster = new ArrayList<MonsterSprite>();
	
	
	public static final int[] bul_raw_GW;
	public static final int[][] bul_raw_id_five;
	
	public static final int[][] bul_res_id_total;
	
	public List<BaojunBulletSprite> list_bul_baojun = new ArrayList<BaojunBulletSprite>();
	public List<BulletLayer> list_bul = new ArrayList<BulletLayer>();
	public List<GWBulletLayer> list_GW = new ArrayList<GWBulletLayer>();
	
	public static int bullet_type;
	public static int[] bullet_totalNumber;
	public static int[] bullet_curNumber;
	
	TimeTask[] bul_timeTask;
	/**
	 * Spawns monster bullets for every monster that may fire this call, and does nothing while
	 * loading, during a dialog or after a win. Each id branch ends in continue, so a monster
	 * matches one branch at most and never reaches the generic branch at the bottom. The casts
	 * assume each id is used only by its matching sprite class, otherwise a ClassCastException is
	 * thrown.
	 */
	public void addGWzd() 
	{
		if (isgameloding == true || isDialog == true||isGameWin==true) {
			return;
		}
		MonsterSprite ms;
		float gwx;
		float gwy;
		int ty;
	
		
		for (int i = 0; i < list_monster.size(); i++) {
			ms = list_monster.get(i);
			if (ms.getId() == 235) {
				if (((SkillMonsterSprite) ms).getStates() == 3) {
					ty = ((SkillMonsterSprite) ms).getGWzd();
					gwx = ((SkillMonsterSprite) ms).getPositionX();
					gwy = ((SkillMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId()==221) {				
				if (ms.getStates() == 3 ||
						ms.getStates() == 5) {
					if (ms.getIsCanAttack()) {
						ty = ms.getGWzd();
						ms.setIsCanAttack(false);
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY();					
						// Two bullets either side of the frame centre, with offsets scaled by
						// screen width; with screen_kx 1.5 they land 63 left and 27 right of it.
						addGWBullet(0, gwx-42*ddhActivity.screen_kx , gwy, ty,0,false);
						addGWBullet(0, gwx+18*ddhActivity.screen_kx , gwy, ty,0,false);						
					}
				}
				continue;
			}
			if (ms.getId()==223) {
				if (((FatMonsterSprite) ms).getStates() == 3 ||
						ms.getStates() == 5) {
					ty = ((FatMonsterSprite) ms).getGWzd();
					gwx = ((FatMonsterSprite) ms).getPositionX();
					gwy = ((FatMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx-30*ddhActivity.screen_kx , gwy, ty,0,false);
					addGWBullet(0, gwx+30*ddhActivity.screen_kx , gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId() == 232) {
				// Two bullets at fixed offsets of 5 and 40 that are not scaled by screen size.
				if (((BOSS1MonsterSprite) ms).getStates() == 3 || ms.getStates() == 5) {
					ty = ((BOSS1MonsterSprite) ms).getGWzd();
					gwx = ((BOSS1MonsterSprite) ms).getPositionX()+5f;
					gwy = ((BOSS1MonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
					ty = ((BOSS1MonsterSprite) ms).getGWzd();
					gwx = ((BOSS1MonsterSprite) ms).getPositionX()+40f;
					gwy = ((BOSS1MonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId()==233) {
				if (((Boss2MonsterSprite) ms).getStates() == 3 ||ms.getStates() == 5) {
					// The attack flag is cleared before spawning, so further calls in the same
					// state fire nothing until the monster sets it again. Branches without this
					// check (235, 223, 232, 300, 240) fire on every call while in the firing
					// state.
					if (ms.getIsCanAttack()) {
						ms.setIsCanAttack(false);
						ty = ((Boss2MonsterSprite) ms).getGWzd();
						gwx = ((Boss2MonsterSprite) ms).getPositionX()+12*ddhActivity.screen_kx;
						gwy = ((Boss2MonsterSprite) ms).getPositionY()-30*ddhActivity.screen_ky;
						addGWBullet(0, gwx, gwy, ty,0,false);				
						
						gwx = ((Boss2MonsterSprite) ms).getPositionX()+85*ddhActivity.screen_kx;
						gwy = ((Boss2MonsterSprite) ms).getPositionY()-30*ddhActivity.screen_ky;
						addGWBullet(0, gwx, gwy, ty,0,false);	
					}
				}
				continue;
			}
			if (ms.getId()==300) {
				if (((BianfuSpecialMonsterSprite) ms).getStates() == 3) {
					ty = ((BianfuSpecialMonsterSprite) ms).getGWzd();
					gwx = ((BianfuSpecialMonsterSprite) ms).getPositionX()+28;
					gwy = ((BianfuSpecialMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId() == 231) {
				if (((BaoJunMonsterSprite) ms).getStates() == 3 && ms.getIsCanAttack()) {
					ms.setIsCanAttack(false);
					ty = ((BaoJunMonsterSprite) ms).getGWzd();
					gwx = ((BaoJunMonsterSprite) ms).getPositionX()+2*ddhActivity.screen_kx;
					gwy = ((BaoJunMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);		
					
					ty = ((BaoJunMonsterSprite) ms).getGWzd();
					gwx = ((BaoJunMonsterSprite) ms).getPositionX()+37*ddhActivity.screen_kx;
					gwy = ((BaoJunMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);		
				}
			
				continue;
			}
			if (ms.getId()==223) {
				if (((BigYouLingMonsterSprite) ms).getStates() == 3) {
					ty = ((BigYouLingMonsterSprite) ms).getGWzd();
					gwx = ((BigYouLingMonsterSprite) ms).getPositionX();
					gwy = ((BigYouLingMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId() == 234) {
				if (((BossYouLingMonsterSprite) ms).getStates() == 3 || 
						((BossYouLingMonsterSprite) ms).getStates() == 5
						|| ((BossYouLingMonsterSprite) ms).getStates() == 6
						) {
					if (ms.getIsCanAttack()) {
						ty = ((BossYouLingMonsterSprite) ms).getGWzd();
						gwx = ((BossYouLingMonsterSprite) ms).getPositionX()+55*ddhActivity.screen_kx;
						gwy = ((BossYouLingMonsterSprite) ms).getPositionY()-25*ddhActivity.screen_ky;
						addGWBullet(0, gwx, gwy, ty,0,false);	
						ms.setIsCanAttack(false);
					}
				}
				continue;
			}
			if (ms.getId() == 240) {
				if (((BOSS3MonsterSprite) ms).getStates() == 3 ) {
					ty = ((BOSS3MonsterSprite) ms).getGWzd();
					gwx = ((BOSS3MonsterSprite) ms).getPositionX()+46;
					gwy = ((BOSS3MonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			// Any other id in state 3 or 5 has its attack flag cleared here, even when it is not
			// 211 to 214 and so spawns no bullet.
			if (ms.getStates() == 3 || 
		    		ms.getStates() == 5) {
		    	if (ms.getIsCanAttack()) {
		    		ty = ms.getGWzd();
					ms.setIsCanAttack(false);
		    		if (ms.getId()==211) {
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY();	
						addGWBullet(0, gwx, gwy, ty,0,false);
					}else if (ms.getId()==213) {
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY();	
						addGWBullet(0, gwx-35*ddhActivity.screen_kx, gwy, ty,0,false);
						addGWBullet(0, gwx +30*ddhActivity.screen_kx, gwy, ty,0,false);
					}else if (ms.getId()==212) {
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY()-20*ddhActivity.screen_ky;	
						addGWBullet(0, gwx-33*ddhActivity.screen_kx, gwy, ty,0,false);
						addGWBullet(0, gwx +23*ddhActivity.screen_kx, gwy, ty,0,false);
					}else if (ms.getId()==214) {
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY()-20*ddhActivity.screen_ky;	
						addGWBullet(0, gwx-35*ddhActivity.screen_kx, gwy, ty,0,false);
						addGWBullet(0, gwx +35*ddhActivity.screen_kx, gwy, ty,0,false);
					}
		    		
		    	}
		    }
			
		}
		
	}
	
	
	/**
	 * Only types 0, 1 and 2 get a texture, and type also indexes bul_raw_GW. The bullet is wrapped
	 * in a GWBulletLayer, added at z-order 2 and tracked in list_GW.
	 */
	public void addGWBullet(float angel,float positionx,float positiony,int type,int level,boolean isBig)
	{
		
		Texture2D[] tex2d = null;
		if (type==0) {
			tex2d=new Texture2D[]
			{
					Texture2D.makePNG(R.drawable.d_dzd11).autoRelease()
			};
		}else if (type==1) {
			tex2d=new Texture2D[]
			{
					Texture2D.makePNG(R.drawable.d_dzd22).autoRelease()
			};
		}else if (type==2) {
			tex2d=new Texture2D[]
			{
					Texture2D.makePNG(R.drawable.d_dzd33).autoRelease()
			};
		}
		
		GWBulletSprite bul=new GWBulletSprite(bul_raw_GW[type],0,tex2d,type,level);		
		bul.updateSpriteAction();
		bul.setAction(0);
		
		GWBulletLayer coll=new GWBulletLayer(bul);
		coll.autoRelease();
		coll.addChild(bul);
		coll.setPosition(positionx, positiony);
		addChild(coll,2);
		list_GW.add(coll);

	}

	/**
	 * level picks the image and animation for a normal bullet, and isBig uses slot 3 instead. For
	 * types 0 and 1, level also indexes scalex, which has three entries, so it must be 0, 1 or 2.
	 */
	public void addBullet(float angel,float positionx,float positiony,int type,int level,boolean isBig)
	{
		Texture2D[] tex2d = null;
		float[] scalex=new float[]
		{
				0.8f,1.0f,1.2f	
		};
		if (type==0) {
			if (isBig) {
				tex2d=new Texture2D[]
						{
								Texture2D.makePNG(bul_res_id_total[type][3]).autoRelease(),
								Texture2D.makePNG(R.drawable.daji1).autoRelease()
						};
			}else {
				tex2d=new Texture2D[]
						{
								Texture2D.makePNG(bul_res_id_total[type][level]).autoRelease()
						};
			}
		}else if (type==1) {
			tex2d=new Texture2D[]
					{
							Texture2D.makePNG(bul_res_id_total[type][level]).autoRelease(),
							Texture2D.makePNG(R.drawable.huo1).autoRelease(),
							Texture2D.makePNG(R.drawable.huo2).autoRelease()
					};
		}else if (type==2) {
			tex2d=new Texture2D[]
					{   
							null,
							Texture2D.makePNG(R.drawable.jiguang1).autoRelease(),
							Texture2D.makePNG(R.drawable.jiguang2).autoRelease(),
							Texture2D.makePNG(R.drawable.jiguang3).autoRelease(),
							Texture2D.makePNG(R.drawable.jiguang4).autoRelease()
					};

			// Slot 0 is filled after the array is built, so the laser can take either the big
			// image (slot 3) or the one for its level.
			tex2d[0]=Texture2D.makePNG(bul_res_id_total[type][isBig?3:level]).autoRelease();

		}
		
		BulletSprite bul=new BulletSprite(bul_raw_id_five[type][isBig?3:level],0,tex2d,type,level,isBig);
		
		bul.updateSpriteAction();
		// Normal bullets use action 1 at level 2, action 2 at level 3 and action 0 otherwise. Big
		// fire and laser bullets use action 3, and a big normal bullet uses 0.
		if(!isBig){
			if (level == 2) {
				bul.setAction(1);
			} else if (level == 3) {
				bul.setAction(2);
			} else{
				bul.setAction(0);
			}	
		}else {
			if (type==1||type==2) {
				bul.setAction(3);
			}else {
				bul.setAction(0);
			}			
		}

		BulletLayer col = new BulletLayer(bul);
		col.autoRelease();
		if (type==2) {//jiguang
			if (isBig) {
				bul.setPosition(bul.getWidth() / 2, 0*ddhActivity.screen_ky);
			}else {
				bul.setPosition(bul.getWidth() / 2-35*ddhActivity.screen_kx, 0*ddhActivity.screen_ky);
			}	
		}else {
			bul.setPosition(bul.getWidth() / 2, 0);
		}
		
		// Anchor at bottom centre, so the rotation by angel pivots around the firing point.
		col.setAnchorY(0);
		col.setAnchorX(0.5f);

		col.addChild(bul);
		// Laser layers get three times the sprite height, and three times the width as well when
		// big.
		if (type==2) {//jiguang
			col.setContentSize(isBig?bul.getWidth()*3:bul.getWidth(),
					bul.getHeight()*3);
		}else {
			col.setContentSize(bul.getWidth(), bul.getHeight());
		}
		
		if (level == 2) {
			col.setPosition(positionx, positiony);

		} else {
			col.setPosition(positionx, positiony);

		}

		col.setRotation(angel);
		addChild(col, 2);
		if (type==0) {//pu gun
			// Scale is screen_kx / screen_density * scalex[level]; for example 1.5 / 1.5 * 1.2
			// gives 1.2 at level 2.
			col.setScaleX(ddhActivity.screen_kx / ddhActivity.screen_density*scalex[level]);
			col.setScaleY(ddhActivity.screen_kx / ddhActivity.screen_density*scalex[level]);
		}else if (type==1) {//fire gun
			col.setScaleX(ddhActivity.screen_kx / ddhActivity.screen_density*scalex[level]);
			col.setScaleY(ddhActivity.screen_kx / ddhActivity.screen_density*scalex[level]);
		}else if (type==2) {//jiguang
			col.setScaleX(ddhActivity.screen_kx / ddhActivity.screen_density);
			col.setScaleY(ddhActivity.screen_kx / ddhActivity.screen_density);
		}
		
		list_bul.add(col);

	}
	
	/**
	 * Only who == 10 spawns anything. Type 0 gives one bullet at the monster's position, and type
	 * 1 gives two bullets 125 * screen_kx apart.
	 */
	public void addBaojunBullet(Node ms_bj,int type,int who){
		if (!(who==10)) {
			return;
		}
		if (type==0) {
			BaojunBulletSprite bul=new BaojunBulletSprite();
			Texture2D[] tex2d=new Texture2D[]
					{
							Texture2D.makePNG(0).autoRelease()

					};
		bul.initMW(R.raw.baojunzidan, 0, tex2d);		
		bul.updateSpriteAction();
		// The content box matches the frame, and the animated child is centred in it.
		bul.setContentSize(bul.getFrameWidht(), bul.getFrameHeight());
		bul.getMW_bulet().setPosition(bul.getFrameWidht()/2, bul.getFrameHeight()/2);
		bul.getMW_bulet().autoRelease();
		bul.addChild(bul.getMW_bulet());
	    bul.autoRelease();
	    addChild(bul);
	    bul.setPosition(ms_bj.getPositionX(), ms_bj.getPositionY());
	    
	    list_bul_baojun.add(bul);
			
		}else if (type==1) {
			for (int i = 0; i < 2; i++) {
				BaojunBulletSprite bul=new BaojunBulletSprite();
				Texture2D[] tex2d=new Texture2D[]
						{
								Texture2D.makePNG(R.drawable.shiwang1).autoRelease()

						};

				bul.initMW(R.raw.shiwang1, 0, tex2d);

				bul.updateSpriteAction();
				bul.setContentSize(bul.getFrameWidht(), bul.getFrameHeight());
				bul.getMW_bulet().setPosition(bul.getFrameWidht()/2, bul.getFrameHeight()/2);
				bul.getMW_bulet().autoRelease();
				bul.addChild(bul.getMW_bulet());
				bul.autoRelease();
				addChild(bul);
				float positionX = ms_bj.getPositionX();
				bul.setPosition(positionX+(i==0?0:125*ddhActivity.screen_kx),
						ms_bj.getPositionY());
				list_bul_baojun.add(bul);
			}
		}
		
	}
	
	/**
	 * Ticks each Baojun bullet's animation, then drops it when flagged for deletion, otherwise
	 * moves it and tests it against every player bullet. A hit only counts while animation 0
	 * plays; switching to animation 1 stops later overlaps from counting again. Player bullets of
	 * type 2 and 4 pass through, while the others are released and removed from both the layer and
	 * list_bul.
	 */
	public void updateBaojuBullet(float delta){
		for (int i = 0; i < list_bul_baojun.size(); i++) {
			BaojunBulletSprite bj_bul = list_bul_baojun.get(i);
			bj_bul.getMW_bulet().tick(delta);
			if (bj_bul.getIsCandelete()) {
				bj_bul.release();
				removeChild(bj_bul, true);
				list_bul_baojun.remove(i);
			}else {
				bj_bul.moveToBilei();
				for (int k = 0; k < list_bul.size(); k++) {
					final BulletLayer bul_lay = list_bul.get(k);
					if (collisionD.isCollided(bul_lay.getBulletInstance(), bj_bul, null)) {
						if (bj_bul.getMW_bulet().getCurrentAnimationIndex()==0) {
							bj_bul.getMW_bulet().playAnimation(1);
							if (bul_lay.getBulletInstance().getType()!=2&&bul_lay.getBulletInstance().getType()!=4) {//wujian dan不销毁
								bul_lay.release();
								removeChild(bul_lay, true);
								list_bul.remove(k);
							}
						}
					}
				}
			}
		}
	}
	
	float bul_loading_angel;
	int bul_loadingchangeCount;

	/**
	 * Refills every bullet count to its total, so bullet_totalNumber needs at least as many
	 * entries as bullet_curNumber.
	 */
	public void initBuletIncreaseTime() {
		for (int i = 0; i < bullet_curNumber.length; i++) {
			bullet_curNumber[i] = bullet_totalNumber[i];
		}
	}

	/**
	 * Turns the spinner 4 degrees per call and wraps at 360, which is 90 calls per full turn.
	 */
	public void updateBulloading() {
		if (spr_bul_loading.isVisible()) {
			spr_bul_loading
					.setRotation(bul_loading_angel);
			bul_loading_angel += 4f;
			if (bul_loading_angel >= 360f) {
				bul_loading_angel = 0f;
			}
		}
	}

	/**
	 * Only the first three bullet types have refill timers. When a timer runs out, one bullet is
	 * added and the timer restarts. Once that type is full, the timer is dropped and touch state,
	 * the player action, the machine effect and the loading spinner are all reset.
	 */
	public void updateBulletNumber() {
		for (int i = 0; i < 3; i++) {
			if (bul_timeTask[i] != null) {
				bul_timeTask[i].updateTimeRunning();
				if (bul_timeTask[i].isTimeOver()) {
					if (bullet_curNumber[i] < bullet_totalNumber[i]) {
						bullet_curNumber[i]++;
						bul_timeTask[i].setClear();
						bul_timeTask[i].setTime(0);
					} else {
						bul_timeTask[i] = null;
						isbul_kuangFlash=false;
						this.isStartTouch=false;
						this.TouchmoveTimes=0;
						spr_women.setAction(0);
						setMachineEffectInit();
						
						bul_loadingchangeCount=0;
						spr_bul_loading.setVisible(false);
						bul_loading_angel = 0f;
					}
				}
			}
		}
		updateBulloading();
		progress_bultime
				.setPercentage((int) ((bullet_curNumber[bullet_type] * 100) / bullet_totalNumber[bullet_type]));
		updateMachineFlash();
	}
	
	/**
	 * Returns 0 for type 0 and 1 for any other type.
	 */
	public int getBigEffect(int type){
		int rad=1;
		switch (type) {
		case 0:
			rad=0;			
			break;

		default:
			break;
		}
		return rad;
	}
	
	public List<QuadParticleSystem> list_qu_effect;

	/**
	 * list_qu_effect has no initializer in this class, so it must be assigned before the first hit
	 * effect is added.
	 */
	public void addBulletQuaEffect(int monsId, float positionx, float positiony) {
		// offset of the hit effect from the monster position, depending on the monster id
		float x = 0;
		float y = 0;
		
		if (monsId==214||monsId==221||monsId==232) {
			x=40*ddhActivity.screen_kx;
			y=25*ddhActivity.screen_ky;
		}else if (monsId==234) {
			x=50*ddhActivity.screen_kx;
			y=25*ddhActivity.screen_ky;
		}else if (monsId==240) {
			x=85*ddhActivity.screen_kx;
			y=25*ddhActivity.screen_ky;
		}else if (monsId==0) {
			x=-30*ddhActivity.screen_kx;
			y=-10*ddhActivity.screen_ky;
		}else {
			x=20*ddhActivity.screen_kx;
			y=25*ddhActivity.screen_ky;
		}
		

		QuadParticleSystem qu = ParticleLoader.load(R.raw.bsdaji);
		qu.setTexture(
				Texture2D.makePNG(R.drawable.bsdaji)
				.autoRelease());
		qu.setPosition(
				positionx+ x,
				positiony+ y);
		qu.autoRelease();
		qu.setAutoRemoveOnFinish(true);
		qu.setScale(0.3f);
		addChild(qu, 1);
		list_qu_effect.add(qu);
	}
}

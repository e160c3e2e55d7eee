package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.BaoXiangMoveSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.BigYouLingMonsterSprite;
import com.elvario.wy.gameactivity.BulletLayer;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.MuBeiAndStoneSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillTankMonsterSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements
		AFCSprite.IAFCSpriteCallback, PageControl.IPageControlCallback {
	AttackArrowSprite spr_women;

	public List<MonsterSprite> list_monster = new ArrayList<MonsterSprite>();
	public List<BeforeMonsterSprite> list_beforemonster = new ArrayList<BeforeMonsterSprite>();

	List<MuBeiAndStoneSprite> list_mubei = new ArrayList<MuBeiAndStoneSprite>();

	List<BaoXiangMoveSprite> list_baoxiang_yizhi;

	int skillItem3_number;

	public Layer monster_layer;

	private CollisionDetector collisionD;

	float attck_rorate_angel;
	boolean isAttakc_big;
	boolean isGameWin;
	SuperSkillLayer super_skill;
	int super_skillShowtime;

	public List<BeforeMonsterSprite> list_beforemonster_bilei = new ArrayList<BeforeMonsterSprite>();

	public void flushBubeiMonster(MuBeiAndStoneSprite mubei) {
		BeforeMonsterSprite begore_mons;
		boolean isUsefuHuo;
		
		// In the tutorial, with the static item3_number at 1, every spawn uses the d_chuxian
		// animation instead of the monster's own appearance art.
		if (ddhActivity.isTeachStage&&item3_number==1) {// 引导时
			isUsefuHuo = true;
		}else {
			isUsefuHuo = false;
		}
		
		// Types 1 and 3 spawn four monsters from bubei_211positon. Types 2, 4 and 5 spawn two from
		// bubei_221positon. Any other type spawns nothing. Rows are chosen by the tomb's position
		// id, then by slot i.
		if (mubei.getMonsType() == 1) {
			for (int i = 0; i < 4; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ? R.raw.d_chuxian : getShuaGuaiRaw(211), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ? R.drawable.d_chuxiann : getShuaGuaiResid(211))
								.autoRelease() });
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_211positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_211positon[mubei.getPositionId()][i][1]);
				begore_mons.autoRelease();
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(211);
				// Spawn sprites in this list are promoted to real monsters by updateMubei once
				// they report getIsCandelete().
				list_beforemonster_bilei.add(begore_mons);
			}
		} else if (mubei.getMonsType() == 2) {
			for (int i = 0; i < 2; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ?R.raw.d_chuxian : getShuaGuaiRaw(221), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ? R.drawable.d_chuxiann : getShuaGuaiResid(221))
								.autoRelease() });
				begore_mons.autoRelease();
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_221positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_221positon[mubei.getPositionId()][i][1]);
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(221);
				list_beforemonster_bilei.add(begore_mons);
			}
		} else if (mubei.getMonsType() == 3) {
			for (int i = 0; i < 4; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ?R.raw.d_chuxian : getShuaGuaiRaw(214), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ? R.drawable.d_chuxiann : getShuaGuaiResid(214))
								.autoRelease() });
				begore_mons.autoRelease();
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_211positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_211positon[mubei.getPositionId()][i][1]);
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(214);
				list_beforemonster_bilei.add(begore_mons);
			}
		} else if (mubei.getMonsType() == 4) {
			for (int i = 0; i < 2; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ? R.raw.d_chuxian : getShuaGuaiRaw(213), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ? R.drawable.d_chuxiann : getShuaGuaiResid(213))
								.autoRelease() });
				begore_mons.autoRelease();
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_221positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_221positon[mubei.getPositionId()][i][1]);
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(213);
				list_beforemonster_bilei.add(begore_mons);
			}
		} else if (mubei.getMonsType() == 5) {
			for (int i = 0; i < 2; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ? R.raw.d_chuxian : getShuaGuaiRaw(223), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ?  R.drawable.d_chuxiann : getShuaGuaiResid(223))
								.autoRelease() });
				begore_mons.autoRelease();
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_221positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_221positon[mubei.getPositionId()][i][1]);
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(223);
				list_beforemonster_bilei.add(begore_mons);
			}
		}
	}

	/*
	 * 墓碑的更新
	 */
int monsShowId;
	public void updateMubei() {
		if (isGameWin==false) {
			MuBeiAndStoneSprite mubei;
			for (int i = 0; i < list_mubei.size(); i++) {
				mubei = list_mubei.get(i);
				mubei.update();

				// Quake starts only while one is not already running.
				if (mubei.getStates() == 3&&isStartQuake==false) {
					setInitQuake();
				}
				// An id 0 tomb spawns once and is removed at once. An id 1 tomb stays after
				// spawning until getCanDelete() is true.
				if (mubei.getId() == 0) {
					if (mubei.getCanFlushMons()) {
						mubei.setCanFlushMons(false);
						flushBubeiMonster(mubei);
						mubei.autoRelease();
						monster_layer.removeChild(mubei, true);
						list_mubei.remove(i);
					}
				} else if (mubei.getId() == 1) {
					if (mubei.getCanFlushMons()) {
						flushBubeiMonster(mubei);
						mubei.setCanFlushMons(false);
					} else if (mubei.getCanDelete()) {
						mubei.autoRelease();
						monster_layer.removeChild(mubei, true);
						list_mubei.remove(i);
					}
				}
			}

			{
				for (int j = 0; j < list_beforemonster_bilei.size(); j++) {
					BeforeMonsterSprite _before = list_beforemonster_bilei
							.get(j);
					if (_before.getIsCandelete()) {
						MonsterSprite mons;

						// 221 and 223 get their own subclasses. Every other id, including 213 and
						// 214, is built from 211's animation data but keeps its own id through
						// setMonsId.
						if (_before.getMonsterId() == 221) {
							mons = new SkillTankMonsterSprite();
							((SkillTankMonsterSprite) mons).getWudiEffect()
									.autoRelease();
							this.addChild(
									((SkillTankMonsterSprite) mons)
											.getWudiEffect(), 1);
							((SkillTankMonsterSprite) mons).getWudiEffect()
									.setVisible(true);

							mons.setMonsMW(getMonsRawId(221), 0,
									getMonsActionBitmap(221));
						} else if (_before.getMonsterId() == 223) {
							mons = new BigYouLingMonsterSprite();
							mons.setMonsMW(getMonsRawId(223), 0,
									getMonsActionBitmap(223));
						} else {
							mons = new MonsterSprite();
							mons.setMonsMW(getMonsRawId(211), 0,
									getMonsActionBitmap(211));
						}

						// The collision height is half the frame for 211 and 70% of the frame for
						// the others.
						if (_before.getMonsterId() == 211) {
							mons.setContentSize(mons.getFrameWidht(),
									mons.getFrameHeight() / 2);
						} else {
							mons.setContentSize(mons.getFrameWidht(),
									mons.getFrameHeight() * 0.7f);
						}
						Tools.setScaleSpriteNode(mons);
						mons.getMonsMW().setPosition(mons.getFrameWidht() / 2,
								0);
						
						// The -30 undoes the +30 added to the x position when the spawn sprite was
						// placed. y drops by 50 screen-scaled units.
						mons.setPosition(_before.getPositionX()-30,
								_before.getPositionY() - 50 * ddhActivity.screen_ky);
						mons.addChild(mons.getMonsMW());

						monster_layer.addChild(mons, 0);
						mons.updateSpriteAction();
						mons.autoRelease();
						mons.getMos_sprBlood().autoRelease();
						mons.getMonsProTimer().autoRelease();
						monster_layer.addChild(mons.getMos_sprBlood(), 1);
						monster_layer.addChild(mons.getMonsProTimer(), 1);
						mons.setMonsId(_before.getMonsterId());
						mons.initData();
						// Each promoted monster gets the next value of monsShowId, so show ids
						// rise in spawn order.
						mons.setShowId(monsShowId);
						monsShowId++;
						list_monster.add(mons);

						_before.autoRelease();
						monster_layer.removeChild(_before, true);
						list_beforemonster_bilei.remove(j);
						// Current hp is set from the full total before the total is halved, so
						// both end at half. For example, a total of 400 gives hp 200 and total
						// 200.
						if (mons.getId() == 221) {
							mons.setMonsterHp(mons.getTotalHp()/2);
							mons.setTotalHp(mons.getTotalHp()/2);
							mons.setStataes(6);
							mons.setBati(true);
						}
					}
				}
			}

		}
	}

	/*
	 * 在死亡的小怪处产生新的怪
	 */
	public void addYouLingMons(MonsterSprite ms, int new_monsterId) {

		float positonx, positony;
		for (int i = 0; i < 2; i++) {
			positonx = 0;

			if (i == 0) {
				// The two spawns sit at the middle and the right edge of the dead monster, at its
				// y.
				positonx = ms.getPositionX() + ms.getWidth() / 2;
			} else if (i == 1) {
				positonx = ms.getPositionX() + ms.getWidth();
			}
			positony = ms.getPositionY();

			BeforeMonsterSprite begore_mons = new BeforeMonsterSprite(
					getShuaGuaiRaw(new_monsterId), 0,
					new Texture2D[] { (Texture2D) Texture2D.makePNG(getShuaGuaiResid(new_monsterId))
							.autoRelease() });
			Tools.setScaleSpriteNode(begore_mons);
			begore_mons.setPosition(positonx, positony);
			begore_mons.autoRelease();
			monster_layer.addChild((begore_mons), 0);
			begore_mons.updateSpriteAction();
			begore_mons.setMonsterId(new_monsterId);
			// These go into list_beforemonster, not list_beforemonster_bilei, so updateMubei does
			// not promote them.
			list_beforemonster.add(begore_mons);
		}
	}

	List<BaoXiangMoveSprite> list_baoxiang;
	public List<BulletLayer> list_bul = new ArrayList<BulletLayer>();


	public void addBaoxiangAi() {
		int randome = Tools.getRandomInt(0, 3);
		/**
		 * 添加一个阴影简单动画的动画
		 */
		BaoXiangMoveSprite baoY = new BaoXiangMoveSprite(R.raw.xiangzi, 0,
				new Texture2D[] {
						(Texture2D) Texture2D.makePNG(R.drawable.xiangzi).autoRelease(),
						(Texture2D) Texture2D.makePNG(R.drawable.xzgx).autoRelease(), });
		baoY.setYingzi(true);
		baoY.updateAinimation();

		baoY.setScale(ddhActivity.screen_kx / ddhActivity.screen_density * 1.5f,
				ddhActivity.screen_ky / ddhActivity.screen_density * 1.5f);
		Tools.setScaleNodePosition(baoY,
				Const.monster_born_positon_keng4_x[randome], 400);
		baoY.autoRelease();
		monster_layer.addChild(baoY, 0);
		// The shadow (mode 0, y 400) goes into list_baoxiang_yizhi and the box (mode 1, y 0) into
		// list_baoxiang at the same index. updateBaoxiang depends on that index pairing.
		list_baoxiang_yizhi.add(baoY);

		/**
		 * 箱子本身的动画效果
		 */
		BaoXiangMoveSprite baoxiang = new BaoXiangMoveSprite(R.raw.xiangzi, 1, new Texture2D[] {
				(Texture2D) Texture2D.makePNG(R.drawable.xiangzi).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.xzgx).autoRelease(), });

		baoxiang.setScale(ddhActivity.screen_kx / ddhActivity.screen_density * 1.5f,
				ddhActivity.screen_ky / ddhActivity.screen_density * 1.5f);
		Tools.setScaleNodePosition(baoxiang,
				Const.monster_born_positon_keng4_x[randome], 0);
		baoxiang.updateAinimation();
		baoxiang.autoRelease();
		monster_layer.addChild(baoxiang, 0, 1);
		baoxiang.setStates(0);
		list_baoxiang.add(baoxiang);

	}

	public void updateBaoxiang() {
		for (int i = 0; i < list_baoxiang.size(); i++) {
			BaoXiangMoveSprite bx = list_baoxiang.get(i);
			// Only boxes in state 1 take bullet hits and get reordered.
			if (bx.getStates() == 1) {
				monster_layer.reorderChild(bx, 0);
				for (int j = 0; j < list_bul.size(); j++) {// 箱子的碰撞
					BulletLayer bul = list_bul.get(j);
					if (collisionD.isCollided(bul.getBulletInstance(), bx, null)
					
						) {
						bx.setHp(bx.getHp() - bul.getBulletInstance().getAttack_hp());
						addBulletEffect(bx, bul.getBulletInstance());

						if (bx.getHp() <= 0) {
							bx.setHp(0);
							bx.setStates(2);
							// Rolls below 45 drop item 5, rolls 45 to 89 drop item 6, and rolls 90
							// to 100 drop item 3 plus 100 blue crystal.
							int random = Tools.getRandomInt(1, 100);
							if (random < 45) {
								addItem(bx, 5);
							} else if (45 <= random && random < 90) {
								addItem(bx, 6);
							} else if (90 <= random && random <= 100) {
								cur_blue_crystal += 100;
								addMoneyNumber+=100;
								addMoneyType=0;
								addItem(bx, 3);
								
							}
							chengjiunumber_1++;

						} else {
							bx.setStates(3);
						}
						// Bullets of type 2 and 4 pass through a box. All other bullets are
						// removed on hit.
						if (bul.getBulletInstance().getType() != 4&&bul.getBulletInstance().getType() != 2) {
							list_bul.get(j).release();
							removeChild(list_bul.get(j), true);
							list_bul.remove(j);
						}
					}
				}
			}
			if (bx != null) {
				bx.updateMove();
			}
			// The box and its shadow share the same index in their two lists, so both are removed
			// together to keep that pairing intact.
			if (bx.getIsCandelet()) {
				monster_layer.removeChild(bx, true);
				list_baoxiang.remove(i);
				monster_layer
						.removeChild(list_baoxiang_yizhi.get(i), true);
				list_baoxiang_yizhi.remove(list_baoxiang_yizhi.get(i));
			}
		}
		for (int i = 0; i < list_baoxiang_yizhi.size(); i++) {
			BaoXiangMoveSprite bx = list_baoxiang_yizhi.get(i);
			
			bx.updateMove();
		}

	}

	TimeTask time_endStop, time_huoyan_limit, time_frost;

	public void runingWin() {
		if (time_endStop != null) {

			time_endStop.updateTimeRunning();
			if (time_endStop.isTimeOver()) {
				time_endStop.setTime(0);
				// Nulling the timer makes addWinUi fire only once.
				time_endStop = null;
				addWinUi();
				
			}
		}
	}

	public Sprite spr_frost_skillEffect;

	public void runingLoading(float dt) {
	}

	/**
	 * Static, so the value is shared by every instance and kept between layers.
	 */
	public static int item3_number = 0;
	public boolean isStartQuake,isStartSmallQuake;
	
	public void runningSkillSuper() {
		if (super_skill != null) {// 运行技能
			super_skillShowtime++;
			// The id is captured here because super_skill is set to null before the per-skill
			// branches below run.
			int super_skillid = super_skill.getId();
			// Fires on the 40th call after the skill layer appears.
			if (super_skillShowtime == 40) {
				removeChild(this.getChild(1), true);
				MoveTo move;
				if (super_skill.getId() == 4 || super_skill.getId() == 2) {
					move = (MoveTo) MoveTo.make(
							0.2f,
							super_skill.getPositionX(),
							0,
							530 * ddhActivity.screen_kx,
							0).autoRelease();
				} else {
					move = (MoveTo) MoveTo.make(
							0.2f,
							super_skill.getPositionX(),
							0,
							-270 * ddhActivity.screen_kx,
							0).autoRelease();
				}
				super_skill.runAction(move);

			}
			// Compares the position for exact equality with the MoveTo target, so cleanup runs
			// only once the 0.2 s slide has landed on that value. Ids 4 and 2 slide to 530*kx and
			// all others to -270*kx, matching the branch at 423.
			if (super_skill.getPositionX() == (super_skill.getId() == 4||super_skill.getId()==2 ? 530
					* ddhActivity.screen_kx : -270 * ddhActivity.screen_kx)) {
				super_skillShowtime = 0;
				super_skill.removeAllChildren(true);
				removeChild(super_skill, true);
				
				
				TextureManager tm = TextureManager.getInstance();
				// Must run before super_skill is nulled on the next line, since the texture key
				// comes from its id.
				tm.removeTexture(SuperSkillLayer.getSkillHeadRes(super_skill.getId()));
				super_skill = null;
				if (super_skillid == 5) {
					setInitQuake();
					skillItem3_number = 0;
					screen_positonY = getPositionY();
					
						// Returns early, so this skill skips the shared setup that follows the
						// branches.
						addItemSkill3(Const.skill_position[0][0],Const.skill_position[0][1]);
					
					Sound.playMusicEffect(R.raw.skill3, MusicSetLayer.isPlayMusicEffect);
					return;
				} else if (super_skillid == 0) {// 霜冻术
					spr_women.setAction(6);
					spr_women.setIsCanAttack(true);
					spr_frost_skillEffect.setVisible(true);
					// Frost lasts 3000 ms. Skills 1, 3 and 4 use a 2000 ms time_huoyan_limit
					// instead.
					time_frost = new TimeTask(3000);
					isAttakc_big=true;
					isStartSmallQuake=false;
				} else if (super_skillid == 2) {
					spr_women.setAction(6);
					spr_women.setIsCanAttack(true);
					isAttakc_big=true;
					isStartSmallQuake=false;
				}else if (super_skillid == 1) {
					spr_women.setAction(6);
					float base1=155;
					float attck_rorate_angel2=attck_rorate_angel;
					// Angle is measured from +y: sin drives x and cos drives y. The arrow starts
					// 155 units along the aim from (198, 50). At 0° this gives (198kx, 205ky), and
					// at 90° it gives (353kx, 50ky).
					float p_x=198*ddhActivity.screen_kx+(float)(base1*Math.sin(attck_rorate_angel2*Math.PI/180)*ddhActivity.screen_kx);
					float p_y=50*ddhActivity.screen_ky+(float)(base1*Math.cos(attck_rorate_angel2*Math.PI/180)*ddhActivity.screen_ky);
					
					addBullet(attck_rorate_angel2,p_x,p_y,bullet_type,arrow_level[bullet_type],true);
					time_huoyan_limit = new TimeTask(2000);
					isAttakc_big=true;
					setInitQuake();
				} else if (super_skillid == 3) {
					spr_women.setAction(6);
					
					// 两列并排的箭，每列五支
					for(int i=0;i<5;i++){
					
					// Two columns, based at x 195 and x 225, each get arrows at 155, 190, 225, 260
					// and 295 units along the aim.
					float p_x=195*ddhActivity.screen_kx+(float)((i*35+155)*Math.sin(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_kx);
					float p_y=50*ddhActivity.screen_ky+(float)((i*35+155)*Math.cos(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_ky);
					addBullet(attck_rorate_angel,p_x,p_y,bullet_type,arrow_level[bullet_type],false);
					
					float p_x1=225*ddhActivity.screen_kx+(float)((i*35+155)*Math.sin(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_kx);
					float p_y1=50*ddhActivity.screen_ky+(float)((i*35+155)*Math.cos(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_ky);
					addBullet(attck_rorate_angel,p_x1,p_y1,bullet_type,arrow_level[bullet_type],false);
					}
					time_huoyan_limit = new TimeTask(2000);
					isAttakc_big=true;
					Sound.playMusicEffect(R.raw.fashebig2, MusicSetLayer.isPlayMusicEffect);
				}else if(super_skillid==4){
					spr_women.setAction(6);
					// 以当前角度为中心的扇形五箭
					float[] a={attck_rorate_angel-40,attck_rorate_angel-25,attck_rorate_angel,attck_rorate_angel+25,attck_rorate_angel+40};
					for(int i=0;i<5;i++){
						float angel=a[i];
						// All five arrows start from one point computed at the centre angle, and
						// only their flight angle differs.
						float p_x=180*ddhActivity.screen_kx+(float)(155*Math.sin(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_kx);
						float p_y=50*ddhActivity.screen_ky+(float)(155*Math.cos(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_ky);
						addBullet(angel,p_x,p_y,bullet_type,arrow_level[bullet_type],true);
					}
					setInitQuake();
					time_huoyan_limit = new TimeTask(2000);
					isAttakc_big=true;
					Sound.playMusicEffect(R.raw.fashebig4, MusicSetLayer.isPlayMusicEffect);
				}
				
			}

		}
	}

	public static int bullet_type;
	/**
	 * Indexed by bullet_type, which must therefore stay within 0..3.
	 */
	public static int[] arrow_level = new int[4];

	float screen_positonY;

	/**
	 * Static, so the crystal count survives after this layer is gone.
	 */
	public static int cur_blue_crystal;
	int chengjiunumber_1;
	int addMoneyNumber,addMoneyType;

}

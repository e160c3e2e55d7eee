package com.elvario.wy.gameLayer;
import com.elvario.wy.gameactivity.BOSS1MonsterSprite;
import com.elvario.wy.gameactivity.BOSS3MonsterSprite;
import com.elvario.wy.gameactivity.BaoJunMonsterSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.Boss2MonsterSprite;
import com.elvario.wy.gameactivity.BossYouLingMonsterSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.MuBeiAndStoneSprite;
import com.elvario.wy.gameactivity.MyQuadParticleSystem;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillTankMonsterSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.CharMapUtil;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;
import java.util.ArrayList;
import java.util.List;

/**
 * Main play layer. It moves and removes monsters each frame, builds the item, money and pause HUD,
 * and shows the lose panel.
 */
public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback, PageControl.IPageControlCallback{
	
	public Button bt_pause;
	
	public long total_end_seconds;

	public Layer monster_layer;

	Sprite spr_moveitem_bg;
	public Sprite spr_frost_skillEffect;
	
	public static int cur_big_stage;
	public static boolean isGameEnd;
	public static int my_level;
	/**
	 * Indexed by my_level, so my_level must stay in 0..2.
	 */
	public static int[] my_totalHp = { 2000, 3000, 5000 };
	public AtlasLabel numebr1_atlas;
	int total_fashe_bulnumebr, attack_mons_bul_number, chengjiunumber_7;

	int addMoneyNumber;
	int dia_index;
	boolean isGameEndOver;
	boolean isGameWin;
	boolean isQuakeFlash;
	public boolean isStartQuake;
	public boolean isStartSmallQuake;
	public int quakeTime;
	public int quakeIndex;
	ProgressTimer progress_monstime;
	Sprite spr_montime_head;
	TimeTask time_endStop;
	public List<MonsterSprite> list_monster = new ArrayList<>();
	public List<BeforeMonsterSprite> list_beforemonster = new ArrayList<>();
	List<MuBeiAndStoneSprite> list_mubei = new ArrayList<>();
	List<MyQuadParticleSystem> list_qu;

	public final static int[][] item_resid;

	/**
	 * These counts are static, so they are shared by every instance of this layer.
	 */
	public static int item1_number = 0, item2_number = 0, item3_number = 0;

	public final static float[][] ui_item_kuang2;
	public final static float[][] ui_item_kuang;

	MWSprite spr_money1;
	public MWSprite mw_changewomen;
	Sprite[] item_bt, spr_item;
	WYRect[] item_control_wyrect;
	public AtlasLabel item1_atlas, item2_atlas, item3_atlas;
	
	public void updateMonsterMoving() {
		// Monsters freeze while a super skill layer is up or once the game has ended.
		if (super_skill != null || isGameEnd) {
			return;
		}
		for (int i = 0; i < list_monster.size(); i++) {
			MonsterSprite ms = list_monster.get(i);
			ms.move();
			ms.updateShowBlood();
			ms.updateCannotMove();
			if (ms.getId() == 234) {// 有灵boss
				if (((BossYouLingMonsterSprite) ms).isCanSpeed()) {
					for (int j = 0; j < list_monster.size(); j++) {
						MonsterSprite ms1 = list_monster.get(j);
						if (ms1.getId() == 213 || ms1.getId() == 223
								|| ms1.getId() == 2231) {
							// Speed doubles and hp grows by half, capped at total hp. For example,
							// hp 400 of 500 becomes 600 and is clamped to 500.
							ms1.setSpeed(ms1.getSpeed() * 2);
							ms1.setMonsterHp((int) (ms1.getHp() * 1.5f));
							if (ms1.getHp() >= ms1.getTotalHp()) {
								ms1.setMonsterHp(ms1.getTotalHp());
							}
							ms1.setScale(ms1.getScale() * 1.2f);
						}
					}
					((BossYouLingMonsterSprite) ms).setIsCanSpeed(false);
				} else if (((BossYouLingMonsterSprite) ms).isCanIncreaseMyLife()) {
					for (int j = 0; j < list_monster.size(); j++) {
						MonsterSprite ms1 = list_monster.get(j);
						if (ms1.getId() != 234) {
							ms1.setStataes(4);
							MyQuadParticleSystem myq = new MyQuadParticleSystem();
							myq.getQu().setPosition(ms1.getPositionX(),
									ms1.getPositionY());
							addChild(myq.getQu(), 1);
							myq.setId(-2);
							// The particle flies from each other monster to the boss. The target
							// is divided by the screen scale, so it is passed in design units.
							myq.setEndxy(ms.getPositionX()
									/ ddhActivity.screen_kx, ms.getPositionY()
									/ ddhActivity.screen_ky);
							list_qu.add(myq);
						}
					}
					// Unlike the boost above, the boss's own 1.5x hp gain is not clamped to its
					// total hp.
					ms.setMonsterHp((int) (ms.getHp() * 1.5f));
					((BossYouLingMonsterSprite) ms).setIsIncreaseMyLife(false);
				}
			} else if (ms.getId() == 240) {
				BOSS3MonsterSprite boss3 = (BOSS3MonsterSprite) ms;
				if (boss3.getIsCanDropFireBall()) {
					boss3.setCanDropFireBall(false);
				} else if (boss3.getIsCanFuhuo()) {
					boss3.setCanFuhuo(false);
				}
			} else if (ms.getId() == 231) {
				BaoJunMonsterSprite bj_ms = (BaoJunMonsterSprite) ms;
				if (bj_ms.getIsCanflushMons()) {
					bj_ms.setCanFlushMons(false);
					int[] kengIdArray = null;
					int monsterId = 0;
					int flushNmber = bj_ms.getFlush_number();
					// Maps the flush count to 1-based keng ids: 4 gives 1..4, 3 gives 1..3, 2
					// gives 2,3 and 1 gives 3. Any other count leaves the array null.
					if (flushNmber == 4) {
						kengIdArray = new int[4];
						kengIdArray[0] = 1;
						kengIdArray[1] = 2;
						kengIdArray[2] = 3;
						kengIdArray[3] = 4;
					} else if (flushNmber == 3) {
						kengIdArray = new int[3];
						kengIdArray[0] = 1;
						kengIdArray[1] = 2;
						kengIdArray[2] = 3;
					} else if (flushNmber == 2) {
						kengIdArray = new int[2];
						kengIdArray[0] = 2;
						kengIdArray[1] = 3;
					} else if (flushNmber == 1) {
						kengIdArray = new int[1];
						kengIdArray[0] = 3;
					}
					// Only positions 1 and 3 spawn monsters. Positions 0, 2 and 4 zero the count
					// and place a mubei instead.
					if (bj_ms.getCur_positonid() == 3) {
						monsterId = 212;
					} else if (bj_ms.getCur_positonid() == 1) {
						monsterId = 211;
					} else {
						flushNmber = 0;
						int positonx;
						int positony;
						if (bj_ms.getCur_positonid() == 0) {
							// Position 0 uses bubei_positon row 1, position 2 uses row 3 and
							// position 4 uses row 2.
							positonx = Const.bubei_positon[1][0];
							positony = Const.bubei_positon[1][1];
							addMubei(1, positonx, positony, 2, 1);
						} else if (bj_ms.getCur_positonid() == 2) {
							positonx = Const.bubei_positon[3][0];
							positony = Const.bubei_positon[3][1];
							addMubei(1, positonx, positony, 3, 3);
						} else if (bj_ms.getCur_positonid() == 4) {
							positonx = Const.bubei_positon[2][0];
							positony = Const.bubei_positon[2][1];
							addMubei(0, positonx, positony, 1, 2);
						}
					}
					for (int k = 0; k < flushNmber; k++) {
						// Keng ids are 1-based and the keng table is 0-based, so keng 3 reads
						// index 2.
						int kengId = kengIdArray[k] - 1;
						BeforeMonsterSprite begore_mons = new BeforeMonsterSprite(
								getShuaGuaiRaw(monsterId),
								0,
								new Texture2D[] { (Texture2D) Texture2D
										.makePNG(
												getShuaGuaiResid(monsterId))
										.autoRelease() });
						Tools.setScaleSpriteNode(begore_mons);
						// The x coordinate comes from the keng table. The y coordinate is always
						// 730 design units.
						begore_mons.setPosition(getMonsKengType_new(monsterId)[kengId] * ddhActivity.screen_kx, 730f * ddhActivity.screen_ky);
						begore_mons.autoRelease();
						monster_layer.addChild(begore_mons, 0);
						begore_mons.updateSpriteAction();
						begore_mons.setPositionIndex(kengId);
						begore_mons.setMonsterId(monsterId);
						list_beforemonster.add(begore_mons);
					}
					// The keng advances after both a flush and a fireball drop.
					bj_ms.changeNextKengId();
				} else if (bj_ms.getIsCanDropFireBall()) {
					bj_ms.setCanDropFireBall(false);
					bj_ms.changeNextKengId();
				}
			}
			// Off-screen monsters are removed too. Only killed ones give counts, death effects and
			// drops.
			if (ms.getIsCandelet()|| ms.isOutScreen(ms.getPositionX(),ms.getPositionY())) {
				if (ms.getIsCandelet()) {
					addSpecialStageMonsterNubemer(ms);

					updateMonsDeath(ms);
					addMonDeathEffect(ms);

					updateMonsterDrop(ms);
				}
				// The blood sprite and hp timer are separate nodes on monster_layer and must be
				// removed along with the monster.
				monster_layer.removeChild(ms.getMos_sprBlood(), true);
				monster_layer.removeChild(ms.getMonsProTimer(), true);
				if (ms.getId() == 232) {
					((BOSS1MonsterSprite) ms).getBossEffect().autoRelease();
					monster_layer.removeChild(((BOSS1MonsterSprite) ms)
							.getBossEffect(), true);
				} else if (ms.getId() == 233) {
					((Boss2MonsterSprite) ms).getBossEffect().autoRelease();
					monster_layer.removeChild(
							((Boss2MonsterSprite) ms).getBossEffect(), true);
				} else if (ms.getId() == 234) {
					((BossYouLingMonsterSprite) ms).getBossEffect()
							.autoRelease();
					monster_layer.removeChild(
							((BossYouLingMonsterSprite) ms).getBossEffect(),
							true);
				} else if (ms.getId() == 231) {
					((BaoJunMonsterSprite) ms).getBossEffect().autoRelease();
					monster_layer.removeChild(
							((BaoJunMonsterSprite) ms).getBossEffect(), true);
				} else if (ms.getId() == 240) {
					((BOSS3MonsterSprite) ms).getBossEffect().autoRelease();
					monster_layer.removeChild(
							((BOSS3MonsterSprite) ms).getBossEffect(), true);
				} else if (ms.getId() == 221) {
					((SkillTankMonsterSprite) ms).getWudiEffect()
							.autoRelease();
					// The invincibility effect is a child of this layer, not monster_layer, so it
					// is removed from here.
					removeChild(
							((SkillTankMonsterSprite) ms).getWudiEffect(), true);
				}
				if (isBossStageEnd(ms)) {
					if (!ddhActivity.isTeachStage) {
						isGameEndOver = true;
						// Only stages 0..3 have end dialogs. dia_index must be a valid index into
						// the chosen array.
						String[] str_boss = null;
						if (cur_big_stage == 0) {
							str_boss = Const.boos_dilog1end;
						} else if (cur_big_stage == 1) {
							str_boss = Const.boos_dilog2end;
						} else if (cur_big_stage == 2) {
							str_boss = Const.boos_dilog3end;
						} else if (cur_big_stage == 3) {
							str_boss = Const.boos_dilog4end;
						}
						lab_dia.setText(str_boss[dia_index]);
						spr_head.setTexture((Texture2D) Texture2D.makePNG(
								getBossDialogHead(cur_big_stage, dia_index))
								.autoRelease());
						setDialogNodeSeen();
					}
					// 通关记录纪录下来
					int i1 = (my_totalHp[my_level]) * 90 / 100;
					// hit rate of fired bullets, in percent
					float mingzhongrate;
					// With no shots fired, the hit rate counts as 100.
					if(total_fashe_bulnumebr==0){
						mingzhongrate=100;
					}else{
						// Integer division runs before the float assignment. For example, 7 hits
						// of 9 shots gives 77, not 77.8.
						mingzhongrate = attack_mons_bul_number * 100 / total_fashe_bulnumebr;
					}
					// Clamped because hits can exceed shots fired.
					if (mingzhongrate >= 100) {
						mingzhongrate = 100;
					}
					// A hit rate of 80 or more sets achievement flag 7.
					if (mingzhongrate >= 80) {
						chengjiunumber_7 = 1;
					}
					// Every remaining monster is set to state 4 and plays a death sound, small for
					// ids 224 and 211 and big otherwise.
					for (int i4 = 0; i4 < list_monster.size(); i4++) {
						MonsterSprite ms1 = list_monster.get(i4);
						ms1.setStataes(4);
						if (ms1.getId() == 224 || ms1.getId() == 211) {
							Sound.playMusicEffect(R.raw.daethsmall,
									MusicSetLayer.isPlayMusicEffect);
						} else {
							Sound.playMusicEffect(R.raw.daethbig,
									MusicSetLayer.isPlayMusicEffect);
						}
					}
					// In the teaching stage this returns from the whole method, so this monster is
					// not released or removed during this pass.
					if (ddhActivity.isTeachStage) {
						return;
					}
					isGameWin = true;
					for (int i11 = 0; i11 < list_mubei.size(); i11++) {
						MuBeiAndStoneSprite mb = list_mubei.get(i11);
						monster_layer.removeChild(mb, true);
					}
					list_mubei.clear();
					// The end time is recorded and a 3000 ms task starts. The quakes are stopped,
					// and y is reset to 0 to undo any quake offset.
					total_end_seconds = System.currentTimeMillis();
					quakeTime = 0;
					quakeIndex = 0;
					isStartQuake = false;
					isStartSmallQuake = false;
					isQuakeFlash = false;
					setPosition(getPositionX(), 0);
					progress_monstime.setPercentage(100);
					Tools.setScaleNodePosition(spr_montime_head, 333, 59);
					time_endStop = new TimeTask(3000);
				}
				ms.releasse();
				monster_layer.removeChild(ms, true);
				list_monster.remove(i);
			}
		}
	}

	Sprite cho1, cho2, cho3;

	SuperSkillLayer super_skill;

	public void loadGameUi() {
		// item_bt, item_control_wyrect and ui_item_kuang must all hold at least this many entries.
		for (int i = 0; i < item_bt.length; i++) {
			item_bt[i] = Sprite.make(R.drawable.dy_yuan);
			Tools.setScaleNode(item_bt[i]);
			Tools.setScaleNodePosition(item_bt[i], ui_item_kuang[i][0],
					ui_item_kuang[i][1]);
			addChild(item_bt[i], 3);
			item_bt[i].setAnchor(0, 0);
			item_bt[i].setScale(0.6f);
			// The touch rect is built from the button's position and size after the anchor and
			// scale are set.
			item_control_wyrect[i] = WYRect.make(item_bt[i].getPositionX(),
					item_bt[i].getPositionY(), item_bt[i].getWidth(),
					item_bt[i].getHeight());

		}
		// Column 1 of item_resid is the image for an item in stock and column 0 the image for
		// none. spr_item needs at least 3 slots.
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				spr_item[i] = Sprite.make((item1_number > 0) ? item_resid[0][1]
						: item_resid[0][0]);
			} else if (i == 1) {
				spr_item[i] = Sprite.make((item2_number > 0) ? item_resid[1][1]
						: item_resid[1][0]);
			} else if (i == 2) {
				spr_item[i] = Sprite.make((item3_number > 0) ? item_resid[2][1]
						: item_resid[2][0]);
			}
			Tools.setScaleNode(spr_item[i]);
			Tools.setScaleNodePosition(spr_item[i], ui_item_kuang2[i][0] + 35, ui_item_kuang2[i][1] - 40);
			if (i == 2) {
				spr_item[i].setScale(0.46f);
			}
			addChild(spr_item[i], 3);
		}

		spr_money1 = MWSprite
				.make(R.raw.d_jbdba, 0,
						(Texture2D) Texture2D.makePNG(R.drawable.d_jbdb)
								.autoRelease());
		spr_money1.setUnitInterval(0.1f);
		spr_money1.setLoopCount(-1);
		spr_money1.setIgnoreFrameOffset(true);
		spr_money1.setAFCSpriteCallback(this);
		spr_money1.setDebugDrawCollisionRect(true);
		Tools.setScaleNode(spr_money1);
		// Y is written as 1080 minus a top-based value, so 1080 - 967 puts it 113 units from the
		// bottom.
		Tools.setScaleNodePosition(spr_money1, 450, 1080 - 967);
		addChild(spr_money1, 3);
		numebr1_atlas = AtlasLabel.make(
				addMoneyNumber + "",
				(Texture2D) Texture2D
						.makePNG(R.drawable.dy_shuzi2).autoRelease(),
				CharMapUtil.getNumCharMap(19, 23));
		numebr1_atlas.setScale(0.6f);
		numebr1_atlas.setAnchorX(0);
		addChild(numebr1_atlas, 3);
		Tools.setScaleNodePosition(numebr1_atlas, 353, 1080 - 975);

		// "pauseGame" is looked up by name on this layer, so renaming that method breaks the
		// button.
		bt_pause = Button.make(R.drawable.dy_zanting, 0, this, "pauseGame");
		Tools.setScaleNode(bt_pause);
		Tools.setScaleNodePosition(bt_pause, 435, 45);
		bt_pause.setClickScale(0.5f);
		addChild(bt_pause, 4);

		cho1 = Sprite.make(R.drawable.dy_x);
		cho2 = Sprite.make(R.drawable.dy_x);
		cho3 = Sprite.make(R.drawable.dy_x);
		// The three markers sit 100 units apart, matching the item count labels at 765, 665 and
		// 565.
		Tools.setScaleNodePosition(cho1, 38, 1080 - 763);
		Tools.setScaleNodePosition(cho2, 38, 1080 - 663);
		Tools.setScaleNodePosition(cho3, 38, 1080 - 563);

		addChild(cho1, 3);
		addChild(cho2, 3);
		addChild(cho3, 3);
		cho1.setScale(0.66f);
		cho2.setScale(0.66f);
		cho3.setScale(0.66f);

		
		item1_atlas = AtlasLabel.make(item1_number + "",
				(Texture2D) Texture2D.makePNG(R.drawable.dy_xshuzi)
						.autoRelease(), CharMapUtil.getNumCharMap(20, 25));
		item1_atlas.setScale(0.66f);
		item1_atlas.setAnchorX(0);
		addChild(item1_atlas, 3);
		Tools.setScaleNodePosition(item1_atlas, 50,
				1080 - 765);

		
		item2_atlas = AtlasLabel.make(item2_number + "",
				(Texture2D) Texture2D.makePNG(R.drawable.dy_xshuzi)
						.autoRelease(), CharMapUtil.getNumCharMap(20, 25));
		item2_atlas.setScale(0.66f);
		item2_atlas.setAnchorX(0);
		addChild(item2_atlas, 3);
		Tools.setScaleNodePosition(item2_atlas, 50,
				1080 - 665);

		
		item3_atlas = AtlasLabel.make(item3_number + "",
				(Texture2D) Texture2D.makePNG(R.drawable.dy_xshuzi)
						.autoRelease(), CharMapUtil.getNumCharMap(20, 25));
		item3_atlas.setScale(0.66f);
		item3_atlas.setAnchorX(0);
		addChild(item3_atlas, 3);
		Tools.setScaleNodePosition(item3_atlas, 50,
				1080 - 565);
		
		spr_frost_skillEffect=Sprite.make(R.drawable.bingdong);
		Tools.setScaleNode(spr_frost_skillEffect);
		Tools.setScaleNodePosition(spr_frost_skillEffect, 240, 1080-680);
		spr_frost_skillEffect.setVisible(false);
		addChild(spr_frost_skillEffect,5);
		addGameBiLei();
		addLianjiEffect();
		spr_moveitem_bg=Sprite.make(R.drawable.xz_bing);
		Tools.setScaleNode(spr_moveitem_bg);
		addChild(spr_moveitem_bg,1);
		spr_moveitem_bg.setVisible(false);
		
		
		mw_changewomen = MWSprite
				.make(R.raw.chusheng,
						0,
						(Texture2D) Texture2D.makePNG(
								R.drawable.chusheng).autoRelease());
		mw_changewomen.setUnitInterval(0.1f);
		mw_changewomen.setLoopCount(-1);
		mw_changewomen.setIgnoreFrameOffset(true);
		mw_changewomen.setAFCSpriteCallback(this);
		mw_changewomen.setDebugDrawCollisionRect(true);
		Tools.setScaleNode(mw_changewomen);
		Tools.setScaleNodePosition(mw_changewomen, 240, 750);
		addChild(mw_changewomen, 5);
		Sound.playMusicEffect(R.raw.dapaochange, MusicSetLayer.isPlayMusicEffect);
		mw_changewomen.setVisible(false);
	}
	
	public void updateChejiuDataForUi() {
	}

	public void addPauseDownUI() {
	}

	public void addLoseUi() {
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		colr.autoRelease();
		// Half-transparent black backdrop added with tag 1, below the lose panel at z 5.
		addChild(colr, 4, 1);
		LoseLayer lose1 = new LoseLayer(this);
		// The panel starts 240 design units to the left and slides to x 0 over 0.4 s.
		lose1.setPosition(-240*ddhActivity.screen_kx, 0);
		lose1.autoRelease(true);
		addChild(lose1, 5);
		MoveTo move = (MoveTo) MoveTo.make(0.4f,
				lose1.getPositionX(), 0,0,0).autoRelease();
		CallFunc calfun = (CallFunc) CallFunc.make(
				this, "loseMoveOver").autoRelease();
		IntervalAction seq = (IntervalAction) Sequence.make(move, calfun)
				.autoRelease();
		lose1.runAction(seq);
		// Background music stops before the fail sound plays.
		Sound.stopMusicBg();
		Sound.playMusicEffect(R.raw.gamefail, MusicSetLayer.isPlayMusicEffect);
	}

	public void loseMoveOver() {
		
	}

	AuroraSprite spr_hand;

	/**
	 * x and y are design coordinates scaled by Tools. z 7 draws the hand above the lose panel.
	 */
	public void loadFirstLoseHand(float x, float y) {
		spr_hand = AuroraSprite.make(
				R.raw.shouzi,
				0,
				(Texture2D) Texture2D.makePNG(R.drawable.shouzhi)
						.autoRelease());
		spr_hand.setUnitInterval(0.1f);
		spr_hand.setLoopCount(-1);
		spr_hand.setIgnoreFrameOffset(true);
		spr_hand.setDebugDrawCollisionRect(true);
		Tools.setScaleNode(spr_hand);
		Tools.setScaleNodePosition(spr_hand, x, y);
		spr_hand.autoRelease();
		addChild(spr_hand, 7);
	}

	Label lab_dia;
	Sprite spr_head;
}

package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.BaoXiangMoveSprite;
import com.elvario.wy.gameactivity.MyQuadParticleSystem;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillItemSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback,
		PageControl.IPageControlCallback {
	public static PlayMainLayer _main;

	public static PlayMainLayer getPlayMainLayer() {
		return _main;
	}

	/**
	 * Registers this instance as the shared _main before anything else, and clears every cached
	 * texture first so the previous scene's images are not kept alive while this stage loads.
	 */
	public PlayMainLayer() {
		_main = this;
		TextureManager.getInstance().removeAllTextures();

		WYSize size = Director.getInstance().getWindowSize();
		Texture2D t;
		if (ddhActivity.isTeachStage) {
			t = Texture2D.makePNG(R.drawable.d_bg);
		} else {
			t = Texture2D.makePNG(getMapResid(cur_big_stage));
		}

		t.autoRelease();
		Sprite spr_start = Sprite.make(t);
		// Stretches the background to the window on each axis separately, so the aspect ratio is
		// not kept.
		spr_start.setScale(size.width / spr_start.getWidth(), size.height
				/ spr_start.getHeight());
		spr_start.setPosition(size.width / 2, size.height / 2);
		addChild(spr_start);
		initGameData();
		loadGameUi();
		loadArrowUI();
		// The monster layer is added at z 0, under the z 2 to z 7 dialog and tip nodes.
		monster_layer = Layer.make();
		addChild(monster_layer, 0);
		collisionD = CollisionDetector.make();

		setTouchEnabled(true);

		// touch regions scaled to the screen size
		for (int i = 0; i < Ui_control_wyrect.length; i++) {
			Ui_control_wyrect[i] = WYRect.make(wy_position[i][0]
					* ddhActivity.screen_kx, wy_position[i][1]
					* ddhActivity.screen_ky, wy_position[i][2]
					* ddhActivity.screen_kx, wy_position[i][3]
					* ddhActivity.screen_ky);
		}
		spr_bileiwudi = Sprite.make(R.drawable.wudi);
		Tools.setScaleNode(spr_bileiwudi);
		Tools.setScaleNodePosition(spr_bileiwudi, 240f, 640f);
		spr_bileiwudi.setVisible(false);
		addChild(spr_bileiwudi, 2);

		// update_game receives 0.15f as its float argument on each scheduled call.
		target_flush_game = new TargetSelector(this, "update_game(float)",
				new Object[] { 0.15f });
		schedule(target_flush_game);
		// A paused track is resumed rather than restarted, so returning to the game keeps the
		// music where it stopped.
		if (AudioManager.isBackgroundMusicPaused()) {
			Sound.resumeMusicBg();
		} else {
			if (ddhActivity.isTeachStage) {
				Sound.playMusicBg(R.raw.bg2,MusicSetLayer.isPlayMusicbg);
			} else {
				Sound.playMusicBg(getBgMusicRawId(cur_big_stage),MusicSetLayer.isPlayMusicbg);
			}
		}
		// The barrier tip runs only once per install; the flag is saved so that replaying stage
		// 0-1 skips it.
		if (cur_big_stage == 0 && cur_small_stage == 1 && !ddhActivity.isTeachStage
				&&!isHaveBileiTipsTeach) {
			setDialogNodeSeen();
			setMonsProgressTips();
			isHaveBileiTipsTeach = true;
			Tools.saveBoolean("isHaveBileiTipsTeach", isHaveBileiTipsTeach);
		}
		// Small stage 0 of big stages 1 to 3 always opens with a start dialog.
		if ((cur_big_stage == 1 && cur_small_stage == 0)
				|| (cur_big_stage == 2 && cur_small_stage == 0)
				|| cur_big_stage ==3 && cur_small_stage ==0) {
			setDialogNodeSeen();
		}
		autoRelease(true);
		Director.printUnreleasedObjects();
	}
	
	public void loading() {
	}

	/**
	 * Survive mode always uses bgdiyu. An unknown stage falls back to bg1.
	 */
	public int getBgMusicRawId(int cur_big_stage) {
		int id = R.raw.bgdiyu;
		if (!GameMainMenuLayer.isSurviveMode) {
			switch (cur_big_stage) {
			case 0:
				id = R.raw.bg1;
				break;
			case 1:
				id = R.raw.bg3;
				break;
			case 2:
				id = R.raw.bg2;
				break;
			case 3:
				id = R.raw.bgdiyu;
				break;
			default:
				id = R.raw.bg1;
				break;
			}
		}
		return id;
	}

	/**
	 * Survive mode always uses d_bg1. An unknown stage falls back to d_bg, the same map the teach
	 * stage uses.
	 */
	public static int getMapResid(int cur_big_stage) {
		int id = R.drawable.d_bg1;
		if (!GameMainMenuLayer.isSurviveMode) {
			switch (cur_big_stage) {
			case 0:
				id = R.drawable.d_bg;
				break;
			case 1:
				id = R.drawable.d_bg2;
				break;
			case 2:
				id = R.drawable.d_bg3;
				break;
			case 3:
				id = R.drawable.d_bg1;
				break;
			default:
				id = R.drawable.d_bg;
				break;
			}
		}
		return id;
	}

	/**
	 * Big stage 3 has small stages 0 to 6; the others have 0 to 3. Any pair not listed returns
	 * stage1_1 and never null.
	 */
	public int[][][][] getStageData(int _bigStage, int _smallStage) {
		if (_bigStage == 0) {
			if (_smallStage == 0) {
				return Const.stage1_1;
			} else if (_smallStage == 1) {
				return Const.stage1_2d;
			} else if (_smallStage == 2) {
				return Const.stage1_3;
			} else if (_smallStage == 3) {
				return Const.stage1_4;
			}
		} else if (_bigStage == 1) {
			if (_smallStage == 0) {
				return Const.stage2_1;
			} else if (_smallStage == 1) {
				return Const.stage2_2;
			} else if (_smallStage == 2) {
				return Const.stage2_3;
			} else if (_smallStage == 3) {
				return Const.stage2_4;
			}
		} else if (_bigStage == 2) {
			if (_smallStage == 0) {
				return Const.stage3_1;
			} else if (_smallStage == 1) {
				return Const.stage3_2;
			} else if (_smallStage == 2) {
				return Const.stage3_3;
			} else if (_smallStage == 3) {
				return Const.stage3_4;
			}
		} else if (_bigStage == 3) {
			if (_smallStage == 0) {
				return Const.stage4_1;
			} else if (_smallStage == 1) {
				return Const.stage4_2;
			} else if (_smallStage == 2) {
				return Const.stage4_3;
			} else if (_smallStage == 3) {
				return Const.stage4_4;
			} else if (_smallStage == 4) {
				return Const.stage4_5;
			} else if (_smallStage == 5) {
				return Const.stage4_6;
			} else if (_smallStage == 6) {
				return Const.stage4_7;
			}
		}
		return Const.stage1_1;
	}

	/**
	 * spr_diakuang, spr_head, lab_dia and bt_dig must already exist; initBossDialogData creates
	 * them.
	 */
	public void setDialogNodeSeen() {
		isDialog = true;
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 200));
		colr.autoRelease();
		// The dim overlay sits at z 3 with tag 1. The close paths find and remove it through
		// getChild(1).
		addChild(colr, 3, 1);
		spr_diakuang.setVisible(true);
		spr_head.setVisible(true);
		lab_dia.setVisible(true);
		bt_dig.setVisible(true);
		setWaitStart();
	}

	/**
	 * Lifts the monster time bar to z 5 to 7, above the z 3 overlay, so it shows through during
	 * the tip. dialogdoing puts it back to z 2 to 4.
	 */
	public void setMonsProgressTips() {
		reorderChild(spr_monstime, 5);
		reorderChild(progress_monstime, 6);
		reorderChild(spr_montime_head, 7);
	}

	public void initBossDialogData(int headIndex, String dialog, String bt_str) {
		dia_index = 0;
		if (spr_diakuang == null) {
			spr_diakuang = Sprite.make(R.drawable.dx_kuang1_1);
			Tools.setScaleNode(spr_diakuang);
			spr_diakuang.setAnchorX(0);
			spr_diakuang.setAnchorY(0);
			spr_diakuang.setPosition(0, 0);
			spr_diakuang.autoRelease();
			addChild(spr_diakuang, 6);
			spr_diakuang.setVisible(false);
		}

		if (spr_head == null) {
			spr_head = Sprite.make(headIndex);
			Tools.setScaleNode(spr_head);
			Tools.setScaleNodePosition(spr_head, 90f, 595f);
			spr_head.autoRelease();
			addChild(spr_head, 5);
			spr_head.setVisible(false);
		} else {
			spr_head.setTexture((Texture2D) Texture2D.makePNG(headIndex)
					.autoRelease());
			spr_head.setVisible(false);
		}

		if (lab_dia == null) {
			lab_dia = Label.make(dialog, 22, 0);
			lab_dia.setColor(new WYColor3B(0, 0, 0));
			lab_dia.setAnchorX(0);
			lab_dia.setLineWidth(500 * ddhActivity.screen_kx);
			lab_dia.setAlignment(0);
			Tools.setScaleNode(lab_dia);
			Tools.setScaleNodePosition(lab_dia, 40f, 710f);
			lab_dia.autoRelease();
			addChild(lab_dia, 7);
			lab_dia.setVisible(false);
		} else {
			lab_dia.setText(dialog);
		}

		if (bt_dig == null) {
			bt_dig = Button.make(R.drawable.dx_jixu1, R.drawable.dx_jixu2, this,
					bt_str);
			Tools.setScaleNode(bt_dig);
			Tools.setScaleNodePosition(bt_dig, 390f, 750f);
			bt_dig.autoRelease();
			addChild(bt_dig, 7);
			bt_dig.setVisible(false);
		} else {
			// The button's callback name is fixed when it is made, so it is rebuilt every time to
			// take the new bt_str.
			removeChild(bt_dig, true);
			bt_dig = null;
			bt_dig = Button.make(R.drawable.dx_jixu1, R.drawable.dx_jixu2, this,
					bt_str);
			Tools.setScaleNode(bt_dig);
			Tools.setScaleNodePosition(bt_dig, 390f, 750f);
			bt_dig.autoRelease();
			addChild(bt_dig, 7);
			bt_dig.setVisible(false);
		}
	}

	public static boolean isHaveBileiTipsTeach = false;

	/**
	 * Returns null for a stage outside 0 to 3.
	 */
	public String[] getBossDialog(int cur_bigStage) {
		String[] dia = null;
		if (cur_bigStage == 0) {
			dia = Const.boos_dilog1;
		} else if (cur_bigStage == 1) {
			dia = Const.boos_dilog2;
		} else if (cur_bigStage == 2) {
			dia = Const.boos_dilog3;
		} else if (cur_bigStage == 3) {
			dia = Const.boos_dilog4;
		}
		return dia;
	}

	public String[] getBossDialogEnd(int cur_bigStage) {
		String[] dia = null;
		if (cur_bigStage == 0) {
			dia = Const.boos_dilog1end;
		} else if (cur_bigStage == 1) {
			dia = Const.boos_dilog2end;
		} else if (cur_bigStage == 2) {
			dia = Const.boos_dilog3end;
		} else if (cur_bigStage == 3) {
			dia = Const.boos_dilog4end;
		}
		return dia;
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException if either index is outside the head table.
	 */
	public int getGameStartDialogHead(int cur_bigStage, int dialog_index) {
		return GameStartDialogHeadResId[cur_bigStage][dialog_index];
	}

	public int getBossDialogHead(int cur_bigStage, int dialog_index) {
		return BossDialogHeadResId_start[cur_bigStage][dialog_index];
	}

	public int getBossDialogHead_end(int cur_bigStage, int dialog_index) {
		return BossDialogHeadResId_end[cur_bigStage][dialog_index];
	}

	public void losedialogdoing() {
		// Closes the dialog only once hp has reached exactly 0.
		if (cur_hp == 0) {
			isDialog = false;
			dia_index = 0;

			if (getChild(1) != null) {
				removeChild(getChild(1), true);
			}

			spr_diakuang.setVisible(false);
			spr_head.setVisible(false);
			lab_dia.setVisible(false);
			bt_dig.setVisible(false);
		}
	}

	int dia_index;

	/**
	 * Returns 0 for an unknown stage, so the next click closes the dialog.
	 */
	public static int bossdia_start_length(int cur_bigStage) {
		return cur_bigStage == 0 ? Const.boos_dilog1.length
				: cur_bigStage == 1 ? Const.boos_dilog2.length
				: cur_bigStage == 2 ? Const.boos_dilog3.length
				: cur_bigStage == 3 ? Const.boos_dilog4.length : 0;
	}

	public static int bossdia_end_length(int cur_bigStage) {
		return cur_bigStage == 0 ? Const.boos_dilog1end.length
				: cur_bigStage == 1 ? Const.boos_dilog2end.length
				: cur_bigStage == 2 ? Const.boos_dilog3end.length
				: cur_bigStage == 3 ? Const.boos_dilog4end.length : 0;
	}

	public void bossdialogdoing() {
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		dia_index++;
		// isGameEndOver picks the end script over the start script. It is cleared once the end
		// script has been closed.
		if (dia_index <= (isGameEndOver ? (bossdia_end_length(cur_big_stage) - 1)
				: (bossdia_start_length(cur_big_stage) - 1))) {
			if (isGameEndOver) {
				lab_dia.setText(getBossDialogEnd(cur_big_stage)[dia_index]);
			} else {
				lab_dia.setText(getBossDialog(cur_big_stage)[dia_index]);
			}
			if (isGameEndOver) {
				spr_head.setTexture((Texture2D) Texture2D.makePNG(
						getBossDialogHead_end(cur_big_stage, dia_index))
						.autoRelease());
			} else {
				spr_head.setTexture((Texture2D) Texture2D.makePNG(
						getBossDialogHead(cur_big_stage, dia_index))
						.autoRelease());
			}

		} else {
			isDialog = false;
			dia_index = 0;
			spr_diakuang.setVisible(false);
			spr_head.setVisible(false);
			lab_dia.setVisible(false);
			bt_dig.setVisible(false);
			removeChild(getChild(1), true);
			if (isGameEndOver) {
				isGameEndOver = false;
			}
			setWaitEnd();
		}
	}

	public void setDailogUnNotSeen() {
		isDialog = false;
		dia_index = 0;
		spr_diakuang.setVisible(false);
		spr_head.setVisible(false);
		lab_dia.setVisible(false);
		bt_dig.setVisible(false);
		if (getChild(1) != null) {
			removeChild(getChild(1), true);
		}
		releaseDiaheadResid();
		setWaitEnd();
	}

	/**
	 * Frees the teach tip head textures once the dialog no longer needs them.
	 */
	public void releaseDiaheadResid() {
		TextureManager tm = TextureManager.getInstance();
		int length = teach_tips.length;
		for (int i = 0; i < length; i++) {
			tm.removeTexture(teach_tips[i]);
		}
	}

	public void dialogdoing() {
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		dia_index++;
		// The stage 0-1 tutorial runs two steps. Step 1 lifts the barriers to z 4 above the
		// overlay and drops the time bar back under it.
		if (cur_big_stage == 0 && cur_small_stage == 1) {
			if (dia_index == 1) {
				for (int i = 0; i < mwspr_bilei.length; i++) {
					reorderChild(mwspr_bilei[i], 4);
				}
				reorderChild(spr_monstime, 2);
				reorderChild(progress_monstime, 3);
				reorderChild(spr_montime_head, 4);
				lab_dia.setText("抵挡所有怪物的进攻，保护正前方的壁垒，守护我们最后的家园");
				return;
			} else if (dia_index == 2) {
				// Step 2 closes the dialog, returns the barriers to z 1 and starts the game clock
				// only now, so reading time is not counted.
				setDailogUnNotSeen();

				for (int i = 0; i < mwspr_bilei.length; i++) {
					reorderChild(mwspr_bilei[i], 1);
				}

				total_gamestart_seconds = System.currentTimeMillis();
				return;
			}
		} else if (cur_big_stage == 1 && cur_small_stage == 0) {
			// Clicking past the last start line closes the dialog. Until then each click shows the
			// next line and its head.
			if (dia_index > Const.stage2_dilog_start.length - 1) {
				setDailogUnNotSeen();
			} else {
				lab_dia.setText(Const.stage2_dilog_start[dia_index]);
				spr_head.setTexture((Texture2D) Texture2D.makePNG(
						getGameStartDialogHead(cur_big_stage, dia_index))
						.autoRelease());
			}
		} else if (cur_big_stage == 2 && cur_small_stage == 0) {
			if (dia_index > Const.stage3_dilog_start.length - 1) {
				setDailogUnNotSeen();
			} else {
				lab_dia.setText(Const.stage3_dilog_start[dia_index]);
				spr_head.setTexture((Texture2D) Texture2D.makePNG(
						getGameStartDialogHead(cur_big_stage, dia_index))
						.autoRelease());
			}
		}else if (cur_big_stage == 3 && cur_small_stage == 0) {
			if (dia_index > Const.stage4_dilog_start.length - 1) {
				setDailogUnNotSeen();
			} else {
				spr_head.setTexture((Texture2D) Texture2D.makePNG(getGameStartDialogHead(cur_big_stage, dia_index)).autoRelease());
				lab_dia.setText(Const.stage4_dilog_start[dia_index]);
			}
		}
	}

	boolean isFirstGameTips = true;

	public static int cur_big_stage;
	public static int cur_hp;
	public static int cur_small_stage = 0;
	public static final float[][] wy_position = { { 0f, 230f, 480f, 600f },
			{ 80f, 230f, 480f, 420f }, { 0f, 0f, 480f, 200f } };
	public static final int[] teach_tips;

	int[] wings_alpha = { 0, 125, 180, 255 };
	/**
	 * Starts at the last entry, fully opaque 255.
	 */
	int wings_alpha_index = wings_alpha.length - 1;

	Sprite spr_diakuang, spr_head, spr_monstime, spr_montime_head,
			spr_bileiwudi;
	Label lab_dia;
	Button bt_dig;
	public boolean isDialog;
	boolean isGameEndOver;

	ProgressTimer progress_monstime;
	public long total_gamestart_seconds;
	public TargetSelector target_flush_game = null;

	int anger_Max = 200;
	int monsShowId = 0;
	TimeTask time_anger = new TimeTask(2000L);
	int total_fashe_bulnumebr = 0;
	int attack_mons_bul_number = 0;
	WYRect[] Ui_control_wyrect = new WYRect[3];
	int chengjiunumber_1 = 0;
	int chengjiunumber_2 = 0;
	int chengjiunumber_3 = 0;
	int chengjiunumber_4 = 0;
	int chengjiunumber_5 = 0;
	int chengjiunumber_6 = 0;
	int chengjiunumber_7 = 0;
	float a = 0f;
	float b = 120f;
	int[] alpah = { 0, 25, 50, 100, 125, 150, 255 };
	List<BaoXiangMoveSprite> list_baoxiang = new ArrayList<BaoXiangMoveSprite>();
	List<BaoXiangMoveSprite> list_baoxiang_yizhi = new ArrayList<BaoXiangMoveSprite>();
	public List<QuadParticleSystem> list_itemQ = new ArrayList<QuadParticleSystem>();
	QuadParticleSystem[] qu_machine = new QuadParticleSystem[5];
	TimeTask time_machine1 = new TimeTask(800L);
	int[] quake = { 15, 12, 10, 8, 6, 4, 2, 1 };
	public int quakeIndex = 0;
	public float[] useing_timer_second_total = { 130f, 135f, 100f };
	Sprite[] spr_chengjiu_title = new Sprite[7];
	Sprite[] spr_chengjiu_title_name = new Sprite[7];
	Sprite[] spr_chengjiu_chenhao = new Sprite[4];
	AtlasLabel[] atlas_chengjiu = new AtlasLabel[4];
	Sprite[] item_bt = new Sprite[3];
	WYRect[] item_control_wyrect = new WYRect[3];
	Sprite[] spr_item = new Sprite[3];
	int time_offset = 15;
	int xingxingStep = 0;
	float[] xingxingSkale = { 2f, 4f };
	AuroraSprite[] mwspr_bilei = new AuroraSprite[4];
	SkillItemSprite[] mwspr_bilei_addhp = new SkillItemSprite[4];
	float[][] skil_position = { { 170f, 562f }, { 370f, 562f },
			{ 170f, 346f }, { 370f, 346f } };
	List<MyQuadParticleSystem> list_qu = new ArrayList<MyQuadParticleSystem>();
	int skillItem3_number = 0;
	TimeTask[] bul_timeTask = new TimeTask[3];
	public List<QuadParticleSystem> list_qu_effect = new ArrayList<QuadParticleSystem>();
	float limit_angel = 65f;
	public Layer monster_layer;
	private CollisionDetector collisionD;
}

package com.elvario.wy.gameLayer;
import com.elvario.wy.gameactivity.BaoXiangMoveSprite;
import com.elvario.wy.gameactivity.BaojunBulletSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.BulletLayer;
import com.elvario.wy.gameactivity.BulletSprite;
import com.elvario.wy.gameactivity.GWBulletLayer;
import com.elvario.wy.gameactivity.GWbooSprite;
import com.elvario.wy.gameactivity.ItemSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.MuBeiAndStoneSprite;
import com.elvario.wy.gameactivity.MyQuadParticleSystem;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillItemSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.CharMapUtil;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback,
		PageControl.IPageControlCallback {

	public static int my_level = 0;
	boolean isGameWin = false;
	public long total_start_seconds = 0;
	public long total_gamestart_seconds = 0;
	public static int ShowWarPlantTime = -1;
	public Layer monster_layer;
	public static int[][][][] stageData;
	public boolean[][] isHaveFlushMons;
	public static int[] my_totalHp = { 2000, 3000, 5000 };
	public static int lianji_number = 0;
	public static boolean isBileiBeAttack = false;
	public static boolean isBiLeiChange1 = false;
	public static boolean isBiLeiChange2 = false;
	public static int cur_big_stage = 0;
	public static int cur_small_stage = 0;
	public static int cur_hp = 0;
	int cur_anger_number;

	public List<MonsterSprite> list_monster = new ArrayList<MonsterSprite>();
	public List<BaojunBulletSprite> list_bul_baojun = new ArrayList<BaojunBulletSprite>();

	public List<BeforeMonsterSprite> list_beforemonster = new ArrayList<BeforeMonsterSprite>();
	public List<GWbooSprite> list_GWboo = new ArrayList<GWbooSprite>();
	public List<BeforeMonsterSprite> list_beforemonster_bilei = new ArrayList<BeforeMonsterSprite>();

	public List<BulletLayer> list_bul = new ArrayList<BulletLayer>();

	public List<BulletSprite> list_bul_effect = new ArrayList<BulletSprite>();
	public List<ItemSprite> list_item = new ArrayList<ItemSprite>();
	List<SkillItemSprite> list_itemSkill = new ArrayList<SkillItemSprite>();
	public List<GWBulletLayer> list_GW = new ArrayList<GWBulletLayer>();
	List<MuBeiAndStoneSprite> list_mubei = new ArrayList<MuBeiAndStoneSprite>();

	public int total_flushNumber = 0; // 总的波数
	public int cur_flush_index = 0;// 当前波数
	public int cur_bo_flush_number;
	public int cur_bo_flush_totalnumber;// 当前波的刷怪批数
	public int[][] cur_bo_monstotalnumber;// 每波的怪物总数

	public static long totalwaittingSecond = 0;
	public static long totalwaittingSecond1 = 0;
	public static long totalwaittingSecond2 = 0;

	int monsShowId = 0;
	int total_fashe_bulnumebr = 0;
	int attack_mons_bul_number = 0;
	public int choicePlayerindex = 0;
	public int temp_choicePlayerindex = 0;

	int chengjiunumber_1;
	int chengjiunumber_2;
	int chengjiunumber_3;
	int chengjiunumber_4;
	int chengjiunumber_5;
	int chengjiunumber_6;
	int chengjiunumber_7;

	float a;
	float b;
	boolean isFirstGameTips;

	List<BaoXiangMoveSprite> list_baoxiang;
	List<BaoXiangMoveSprite> list_baoxiang_yizhi;
	public List<QuadParticleSystem> list_itemQ;
	Sprite[] spr_item;
	List<MyQuadParticleSystem> list_qu;
	public List<QuadParticleSystem> list_qu_effect;

	int gameTimeCount;
	long gameTimeStart;
	long gameTimeEnd;
	int gameTimeSecondIndex;
	int gameTimeMinuteIndex;
	Sprite spr_gametime_running_maohao;
	AtlasLabel gamerunning_time_second;
	AtlasLabel gamerunning_time_minute;
	int dia_index;
	int winui_step;
	TimeTask time_frost;
	public Sprite spr_frost_skillEffect;
	SuperSkillLayer super_skill;

	boolean isGameStageTips;
	boolean isGameStageBoTips;
	int gameStageTips_index;
	int stage_showTips_timecout;
	TimeTask time_waitting_showTips;
	TimeTask time_waitting_showBoTips;

	public void initGameData() {
		initBuletIncreaseTime();
		setWaittimeAllinit();
		initGameRunningTime();
		total_start_seconds = System.currentTimeMillis();
		total_gamestart_seconds = System.currentTimeMillis();
		if (GameMainMenuLayer.isSurviveMode) {
			stageData = Const.survice_stage_data;
		} else {
			stageData = getStageData(cur_big_stage, cur_small_stage);
		}
		total_flushNumber = stageData.length;
		isHaveFlushMons = new boolean[total_flushNumber][];
		cur_flush_index = 0;
		// Reading wave 0 here means stage data with no waves throws before any of the setup below
		// runs.
		cur_bo_flush_totalnumber = stageData[cur_flush_index].length;

		for (int i = 0; i < isHaveFlushMons.length; i++) {
			isHaveFlushMons[i] = new boolean[stageData[i].length];
			for (int j = 0; j < isHaveFlushMons[i].length; j++) {
				isHaveFlushMons[i][j] = false;
			}
		}
		// Each batch row holds one leading entry plus one entry per monster, so a wave's total is
		// the sum of (row length - 1). For example, batches of lengths 4 and 3 give 3 + 2 = 5. A
		// wave with no batches keeps 0.
		cur_bo_monstotalnumber = new int[total_flushNumber][1];
		for (int j = 0; j < total_flushNumber; j++) {
			int lengh = 0;
			int temp_jj = 0;
			for (int i = 0; i < stageData[j].length; i++) {
				lengh = stageData[j][i].length - 1;
				temp_jj += lengh;
				cur_bo_monstotalnumber[j][0] = temp_jj;
			}
		}

		if (ddhActivity.isTeachStage) {
			// The teach stage starts with half of the level's health; at level 0 that is 2000 / 2
			// = 1000. my_level must be 0, 1 or 2 to index my_totalHp.
			cur_hp = my_totalHp[my_level] / 2;
		} else {
			cur_hp = my_totalHp[my_level];
		}
		cur_anger_number = 0;
		lianji_number = 0;
		winui_step = 0;
		monsShowId = 0;
		choicePlayerindex = 0;
		temp_choicePlayerindex = 0;
		ShowWarPlantTime = -1;
		isBileiBeAttack = false;
		isBiLeiChange1 = false;
		isBiLeiChange2 = false;
		chengjiunumber_1 = 0;
		chengjiunumber_2 = 0;
		chengjiunumber_3 = 0;
		chengjiunumber_4 = 0;
		chengjiunumber_5 = 0;
		chengjiunumber_6 = 0;
		chengjiunumber_7 = 0;
		total_fashe_bulnumebr = 0;
		attack_mons_bul_number = 0;
		totalwaittingSecond = 0;
		// The monster progress bar and its head marker may not exist yet on the first game, so
		// they are only reset when present.
		if (progress_monstime != null) {
			progress_monstime.setPercentage(0);
		}
		if (spr_montime_head != null) {
			Tools.setScaleNodePosition(spr_montime_head, 120, 59);
		}
		initMubei();
		initStageTips();
		initStageBo_tips();
		initBossFlushTipsFirst(cur_big_stage);
		initTimerFlush();
		initMoneyTips();
		a = 0;
		b = 465;
		// Small stage 3 always opens with the boss dialog; the other cases only open the first
		// stage of a chapter or the second stage of chapter one outside the teach stage.
		if (cur_small_stage == 3) {
			initBossDialogData(
					getBossDialogHead(cur_big_stage, dia_index),
					getBossDialog(cur_big_stage)[dia_index],
					"bossdialogdoing");
		} else if (cur_big_stage == 0 && cur_small_stage == 1
				&& !ddhActivity.isTeachStage) {
			initBossDialogData(
					R.drawable.dx_ren1_2,
					"屏幕上方是邪恶生物感应条，提示我们即将到来的敌人数量!",
					"dialogdoing");
		} else if (cur_big_stage == 1 && cur_small_stage == 0) {
			initBossDialogData(R.drawable.dx_ren3_1,
					Const.stage2_dilog_start[0], "dialogdoing");
		} else if (cur_big_stage == 2 && cur_small_stage == 0) {
			initBossDialogData(R.drawable.dx_ren3_1,
					Const.stage3_dilog_start[0], "dialogdoing");
		} else if (cur_big_stage == 3 && cur_small_stage == 0) {
			initBossDialogData(R.drawable.dx_ren3_1,
					Const.stage4_dilog_start[0], "dialogdoing");
		}
		loadMainMachineLiZiEffect();

	}

	public void setReFlushMonserData() {
		// The index is advanced before stageData is read, so callers must only call this while
		// another wave remains; otherwise the next line reads past the last wave.
		cur_flush_index++;
		isGameStageBoTips = true;
		setBoTipsMove();
		cur_bo_flush_number = 0;
		cur_bo_flush_totalnumber = stageData[cur_flush_index].length;
		// Restarting the wave clock and clearing the accumulated pause time makes the next wave's
		// timing start from zero.
		total_start_seconds = System.currentTimeMillis();
		totalwaittingSecond = 0;
	}

	public void loadNextData() {
		int ldex;
		// Big stages 0 to 2 have small stages 0 to 3, and big stage 3 has 0 to 6. Passing the last
		// small stage sets the finished big stage to 2, and the next one to 1 with its first small
		// stage at 1. After big stage 3 this wraps back to big stage 0.
		cur_small_stage++;
		if (cur_big_stage != 3) {
			if (cur_small_stage > 3) {
				cur_small_stage = 0;
				ChoiceMapLayer.stage_bigstates[cur_big_stage] = 2;
				cur_big_stage++;
				ChoiceMapLayer.stage_bigstates[cur_big_stage] = 1;
				ChoiceMapLayer.stage_smallstates[cur_big_stage][cur_small_stage][0] = 1;
			} else {
				ldex = cur_small_stage;
				ChoiceMapLayer.stage_smallstates[cur_big_stage][ldex][0] = 1;
			}
		} else if (cur_big_stage == 3) {
			if (cur_small_stage > 6) {
				cur_small_stage = 0;
				ChoiceMapLayer.stage_bigstates[cur_big_stage] = 2;
				cur_big_stage = 0;
				ChoiceMapLayer.stage_bigstates[cur_big_stage] = 1;
				ChoiceMapLayer.stage_smallstates[cur_big_stage][cur_small_stage][0] = 1;
			} else {
				ldex = cur_small_stage;
				ChoiceMapLayer.stage_smallstates[cur_big_stage][ldex][0] = 1;
			}
		}
		// These are else-if branches, so at most one shop flag is switched on per call, even when
		// both conditions hold.
		if (ChoiceMapLayer.stage_bigstates[0] == 2
				&& !ShopWealevelLayer.isCanUse2) {
			ShopWealevelLayer.isCanUse2 = true;
		} else if (ChoiceMapLayer.stage_bigstates[1] == 2
				&& !ShopWealevelLayer.isCanUse3) {
			ShopWealevelLayer.isCanUse3 = true;
		}
		saveGame();
	}

	boolean isStartGameTimewrite;

	public static void setWaittimeAllinit() {
		totalwaittingSecond2 = 0;
		totalwaittingSecond1 = 0;
		totalwaittingSecond = 0;

	}

	public static void setWaitStart() {
		totalwaittingSecond1 = System.currentTimeMillis();
	}

	public static void setWaitEnd() {
		totalwaittingSecond2 = System.currentTimeMillis();
		// Start and End must be paired in that order; each End adds the span since the latest
		// Start. Despite the names, these hold milliseconds: Start at 10000 and End at 13500 add
		// 3500.
		totalwaittingSecond += totalwaittingSecond2 - totalwaittingSecond1;
	}

	public void backGamemenu() {
		int lastStage = 0;
		if (cur_big_stage == 3)// 第4章最后一关为第7关
		{
			lastStage = 6;
		} else {
			lastStage = 3;
		}
		// Winning the last small stage of big stage 3 opens nothing further. isGameWin is cleared
		// so a second call does not repeat the opening.
		if (isGameWin) {
			if (cur_small_stage == lastStage) {
				if (cur_big_stage < 3) {
					int nextstage = cur_big_stage + 1;
					ChoiceMapLayer.stage_bigstates[nextstage] = 1;
					ChoiceMapLayer.stage_smallstates[nextstage][0][0] = 1;
				}
			} else {
				int nextStage = cur_small_stage + 1;
				ChoiceMapLayer.stage_smallstates[cur_big_stage][nextStage][0] = 1;
			}
			isGameWin = false;
		}
		saveGame();
	}

	public void clearMonster() {
		if (monster_layer != null) {
			monster_layer.autoRelease(true);
			monster_layer.removeAllChildren(true);
			// Setting the field to null lets the null check skip repeat calls.
			this.removeChild(monster_layer, true);
			monster_layer = null;
		}
	}

	public void initTimerFlush() {
		// Tip tasks are dropped so the tips of a new game start from their first step.
		time_waitting_showTips = null;
		time_waitting_showBoTips = null;
		isFirstGameTips = true;
		isGameStageTips = false;
		isGameStageBoTips = false;
		gameStageTips_index = 0;
		stage_showTips_timecout = 0;
	}

	// 清空游戏模型
	public void clearListArray() {
		for (int i = 0; i < list_qu_effect.size(); i++) {
			QuadParticleSystem qu = list_qu_effect.get(i);
			this.removeChild(qu, true);
			list_qu_effect.remove(i);
		}
		list_qu_effect.clear();
		for (int i = 0; i < list_bul_baojun.size(); i++) {
			BaojunBulletSprite bj_bul = list_bul_baojun.get(i);
			bj_bul.release();
			this.removeChild(bj_bul, true);
			list_bul_baojun.remove(i);
		}
		list_bul_baojun.clear();
		// updateItemQ runs before the list is cleared so it still sees the current particle
		// entries.
		updateItemQ();
		list_itemQ.clear();
		for (int i = 0; i < list_qu.size(); i++) {
			MyQuadParticleSystem myq = list_qu.get(i);
			this.removeChild(myq.getQu(), true);
			list_qu.remove(i);
		}
		list_qu.clear();
		list_baoxiang.clear();
		list_baoxiang_yizhi.clear();
		for (int i = 0; i < list_beforemonster.size(); i++) {
			BeforeMonsterSprite beforeMs = list_beforemonster.get(i);
			beforeMs.autoRelease();
			monster_layer.removeChild(beforeMs, true);
			list_beforemonster.remove(i);
		}
		list_beforemonster.clear();

		for (int i = 0; i < list_GWboo.size(); i++) {
			GWbooSprite boo = list_GWboo.get(i);
			boo.autoRelease();
			this.removeChild(boo, true);
			list_GWboo.remove(i);
		}
		list_GWboo.clear();
		for (int i = 0; i < list_GW.size(); i++) {
			GWBulletLayer beforeMs = list_GW.get(i);
			beforeMs.autoRelease();
			this.removeChild(beforeMs, true);
			list_GW.remove(i);
		}
		list_GW.clear();

		for (int i = 0; i < list_beforemonster_bilei.size(); i++) {
			BeforeMonsterSprite beforeMs = list_beforemonster_bilei.get(i);
			beforeMs.autoRelease();
			monster_layer.removeChild(beforeMs, true);
			list_beforemonster_bilei.remove(i);
		}
		list_beforemonster_bilei.clear();
		for (int i = 0; i < list_mubei.size(); i++) {
			MuBeiAndStoneSprite beforeMs = list_mubei.get(i);
			beforeMs.autoRelease();
			monster_layer.removeChild(beforeMs, true);
			list_mubei.remove(i);
		}
		list_mubei.clear();
		for (int i = 0; i < list_bul_effect.size(); i++) {
			BulletSprite bul = list_bul_effect.get(i);
			this.removeChild(bul, true);
			list_bul_effect.remove(i);
		}
		list_bul_effect.clear();

		for (int i = 0; i < list_monster.size(); i++) {
			MonsterSprite ms = list_monster.get(i);
			ms.releasse();
			monster_layer.removeChild(ms, true);
			list_monster.remove(i);
		}
		list_monster.clear();
		for (int i = 0; i < list_bul.size(); i++) {
			BulletLayer bul = list_bul.get(i);
			bul.release();
			this.removeChild(bul, true);
			list_bul.remove(i);
		}
		list_bul.clear();
		for (int i = 0; i < list_item.size(); i++) {
			ItemSprite spr_item = list_item.get(i);
			monster_layer.removeChild(spr_item, true);
			list_item.remove(i);
		}
		list_item.clear();
		for (int i = 0; i < list_itemSkill.size(); i++) {
			SkillItemSprite skiit = list_itemSkill.get(i);
			this.removeChild(skiit, true);
			list_itemSkill.remove(i);
		}
		list_itemSkill.clear();
		// monster_layer is still used by the loops above to remove its children, so it may only be
		// released and nulled here, at the end.
		clearMonster();
	}

	public void updateSkill_fors() {
		if (time_frost == null)
			return;
		time_frost.updateTimeRunning();
		if (time_frost.isTimeOver()) {
			// Clearing the task marks frost as inactive, so later calls return at once until a new
			// frost task is set.
			time_frost = null;
			spr_frost_skillEffect.setVisible(false);
		}
	}

	public void addSuperSkill(int skillid) {
		// A dark overlay (alpha 200) at z-order 4 with tag 1 sits below the skill layer, which is
		// added at z-order 5.
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 200));
		colr.autoRelease(true);
		addChild(colr, 4, 1);
		super_skill = new SuperSkillLayer(skillid);
		// Skills 2 and 4 slide in from the right edge and the rest from the left. All of them move
		// to x = 0 over 0.3 seconds.
		if (skillid == 4 || skillid == 2) {
			super_skill.setPosition(510 * ddhActivity.screen_kx, 0);
		} else {
			super_skill.setPosition(-240 * ddhActivity.screen_kx, 0);
		}

		super_skill.autoRelease(true);
		addChild(super_skill, 5);
		MoveTo move = (MoveTo) MoveTo.make(0.3f, super_skill.getPositionX(), 0, 0, 0)
				.autoRelease();
		super_skill.runAction(move);
		if (skillid == 5) {
			Sound.playMusicEffect(R.raw.boychatu,
					MusicSetLayer.isPlayMusicEffect);
		} else {
			Sound.playMusicEffect(R.raw.huoyanchatu,
					MusicSetLayer.isPlayMusicEffect);
		}
	}

	/**
	 * monid is ignored, so every monster uses the same appearance sound.
	 */
	public static int getShuaGuaiRaw(int monid) {
		return R.raw.d_chuxian;

	}

	/**
	 * monid is ignored, so every monster uses the same appearance image.
	 */
	public static int getShuaGuaiResid(int monid) {
		return R.drawable.d_chuxiann;
	}

	ProgressTimer progress_monstime;
	Sprite spr_montime_head;

	public void initGameRunningTime() {
		String str_min = "00";
		gamerunning_time_minute = AtlasLabel.make(str_min, (Texture2D) Texture2D
				.makePNG(R.drawable.lianji2).autoRelease(), CharMapUtil
				.getNumCharMap(42, 53));
		// The labels are drawn at half size after the screen scale factor is divided by the
		// density.
		gamerunning_time_minute.setScale(ddhActivity.screen_kx
				/ ddhActivity.screen_density * 0.5f, ddhActivity.screen_ky
				/ ddhActivity.screen_density * 0.5f);
		gamerunning_time_minute.setAnchorX(0);
		this.addChild(gamerunning_time_minute, 1);
		Tools.setScaleNodePosition(gamerunning_time_minute, 20, 130);
		spr_gametime_running_maohao = Sprite.make(R.drawable.maohao);
		Tools.setScaleNode(spr_gametime_running_maohao);
		// The colon is placed half the minute label's scaled width plus 15 scaled units to its
		// right, and the seconds label follows the colon.
		spr_gametime_running_maohao.setPosition(
				gamerunning_time_minute.getPositionX()
						+ gamerunning_time_minute.getWidth()
						/ ddhActivity.screen_density / 2f + 15 * ddhActivity.screen_kx,
				gamerunning_time_minute.getPositionY());
		this.addChild(spr_gametime_running_maohao, 1);
		gamerunning_time_second = AtlasLabel.make("00", (Texture2D) Texture2D
				.makePNG(R.drawable.lianji2).autoRelease(), CharMapUtil
				.getNumCharMap(42, 53));
		gamerunning_time_second.setScale(ddhActivity.screen_kx
				/ ddhActivity.screen_density * 0.5f, ddhActivity.screen_ky
				/ ddhActivity.screen_density * 0.5f);
		gamerunning_time_second.setAnchorX(0);
		this.addChild(gamerunning_time_second, 1);
		gamerunning_time_second.setPosition(
				spr_gametime_running_maohao.getPositionX()
						+ spr_gametime_running_maohao.getWidth(),
				spr_gametime_running_maohao.getPositionY());
		gamerunning_time_minute.setText("00");
		gamerunning_time_second.setText("00");
	}

	public void updateGameTime() {
		// The clock is only advanced while a game is running and not yet won.
		if (isGameWin || !isStartGameTimewrite)
			return;
		// A count of 0 marks the first call of a new second, so a fresh start stamp is taken.
		if (gameTimeCount == 0) {
			gameTimeStart = System.currentTimeMillis();
		}
		gameTimeEnd = System.currentTimeMillis();
		// One second is added per call that sees more than 1000 ms elapsed. Time beyond the
		// boundary is dropped when the counters are reset, so the display can run slightly slow.
		if (gameTimeEnd - gameTimeStart > 1000) {
			gameTimeCount = 0;
			gameTimeStart = 0;
			gameTimeEnd = 0;
			gameTimeSecondIndex++;
			// Seconds roll over at 60, and single digits get a leading zero, so 7 shows as "07".
			if (gameTimeSecondIndex < 60) {
				if (gameTimeSecondIndex < 10) {
					gamerunning_time_second.setText("0" + gameTimeSecondIndex);
				} else {
					gamerunning_time_second.setText("" + gameTimeSecondIndex);
				}
			} else {
				gameTimeSecondIndex = 0;
				gamerunning_time_second.setText("00");
				gameTimeMinuteIndex++;
				// Minutes have no upper bound. Past 99 the label shows three digits.
				if (gameTimeMinuteIndex < 10) {
					gamerunning_time_minute.setText("0" + gameTimeMinuteIndex);
				} else {
					gamerunning_time_minute.setText("" + gameTimeMinuteIndex);
				}
			}

		} else {
			gameTimeCount++;
		}
	}

}

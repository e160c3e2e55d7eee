package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.BOSS1MonsterSprite;
import com.elvario.wy.gameactivity.BOSS3MonsterSprite;
import com.elvario.wy.gameactivity.BaoJunMonsterSprite;
import com.elvario.wy.gameactivity.BaoXiangMoveSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.Boss2MonsterSprite;
import com.elvario.wy.gameactivity.BossYouLingMonsterSprite;
import com.elvario.wy.gameactivity.FatMonsterSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.MuBeiAndStoneSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillMonsterSprite;
import com.elvario.wy.gameactivity.SkillTankMonsterSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.RoleComparator;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback, PageControl.IPageControlCallback {
	// ---------------------------------------------------------
	// monster
	public List<MonsterSprite> list_monster = new ArrayList<MonsterSprite>();//怪物的集合
	public List<BeforeMonsterSprite> list_beforemonster = new ArrayList<BeforeMonsterSprite>();//预备怪的集合
	List<MuBeiAndStoneSprite> list_mubei = new ArrayList<MuBeiAndStoneSprite>();//墓碑和石头集合

	public int total_flushNumber = 0;//总共怪波数
	public int cur_flush_index = 0;//当前怪波或幕位置
	public RoleComparator rol_Comparator = new RoleComparator();//进行怪物比较的对象
	int monsShowId;//怪物rank序号
	public long total_start_seconds;//游戏总运行起始时间
	public long total_end_seconds;//游戏总运行结束时间
	public int cur_bo_monstotalnumber[][];//每波幕怪物总数
	public int cur_bo_flush_number;
	public int cur_bo_flush_totalnumber = 0;//当前的波怪物
	public boolean[][] isHaveFlushMons;//是否已经刷完
	float effectTimer;//出怪进度百分比
	boolean isFirstGameTips;//首次进入关卡
	List<BaoXiangMoveSprite> list_baoxiang;//移动宝箱
	public int quakeIndex;

	boolean isGameWin;
	public static long totalwaittingSecond = 0;//关卡中断后等待的总时间
	TimeTask time_endStop;//关卡结束的控制

	public boolean isStartQuake;//开始地震
	public boolean isStartSmallQuake;
	boolean isQuakeFlash;

	public int quakeTime;

	boolean isStartGameTimewrite;//进行了进度条的相关绘画

	boolean isGameStageTips;
	boolean isGameStageBoTips;

	public Layer monster_layer;
	
	public boolean isDialog;
	
	public boolean isgameloding;

	ProgressTimer progress_monstime;
	Sprite spr_montime_head;

	public static int cur_big_stage;//幕编号
	public static int cur_small_stage = 0;//波编号
	public static int[][][][] stageData;

	public void flush_monster() {
		// No spawning or wave progress while loading, while a dialog is open, or after the stage
		// is won.
		if(isgameloding||isDialog||isGameWin) {
			return;
		}
		// The stage and wave tips are shown only once, on the first wave of the stage.
		if (cur_flush_index == 0 && isFirstGameTips) {
			
			isGameStageTips = true;
			isGameStageBoTips = true;
			isFirstGameTips = false;
			setBoTipsMove();

			isStartGameTimewrite = true;
		}

		long totaltime = System.currentTimeMillis() - total_start_seconds;
		int length = stageData[cur_flush_index].length;
		for (int i = 0; i < length; i++) {
			// Group i fires once the elapsed milliseconds reach its start time in row [0][0]
			// (seconds, so times 1000) plus totalwaittingSecond, which is added unscaled to the
			// millisecond value.
			if (totaltime >= stageData[cur_flush_index][i][0][0] * 1000 + totalwaittingSecond && !isHaveFlushMons[cur_flush_index][i]) {
				isHaveFlushMons[cur_flush_index][i] = true;// 标志空了 怪物全部派出！
				for (int k = 0; k < stageData[cur_flush_index][i].length - 1; k++) {
					// Rows after row 0 hold {monsterId, spawn hole}, and the hole number is
					// 1-based in the data, so it is shifted to index the x table.
					int kengId = stageData[cur_flush_index][i][k + 1][1] - 1;// 出怪口号
					int monsterId = stageData[cur_flush_index][i][k + 1][0];

					BeforeMonsterSprite begore_mons = new BeforeMonsterSprite(getShuaGuaiRaw(monsterId), 0, new Texture2D[] { (Texture2D) Texture2D.makePNG(getShuaGuaiResid(monsterId)).autoRelease() });
					Tools.setScaleSpriteNode(begore_mons);
					// Monsters 231 and 240 are staged at fixed spots instead of at a hole's x.
					if (monsterId == 231) {
						begore_mons.setPosition(BaoJunMonsterSprite.kengid_position[0][0] * ddhActivity.screen_kx + 45 * ddhActivity.screen_kx,
								(BaoJunMonsterSprite.kengid_position[0][1] + 65) * ddhActivity.screen_ky);
					} else if (monsterId == 240) {
						begore_mons.setPosition(240 * ddhActivity.screen_kx, 665 * ddhActivity.screen_ky);
					} else {
						begore_mons.setPosition(getMonsKengType_new(monsterId)[kengId] * ddhActivity.screen_kx, 730 * ddhActivity.screen_ky);
					}
					begore_mons.autoRelease();
					monster_layer.addChild(begore_mons,0);
					begore_mons.updateSpriteAction();
					begore_mons.setPositionIndex(kengId);
					begore_mons.setMonsterId(monsterId);
					list_beforemonster.add(begore_mons);

					// Each spawned monster advances the bar by 100 / (monsters in this wave *
					// number of waves); with 10 monsters and 4 waves that is 2.5 points each.
					float each = 1.f / cur_bo_monstotalnumber[cur_flush_index][0];
					effectTimer += 100 * each / total_flushNumber;
					progress_monstime.setPercentage(effectTimer);
					// The head marker moves with the bar, from x = 120 at 0% to 220 at 50%.
					Tools.setScaleNodePosition(spr_montime_head, 120 + 2 * effectTimer, 59);
				}
				cur_bo_flush_number++;
				Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
				// At most one group is released per call, even when several are already due; the
				// rest follow on later calls.
				break;// 每次只出一波怪
			}
		}

		addMonsFrom_beforemonster();

		// A wave ends only when every group has fired and no staged or live monster is left. The
		// next wave is set up then, or the win state is entered after the last one.
		if (cur_bo_flush_number == cur_bo_flush_totalnumber && list_monster.size() == 0 && list_beforemonster.size() == 0 && !isGameWin) {
			
			if (cur_flush_index < total_flushNumber - 1) {
				setReFlushMonserData();
			} else {
				isGameWin = true;
				for (int i = 0; i < list_mubei.size(); i++) {
					MuBeiAndStoneSprite mb = list_mubei.get(i);
					monster_layer.removeChild(mb, true);
					list_mubei.remove(i);
				}
				list_mubei.clear();
				total_end_seconds = System.currentTimeMillis();
				quakeTime = 0;
				quakeIndex = 0;
				isStartQuake = false;
				isStartSmallQuake = false;
				isQuakeFlash = false;
				progress_monstime.setPercentage(100);
				Tools.setScaleNodePosition(spr_montime_head, 333, 59);
				// Puts the layer back at y = 0 along with clearing the quake flags above.
				setPosition(getPositionX(), 0);
				// Starts the 3000 ms timer that controls the end of the stage.
				time_endStop = new TimeTask(3000L);
			}
		}
		updateSortMonsterOrder();
	}
	public void updateSortMonsterOrder(){
		// After sorting, monsters are brought forward from last to first. Index 0 goes forward
		// last, so it ends up drawn on top.
		Collections.sort(list_monster, rol_Comparator);
		for (int i = list_monster.size()-1; i >=0; i--) {
			monster_layer.bringToFront(list_monster.get(i));
		}
		for (int i = 0; i < list_baoxiang.size(); i++) {
			BaoXiangMoveSprite bx = list_baoxiang.get(i);
			if (bx.getStates() == 0) {
				monster_layer.bringToFront(monster_layer.getChild(1));
			}
		}
		for (int i = 0; i < list_mubei.size(); i++) {
			MuBeiAndStoneSprite bx = list_mubei.get(i);
			if (bx.getId() == 1) {
				monster_layer.bringToFront( monster_layer.getChild(3));
			}
		}
	}
	
	/**
	 * Turns each staged monster whose getIsCandelete() is true into a live monster of the class
	 * its id selects. It then removes the staging sprite from the layer and the list.
	 */
	public void addMonsFrom_beforemonster() {
		for (int i = 0; i < list_beforemonster.size(); i++) {
			BeforeMonsterSprite _before = list_beforemonster.get(i);
			if (_before.getIsCandelete()) {
				int actionid = 0;
				MonsterSprite mons = null;
				int monsid = _before.getMonsterId();
				if (monsid == 235) {
					mons = new SkillMonsterSprite();
				} else if (monsid == 221) {
					mons = new SkillTankMonsterSprite();
					((SkillTankMonsterSprite) mons).getWudiEffect().autoRelease();
					addChild(((SkillTankMonsterSprite) mons).getWudiEffect(),1);
					((SkillTankMonsterSprite) mons).getWudiEffect().setVisible(true);
				} else if (monsid == 223 ||monsid== 224||monsid== 255) {
					mons = new FatMonsterSprite();
				}else if(monsid==232){
					mons = new BOSS1MonsterSprite();
					((BOSS1MonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((BOSS1MonsterSprite)mons).getBossEffect(),1);
					// Monster 232 shows the boss tips only in big stage 3, small stage 6; 231 and
					// 240 show them every time.
					if(cur_big_stage==3&&cur_small_stage==6){
						initBossTipsSecond();
					}
				}else if(monsid==233){
					mons = new Boss2MonsterSprite();
					((Boss2MonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((Boss2MonsterSprite)mons).getBossEffect(),1);
				}else if(monsid==231){
					mons = new BaoJunMonsterSprite();
					((BaoJunMonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((BaoJunMonsterSprite)mons).getBossEffect(),1);
					initBossTipsSecond();
				}else if(monsid==234){
					mons = new BossYouLingMonsterSprite();
					((BossYouLingMonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((BossYouLingMonsterSprite)mons).getBossEffect(),1);
				}else if(monsid==240){
					mons = new BOSS3MonsterSprite();
					((BOSS3MonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((BOSS3MonsterSprite)mons).getBossEffect(),1);
					initBossTipsSecond();
				}else {
					mons = new MonsterSprite();
				}
				// add bitmap
				mons.setMonsMW(getMonsRawId(monsid), actionid, getMonsActionBitmap(monsid));
				if (monsid == 211) {
					mons.setContentSize(mons.getFrameWidht(), mons.getFrameHeight()/2.f);
				}else{
				// Both cases shrink the hit box below the frame height: 211 to half of it, and the
				// others to 90% as a tolerance margin.
				mons.setContentSize(mons.getFrameWidht(), mons.getFrameHeight() * 0.9f);// 容错范围
				}
				Tools.setScaleSpriteNode(mons);
				mons.getMonsMW().setPosition(mons.getFrameWidht() / 2.f, 0);
				// A position index of -2 means the monster stays exactly where its staging sprite
				// stood.
				if (_before.getPositionIndex() == -2) {
					mons.setPosition(_before.getPositionX(), _before.getPositionY());
				}else if(monsid==300){
					mons.setPosition(getMonsKengType_new(_before.getMonsterId())[_before.getPositionIndex()] * ddhActivity.screen_kx - mons.getWidth()/2.f, 240*ddhActivity.screen_ky);
				}
				else if(monsid==231){
					mons.setPosition(BaoJunMonsterSprite.kengid_position[0][0] * ddhActivity.screen_kx, BaoJunMonsterSprite.kengid_position[0][1] * ddhActivity.screen_ky);
				}
				else if(monsid==240){
					mons.setPosition(_before.getPositionX()-mons.getWidth()/2f, _before.getPositionY());
				}
				else {
					// Centres the monster on its hole's x and places it at the spawn row, y = 665
					// before screen scaling.
					mons.setPosition(getMonsKengType_new(_before.getMonsterId())[_before.getPositionIndex()] * ddhActivity.screen_kx - mons.getWidth()/2.f, 665*ddhActivity.screen_ky);
				}
				
				mons.getMonsMW().autoRelease();
				mons.addChild(mons.getMonsMW());
				monster_layer.addChild(mons,0);
				mons.updateSpriteAction();

				mons.getMos_sprBlood().autoRelease();
				mons.getMonsProTimer().autoRelease();
				
				mons.autoRelease();
				monster_layer.addChild(mons.getMos_sprBlood(),1);
				monster_layer.addChild(mons.getMonsProTimer(),1);

				// The id and initData() come before the show id and the boss HP thresholds below.
				mons.setMonsId(monsid);
				mons.initData();
				mons.setShowId(monsShowId);
				monsShowId++;
				// Boss 233's two thresholds are 40% and 70% of its total HP, so 1000 HP gives 400
				// and 700.
				if (monsid==233) {
					((Boss2MonsterSprite)mons).setHp1(mons.getTotalHp()*40f/100f);
					((Boss2MonsterSprite)mons).setHp2(mons.getTotalHp()*70f/100f);
				}
				list_monster.add(mons);
				monster_layer.removeChild(_before, true);
				list_beforemonster.remove(i);
				if(mons.getId()==231){
					mons.setStataes(0);
					mons.setBati(true);
					((BaoJunMonsterSprite)mons).setCurKengid(0);
				}
			}
		}
	}

	/**
	 * Every monster id gets the same hole x table, and the id is not used.
	 */
	public float[] getMonsKengType_new(int monsterId) {
		return Const.monster_born_positon_keng9_x;
	}

	/**
	 * Ids not listed here return null. For 212, 221, 235, 224, 225 and 255 the table depends on
	 * whether survive mode is on.
	 */
	public float[] getMonsKengType(int monsterId) {
		float[] kengType = null;
		switch (monsterId) {
		case 211:
		case 213:
		case 214:
		case 2131:
		case 223:
		case 2231:
			kengType = Const.monster_born_positon_keng8_x;
			break;
		case 212:
		case 221:
		case 235:
			if (GameMainMenuLayer.isSurviveMode) {
				kengType = Const.monster_born_positon_keng8_x;
			} else {
				kengType = Const.monster_born_positon_keng4_x;
			}

			break;
		case 224:
		case 225:
		case 255:
			if (GameMainMenuLayer.isSurviveMode) {
				kengType = Const.monster_born_positon_keng8_x;
			} else {
				kengType = Const.monster_born_positon_keng7_x;
			}
			break;
		case 231:
		case 232:
		case 233:
			kengType = Const.monster_born_positon_keng8_x;
			break;
		case 300:
			kengType = Const.monster_born_positon_special_bianfu;
			break;
		}

		return kengType;
	}

	/**
	 * Returns -1 for any id not listed. 224 and 255 share the same raw resource.
	 */
	public static int getMonsRawId(int monsterId) {
		int raw_id = -1;
		switch (monsterId) {
		case 211:
			raw_id = R.raw.d_211;
			break;
		case 212:
			raw_id = R.raw.d_212;
			break;
		case 213:
			raw_id = R.raw.hj1;
			break;
		case 214:
			raw_id = R.raw.hj214;
			break;
		case 221:
			raw_id = R.raw.d_221;
			break;
		case 223:
			raw_id = R.raw.daodanche;
			break;
		case 224:
			raw_id = R.raw.d_255;
			break;
		case 231:
			raw_id = R.raw.d_231;
			break;
		case 232:
			raw_id = R.raw.d_232;
			break;
		case 233:
			raw_id = R.raw.d_233;
			break;
		case 234:
			raw_id = R.raw.d_234;
			break;
		case 235:
			raw_id = R.raw.monster235;
			break;
		case 240:
			raw_id = R.raw.d_240;
			break;
		case 255:
			raw_id = R.raw.d_255;
			break;
		}
		return raw_id;
	}

	/**
	 * Returns null for any id not listed, including 225 and 300. The order of textures differs by
	 * id (232 lists its attack frame first), so each array must match the order its raw data
	 * expects.
	 */
	public static Texture2D[] getMonsActionBitmap(int monsterId) {
		Texture2D[] bitmaps = null;
		switch (monsterId) {
		case 211:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_211daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_211gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_211guangxiao).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_211yan).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_211yy).autoRelease(), };
			break;
		case 212:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_212daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_212gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_212kaihuogh).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_212yan1).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_212yingzi).autoRelease(), };
			break;
		case 213:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.yingzi).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.paohuo4).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.yan1).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.daijih).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.gongjih).autoRelease() };
			break;
		case 214:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.paohuo4).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_255yan1).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.hj2daiji_214).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.hj2gongji_214).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_214yingzi).autoRelease() };

			break;
		case 221:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_221daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_221yingzi).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_221gongji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_221kaihuogh).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_221yan1).autoRelease() };
			break;
		case 223:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_2231daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_2231yingzi).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_2231yan1).autoRelease() };
			break;
		case 224:
		// 224 and 255 use the same texture set.
		case 255:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_255daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_255yingzi).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_255gongji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_255kaihuogh).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_255yan1).autoRelease() };
			break;
		case 231:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_231daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_231gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_231kaihuo).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_231yan).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_231yy).autoRelease() };
			break;
		case 233:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_233daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_233gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_233kaihuo).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_233yan).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_233yy).autoRelease() };
			break;
		case 232:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_232gongj).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_232daiji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_232yizi).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_232shunyi).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_232guangxiao).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_232yan).autoRelease() };
			break;
		case 234:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_234gongji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_234yy).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_234huoguang).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_234kaihuo).autoRelease() };
			break;
		case 240:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_240daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_240gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_240yy).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_240kaihuo).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_240yan).autoRelease() };
			break;
		default:
			bitmaps = null;
			break;
		}
		return bitmaps;
	}

	public void updateWarplantMove(){}

	public void war_move_over(){}
}

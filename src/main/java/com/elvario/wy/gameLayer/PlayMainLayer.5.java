package com.elvario.wy.gameLayer;
import com.elvario.wy.gameactivity.BOSS1MonsterSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.MuBeiAndStoneSprite;
import com.elvario.wy.gameactivity.R;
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
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback, PageControl.IPageControlCallback {

	/**
	 * Holds every monster on the field, including the three spawned in addFSMonster.
	 */
	public List<MonsterSprite> list_monster = new ArrayList<MonsterSprite>();
	public int cur_flush_index = 0;
	List<MuBeiAndStoneSprite> list_mubei = new ArrayList<MuBeiAndStoneSprite>();
	/**
	 * This is the next show id. It is incremented per spawned monster so each gets a distinct one.
	 */
	int monsShowId;

	public Layer monster_layer;

	    public static int cur_big_stage;
	    public static int cur_small_stage = 0;

	    int gameStageTips_index;
	    int stage_showTips_timecout;
	    boolean isGameStageTips;
	    boolean isGameStageTips1;
	    boolean isGameStageBoTips;
	    boolean isGameWin;

	    AtlasLabel numebr_stage_atlas_big;
	    Sprite spr_stage_fenge_tips;
	    AtlasLabel numebr_stage_atlas_small;
	    Sprite spr_stage_name_tips;

	    int[] alpah;

	    TimeTask time_waitting_showTips;
	    TimeTask time_waitting_showBoTips;

	    Sprite spr_stgae_bo1;
	    Sprite spr_stgae_bo2;

	    // Spawns three summoned boss minions once the boss has started its summon.
	    public void addFSMonster() {
	        // isStartFS is set outside this method. Clearing it at the end means one setting
	        // spawns exactly three monsters.
	        if (BOSS1MonsterSprite.isStartFS) {
	            for (int i = 0; i < 3; i++) {
	                BOSS1MonsterSprite mons = new BOSS1MonsterSprite();
	                mons.setMonsMW(getMonsRawId(232), 0, getMonsActionBitmap(232));
	                mons.setContentSize(mons.getFrameWidht(), mons.getFrameHeight() * 0.7f);
	                Tools.setScaleSpriteNode(mons);
	                mons.getMonsMW().setPosition(mons.getFrameWidht() / 2.0f, 0.0f);
	                mons.addChild(mons.getMonsMW());
	                mons.autoRelease();
	                monster_layer.addChild(mons, 0);
	                mons.setStataes(7);
	                mons.updateSpriteAction();
	                mons.setReal(false);
	                mons.getMos_sprBlood().autoRelease();
	                mons.getMonsProTimer().autoRelease();
	                mons.setMonsId(232);
	                mons.initData();
	                mons.setShowId(monsShowId);
	                // Current and total hp are both 100, so the blood bar starts full.
	                mons.setMonsterHp(100.0f);
	                mons.setTotalHp(100.0f);
	                mons.setScale(0.7f);
	                monsShowId++;
	                list_monster.add(mons);
	                // Index i runs from 0 to 2, so monster_born_positon_keng4_x needs at least
	                // three entries. The y value is 800 * 2/3 ≈ 533.3, scaled by screen_ky.
	                mons.setPosition(Const.monster_born_positon_keng4_x[i] * ddhActivity.screen_kx,
	                        800.0f * ddhActivity.screen_ky * 2.0f / 3.0f);
	                // The blood sprite and timer go onto monster_layer itself, not under the
	                // monster, so they are not scaled by its 0.7.
	                monster_layer.addChild(mons.getMos_sprBlood());
	                monster_layer.addChild(mons.getMonsProTimer());
	            }
	            BOSS1MonsterSprite.isStartFS = false;
	        }
	    }

	    public void initStageBo_tips() {
	        if (!GameMainMenuLayer.isSurviveMode) {
	            spr_stgae_bo1 = Sprite.make(R.drawable.yindao28);
	            Tools.setScaleNode(spr_stgae_bo1);
	            addChild(spr_stgae_bo1, 1);
	            spr_stgae_bo1.setVisible(false);

	            spr_stgae_bo2 = Sprite.make(getBo_Tips(cur_flush_index));
	            Tools.setScaleNode(spr_stgae_bo2);
	            addChild(spr_stgae_bo2, 1);
	            spr_stgae_bo2.setVisible(false);
	        }
	    }

	    public void setBoTipsMove() {
	        // In survive mode these sprites are never created, so this guard keeps them from being
	        // touched.
	        if (!GameMainMenuLayer.isSurviveMode) {
	            spr_stgae_bo1.setVisible(true);
	            spr_stgae_bo2.setVisible(true);
	            spr_stgae_bo2.setTexture((Texture2D) Texture2D.makePNG(getBo_Tips(cur_flush_index)).autoRelease());

	            // Both sprites slide together over 0.5 s from x = -150, off the left edge, to x =
	            // 237 at y = 450. The values are design units scaled to the screen.
	            MoveTo move1 = (MoveTo) MoveTo.make(0.5f, -150 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky, 237 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky).autoRelease();
	            MoveTo move2 = (MoveTo) MoveTo.make(0.5f, -150 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky, 237 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky).autoRelease();
	            spr_stgae_bo1.runAction(move1);
	            spr_stgae_bo2.runAction(move2);
	        }
	    }

	    public void updateStageBoTips() {
	        if (!GameMainMenuLayer.isSurviveMode) {
	            if (isGameStageBoTips) {
	                // The wait starts only once the sprite sits exactly at the end x of the
	                // slide-in from setBoTipsMove. It then lasts 500 ms.
	                if (spr_stgae_bo1.getPositionX() == 237 * ddhActivity.screen_kx) {
	                    if (time_waitting_showBoTips == null)
	                        time_waitting_showBoTips = new TimeTask(500);
	                }

	                if (time_waitting_showBoTips != null) {
	                    time_waitting_showBoTips.updateTimeRunning();
	                    if (time_waitting_showBoTips.isTimeOver()) {
	                        time_waitting_showBoTips.setTime(0);
	                        time_waitting_showBoTips = null;
	                        isGameStageBoTips = false;

	                        // The slide-out starts from wherever each sprite now is and ends at x
	                        // = 630.
	                        MoveTo move11 = (MoveTo) MoveTo.make(0.5f, spr_stgae_bo1.getPositionX(), 450 * ddhActivity.screen_ky, 630 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky).autoRelease();
	                        MoveTo move21 = (MoveTo) MoveTo.make(0.5f, spr_stgae_bo2.getPositionX(), 450 * ddhActivity.screen_ky, 630 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky).autoRelease();

	                        spr_stgae_bo1.runAction(move11);
	                        spr_stgae_bo2.runAction(move21);
	                    }
	                }
	            }
	        }
	    }

	    /**
	     * Wave 0 and wave 1 get their own images. Every later wave shares yindao16.
	     */
	    public int getBo_Tips(int cur_bo) {
	        int img = R.drawable.yindao16;
	        if (cur_bo == 0) {
	            img = R.drawable.yindao32;
	        } else if (cur_bo == 1) {
	            img = R.drawable.yindao15;
	        } else {
	            img = R.drawable.yindao16;
	        }
	        return img;
	    }

	    public void initStageTips() {
	        // The label text is fixed from the stage numbers at the moment this runs. Both labels
	        // share one digit atlas with 48x58 glyphs.
	        numebr_stage_atlas_big = AtlasLabel.make(cur_big_stage + "", (Texture2D) Texture2D.makePNG(R.drawable.yindao30).autoRelease(), CharMapUtil.getNumCharMap(48.0f, 58.0f));
	        Tools.setScaleNode(numebr_stage_atlas_big);
	        numebr_stage_atlas_big.setAnchorX(0.0f);
	        addChild(numebr_stage_atlas_big, 1);
	        Tools.setScaleNodePosition(numebr_stage_atlas_big, 184, 122);
	        numebr_stage_atlas_big.setVisible(false);

	        spr_stage_fenge_tips = Sprite.make(R.drawable.yindao29);
	        Tools.setScaleNode(spr_stage_fenge_tips);
	        Tools.setScaleNodePosition(spr_stage_fenge_tips, 244, 120);
	        addChild(spr_stage_fenge_tips, 1);
	        spr_stage_fenge_tips.setVisible(false);

	        numebr_stage_atlas_small = AtlasLabel.make(cur_small_stage + "", (Texture2D) Texture2D.makePNG(R.drawable.yindao30).autoRelease(), CharMapUtil.getNumCharMap(48.0f, 58.0f));
	        Tools.setScaleNode(numebr_stage_atlas_small);
	        numebr_stage_atlas_small.setAnchorX(0.0f);
	        addChild(numebr_stage_atlas_small, 1);
	        Tools.setScaleNodePosition(numebr_stage_atlas_small, 264, 122);
	        numebr_stage_atlas_small.setVisible(false);

	        spr_stage_name_tips = Sprite.make(getMapTipsName(cur_big_stage, cur_small_stage));
	        Tools.setScaleNode(spr_stage_name_tips);
	        Tools.setScaleNodePosition(spr_stage_name_tips, 240, 190);
	        addChild(spr_stage_name_tips, 1);
	        spr_stage_name_tips.setVisible(false);
	    }

	    public void updateGameStageTips() {
	        if (isGameStageTips) {
	            // In survive mode only the name sprite is shown.
	            numebr_stage_atlas_big.setVisible(!GameMainMenuLayer.isSurviveMode);
	            // alpah must be filled before isGameStageTips is set, since gameStageTips_index
	            // indexes it.
	            numebr_stage_atlas_big.setAlpha(alpah[gameStageTips_index]);

	            spr_stage_fenge_tips.setVisible(!GameMainMenuLayer.isSurviveMode);
	            spr_stage_fenge_tips.setAlpha(alpah[gameStageTips_index]);

	            numebr_stage_atlas_small.setVisible(!GameMainMenuLayer.isSurviveMode);
	            numebr_stage_atlas_small.setAlpha(alpah[gameStageTips_index]);

	            spr_stage_name_tips.setVisible(true);
	            spr_stage_name_tips.setAlpha(alpah[gameStageTips_index]);

	            stage_showTips_timecout++;
	            // The counter must pass 10, so the alpha steps once every 11 calls.
	            if (stage_showTips_timecout > 10) {
	                stage_showTips_timecout = 0;
	                gameStageTips_index++;
	                // The index holds at the last alpha while a 500 ms pause runs. After the pause
	                // the fade-out phase below takes over.
	                if (gameStageTips_index >= alpah.length - 1) {
	                    gameStageTips_index = alpah.length - 1;

	                    if (time_waitting_showTips == null) {
	                        time_waitting_showTips = new TimeTask(500);
	                    }

	                }
	            }

	            if (time_waitting_showTips != null) {
	                time_waitting_showTips.updateTimeRunning();
	                if (time_waitting_showTips.isTimeOver()) {
	                    time_waitting_showTips.setTime(0);
	                    time_waitting_showTips = null;
	                    isGameStageTips = false;
	                    isGameStageTips1 = true;
	                }
	            }
	        }

	        if (isGameStageTips1) {
	            stage_showTips_timecout++;
	            if (stage_showTips_timecout > 10) {
	                stage_showTips_timecout = 0;
	                gameStageTips_index--;
	                // On reaching 0, all four nodes are hidden and both counters reset for the
	                // next showing.
	                if (gameStageTips_index <= 0) {
	                    isGameStageTips1 = false;
	                    numebr_stage_atlas_big.setVisible(false);
	                    spr_stage_fenge_tips.setVisible(false);
	                    numebr_stage_atlas_small.setVisible(false);
	                    spr_stage_name_tips.setVisible(false);
	                    gameStageTips_index = 0;
	                    stage_showTips_timecout = 0;
	                }
	            }

	            // This runs after any reset, so the nodes end at alpah[0].
	            numebr_stage_atlas_big.setAlpha(alpah[gameStageTips_index]);
	            spr_stage_fenge_tips.setAlpha(alpah[gameStageTips_index]);
	            numebr_stage_atlas_small.setAlpha(alpah[gameStageTips_index]);
	            spr_stage_name_tips.setAlpha(alpah[gameStageTips_index]);
	        }

	    }

	    /**
	     * Survive mode always uses one image. Big stages 0 to 3 with their listed sub-stages map
	     * to dm_m1 to dm_m4.
	     */
	    public int getMapTipsName(int cur_bigStage, int cur_smallStage) {
	        int img = R.drawable.dm_m1;
	        if (GameMainMenuLayer.isSurviveMode) {
	            img = R.drawable.sur_vivezuihou;
	        } else {
	            if (cur_bigStage == 0) {
	                switch (cur_smallStage) {
	                    case 0:
	                    case 1:
	                    case 2:
	                    case 3:
	                        return R.drawable.dm_m1;
	                }
	            } else if (cur_bigStage == 1) {
	                switch (cur_smallStage) {
	                    case 0:
	                        return R.drawable.dm_m2;
	                    case 1:
	                        return R.drawable.dm_m2;
	                    case 2:
	                        return R.drawable.dm_m2;
	                    case 3:
	                        return R.drawable.dm_m2;
	                }
	            } else if (cur_bigStage == 2) {
	                switch (cur_smallStage) {
	                    case 0:
	                        return R.drawable.dm_m3;
	                    case 1:
	                        return R.drawable.dm_m3;
	                    case 2:
	                        return R.drawable.dm_m3;
	                    case 3:
	                        return R.drawable.dm_m3;
	                }
	            } else if (cur_bigStage == 3) {
	                switch (cur_smallStage) {
	                    case 0:
	                        return R.drawable.dm_m4;
	                    case 1:
	                        return R.drawable.dm_m4;
	                    case 2:
	                        return R.drawable.dm_m4;
	                    case 3:
	                        return R.drawable.dm_m4;
	                    case 4:
	                        return R.drawable.dm_m4;
	                    case 5:
	                        return R.drawable.dm_m4;
	                    case 6:
	                        return R.drawable.dm_m4;
	                }
	            }
	            // any other stage or sub-stage falls back to the last map name
	            img = R.drawable.dm_m4;
	        }
	        return img;
	    }

	    Sprite spr_boss_head;
	    Sprite spr_boss_danger1;
	    Sprite spr_boss_danger2;

	    TimeTask timer_BossTips;
	    boolean isFlushBossStager;
	    int boos_timeCount;

	    /**
	     * This needs the sprites from initBossFlushTipsFirst. In survive mode neither method acts,
	     * so updateBossFlushTips stays idle.
	     */
	    public void initBossTipsSecond() {
	        if (!GameMainMenuLayer.isSurviveMode) {
	            spr_boss_head.setVisible(true);
	            spr_boss_danger1.setVisible(true);
	            spr_boss_danger2.setVisible(true);
	            // The boss warning lasts 3000 ms.
	            timer_BossTips = new TimeTask(3000);
	        }
	    }

	    /**
	     * Every stage gets the same head image.
	     */
	    public int getBossHeadTips(int bigStage) {
	        int img = R.drawable.dx_boss1_1;
	        return img;
	    }

	    public void initBossFlushTipsFirst(int cur_stage) {
	        if (!GameMainMenuLayer.isSurviveMode) {
	            spr_boss_head = Sprite.make(getBossHeadTips(cur_stage));
	            Tools.setScaleNode(spr_boss_head);
	            Tools.setScaleNodePosition(spr_boss_head, 155, 350);
	            addChild(spr_boss_head, 2);
	            spr_boss_head.setVisible(false);

	            spr_boss_danger1 = Sprite.make(R.drawable.yindao33);
	            Tools.setScaleNode(spr_boss_danger1);
	            Tools.setScaleNodePosition(spr_boss_danger1, 290, 350);
	            addChild(spr_boss_danger1, 2);
	            spr_boss_danger1.setVisible(false);

	            spr_boss_danger2 = Sprite.make(R.drawable.yindao31);
	            Tools.setScaleNode(spr_boss_danger2);
	            Tools.setScaleNodePosition(spr_boss_danger2, 290, 350);
	            addChild(spr_boss_danger2, 2);
	            spr_boss_danger2.setVisible(false);
	        }
	    }

	    public void updateBossFlushTips() {
	        if (timer_BossTips != null) {
	            timer_BossTips.updateTimeRunning();
	            boos_timeCount++;
	            // This toggles once every 6 calls, so the two danger images swap every 6 frames.
	            if (boos_timeCount % 6 == 4) {
	                isFlushBossStager = !isFlushBossStager;
	            }

	            if (isFlushBossStager) {
	                spr_boss_danger1.setVisible(true);
	                spr_boss_danger2.setVisible(false);
	            } else {
	                spr_boss_danger1.setVisible(false);
	                spr_boss_danger2.setVisible(true);
	            }

	            // The counter wraps to stay small. A wrap can shift the swap rhythm by one cycle.
	            if (boos_timeCount > 1000)
	                boos_timeCount = 0;

	            if (timer_BossTips.isTimeOver()) {
	                timer_BossTips.setTime(0);
	                timer_BossTips = null;
	                spr_boss_head.setVisible(false);
	                spr_boss_danger1.setVisible(false);
	                spr_boss_danger2.setVisible(false);

	                // Any playing background track is stopped before the boss track starts.
	                if (AudioManager.isBackgroundPlaying())
	                    Sound.stopMusicBg();
	                Sound.playMusicBg(R.raw.bosscome, MusicSetLayer.isPlayMusicbg);
	            }
	        }
	    }

	    public boolean[] cur_stageisHaveFlushMuBei;
	    public boolean[] cur_stageisHaveFlushBaoxiang;

	    /**
	     * Static, so it is shared by every layer. It is added in milliseconds to every due time in
	     * flush_mubeiItem, which shifts the whole schedule later.
	     */
	    public static long totalwaittingSecond = 0;
	    public long total_start_seconds;

	    public boolean isgameloding;

	    public void initMubei() {
	        // The flag arrays run parallel to the current stage's entry rows. This must run before
	        // flush_mubeiItem, which indexes them by row.
	        int length = Const.stage_mubi_flush_data[cur_big_stage][cur_small_stage].length;
	        cur_stageisHaveFlushMuBei = new boolean[length];
	        for (int i = 0; i < cur_stageisHaveFlushMuBei.length; i++) {
	            cur_stageisHaveFlushMuBei[i] = false;
	        }

	        int length1 = Const.stage_baoxiang_flush_data[cur_big_stage][cur_small_stage].length;
	        cur_stageisHaveFlushBaoxiang = new boolean[length1];
	        for (int i = 0; i < cur_stageisHaveFlushBaoxiang.length; i++) {
	            cur_stageisHaveFlushBaoxiang[i] = false;
	        }
	    }

	    public void flush_mubeiItem() {
	        // Nothing spawns after a win or while loading.
	        if (isGameWin || isgameloding)
	            return;

	        long totaltime = System.currentTimeMillis();
	        // This difference is in milliseconds, because total_start_seconds holds a
	        // currentTimeMillis value.
	        long totalSecond = totaltime - total_start_seconds;

	        int length = Const.stage_mubi_flush_data[cur_big_stage][cur_small_stage].length;
	        for (int i = 0; i < length; i++) {

	            int index = cur_big_stage;
	            if (GameMainMenuLayer.isSurviveMode) {
	                // In survive mode the entry data is read from row 7 instead of the current big
	                // stage row.
	                index = 7;
	            }

	            // Fires when the elapsed milliseconds reach the entry's column 0 (in seconds)
	            // times 1000 plus totalwaittingSecond, the entry has not fired yet, and column 4
	            // equals the current wave. For example, column 0 = 5 and totalwaittingSecond =
	            // 2000 make the entry due at 7000 ms.
	            if (totalSecond >= Const.stage_mubi_flush_data[index][cur_small_stage][i][0] * 1000 + totalwaittingSecond &&
	                    !cur_stageisHaveFlushMuBei[i] && cur_flush_index == Const.stage_mubi_flush_data[index][cur_small_stage][i][4]) {
	                cur_stageisHaveFlushMuBei[i] = true;

	                // Entry columns: [0] due second, [1] id for addMubei, [2] position number
	                // starting at 1, [3] monster type, [4] wave index.
	                int positonx = Const.bubei_positon[Const.stage_mubi_flush_data[index][cur_small_stage][i][2] - 1][0];
	                int positony = Const.bubei_positon[Const.stage_mubi_flush_data[index][cur_small_stage][i][2] - 1][1];
	                int monsType = Const.stage_mubi_flush_data[index][cur_small_stage][i][3];
	                int mubei_position = Const.stage_mubi_flush_data[index][cur_small_stage][i][2] - 1;//从1开始计数的

	                addMubei(Const.stage_mubi_flush_data[index][cur_small_stage][i][1], positonx, positony, monsType, mubei_position);
	                Sound.playMusicEffect(R.raw.mubeiflush, MusicSetLayer.isPlayMusicEffect);
	                // At most one entry spawns per call. Other entries due at the same moment
	                // spawn on later calls.
	                break;
	            }
	        }

	        for (int i = 0; i < Const.stage_baoxiang_flush_data[cur_big_stage][cur_small_stage].length; i++) {
	            // Entry columns here: [0] due second and [1] wave index. The same millisecond
	            // offset as above applies.
	            if (totalSecond >= Const.stage_baoxiang_flush_data[cur_big_stage][cur_small_stage][i][0] * 1000 + totalwaittingSecond
	                    && !cur_stageisHaveFlushBaoxiang[i] && cur_flush_index == Const.stage_baoxiang_flush_data[cur_big_stage][cur_small_stage][i][1]) {
	                cur_stageisHaveFlushBaoxiang[i] = true;
	                addBaoxiangAi();
	                // Only one entry of this kind fires per call. The break in the loop above does
	                // not skip this loop.
	                return;
	            }
	        }

	    }

	    /**
	     * Id 0 and id 1 choose the animation and textures. Id 1 also plays a drop sound and is
	     * added with tag 3.
	     */
	    public void addMubei(int id, float x, float y, int monsType, int mubei_posiontid) {
	        MuBeiAndStoneSprite mubei = null;

	        if (id == 0) {
	            mubei = new MuBeiAndStoneSprite(R.raw.d_cxxga, 0, new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.d_cxxg11).autoRelease(),
	                    (Texture2D) Texture2D.makePNG(R.drawable.d_cxxg12).autoRelease(),});
	        } else if (id == 1) {
	            mubei = new MuBeiAndStoneSprite(R.raw.d_cxxgb, 0, new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.d_cxxg21).autoRelease(),
	                    (Texture2D) Texture2D.makePNG(R.drawable.d_cxxg22).autoRelease(),});
	        }

	        mubei.setId(id);

	        mubei.autoRelease();
	        mubei.setMonsType(monsType);
	        mubei.setpositon_id(mubei_posiontid);
	        mubei.updateAinimation();

	        if (id == 0) {
	            // x and y are design coordinates and are scaled to the screen here.
	            Tools.setScaleNodePosition(mubei, x, y);
	            Tools.setScaleNode(mubei);
	            monster_layer.addChild(mubei, 0);
	        } else {
	            Tools.setScaleNodePosition(mubei, x, y);
	            Tools.setScaleNode(mubei);
	            Sound.playMusicEffect(R.raw.yunshidrop, MusicSetLayer.isPlayMusicEffect);
	            monster_layer.addChild(mubei, 0, 3);
	        }

	        list_mubei.add(mubei);
	    }

}

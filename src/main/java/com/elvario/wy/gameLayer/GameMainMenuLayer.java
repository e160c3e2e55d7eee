/*
 * Builds the main menu screen: background, logo and a blinking prompt sprite first, then on the
 * first touch slides in a row of buttons that settle with a shaking bounce. Each button callback
 * only records a menuIndex and shows the highlight sprite spr_liang. The per-frame tick updateBt
 * counts the highlight's frames and, once they run out, performs the chosen action: switching to
 * the shop or loading scene, showing a tip, or overlaying a settings, help or about layer. Static
 * flags are shared with other screens: isInShopFromMainMenu skips the intro on the next menu, and
 * a non-zero game_states blocks the back-key exit dialog.
 */
package com.elvario.wy.gameLayer;

import android.view.MotionEvent;

import com.elvario.wy.gameScene.GameShopScene;
import com.elvario.wy.gameScene.LoadingScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

public class GameMainMenuLayer extends Layer {
    /**
     * Set by shop() just before the shop opens; the next constructed menu clears it and shows the
     * buttons at once instead of waiting for a touch.
     */
    public static boolean isInShopFromMainMenu = false;
    public static boolean isInWarplantFromMainMenu = false;
    /**
     * 0 on the plain menu; updateBt sets 1 for shop, 3 for help, 4 for about and 5 for survival,
     * and onBackButton opens the exit dialog only while it is 0.
     */
    public static int game_states = 0;
    public static boolean isSurviveMode = false;
    /**
     * -1 until the survival-unlock notice has been shown; updateBt sets it to 0 when it removes
     * the notice, so the constructor never shows the notice again.
     */
    public static int isSurviveModeCanOpencode = -1;
    Button bt1;
    Button bt11;
    Button bt12;
    Button bt3;
    Button bt4;
    Button bt5;
    Button bt6;
    Button bt8;
    public ExitLayer exi;
    public setLayer setlayer;
    /**
     * Calls updateBt every frame from the constructor on; it is unscheduled before leaving for the
     * loading or shop scene.
     */
    TargetSelector tar = new TargetSelector(this, "updateBt(float)", new Object[]{0});
    LoadingLayer loading_layer;
    /**
     * Frames the highlight has been visible; the selected action fires once this exceeds 20, i.e.
     * on the 21st tick.
     */
    int flash_timeCount;
    /**
     * -1 while no locked-feature tip is shown, otherwise the number of frames the tip has been up;
     * shop, survimode, gd and gdyx ignore presses while it is 0 or more.
     */
    int tipsTimeCount = -1;

    Sprite spr_task_kuang;
    Sprite spr_congradu;

    Sprite spr_tips;
    Sprite spr_tips1;
    Sprite spr_tips_kuang;
    public static boolean isComeingExit;
    /**
     * Current selection read by updateBt: 0 shop, 1 settings, 2 help, 3 about, 4 story dialog, 5
     * survival.
     */
    int menuIndex;

    Sprite bt_goon;
    AuroraSprite spr_hand;

    /**
     * Method names handed to Button.make as selectors, so each entry used must match a public
     * method of this class.
     */
    public static final String str_bt[] = {"goongame", "shop", "help", "about", "dialogmode",
            "survimode", "musicset", "exitgame", "moregame", "gamequanquan", "gdyx", "gd"};
    Sprite spr_liang;

    public static boolean manhuawan;
    /**
     * 是否拥有触笔能力
     */
    public static boolean isHaveTouch = true;

    /**
     * Tick counter shared by the blink of bt_goon and the timer of the unlock notice; wraps to 0
     * above 1000.
     */
    int changeTime;
    private boolean isgameloding;

    public static final int helpui_resid[] = new int[]{
            R.drawable.help0, R.drawable.help1, R.drawable.help2,
            R.drawable.help3,};

    /**
     * Button anchor points on a 480 by 800 layout with y measured down from the top; callers
     * convert with (800 - y) * screen_ky, so entry 0 {50, 573} becomes x 50 * kx, y 227 * ky.
     */
    public static final float[][] bt_position = {
            {50, 573f},             // 0
            {85, 567f},             // 1
            {140, 753f},            // 2
            {230, 753,},            // 3
            {248, 545},             // 4
            {248, 640},             // 5
            {240, 721f},            //6
            {330, 753f},            //7
            {85, 430f},           //8
            {85, 360f},               //9
            {50, 663f},                //10
            {50, 753f},                  //11
    };
    QuadParticleSystem qu;

    /**
     * The blinking sprite and the highlight are created before schedule(tar), because updateBt
     * touches both on its first tick.
     */
    public GameMainMenuLayer() {
        Texture2D tex2d_bg = (Texture2D) Texture2D.makePNG(R.drawable.ds_beijing).autoRelease();
        // 背景图片
        Sprite spr_bg = Sprite.make(tex2d_bg);
        Tools.setScaleNode(spr_bg);
        Tools.setScaleNodePosition(spr_bg, 240f, 400f);
        addChild(spr_bg);

        Sprite spr_logo = Sprite.make(R.drawable.ds_logo);
        Tools.setScaleNode(spr_logo);
        Tools.setScaleNodePosition(spr_logo, 240f, 95f);
        addChild(spr_logo);

        bt_goon = Sprite.make(R.drawable.mainmenu_8);
        Tools.setScaleNode(bt_goon);
        Tools.setScaleNodePosition(bt_goon, 240f, 700f);
        addChild(bt_goon);

        spr_liang = Sprite.make(R.drawable.update_21);
        Tools.setScaleNode(spr_liang);
        addChild(spr_liang, 2);
        // Hidden until a button is pressed; it stays on top at z 2.
        spr_liang.setVisible(false);
        schedule(tar);
        // While true, the first touch anywhere runs loadBtAnimation.
        isHaveTouch = true;

        // Coming back from the shop: buttons appear immediately, the prompt is hidden and the
        // touch intro is disabled.
        if (isInShopFromMainMenu) {
            isInShopFromMainMenu = false;
            bt_goon.setVisible(false);
            loadBtAnimation();
            isHaveTouch = false;
        }

        // Stopping first makes the menu music start over rather than continue from where another
        // screen left it.
        Sound.stopMusicBg();
        Sound.playMusicBg(R.raw.mainmenuandlastbg, MusicSetLayer.isPlayMusicbg);

        setTouchEnabled(true);


        // The same state value 2 that isGameALlGo checks on all four stage groups; here only the
        // fourth is needed to show the notice.
        if (ChoiceMapLayer.stage_bigstates[3] == 2 && isSurviveModeCanOpencode == -1) {
            addOpenSurviveTips();
        }

        autoRelease(true);
        Director.printUnreleasedObjects();
        game_states = 0;
    }

    public void setQuIsSeen(boolean flag) {
    }

    /**
     * Adds a frame and a text sprite at z 2 and 3; updateBt removes both once changeTime passes
     * 60, which from a fresh constructor is about 61 ticks.
     */
    public void addOpenSurviveTips() {

        spr_task_kuang = Sprite.make(R.drawable.dx_kuang1_1);
        Tools.setScaleNode(spr_task_kuang);
        Tools.setScaleNodePosition(spr_task_kuang, 240f, 400f);
        addChild(spr_task_kuang, 2);

        spr_congradu = Sprite.make(R.drawable.survice_opentips);
        Tools.setScaleNode(spr_congradu);
        Tools.setScaleNodePosition(spr_congradu, 240f, 400f);
        addChild(spr_congradu, 3);

    }

    /**
     * The animation loops forever (loop count -1) but advances only through the manual tick in
     * updateBt while it is visible.
     */
    public void loadDiamondHand(float x, float y) {

        spr_hand = AuroraSprite.make(R.raw.shouzi,
                0, (Texture2D) Texture2D.makePNG(R.drawable.shouzhi).autoRelease());
        spr_hand.setUnitInterval(0.1f);
        spr_hand.setLoopCount(-1);
        spr_hand.setIgnoreFrameOffset(true);
        spr_hand.setDebugDrawCollisionRect(true);
        Tools.setScaleNode(spr_hand);
        Tools.setScaleNodePosition(spr_hand, x, y);
        spr_hand.autoRelease();
        addChild(spr_hand, 4);
    }

    /**
     * The particle emitter sits at the bottom edge, 80 design units left of the horizontal center,
     * scaled by screen_kx.
     */
    public void loadPar() {
        WYSize s = Director.getInstance().getWindowSize();
        qu = ParticleLoader.load(R.raw.huoxing);
        addChild(qu, 3);

        qu.setTexture((Texture2D) Texture2D.makePNG(R.drawable.fire).autoRelease());

        qu.setPosition(s.width / 2 - 80f * ddhActivity.screen_kx, 0);

    }

    /**
     * Each button is removed before being recreated, so repeated calls from the constructor, a
     * touch or goongame never stack duplicates. Left-side buttons start at x = -60 and right-side
     * ones at x = 540, just outside the 480-wide layout; for example bt3 slides from 540 * kx to
     * 140 * kx at y (800 - 753) * ky = 47 * ky.
     */
    public void loadBtAnimation() {



        if (bt1 != null) {
            removeChild(bt1, true);
            bt1 = null;
        }

        bt1 = Button.make(R.drawable.ds_shangcheng1, R.drawable.ds_shangcheng2, this, str_bt[1]);
        Tools.setScaleNode(bt1);
        bt1.setClickScale(0.5f);
        bt1.autoRelease();
        addChild(bt1);
        // loadmove shakes to the left, loadmove1 to the right, so each button bounces away from
        // the screen edge.
        loadmove(bt1, -60 * ddhActivity.screen_kx, (800 - bt_position[0][1]) * ddhActivity.screen_ky, bt_position[0][0] * ddhActivity.screen_kx, (800 - bt_position[0][1]) * ddhActivity.screen_ky);


        if (bt3 != null) {
            removeChild(bt3, true);
            bt3 = null;
        }

        bt3 = Button.make(R.drawable.ds_bangzhi1, R.drawable.ds_bangzhi2, this, str_bt[2]);
        Tools.setScaleNode(bt3);
        bt3.setClickScale(0.5f);
        bt3.autoRelease();
        addChild(bt3);
        loadmove(bt3, 540 * ddhActivity.screen_kx, (800 - bt_position[2][1]) * ddhActivity.screen_ky, bt_position[2][0] * ddhActivity.screen_kx, (800 - bt_position[2][1]) * ddhActivity.screen_ky);

        if (bt4 != null) {
            removeChild(bt4, true);
            bt4 = null;
        }
        bt4 = Button.make(R.drawable.ds_guanyu1, R.drawable.ds_guanyu1, this, str_bt[3]);
        Tools.setScaleNode(bt4);
        bt4.setClickScale(0.5f);
        bt4.autoRelease();
        addChild(bt4);
        loadmove(bt4, 540 * ddhActivity.screen_kx, (800 - bt_position[3][1]) * ddhActivity.screen_ky, bt_position[3][0] * ddhActivity.screen_kx, (800 - bt_position[3][1]) * ddhActivity.screen_ky);

        if (bt5 != null) {
            removeChild(bt5, true);
            bt5 = null;
        }
        bt5 = Button.make(R.drawable.ds_juqing1, R.drawable.ds_juqing1, this, str_bt[4]);
        Tools.setScaleNode(bt5);
        bt5.setClickScale(0.5f);
        bt5.autoRelease();
        addChild(bt5);
        loadmove1(bt5, 540 * ddhActivity.screen_kx, (800 - bt_position[4][1]) * ddhActivity.screen_ky, bt_position[4][0] * ddhActivity.screen_kx, (800 - bt_position[4][1]) * ddhActivity.screen_ky);


        if (bt6 != null) {
            removeChild(bt6, true);
            bt6 = null;
        }
        bt6 = Button.make(R.drawable.ds_shengcun1, R.drawable.ds_shengcun1, this, str_bt[5]);
        Tools.setScaleNode(bt6);
        bt6.setClickScale(0.5f);
        bt6.autoRelease();
        addChild(bt6);
        loadmove1(bt6, 540 * ddhActivity.screen_kx, (800 - bt_position[5][1]) * ddhActivity.screen_ky, bt_position[5][0] * ddhActivity.screen_kx, (800 - bt_position[5][1]) * ddhActivity.screen_ky);


        if (bt8 != null) {
            removeChild(bt8, true);
            bt8 = null;
        }
        bt8 = Button.make(R.drawable.ds_tuichu1, R.drawable.ds_tuichu1, this, str_bt[7]);
        Tools.setScaleNode(bt8);
        bt8.setClickScale(0.5f);
        bt8.autoRelease();
        addChild(bt8);
        loadmove1(bt8, 540 * ddhActivity.screen_kx, (800 - bt_position[3][1]) * ddhActivity.screen_ky, bt_position[7][0] * ddhActivity.screen_kx, (800 - bt_position[3][1]) * ddhActivity.screen_ky);

        if (bt11 != null) {
            removeChild(bt11, true);
            bt11 = null;
        }
        bt11 = Button.make(R.drawable.ds_gengduo3, R.drawable.ds_gengduo4, this, str_bt[10]);
        Tools.setScaleNode(bt11);
        bt11.setClickScale(0.5f);
        bt11.autoRelease();
        addChild(bt11);
        loadmove1(bt11, -60 * ddhActivity.screen_kx, (800 - bt_position[10][1]) * ddhActivity.screen_ky, bt_position[10][0] * ddhActivity.screen_kx, (800 - bt_position[10][1]) * ddhActivity.screen_ky);

        if (bt12 != null) {
            removeChild(bt12, true);
            bt12 = null;
        }
        bt12 = Button.make(R.drawable.ds_gengduo1, R.drawable.ds_gengduo2, this, str_bt[6]);
        Tools.setScaleNode(bt12);
        bt12.setClickScale(0.5f);
        bt12.autoRelease();
        addChild(bt12);
        loadmove1(bt12, -60 * ddhActivity.screen_kx, (800 - bt_position[11][1]) * ddhActivity.screen_ky, bt_position[11][0] * ddhActivity.screen_kx, (800 - bt_position[11][1]) * ddhActivity.screen_ky);

        // Once the buttons are in, the prompt is hidden and disabled so it no longer responds.
        bt_goon.setVisible(false);
        bt_goon.setEnabled(false);
        Sound.playMusicEffect(R.raw.mainmenuquake, MusicSetLayer.isPlayMusicEffect);
    }

    /**
     * Runs a 0.5 s slide to the end point followed by four shake pairs of 0.1 s each with
     * amplitudes 30, 15, 8 and 2 units to the left, 1.3 s in all. The shake steps start from
     * m_starty, so callers pass equal start and end y to keep the motion horizontal.
     */
    public void loadmove(Node spr, float m_startx, float m_starty, float m_endx, float m_endy) {
        MoveTo func1 = (MoveTo) MoveTo.make(0.5f, m_startx, m_starty, m_endx, m_endy).autoRelease();
        MoveTo func2_1 = (MoveTo) MoveTo.make(0.1f, m_endx, m_starty, m_endx - 30, m_endy).autoRelease();
        MoveTo func2_2 = (MoveTo) MoveTo.make(0.1f, m_endx - 30, m_starty, m_endx, m_endy).autoRelease();
        MoveTo func3_1 = (MoveTo) MoveTo.make(0.1f, m_endx, m_starty, m_endx - 15, m_endy).autoRelease();
        MoveTo func3_2 = (MoveTo) MoveTo.make(0.1f, m_endx - 15, m_starty, m_endx, m_endy).autoRelease();
        MoveTo func4_1 = (MoveTo) MoveTo.make(0.1f, m_endx, m_starty, m_endx - 8, m_endy).autoRelease();
        MoveTo func4_2 = (MoveTo) MoveTo.make(0.1f, m_endx - 8, m_starty, m_endx, m_endy).autoRelease();
        MoveTo func5_1 = (MoveTo) MoveTo.make(0.1f, m_endx, m_starty, m_endx - 2, m_endy).autoRelease();
        MoveTo func5_2 = (MoveTo) MoveTo.make(0.1f, m_endx - 2, m_starty, m_endx, m_endy).autoRelease();
        IntervalAction seq = (IntervalAction) Sequence.make(func1, func2_1, func2_2, func3_1, func3_2, func4_1, func4_2, func5_1, func5_2).autoRelease();
        spr.runAction(seq);
    }

    /**
     * Same 1.3 s slide-and-shake as loadmove, but the shakes go to the right by 30, 15, 8 and 2
     * units.
     */
    public void loadmove1(Node spr, float m_startx, float m_starty, float m_endx, float m_endy) {
        MoveTo func1 = (MoveTo) MoveTo.make(0.5f, m_startx, m_starty, m_endx, m_endy).autoRelease();
        MoveTo func2_1 = (MoveTo) MoveTo.make(0.1f, m_endx, m_starty, m_endx + 30, m_endy).autoRelease();
        MoveTo func2_2 = (MoveTo) MoveTo.make(0.1f, m_endx + 30, m_starty, m_endx, m_endy).autoRelease();
        MoveTo func3_1 = (MoveTo) MoveTo.make(0.1f, m_endx, m_starty, m_endx + 15, m_endy).autoRelease();
        MoveTo func3_2 = (MoveTo) MoveTo.make(0.1f, m_endx + 15, m_starty, m_endx, m_endy).autoRelease();
        MoveTo func4_1 = (MoveTo) MoveTo.make(0.1f, m_endx, m_starty, m_endx + 8, m_endy).autoRelease();
        MoveTo func4_2 = (MoveTo) MoveTo.make(0.1f, m_endx + 8, m_starty, m_endx, m_endy).autoRelease();
        MoveTo func5_1 = (MoveTo) MoveTo.make(0.1f, m_endx, m_starty, m_endx + 2, m_endy).autoRelease();
        MoveTo func5_2 = (MoveTo) MoveTo.make(0.1f, m_endx + 2, m_starty, m_endx, m_endy).autoRelease();
        IntervalAction seq = (IntervalAction) Sequence.make(func1, func2_1, func2_2, func3_1, func3_2, func4_1, func4_2, func5_1, func5_2).autoRelease();
        spr.runAction(seq);
    }

    /**
     * Replays the slide-in on the existing buttons without recreating them, so loadBtAnimation
     * must have run first or the button fields are null.
     */
    public void resumeAnimation() {
        loadmove(bt1, -60 * ddhActivity.screen_kx, (800 - bt_position[0][1]) * ddhActivity.screen_ky, bt_position[0][0] * ddhActivity.screen_kx, (800 - bt_position[0][1]) * ddhActivity.screen_ky);
        loadmove(bt3, 540 * ddhActivity.screen_kx, (800 - bt_position[2][1]) * ddhActivity.screen_ky, bt_position[2][0] * ddhActivity.screen_kx, (800 - bt_position[2][1]) * ddhActivity.screen_ky);
        loadmove(bt4, 540 * ddhActivity.screen_kx, (800 - bt_position[3][1]) * ddhActivity.screen_ky, bt_position[3][0] * ddhActivity.screen_kx, (800 - bt_position[3][1]) * ddhActivity.screen_ky);
        loadmove1(bt5, 540 * ddhActivity.screen_kx, (800 - bt_position[4][1]) * ddhActivity.screen_ky, bt_position[4][0] * ddhActivity.screen_kx, (800 - bt_position[4][1]) * ddhActivity.screen_ky);
        loadmove1(bt6, 540 * ddhActivity.screen_kx, (800 - bt_position[5][1]) * ddhActivity.screen_ky, bt_position[5][0] * ddhActivity.screen_kx, (800 - bt_position[5][1]) * ddhActivity.screen_ky);
        loadmove1(bt8, 540 * ddhActivity.screen_kx, (800 - bt_position[3][1]) * ddhActivity.screen_ky, bt_position[7][0] * ddhActivity.screen_kx, (800 - bt_position[3][1]) * ddhActivity.screen_ky);
        loadmove1(bt11, -60 * ddhActivity.screen_kx, (800 - bt_position[10][1]) * ddhActivity.screen_ky, bt_position[10][0] * ddhActivity.screen_kx, (800 - bt_position[10][1]) * ddhActivity.screen_ky);
        loadmove1(bt12, -60 * ddhActivity.screen_kx, (800 - bt_position[11][1]) * ddhActivity.screen_ky, bt_position[11][0] * ddhActivity.screen_kx, (800 - bt_position[11][1]) * ddhActivity.screen_ky);

    }

    /**
     * Ignored while the exit dialog is open, a scene is loading or a tip is showing. The press
     * only marks selection 0; updateBt opens the shop about 21 ticks later.
     */
    public void shop() {
        if (exi == null && !isgameloding) {
            if (tipsTimeCount > -1) {
                return;
            }
            Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
            menuIndex = 0;
            spr_liang.setVisible(true);
            Tools.setScaleNodePosition(spr_liang, 35f, 574f);

            // In the teaching stage no flag is set and the music keeps playing, because updateBt
            // shows a tip instead of opening the shop.
            if (!ddhActivity.isTeachStage) {
                isInShopFromMainMenu = true;
                Sound.pauseMusicBg();
            }
        }
    }

    public void gd() {
        if (exi == null && !isgameloding) {
            if (tipsTimeCount > -1) {
                return;
            }
        }
    }

    public void gdyx() {
        if (exi == null && !isgameloding) {
            if (tipsTimeCount > -1) {
                return;
            }
        }
    }

    public void warplant() {
        // The menuIndex check makes a second press on the already selected button a no-op while
        // its highlight is running.
        if (exi == null && !isgameloding) {
            if (menuIndex == 1) {
                return;
            }
            Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
            menuIndex = 1;
            spr_liang.setVisible(true);
            Tools.setScaleNodePosition(spr_liang, 50f, 568f);
            Sound.pauseMusicBg();

        }
    }

    public void help() {
        if (exi == null && !isgameloding) {
            if (menuIndex == 2) {
                return;
            }
            Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
            menuIndex = 2;
            spr_liang.setVisible(true);
            // The highlight is placed 20 units left of the button's anchor point.
            Tools.setScaleNodePosition(spr_liang, bt_position[2][0] - 20f, bt_position[2][1]);
            Sound.pauseMusicBg();
        }
    }

    public void about() {
        if (exi == null && !isgameloding) {
            if (menuIndex == 3) {
                return;
            }
            Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
            menuIndex = 3;
            spr_liang.setVisible(true);
            Tools.setScaleNodePosition(spr_liang, bt_position[3][0] - 20f, bt_position[3][1]);
            Sound.pauseMusicBg();
        }
    }

    /**
     * 剧情对话
     */
    public void dialogmode() {
        if (exi == null && !isgameloding) {
            if (menuIndex == 4) {
                return;
            }
            Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);

            menuIndex = 4;
            spr_liang.setVisible(true);
            Tools.setScaleNodePosition(spr_liang, bt_position[4][0] - 20f, bt_position[4][1]);

            // The teaching stage stops the music outright, while other stages only pause it so it
            // can resume later.
            if (ddhActivity.isTeachStage) {
                Sound.stopMusicBg();
            } else {
                Sound.pauseMusicBg();
            }
        }
    }

    /**
     * True when all four stage groups are in state 2, or always when the debug flag is on.
     */
    public boolean isGameALlGo() {
        return (ChoiceMapLayer.stage_bigstates[0] == 2
                && ChoiceMapLayer.stage_bigstates[1] == 2
                && ChoiceMapLayer.stage_bigstates[2] == 2
                && ChoiceMapLayer.stage_bigstates[3] == 2) || ddhActivity.isDebug;
    }

    //生存模式
    public void survimode() {
        // Only records selection 5; updateBt later decides between the locked tip and loading the
        // survival stage.
        if (exi == null && !isgameloding) {
            if (tipsTimeCount > -1) {
                return;
            }
            Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);

            menuIndex = 5;
            spr_liang.setVisible(true);
            Tools.setScaleNodePosition(spr_liang, bt_position[5][0] - 20f, bt_position[5][1]);
        }
    }

    public void musicset() {
        // Only while no settings layer is open; it reuses selection 1, so updateBt builds the
        // setLayer overlay.
        if (setlayer == null) {
            Sound.playMusicEffect(R.raw.tankuang, MusicSetLayer.isPlayMusicEffect);
            menuIndex = 1;
            spr_liang.setVisible(true);
            Tools.setScaleNodePosition(spr_liang, 35f, 750f);
        }
    }

    public void exitgame() {
        // Routed through onBackButton so the exit dialog follows the same gating as the back key.
        onBackButton();
    }

    public void goongame() {
        Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
        loadBtAnimation();
    }

    public void addLoadingUI() {

        addloadingSpecial();

    }

    public void addloadingSpecial() {
        // isgameloding is set first so every button callback and the back key are ignored from
        // here on. loadingStates is 2 for survival and 5 for every other selection.
        isgameloding = true;
        LoadingLayer.isLoadingSpeial = true;
        if (menuIndex == 5) {
            LoadingLayer.loadingStates = 2;
        } else {
            LoadingLayer.loadingStates = 5;
        }
        // The tick stops before the textures are dropped, so updateBt cannot fire a second action
        // during the switch.
        unschedule(tar);
        releaseRes();
        Director.getInstance().replaceScene(new LoadingScene());
    }

    /**
     * Blink cycle of 20 ticks: the prompt is dimmed to alpha 125 at phase 8 and restored to 255 at
     * phase 16, so it is dim for 8 ticks and bright for 12.
     */
    public void updateBt(float dt) {

        if (changeTime % 20 == 8) {
            bt_goon.setAlpha(125);
        } else if (changeTime % 20 == 16) {
            bt_goon.setAlpha(255);
        }
        changeTime++;
        if (changeTime > 1000) {
            changeTime = 0;
        }

        if (spr_hand != null && spr_hand.isVisible()) {
            spr_hand.tick(dt);
        }

        // The notice uses the shared counter; removing it resets changeTime, which also restarts
        // the blink phase.
        if (spr_task_kuang != null) {

            if (changeTime > 60) {
                changeTime = 0;
                removeChild(spr_task_kuang, true);
                removeChild(spr_congradu, true);
                spr_congradu = null;
                spr_task_kuang = null;
                isSurviveModeCanOpencode = 0;
            }
        }

        // A tip lasts 61 ticks from 0; the return skips highlight handling on the frame it is
        // removed.
        if (tipsTimeCount > -1) {
            if (tipsTimeCount > 60) {
                tipsTimeCount = -1;
                removeChild(spr_tips, true);
                removeChild(spr_tips1, true);
                removeChild(spr_tips_kuang, true);
                return;
            }
            tipsTimeCount++;
        }
        // All deferred menu actions are dispatched here once the 21-tick highlight ends.
        if (spr_liang.isVisible()) {
            flash_timeCount++;
            if (flash_timeCount > 20) {
                spr_liang.setVisible(false);
                flash_timeCount = 0;
                if (menuIndex == 4) {
                    if (AudioManager.isBackgroundPlaying()) {
                        Sound.pauseMusicBg();
                    }
                    addLoadingUI();
                } else if (menuIndex == 0) {
                    if (!ddhActivity.isTeachStage) {
                        if (AudioManager.isBackgroundPlaying()) {
                            Sound.pauseMusicBg();
                        }
                        unschedule(tar);
                        Director.getInstance().replaceScene(new GameShopScene());
                        game_states = 1;
                    } else {
                        addUnOpenTipsShop();
                    }
                } else if (menuIndex == 1) {
                    // A half-transparent black layer with tag 1 at z 2 dims the menu, then the
                    // settings layer slides in from -240 * kx to 0 over 0.2 s at z 3.
                    ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
                    colr.autoRelease();
                    addChild(colr, 2, 1);
                    setlayer = new setLayer(this);

                    setlayer.setPosition(-240f * ddhActivity.screen_kx, 0f);
                    MoveTo moto = (MoveTo) MoveTo.make(0.2f, setlayer.getPositionX(), 0f, 0f, 0f).autoRelease();
                    setlayer.runAction(moto);

                    addChild(setlayer, 3);
                } else if (menuIndex == 2) {
                    ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
                    colr.autoRelease();
                    addChild(colr, 1, 1);
                    // The help layer sits at z 2 above its dim layer at z 1; hiding bt3 and
                    // setting game_states to 3 keeps the back key from opening the exit dialog.
                    GameHelpLayer helpLayer = new GameHelpLayer(this);
                    helpLayer.autoRelease();
                    addChild(helpLayer, 2);
                    bt3.setVisible(false);
                    spr_liang.setVisible(false);
                    setQuIsSeen(false);
                    game_states = 3;
                } else if (menuIndex == 3) {
                    ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
                    colr.autoRelease();
                    addChild(colr, 1, 1);
                    GameAboutLayer aboutLayer = new GameAboutLayer(this);
                    aboutLayer.autoRelease();
                    addChild(aboutLayer, 2);
                    bt4.setVisible(false);
                    spr_liang.setVisible(false);
                    setQuIsSeen(false);
                    game_states = 4;
                } else if (menuIndex == 5) {
                    spr_liang.setVisible(false);
                    if (!isGameALlGo()) {
                        game_states = 0;
                        addUnOpenTipsSurvive();
                    } else {
                        game_states = 5;
                        PlayMainLayer.cur_big_stage = 5;
                        PlayMainLayer.cur_small_stage = 0;
                        if (AudioManager.isBackgroundPlaying()) {
                            Sound.pauseMusicBg();
                        }
                        isSurviveMode = true;
                        addLoadingUI();
                    }
                }
                // Reset so the next selection gets its own full 21-tick highlight.
                flash_timeCount = 0;
            }
        }
    }

    /**
     * Loads every help page texture ahead of use; each is marked for auto release after loading.
     */
    public void loadRes() {
        for (int i = 0; i < helpui_resid.length; i++) {
            ((Texture2D) Texture2D.makePNG(helpui_resid[i]).autoRelease()).loadTexture();
        }
    }


    /**
     * Clears the whole texture cache, including this menu's own textures, so it runs only on the
     * way out to the loading scene.
     */
    public void releaseRes() {
        TextureManager tm = TextureManager.getInstance();
        tm.removeAllTextures();
    }

    /**
     * 触笔开始事件
     */
    @Override
    public boolean wyTouchesBegan(MotionEvent event) {
        // The first touch anywhere shows the buttons; later touches do nothing here. Returning
        // true always consumes the touch.
        if (isHaveTouch) {
            Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
            loadBtAnimation();
            isHaveTouch = false;
            if (spr_hand != null) {
                spr_hand.setVisible(true);
            }
        }
        return true;
    }

    /**
     * 按下返回键
     */
    @Override
    public boolean onBackButton() {
        // The exit dialog opens only on the plain menu, with no dialog already open, nothing
        // loading and isComeingExit false. It slides in from -240 * kx like the settings layer.
        // Returning true marks the back key as handled even when nothing opens.
        if (!isgameloding && game_states == 0 && exi == null && !isComeingExit) {

            Sound.playMusicEffect(R.raw.tankuang, MusicSetLayer.isPlayMusicEffect);
            ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
            colr.autoRelease();
            addChild(colr, 2, 1);
            exi = new ExitLayer(this);
            exi.setPosition(-240f * ddhActivity.screen_kx, 0f);
            MoveTo moto = (MoveTo) MoveTo.make(0.2f, exi.getPositionX(), 0f, 0f, 0f).autoRelease();
            exi.runAction(moto);
            addChild(exi, 3);
        }
        return true;
    }

    /**
     * Shows a frame at z 3 with two text lines at z 4; setting tipsTimeCount to 0 starts the
     * 61-tick timer in updateBt that removes all three sprites.
     */
    public void addUnOpenTipsShop() {
        spr_tips_kuang = Sprite.make(R.drawable.dx_kuang1_1);
        Tools.setScaleNode(spr_tips_kuang);
        Tools.setScaleNodePosition(spr_tips_kuang, 240f, 400f);
        spr_tips_kuang.autoRelease();
        addChild(spr_tips_kuang, 3);
        spr_tips = Sprite.make(R.drawable.mainmenu_13);
        Tools.setScaleNode(spr_tips);
        Tools.setScaleNodePosition(spr_tips, 240f, 370f);
        spr_tips.autoRelease();
        addChild(spr_tips, 4);
        spr_tips1 = Sprite.make(R.drawable.mainmenu_12);
        Tools.setScaleNode(spr_tips1);
        Tools.setScaleNodePosition(spr_tips1, 240f, 420f);
        spr_tips1.autoRelease();
        addChild(spr_tips1, 4);
        tipsTimeCount = 0;
        //tips 商店
    }

    /**
     * Same layout and timer as the shop tip; only the second text line uses a different image.
     */
    public void addUnOpenTipsSurvive() {
        spr_tips_kuang = Sprite.make(R.drawable.dx_kuang1_1);
        Tools.setScaleNode(spr_tips_kuang);
        Tools.setScaleNodePosition(spr_tips_kuang, 240f, 400f);
        spr_tips_kuang.autoRelease();
        addChild(spr_tips_kuang, 3);
        spr_tips = Sprite.make(R.drawable.mainmenu_13);
        Tools.setScaleNode(spr_tips);
        Tools.setScaleNodePosition(spr_tips, 240f, 370f);
        spr_tips.autoRelease();
        addChild(spr_tips, 4);
        spr_tips1 = Sprite.make(R.drawable.mainmenu_11);
        Tools.setScaleNode(spr_tips1);
        Tools.setScaleNodePosition(spr_tips1, 240f, 420f);
        spr_tips1.autoRelease();
        addChild(spr_tips1, 4);
        tipsTimeCount = 0;
    }
}

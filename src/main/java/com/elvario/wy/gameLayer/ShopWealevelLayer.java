/*
 * Runs the shop screen, where the player spends blue crystals (PlayMainLayer.cur_blue_crystal) to
 * raise one of four upgrade tracks, each capped at level 2, and to buy three consumable items. The
 * constructor builds every node from the shared static progress fields of PlayMainLayer and
 * schedules flash(float). flash is a tick-counting state machine for the back-button exit, the
 * upgrade particle effect and timed tips. Each button names its handler method as a string passed
 * to Button.make, so a handler and its string must keep the same name. When
 * ddhActivity.isTeachStage is set, dia_index drives a guided tutorial: charge_bt advances it, and
 * the arrow, buy, upgrade and start handlers check the step before acting.
 */
package com.elvario.wy.gameLayer;

import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Toast;

import com.elvario.wy.gameScene.ChoiceMapScene;
import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameScene.GameShopScene;
import com.elvario.wy.gameScene.LoadingScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.CharMapUtil;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class ShopWealevelLayer extends Layer implements PageControl.IPageControlCallback {
	Label lab_dia;
	Sprite spr_head;
	Sprite spr_diakuang;
	Button bt_dig;
	/**
	 * True while a tutorial dialog box and its dimming layer are up; the upgrade, arrow, back and
	 * start handlers refuse to act while it is set.
	 */
	boolean isDialog;
	/**
	 * Tutorial step counter, changed only by charge_bt and reset by initBossDialogData and
	 * startgame. Steps 1 to 4 point at the upgrade button, the right arrow, the first buy button
	 * and the start button; any call past step 4 resets it to 0.
	 */
	int dia_index;
	/**
	 * Polled by flash: when it is true, the next tick clears it and opens the loading screen
	 * through addLoadingUI.
	 */
	public static boolean isGoingStage;
	/**
	 * Handler names handed to Button.make; entries 0, 1, 2 and 5 are used by the back, start,
	 * upgrade and hidden get-crystal buttons.
	 */
	public  static final String[] str_bt = {"backgamemenu","startgame","updatelevel","buyitem1","updateWeapon","diamond"};
    /**
     * Rebuilt by gamezj with the indices of the unlocked characters; index 0 is always present.
     */
    public static List<Integer> list_intes = new ArrayList<Integer>();
    /**
     * Unlock flags for tracks 1 and 2. While false, updateWeaponData shows that entry at half
     * alpha and updatelevel posts a toast instead of upgrading.
     */
    public static boolean isCanUse2 = false;
    public static boolean isCanUse3 = false;
    /**
     * Set and saved with Tools.saveBoolean once the matching unlock toast has been posted, so each
     * toast appears only while its saved flag is still false.
     */
    public static boolean isFirstTips = false;
    public static boolean isSecondTips = false;
	Sprite[]spr_item_5;
	Sprite spr_item_1_1;
	Sprite spr_item_1;
	Sprite spr_item_2;
	Button bt_startgame;
	public BuyGoldLayer buyGoldLayer;
	BuyStageLayer buyStageLayer;
	Sprite tdtxt;
	Sprite xinx1;
	Sprite xinx2;
	Sprite xinx3;
	Sprite sdjt;
	Sprite sdzi;
	Sprite sdq;
	Button bt_buy;
	/**
	 * Crystal balance label, rewritten from PlayMainLayer.cur_blue_crystal after every purchase.
	 * Being static, it refers to the label of the most recently built shop.
	 */
	public static AtlasLabel atlas_numer2;
	/**
	 * Price of the next level of the selected track; hidden once that track reaches level 2.
	 */
	AtlasLabel atlas_numer3;
	AtlasLabel atlas_numeriItem1;
	AtlasLabel atlas_numeriItem2;
	AtlasLabel atlas_numeriItem3;
	Button gm1;
	Button gm2;
	Button gm3;
	/**
	 * Selected track, kept in 0 to 3 by the wraparound in left and right. Track 3 also mirrors its
	 * level in PlayMainLayer.my_level.
	 */
	int choiceWeaponIndex;
	Sprite spr_tips_kuang;
	Sprite spr_tips;
	/**
	 * -1 means no tip is showing. addUnOpenTips sets it to 0, and flash counts it up and removes
	 * the tip sprites once it passes 60.
	 */
	int unlock_tipCount = -1;
	/**
	 * Set at tutorial step 1 so that back and start stay blocked until updatelevel clears it on
	 * the next upgrade press.
	 */
	boolean isForceControl;
	/**
	 * Blocks the upgrade, arrow and back handlers while true; flash clears it when the upgrade
	 * effect ends.
	 */
	boolean isForceControl1;
	LoadingLayer loading_layer;
	QuadParticleSystem qua_update;//升级特效，
	/**
	 * Highlight shown over the back button. Its visibility is the signal flash uses to leave the
	 * screen about 11 ticks later.
	 */
	Sprite spr_liang;
	private boolean isgameloding;
	/**
	 * True while the upgrade effect plays. StartUpdateLevelCount counts flash ticks, and the state
	 * ends once the count passes 60.
	 */
	boolean isStartUpdateLevel;
	int StartUpdateLevelCount;
	/**
	 * Item row 0 to 2, set by dogoumai0, dogoumai1 and dogoumai2 and read by buyItem.
	 */
	public int choice_index;
	public TargetSelector tar = new TargetSelector(
			this, "update_game(float)", new Object[] { 0.1f });
	public static final int arrowAttribute1[][] =  {
		 {2,4,7},
		 {2,3,4},
		 {3,4,6},
		 {1,3,4},
		 {4,6,9},
	};
	public static final int arrowAttribute2[][] =  {
		 {3,4,6},
		 {3,4,5},
		 {2,3,5},
		 {4,6,9},
		 {2,3,5},
	};

	public static final float[][] item_kuang_position = { { 410, 198 }, { 410, 283 },
            { 410, 370 }};
	public static final float[][] item_bt_position = { { 184, 575 }, { 288, 575 },
            { 395, 575 } };
	AuroraSprite spr_hand;
	/**
	 * Drives flash on each scheduled tick. It is unscheduled on each exit path in flash and in
	 * addloadingSpecial, so flash stops calling into this layer after it leaves.
	 */
	TargetSelector tar_one = new TargetSelector(this, "flash(float)", new Object[]{0.0f});
	/**
	 * One upgrade particle system per index, all placed at the same spot and hidden;
	 * setUpdateLiziEfectViseble shows one at a time.
	 */
	QuadParticleSystem[] qu_machine = new QuadParticleSystem[5];
	Button control_left;
	Button control_right;
	/**
	 * Ticks counted while spr_liang is visible.
	 */
	int flash_timeCount;
	/**
	 * Character indices copied into list_intes by gamezj.
	 */
	int[] choice_personindex = {0, 1, 2};
	private boolean isShowShengji;  //升级提示框是否显示
	/**
	 * Builds every node of the screen from the current progress, starts the flash schedule and, in
	 * the tutorial, opens the first dialog.
	 */
	public ShopWealevelLayer() {
		Texture2D tex2d_bg = Texture2D.makePNG(R.drawable.du_beijing);
		tex2d_bg.autoRelease();
		Sprite spr_bg = Sprite.make(tex2d_bg);
		Tools.setScaleNode(spr_bg);
		Tools.setScaleNodePosition(spr_bg, 240.0f, 400.0f);
		addChild(spr_bg);
		Button bt_back = Button.make(R.drawable.du_fanhui1,
				R.drawable.du_fanhui2, this, str_bt[0]);
		Tools.setScaleNode(bt_back);
		Tools.setScaleNodePosition(bt_back, 112.0f, 755.0f);
		bt_back.setTouchPriority(Integer.MAX_VALUE);
		addChild(bt_back);// 返回按钮

		Sprite spr_1 = null;
		spr_1 = Sprite.make(R.drawable.du_rendi);
		Tools.setScaleNode(spr_1);
		Tools.setScaleNodePosition(spr_1, 240.0f, 255.0f);
		addChild(spr_1);

		Sprite spr_item_1_a = null;
		spr_item_1_a = Sprite.make(R.drawable.du_mzk);
		Tools.setScaleNode(spr_item_1_a);
		Tools.setScaleNodePosition(spr_item_1_a, 100.0f, 30.0f);
		addChild(spr_item_1_a);

		spr_item_1_1 = null;
		spr_item_1_1 = Sprite.make(R.drawable.du_ming2);
		Tools.setScaleNode(spr_item_1_1);
		Tools.setScaleNodePosition(spr_item_1_1, 100.0f, 30.0f);
		addChild(spr_item_1_1);

		spr_item_1 = null;
		spr_item_1 = Sprite.make(R.drawable.du_ren2);
		Tools.setScaleNode(spr_item_1);
		Tools.setScaleNodePosition(spr_item_1, 270.0f, 253.0f);
		addChild(spr_item_1);

		spr_item_2 = null;
		spr_item_2 = Sprite.make(R.drawable.du_jiansu);
		Tools.setScaleNode(spr_item_2);
		Tools.setScaleNodePosition(spr_item_2, 165.0f, 266.0f);
		addChild(spr_item_2);

		Sprite spr_chenhao2 = null;
		spr_chenhao2 = Sprite.make(R.drawable.du_qiankuang);
		Tools.setScaleNode(spr_chenhao2);
		Tools.setScaleNodePosition(spr_chenhao2, 290.0f, 37.0f);
		addChild(spr_chenhao2);

		atlas_numer2 = AtlasLabel
				.make("10", (Texture2D) Texture2D
						.makePNG(R.drawable.du_shuzi).autoRelease(),
						CharMapUtil.getNumCharMap(18, 25));
		Tools.setScaleNode(atlas_numer2);
		Tools.setScaleNodePosition(atlas_numer2, 253.0f, 37.0f);
		atlas_numer2.setAnchorX(0.0f);
		// Replaces the placeholder text "10" with the live crystal balance.
		atlas_numer2.setText(String.valueOf(PlayMainLayer.cur_blue_crystal));
		addChild(atlas_numer2);

		int bt_goingid1 = 0;

		// When the shop was entered from the main menu or the lose screen, the start button gets
		// no pressed image and is hidden and disabled below. Leaving then goes only through
		// backgamemenu and flash.
		if (GameMainMenuLayer.isInShopFromMainMenu ||PlayMainLayer.isInshopfromLoseUi) {
			bt_goingid1 = 0;
		} else {
			bt_goingid1 = R.drawable.du_going2;
		}
		bt_startgame = Button.make(R.drawable.du_going,
				bt_goingid1, this,
				str_bt[1]);
		Tools.setScaleNode(bt_startgame);
		Tools.setScaleNodePosition(bt_startgame, 360.0f, 755.0f);
		addChild(bt_startgame);
		if (GameMainMenuLayer.isInShopFromMainMenu ||PlayMainLayer.isInshopfromLoseUi) {
			bt_startgame.setEnabled(false);
			bt_startgame.setVisible(false);
		}

		tdtxt = null;
		tdtxt = Sprite.make(R.drawable.du_tedian);
		Tools.setScaleNode(tdtxt);
		Tools.setScaleNodePosition(tdtxt, 70.0f, 266.0f);
		addChild(tdtxt);

		Sprite xjtxt = null;
		xjtxt = Sprite.make(R.drawable.du_xingji);
		Tools.setScaleNode(xjtxt);
		Tools.setScaleNodePosition(xjtxt, 70.0f, 304.0f);
		addChild(xjtxt);
		Sprite xin1 = null;
		xin1 = Sprite.make(R.drawable.du_xing2);
		Tools.setScaleNode(xin1);
		Tools.setScaleNodePosition(xin1, 133.0f, 303.0f);
		addChild(xin1);

		Sprite xin2 = null;
		xin2 = Sprite.make(R.drawable.du_xing2);
		Tools.setScaleNode(xin2);
		Tools.setScaleNodePosition(xin2, 178.0f, 303.0f);
		addChild(xin2);
		Sprite xin3 = null;
		xin3 = Sprite.make(R.drawable.du_xing2);
		Tools.setScaleNode(xin3);
		Tools.setScaleNodePosition(xin3, 223.0f, 303.0f);
		addChild(xin3);

		// Lit stars drawn over the grey stars at the same positions. xinx1 stays visible and dj1,
		// dj2 and dj3 toggle the other two.
		xinx1 = null;
		xinx1 = Sprite.make(R.drawable.du_xing);
		Tools.setScaleNode(xinx1);
		Tools.setScaleNodePosition(xinx1, 133.0f, 303.0f);
		addChild(xinx1);
		xinx2 = null;
		xinx2 = Sprite.make(R.drawable.du_xing);
		Tools.setScaleNode(xinx2);
		Tools.setScaleNodePosition(xinx2, 178.0f, 303.0f);
		addChild(xinx2);
		xinx2.setVisible(false);

		xinx3 = null;
		xinx3 = Sprite.make(R.drawable.du_xing);
		Tools.setScaleNode(xinx3);
		Tools.setScaleNodePosition(xinx3, 223.0f, 303.0f);
		addChild(xinx3);
		xinx3.setVisible(false);
		// The initial star count follows track 0, because choiceWeaponIndex starts at 0.
		if (PlayMainLayer.arrow_level[0] == 1) {
			dj2();
		}else if (PlayMainLayer.arrow_level[0] == 2) {
			dj3();
		}else
		{
			dj1();
		}

		bt_buy = Button.make(R.drawable.du_shengji,
				R.drawable.du_shengji2, this, str_bt[2]);
		Tools.setScaleNode(bt_buy);
		Tools.setScaleNodePosition(bt_buy, 215.0f, 369.0f );
		addChild(bt_buy);

		// choiceWeaponIndex is still 0 here, so the button face and price show track 0. At the cap
		// of 2 the button shows the maxed image and the price label is hidden.
		if (PlayMainLayer.arrow_level[choiceWeaponIndex] == 2) {
			bt_buy.setTexture((Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
					null,null);
		}

		atlas_numer3 = AtlasLabel
				.make("10", (Texture2D) Texture2D
						.makePNG(R.drawable.du_shuzi).autoRelease(),
						CharMapUtil.getNumCharMap(18, 25));
		Tools.setScaleNode(atlas_numer3);
		Tools.setScaleNodePosition(atlas_numer3, 30.0f, 369.0f);
		atlas_numer3.setAnchorX(0.0f);
		if (PlayMainLayer.arrow_level[choiceWeaponIndex] != 2) {
			// For example, a track at level 1 shows Const.shop_arrow_update_paymoney[0][1], the
			// price of going from level 1 to level 2.
			atlas_numer3.setText(String
					.valueOf(Const.shop_arrow_update_paymoney[choiceWeaponIndex][PlayMainLayer.arrow_level[choiceWeaponIndex]]));
		}
		addChild(atlas_numer3);
		if (PlayMainLayer.arrow_level[choiceWeaponIndex] == 2) {
			atlas_numer3.setVisible(false);
		}

		Sprite djjb11 = Sprite.make(R.drawable.du_jbtu);
		Tools.setScaleNode(djjb11);
		Tools.setScaleNodePosition(djjb11, 130.0f, 369.0f);
		addChild(djjb11);

		Button bt_buy3 = Button.make(R.drawable.du_huoqujb,
				R.drawable.du_huoqujb2,
				this, str_bt[5]);
		Tools.setScaleNode(bt_buy3);
		Tools.setScaleNodePosition(bt_buy3, 430.0f, 45.0f);
		addChild(bt_buy3);
		bt_buy3.setVisible(false);

		Sprite djdi1 = Sprite.make(R.drawable.du_daojudi);
		Tools.setScaleNode(djdi1);
		Tools.setScaleNodePosition(djdi1, 230.0f, 470.0f);
		addChild(djdi1);

		Sprite djdi2 = Sprite.make(R.drawable.du_daojudi);
		Tools.setScaleNode(djdi2);
		Tools.setScaleNodePosition(djdi2, 230.0f, 570.0f);
		addChild(djdi2);

		Sprite djdi3 = Sprite.make(R.drawable.du_daojudi);
		Tools.setScaleNode(djdi3);
		Tools.setScaleNodePosition(djdi3, 230.0f, 670.0f);
		addChild(djdi3);

		Sprite djj1 = Sprite.make(R.drawable.du_wp_1);
		Tools.setScaleNode(djj1);
		Tools.setScaleNodePosition(djj1, 45.0f, 470.0f);
		addChild(djj1);

		Sprite djj2 = Sprite.make(R.drawable.du_wp_2);
		Tools.setScaleNode(djj2);
		Tools.setScaleNodePosition(djj2, 45.0f, 570.0f);
		addChild(djj2);

		Sprite djj3 = Sprite.make(R.drawable.du_wp_3);
		Tools.setScaleNode(djj3);
		Tools.setScaleNodePosition(djj3, 45.0f, 670.0f);
		addChild(djj3);

		Sprite djz1 = Sprite.make(R.drawable.d_lycj);
		Tools.setScaleNode(djz1);
		Tools.setScaleNodePosition(djz1, 140.0f, 460.0f);
		addChild(djz1);

		Sprite djz2 = Sprite.make(R.drawable.d_hbfb);
		Tools.setScaleNode(djz2);
		Tools.setScaleNodePosition(djz2, 140.0f, 560.0f);
		addChild(djz2);

		Sprite djz3 = Sprite.make(R.drawable.d_xkzd);
		Tools.setScaleNode(djz3);
		Tools.setScaleNodePosition(djz3, 140.0f, 660.0f);
		addChild(djz3);

		Sprite djs1 = Sprite.make(R.drawable.du_sm2);
		Tools.setScaleNode(djs1);
		Tools.setScaleNodePosition(djs1, 205.0f, 490.0f);
		addChild(djs1);

		Sprite djs2 = Sprite.make(R.drawable.du_sm1);
		Tools.setScaleNode(djs2);
		Tools.setScaleNodePosition(djs2, 205.0f, 590.0f);
		addChild(djs2);

		Sprite djs3 = Sprite.make(R.drawable.du_sm3);
		Tools.setScaleNode(djs3);
		Tools.setScaleNodePosition(djs3, 205.0f, 690.0f);
		addChild(djs3);

		Sprite djjb1 = Sprite.make(R.drawable.du_jbtu);
		Tools.setScaleNode(djjb1);
		Tools.setScaleNodePosition(djjb1, 430.0f, 460.0f);
		addChild(djjb1);

		Sprite djjb2 = Sprite.make(R.drawable.du_jbtu);
		Tools.setScaleNode(djjb2);
		Tools.setScaleNodePosition(djjb2, 430.0f, 560.0f);
		addChild(djjb2);

		Sprite djjb3 = Sprite.make(R.drawable.du_jbtu);
		Tools.setScaleNode(djjb3);
		Tools.setScaleNodePosition(djjb3, 430.0f, 660.0f);
		addChild(djjb3);


		// These markers are scaled by hand to 0.6 times screen_kx / screen_density on each axis,
		// instead of through Tools.setScaleNode.
		Sprite w_chenhao1 = null;
		w_chenhao1 = Sprite.make(R.drawable.du_x);
		w_chenhao1.setScaleX(ddhActivity.screen_kx
				/ ddhActivity.screen_density * 0.6f);
		w_chenhao1.setScaleY(ddhActivity.screen_ky
				/ ddhActivity.screen_density * 0.6f);
		Tools.setScaleNodePosition(w_chenhao1, 58.0f, 502.0f);
		addChild(w_chenhao1);

		Sprite w_chenhao2 = null;
		w_chenhao2 = Sprite.make(R.drawable.du_x);
		w_chenhao2.setScaleX(ddhActivity.screen_kx
				/ ddhActivity.screen_density * 0.6f);
		w_chenhao2.setScaleY(ddhActivity.screen_ky
				/ ddhActivity.screen_density * 0.6f);
		Tools.setScaleNodePosition(w_chenhao2, 58.0f, 602.0f);
		addChild(w_chenhao2);

		Sprite w_chenhao3 = null;
		w_chenhao3 = Sprite.make(R.drawable.du_x);
		w_chenhao3.setScaleX(ddhActivity.screen_kx
				/ ddhActivity.screen_density * 0.6f);
		w_chenhao3.setScaleY(ddhActivity.screen_ky
				/ ddhActivity.screen_density * 0.6f);
		Tools.setScaleNodePosition(w_chenhao3, 58.0f, 702.0f);
		addChild(w_chenhao3);

		AtlasLabel j_numer1 = AtlasLabel
				.make("5000", (Texture2D) Texture2D
						.makePNG(R.drawable.du_shuzi).autoRelease(),
						CharMapUtil.getNumCharMap(18, 25));
		Tools.setScaleNode(j_numer1);
		Tools.setScaleNodePosition(j_numer1, 346.0f, 460.0f);
		j_numer1.setAnchorX(0.0f);
		// Item prices come from column 0 of Const.shop_itme_paymoney, the same cell buyItem checks
		// and deducts, so the labels match the charge.
		j_numer1.setText(String.valueOf(Const.shop_itme_paymoney[0][0]));
		addChild(j_numer1);

		AtlasLabel j_numer2 = AtlasLabel
				.make("5000", (Texture2D) Texture2D
						.makePNG(R.drawable.du_shuzi).autoRelease(),
						CharMapUtil.getNumCharMap(18, 25));
		Tools.setScaleNode(j_numer2);
		Tools.setScaleNodePosition(j_numer2, 346.0f, 560.0f);
		j_numer2.setAnchorX(0.0f);
		j_numer2.setText(String.valueOf(Const.shop_itme_paymoney[1][0]));
		addChild(j_numer2);

		AtlasLabel j_numer3 = AtlasLabel
				.make("5000", (Texture2D) Texture2D
						.makePNG(R.drawable.du_shuzi).autoRelease(),
						CharMapUtil.getNumCharMap(18, 25));
		Tools.setScaleNode(j_numer3);
		Tools.setScaleNodePosition(j_numer3, 346.0f, 660.0f);
		j_numer3.setText(String.valueOf(Const.shop_itme_paymoney[2][0]));
		j_numer3.setAnchorX(0.0f);
		addChild(j_numer3);

		// Owned-item counts at 0.7 of the screen ratio; addItem refreshes them after each
		// purchase.
		atlas_numeriItem1 = AtlasLabel
				.make("10", (Texture2D) Texture2D
						.makePNG(R.drawable.du_shuzi).autoRelease(),
						CharMapUtil.getNumCharMap(18, 25));
		atlas_numeriItem1.setScaleX(ddhActivity.screen_kx
				                    / ddhActivity.screen_density * 0.7f);
		atlas_numeriItem1.setScaleY(ddhActivity.screen_ky
									/ ddhActivity.screen_density * 0.7f);
		Tools.setScaleNodePosition(atlas_numeriItem1, 69.0f, 502.0f);
		atlas_numeriItem1.setAnchorX(0.0f);
		atlas_numeriItem1.setText(String.valueOf(PlayMainLayer.item1_number));
		atlas_numeriItem1.autoRelease();
		addChild(atlas_numeriItem1);

		atlas_numeriItem2 = AtlasLabel
				.make("10", (Texture2D) Texture2D
						.makePNG(R.drawable.du_shuzi).autoRelease(),
						CharMapUtil.getNumCharMap(18, 25));
		atlas_numeriItem2.setScaleX(ddhActivity.screen_kx
				/ ddhActivity.screen_density * 0.7f);
		atlas_numeriItem2.setScaleY(ddhActivity.screen_ky
				/ ddhActivity.screen_density * 0.7f);
		Tools.setScaleNodePosition(atlas_numeriItem2, 69.0f, 602.0f);
		atlas_numeriItem2.setAnchorX(0.0f);
		atlas_numeriItem2.setText(String.valueOf(PlayMainLayer.item2_number));
		atlas_numeriItem2.autoRelease();
		addChild(atlas_numeriItem2);
		atlas_numeriItem3 = AtlasLabel
				.make("10", (Texture2D) Texture2D
						.makePNG(R.drawable.du_shuzi).autoRelease(),
						CharMapUtil.getNumCharMap(18, 25));
		atlas_numeriItem3.setScaleX(ddhActivity.screen_kx
				/ ddhActivity.screen_density * 0.7f);
		atlas_numeriItem3.setScaleY(ddhActivity.screen_ky
				/ ddhActivity.screen_density * 0.7f);
		Tools.setScaleNodePosition(atlas_numeriItem3, 69.0f, 702.0f);
		atlas_numeriItem3.setAnchorX(0.0f);
		atlas_numeriItem3.setText(String.valueOf(PlayMainLayer.item3_number));
		atlas_numeriItem3.autoRelease();
		addChild(atlas_numeriItem3);

		// The three selectors set choice_index to 0, 1 or 2 before calling buyItem.
		gm1 = Button.make(R.drawable.du_goumai,R.drawable.du_goumai2, this, "dogoumai0");
		Tools.setScaleNode(gm1);
		Tools.setScaleNodePosition(gm1, 415.0f, 500.0f);
		addChild(gm1);

		gm2 = Button.make(R.drawable.du_goumai,R.drawable.du_goumai2, this, "dogoumai1");
		Tools.setScaleNode(gm2);
		Tools.setScaleNodePosition(gm2, 415.0f, 600.0f);
		addChild(gm2);

		gm3 = Button.make(R.drawable.du_goumai,R.drawable.du_goumai2,
				this, "dogoumai2");
		Tools.setScaleNode(gm3);
		Tools.setScaleNodePosition(gm3, 415.0f, 700.0f);
		addChild(gm3);

		// Hidden until backgamemenu moves it over the back button and shows it.
		spr_liang = Sprite.make(R.drawable.update_21);
		Tools.setScaleNode(spr_liang);
		Tools.setScaleNodePosition(spr_liang, 50.0f, 25.0f);
		addChild(spr_liang);
		spr_liang.setVisible(false);

		// Every timed behaviour on this screen runs through flash. Without this schedule, the back
		// button would show its highlight and never leave.
		schedule(tar_one);

		control_left = Button.make(R.drawable.db_zuo1,R.drawable.db_zuo2, this, "left");
		Tools.setScaleNode(control_left);
		Tools.setScaleNodePosition(control_left, 22.0f, 227.0f);
		// Each arrow slides 15 units outward over one second and then starts again from its start
		// point, without end. The MoveTo reads the position set just above, so it has to be built
		// after setScaleNodePosition.
		MoveTo move1 = (MoveTo) MoveTo.make(1, control_left.getPositionX(), control_left.getPositionY(),control_left.getPositionX()-15,control_left.getPositionY()).autoRelease();
		RepeatForever repeatLeft = (RepeatForever) RepeatForever.make(move1).autoRelease();
		control_left.runAction(repeatLeft);
		addChild(control_left);

		control_right = Button.make(R.drawable.db_you1,R.drawable.db_you2, this, "right");
		Tools.setScaleNode(control_right);
		Tools.setScaleNodePosition(control_right, 450.0f, 227.0f);
		MoveTo move2 = (MoveTo) MoveTo.make(1, control_right.getPositionX(), control_right.getPositionY(),control_right.getPositionX() + 15,control_right.getPositionY()).autoRelease();
		RepeatForever repeatRight = (RepeatForever) RepeatForever.make(move2).autoRelease();
	    control_right.runAction(repeatRight);
		addChild(control_right);

        // gamezj fills list_intes for other code. addUpdateEffect must run before flash or
        // setUpdateLiziEfectViseble touches qu_machine, which is otherwise full of nulls.
        gamezj();
		addUpdateEffect();
		// The tutorial starts with its first dialog, which blocks most handlers through isDialog.
		if (ddhActivity.isTeachStage) {
			loadBossDialogCharge();
		}
		autoRelease(true);

        // At most one toast per construction. If both characters are due at once, the second toast
        // waits for a later visit. The flag is saved before the toast is posted.
        if (isCanUse2&& !isFirstTips) {
            isFirstTips = true;
            Tools.saveBoolean("isFirstTips",isFirstTips);
            // Toasts are posted to the main looper so that they are created on the UI thread, as
            // Android requires.
            Handler handler = new Handler(Director.getInstance().getContext()
                    .getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Toast toast =Toast.makeText(Director.getInstance().getContext(), "恭喜你开启新人物", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }else if (isCanUse3&&!isSecondTips) {
            isSecondTips = true;
            Tools.saveBoolean("isSecondTips",isSecondTips);
            Handler handler = new Handler(Director.getInstance().getContext()
                    .getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Toast toast =Toast.makeText(Director.getInstance().getContext(), "恭喜你再次开启新人物", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });

        }
		Director.printUnreleasedObjects();
	}

	public void loadBossDialogCharge() {// 对话class
		// A dialog this method opens locks out the handlers until charge_bt closes it.
		isDialog = true;
		// 加载底层挡住其它东西的
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		colr.autoRelease();
		// Tag 1 on the dim layer is what charge_bt later uses to find and remove it through
		// getChild(1).
		addChild(colr, 2 ,1);
		initBossDialogData(R.drawable.dx_ren1_3,
				"点击升级按钮提升人物的各种属性!", "charge_bt");
		// The pointing hand is created here but stays hidden until the tutorial's final step.
		loadFirstLoseHand();
		spr_hand.setVisible(false);
	}

	/**
	 * Handler of the dialog's continue button, and also called directly by left, right and
	 * buyItem. Each call plays a click and moves dia_index one step; the branch for the new step
	 * sets which node the tutorial pointer marks.
	 */
	public void charge_bt() {
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		dia_index++;
		if (dia_index == 1) {
			isDialog = false;
			spr_hand.setVisible(false);
			// Removes the tag-1 dim layer so the upgrade button can be pressed while the pointer
			// marks it.
			removeChild(getChild(1), true);
			isForceControl = true;
			spr_diakuang.setVisible(false);
			spr_head.setVisible(false);
			lab_dia.setVisible(false);
			bt_dig.setVisible(false);

			// setshow is only called here, so steps 2 to 4, which retexture sdjt and sdzi, depend
			// on step 1 having run first.
			setshow(true);
		} else if (dia_index == 2) {

			// Step 2 is reached after setDailogSeen_charge reopens the dialog with a new dim
			// layer. That layer stays in place, and only the right arrow is lifted above it.
			bt_dig.setVisible(false);
			lab_dia.setVisible(false);
			spr_head.setVisible(false);
			spr_diakuang.setVisible(false);
			isDialog = false;
			sdjt.setVisible(true);
			sdzi.setVisible(true);
			sdq.setVisible(false);
			sdjt.setTexture((Texture2D) Texture2D.makePNG(R.drawable.dx_hongz).autoRelease());
			sdjt.setFlipX(true);
			sdzi.setTexture((Texture2D) Texture2D.makePNG(R.drawable.dx_dianjick).autoRelease());
			Tools.setScaleNodePosition(sdjt, 368, 227);
			Tools.setScaleNodePosition(sdzi, 187, 227);
			// Lifts the right arrow to z 2, the dim layer's z; right() drops it back to 0.
			reorderChild(control_right, 2);

		} else if (dia_index == 3) {

			isDialog = false;
			sdjt.setVisible(true);
			sdzi.setVisible(true);
			sdq.setVisible(false);
			sdjt.setTexture((Texture2D) Texture2D.makePNG(R.drawable.dx_hongx).autoRelease());
			sdzi.setTexture((Texture2D) Texture2D.makePNG(R.drawable.dx_dianjigm).autoRelease());
			Tools.setScaleNodePosition(sdjt, 416, 423);
			Tools.setScaleNodePosition(sdzi, 375, 354);
			// The first buy button is raised the same way; dogoumai0 lowers it again.
			reorderChild(gm1, 2);

		} else if (dia_index == 4) {

			isDialog = false;
			sdjt.setVisible(true);
			sdzi.setVisible(true);
			sdq.setVisible(false);
			sdjt.setTexture((Texture2D) Texture2D.makePNG(R.drawable.dx_hongx).autoRelease());
			sdzi.setTexture((Texture2D) Texture2D.makePNG(R.drawable.dx_dianjizd).autoRelease());
			Tools.setScaleNodePosition(sdjt, 361, 675);
			Tools.setScaleNodePosition(sdzi, 332, 607);
			// The start button is raised for the last step; startgame lowers it.
			reorderChild(bt_startgame, 2);

		} else {
			// Any call past step 4 closes the dialog, removes the tag-1 dim layer, shows the hand
			// and returns the counter to 0.
			isDialog = false;
			spr_hand.setVisible(true);
			removeChild(getChild(1), true);
			spr_diakuang.setVisible(false);
			spr_head.setVisible(false);
			lab_dia.setVisible(false);
			bt_dig.setVisible(false);
			dia_index = 0;
		}
	}

	/**
	 * Creates the dialog box, portrait, text and continue button at z 5 to 7, above the z-2 dim
	 * layer, and wires the button to the method named by bt_str. setDailogSeen and
	 * setDailogSeen_charge only reuse these nodes, so this must run first.
	 */
	public void initBossDialogData(int headIndex, String dialog, String bt_str) {
		dia_index = 0;
		spr_diakuang = Sprite.make(R.drawable.dx_kuang1_1);
		Tools.setScaleNode(spr_diakuang);
		spr_diakuang.setAnchorX(0.0f);
		spr_diakuang.setAnchorY(0.0f);
		spr_diakuang.setPosition(0.0f, 0.0f);
		addChild(spr_diakuang, 6);

		spr_head = Sprite.make(headIndex);
		Tools.setScaleNode(spr_head);
		Tools.setScaleNodePosition(spr_head, 90.0f, 595.0f);
		addChild(spr_head, 5);

		// The text wraps at 500 times screen_kx and is left aligned.
		lab_dia = Label.make(dialog, 22.0f, 0);
		lab_dia.setColor(new WYColor3B(0, 0, 0));
		lab_dia.setAnchorX(0.0f);
		lab_dia.setLineWidth(500 * ddhActivity.screen_kx);
		lab_dia.setAlignment(0);
		Tools.setScaleNode(lab_dia);
		Tools.setScaleNodePosition(lab_dia, 40.0f, 710.0f);
		addChild(lab_dia, 7);

		bt_dig = Button.make(R.drawable.dx_jixu1,
				R.drawable.dx_jixu2, this, bt_str);
		Tools.setScaleNode(bt_dig);
		Tools.setScaleNodePosition(bt_dig, 390.0f, 750.0f);
		addChild(bt_dig, 7);
	}

	/**
	 * Creates the three tutorial pointer sprites at z 6 with visibility who. Each call adds new
	 * sprites and repoints the fields at them.
	 */
	public void setshow(boolean who) {
		sdjt = Sprite.make(R.drawable.dx_hongx);
		Tools.setScaleNode(sdjt);
		Tools.setScaleNodePosition(sdjt, 211f, 268f);
		sdjt.autoRelease();
		addChild(sdjt, 6);
		sdjt.setVisible(who);

		sdq = Sprite.make(R.drawable.dx_tishi1);
		Tools.setScaleNode(sdq);
		Tools.setScaleNodePosition(sdq, 211f, 371f);
		sdq.autoRelease();
		addChild(sdq, 6);
		sdq.setVisible(who);

		sdzi = Sprite.make(R.drawable.dx_sbsj);
		Tools.setScaleNode(sdzi);
		Tools.setScaleNodePosition(sdzi, 211f, 199f);
		sdzi.autoRelease();
		addChild(sdzi, 6);
		sdzi.setVisible(who);
	}

	/**
	 * Reopens the dialog with new text and adds a fresh tag-1 dim layer. Needs initBossDialogData
	 * and a hand sprite to have been created.
	 */
	public void setDailogSeen() {

		isDialog = true;

		// 加载底层挡住其它东西的
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		colr.autoRelease();
		addChild(colr, 2, 1);

		lab_dia.setText("升级成功，点击返回，继续战斗吧");
		spr_diakuang.setVisible(true);
		spr_head.setVisible(true);
		lab_dia.setVisible(true);
		bt_dig.setVisible(true);
		Tools.setScaleNodePosition(spr_hand, 35f, 80f);
	}

	/**
	 * Called by flash when a tutorial upgrade finishes. Pressing continue then takes charge_bt to
	 * step 2; the hand is moved but kept hidden.
	 */
	public void setDailogSeen_charge() {

		isDialog = true;

		// 加载底层挡住其它东西的
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		colr.autoRelease();
		addChild(colr, 2, 1);

		lab_dia.setText("升级成功，在下一关，试试新武器的威力吧。");
		spr_diakuang.setVisible(true);
		spr_head.setVisible(true);
		lab_dia.setVisible(true);
		bt_dig.setVisible(true);
		Tools.setScaleNodePosition(spr_hand, 395f, 125f);
		spr_hand.setVisible(false);
	}
	
	/**
	 * Builds the looping pointing hand at z 7, above the dialog. Each call replaces spr_hand, and
	 * flash advances the animation with tick(dt).
	 */
	public void loadFirstLoseHand() {
		spr_hand = AuroraSprite.make(R.raw.shouzi, 0, (Texture2D) Texture2D.makePNG(R.drawable.shouzhi).autoRelease());
		spr_hand.setUnitInterval(0.1f);
		spr_hand.setLoopCount(-1);
		spr_hand.setIgnoreFrameOffset(true);
		spr_hand.setDebugDrawCollisionRect(true);
		Tools.setScaleNode(spr_hand);
		Tools.setScaleNodePosition(spr_hand, 330f, 520f);
		spr_hand.autoRelease();
		addChild(spr_hand, 7);
	}
	
	/**
	 * Same hand as loadFirstLoseHand, but at another spot and at z 3, below the dialog nodes.
	 */
	public void loadFirstChargeSecondHand() {
		spr_hand = AuroraSprite.make(R.raw.shouzi, 0, (Texture2D) Texture2D.makePNG(R.drawable.shouzhi).autoRelease());
		spr_hand.setUnitInterval(0.1f);
		spr_hand.setLoopCount(-1);
		spr_hand.setIgnoreFrameOffset(true);
		spr_hand.setDebugDrawCollisionRect(true);
		Tools.setScaleNode(spr_hand);
		Tools.setScaleNodePosition(spr_hand, 300f, 570f);
		spr_hand.autoRelease();
		addChild(spr_hand, 3);
	}
	
	

	public void loadFirstLose() {
	}
	
	public void dialogdoing() {
	}

	/**
	 * Returning true claims each touch that reaches this layer.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	/**
	 * Adds one particle system at 0.4 scale near the bottom centre, at z 1, below the z-2 dim
	 * layers. Its position is multiplied by the screen ratios directly.
	 */
	public void addUpdateLevelLiEffect() {
		qua_update = ParticleLoader.load(R.raw.daojuxiaoguo);
		qua_update.setTexture((Texture2D) Texture2D.makePNG(R.drawable.daojuxiaoguo).autoRelease());
		qua_update.autoRelease();
		qua_update.setScale(0.4f);
		qua_update.setPosition(
				240.0f * ddhActivity.screen_kx,
				40.0f * ddhActivity.screen_ky);
		addChild(qua_update, 1);
	}

	/**
	 * Loads one particle system per entry from the matching indices of
	 * PlayMainLayer.mainMachine_raw_lizi and mainMachine_res_lizi, at half scale and a shared
	 * position, hidden at z 2.
	 */
	public void addUpdateEffect() {
		for (int i = 0; i < qu_machine.length; i++) {
			qu_machine[i] = ParticleLoader
					.load(PlayMainLayer.mainMachine_raw_lizi[i]);
			qu_machine[i].setTexture((Texture2D) Texture2D.makePNG(PlayMainLayer.mainMachine_res_lizi[i])
					.autoRelease());
			qu_machine[i].autoRelease();
			qu_machine[i].setScale(0.5f);
			qu_machine[i].setPosition(
					160.0f * ddhActivity.screen_kx,
					565.0f * ddhActivity.screen_ky);
			addChild(qu_machine[i], 2);
			qu_machine[i].setVisible(false);
		}
	}

	/**
	 * Shows only entry choiceindex; an index outside 0 to 4 leaves all of them hidden.
	 */
	public void setUpdateLiziEfectViseble(int choiceindex) {
		for (int i = 0; i < qu_machine.length; i++) {
			if (i == choiceindex) {
				qu_machine[i].setVisible(true);

			} else {
				qu_machine[i].setVisible(false);
			}
		}
	}

	/**
	 * Creates the tip sprites only when no count is running or the count is still 0, and restarts
	 * the count. flash removes them after about 60 ticks.
	 */
	public void addUnOpenTips(int index) {
		if (unlock_tipCount <= 0) {
			spr_tips_kuang = Sprite.make(0);
			Tools.setScaleNode(spr_tips_kuang);
			Tools.setScaleNodePosition(spr_tips_kuang, 240.0f, 400.0f);
			spr_tips_kuang.autoRelease();
			addChild(spr_tips_kuang, 3);

			spr_tips = Sprite.make(0);
			Tools.setScaleNode(spr_tips);
			Tools.setScaleNodePosition(spr_tips, 240.0f, 400.0f);
			spr_tips.autoRelease();
			addChild(spr_tips, 4);
			unlock_tipCount = 0;
		}
	}

	/**
	 * In the tutorial the arrows only work at step 2. There the press first advances the tutorial
	 * and then still falls through to change the track.
	 */
	public void left() {
		if (ddhActivity.isTeachStage) {
			if (dia_index == 2) {
				charge_bt();
			}else {
				return;
			}
		}
		if (isStartUpdateLevel || isDialog ||isForceControl1) {
			return;
		}
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		
	
		// Wraps downward: 0 - 1 = -1 becomes 3.
		choiceWeaponIndex--;
		choiceWeaponIndex = choiceWeaponIndex < 0 ? choiceWeaponIndex + 4
				: choiceWeaponIndex;
		updateWeaponData(choiceWeaponIndex);

	}

	/**
	 * Mirror of left; at step 2 it also drops the right arrow back to z 0 before advancing the
	 * tutorial.
	 */
	public void right() {
		if (ddhActivity.isTeachStage) {
			if (dia_index == 2) {
				reorderChild(control_right, 0);
				charge_bt();
			}else {
				return;
			}
		}
		if (isStartUpdateLevel || isDialog ||isForceControl1) {
			return;
		}
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		// Wraps upward: 3 + 1 = 4 becomes 0.
		choiceWeaponIndex++;
		choiceWeaponIndex = choiceWeaponIndex <= 3 ? choiceWeaponIndex
				: 0;
		updateWeaponData(choiceWeaponIndex);
	}

	public void contorlPageUpdate() {
	}

	/**
	 * Does not leave directly. It shows spr_liang over the back button, and flash performs the
	 * exit after about 11 ticks.
	 */
	public void backgamemenu() {
		if (ddhActivity.isTeachStage) {
			return;
		} 
		if (isStartUpdateLevel || isDialog ||isForceControl ||isForceControl1) {
			return;
		}
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		Tools.setScaleNodePosition(spr_liang,65.0f, 755.0f);
		spr_liang.setVisible(true);
	}

	/**
	 * Blocked at tutorial steps 1 to 3, so a tutorial can only end through this button at step 4.
	 * Without a tutorial, dia_index stays 0.
	 */
	public void startgame() {
		if (GameMainMenuLayer.isInShopFromMainMenu ||PlayMainLayer.isInshopfromLoseUi ||isgameloding ||
			isStartUpdateLevel ||isDialog ||isForceControl || dia_index == 1 ||
			dia_index == 2 || dia_index == 3) {
			return;
		}
		if (ddhActivity.isTeachStage) {
			reorderChild(bt_startgame, 0);
		}
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		// Clearing and saving isTeachStage ends the tutorial for later visits too.
		ddhActivity.isTeachStage = false;
		Tools.saveBoolean("isTeachStage",ddhActivity.isTeachStage);
		dia_index = 0;
		if (spr_hand != null) {
			spr_hand.setVisible(false);
		}

		// Opens BuyStageLayer instead of loading when the stage is not bought and
		// ChoiceMapLayer.stage_smallstates[0][3][0] is 1. The panel slides from x = -240 *
		// screen_kx to 0 in 0.2 s over a tag-1 dim layer.
		if (!ddhActivity.isBuyGameStage
				&& ChoiceMapLayer.stage_smallstates[0][3][0] == 1) {
			ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
			colr.autoRelease();
			addChild(colr, 2, 1);

			buyStageLayer = new BuyStageLayer(this);
			buyStageLayer.setPosition(-240.0f * ddhActivity.screen_kx, 0.0f);
			MoveTo moto = (MoveTo) MoveTo.make(0.2f, buyStageLayer.getPositionX(), 0.0f,
					0.0f, 0.0f).autoRelease();
			buyStageLayer.runAction(moto);
			addChild(buyStageLayer, 3);
		} else {
			addLoadingUI();
		}
	}

	public void addLoadingUI() {
		addloadingSpecial();
	}

	/**
	 * Resets LoadingLayer's static progress fields before LoadingScene is built, and stops flash
	 * first so it cannot fire into this layer after the scene is replaced.
	 */
	public void addloadingSpecial() {
		Sound.stopMusicBg();
		LoadingLayer.isLoadingSpeial = true;
		LoadingLayer.loadingTime = 0;
		LoadingLayer.progress = 0;
		unschedule(tar_one);
		LoadingLayer.loadingStates = 3;
		Director.getInstance().replaceScene(new LoadingScene());
	}

	/**
	 * Tries to raise the selected track one level. On success it deducts the price, updates the
	 * level, stars, labels and button face, and starts the 60-tick effect. Outside the tutorial,
	 * too few crystals opens the gold purchase panel.
	 */
	public void updatelevel() {
		// isForceControl is cleared below on each press that gets past this guard, which lets back
		// and start work again after tutorial step 1.
		if(isDialog || dia_index == 2 ||isForceControl1)return;
		isForceControl=false;
		// Track 3 keeps its level in PlayMainLayer.my_level as well as in arrow_level[3]. Both are
		// raised together, and the cap check and star count use my_level.
		if (choiceWeaponIndex == 3) {
			if (PlayMainLayer.my_level == 2) {
				return;
			}
			// Example: at my_level 1, a balance at least shop_arrow_update_paymoney[3][1] moves
			// both levels to 2, shows three stars and switches to the maxed button.
			if (PlayMainLayer.cur_blue_crystal >= Const.shop_arrow_update_paymoney[choiceWeaponIndex][PlayMainLayer.my_level]) {
				Sound.playMusicEffect(R.raw.taskdone,
						MusicSetLayer.isPlayMusicEffect);
				PlayMainLayer.cur_blue_crystal -= Const.shop_arrow_update_paymoney[choiceWeaponIndex][PlayMainLayer.arrow_level[choiceWeaponIndex]];
				PlayMainLayer.arrow_level[choiceWeaponIndex]++;
				PlayMainLayer.my_level++;
				if (PlayMainLayer.my_level == 1) {
					dj2();
				}else if (PlayMainLayer.my_level == 2) {
					dj3();
					bt_buy.setTexture((Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
							null,null);
				}
				if (PlayMainLayer.arrow_level[choiceWeaponIndex] >= 2) {
					PlayMainLayer.arrow_level[choiceWeaponIndex] = 2;
					bt_buy.setTexture((Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
							null,null);
				}
				atlas_numer2
						.setText(String.valueOf(PlayMainLayer.cur_blue_crystal));
				if(PlayMainLayer.arrow_level[choiceWeaponIndex] != 2)atlas_numer3
						.setText(String
								.valueOf(Const.shop_arrow_update_paymoney[choiceWeaponIndex][PlayMainLayer.arrow_level[choiceWeaponIndex]]));
				isStartUpdateLevel = true;
				setUpdateLiziEfectViseble(0);
			} else {
				if (ddhActivity.isTeachStage) {

				}  else {
					// The gold panel slides in from x = -240 * screen_kx to 0 over 0.2 s, on top
					// of a tag-1 dim layer.
					ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0,
							0, 125));
					colr.autoRelease();
					addChild(colr, 2, 1);

					buyGoldLayer = new BuyGoldLayer(this);
					buyGoldLayer.setPosition(-240f * ddhActivity.screen_kx, 0f);
					MoveTo moto = (MoveTo) MoveTo.make(0.2f,
							buyGoldLayer.getPositionX(), 0.0f, 0.0f, 0.0f).autoRelease();
					buyGoldLayer.runAction(moto);
					addChild(buyGoldLayer, 3);
				}
			}
		} else {
			// A track at the cap of 2 ignores the press.
			if (PlayMainLayer.arrow_level[choiceWeaponIndex] == 2 ) {
				return;
			}
			// Locked characters post a toast and stop; nothing is charged.
			if (!isCanUse2 && choiceWeaponIndex == 1) {
				Handler handler = new Handler(Director.getInstance().getContext()
						.getMainLooper());
				handler.post(new Runnable() {
					public void run() {
						Toast toast =Toast.makeText(Director.getInstance().getContext(), "通过寂静码头开启", Toast.LENGTH_SHORT);
						toast.show();
					}
				});
				return;
			}else if (!isCanUse3 && choiceWeaponIndex == 2) {
                Handler handler = new Handler(Director.getInstance().getContext()
                        .getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        Toast toast =Toast.makeText(Director.getInstance().getContext(), "通过末日机场开启", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
				return;
			}
			// Example: at level 0 with balance B, the charge is shop_arrow_update_paymoney[i][0],
			// the level becomes 1, the balance label shows B minus that price and the price label
			// moves to [i][1].
			if (PlayMainLayer.cur_blue_crystal >= Const.shop_arrow_update_paymoney[choiceWeaponIndex][PlayMainLayer.arrow_level[choiceWeaponIndex]]) {
				Sound.playMusicEffect(R.raw.taskdone,
						MusicSetLayer.isPlayMusicEffect);
				PlayMainLayer.cur_blue_crystal -= Const.shop_arrow_update_paymoney[choiceWeaponIndex][PlayMainLayer.arrow_level[choiceWeaponIndex]];
				PlayMainLayer.arrow_level[choiceWeaponIndex]++;
				if (PlayMainLayer.arrow_level[choiceWeaponIndex] >= 2) {
					PlayMainLayer.arrow_level[choiceWeaponIndex] = 2;
					bt_buy.setTexture((Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
							null,null);
				}
				// The ammo total takes the new level's entry: after 0 to 1 it reads
				// bullet_increaseNumber[i][0], and after 1 to 2 it reads [i][1].
				PlayMainLayer.bullet_totalNumber[choiceWeaponIndex] = PlayMainLayer.bullet_increaseNumber[choiceWeaponIndex][PlayMainLayer.arrow_level[choiceWeaponIndex] - 1];
				if (PlayMainLayer.arrow_level[choiceWeaponIndex] == 1) {
					dj2();
				} else if (PlayMainLayer.arrow_level[choiceWeaponIndex] == 2) {
					dj3();
				}
				atlas_numer2
						.setText(String.valueOf(PlayMainLayer.cur_blue_crystal));
				if(PlayMainLayer.arrow_level[choiceWeaponIndex] != 2)atlas_numer3
						.setText(String
								.valueOf(Const.shop_arrow_update_paymoney[choiceWeaponIndex][PlayMainLayer.arrow_level[choiceWeaponIndex]]));
				Sound.playMusicEffect(R.raw.buyshopsucessful,
						MusicSetLayer.isPlayMusicEffect);

				isStartUpdateLevel = true;
				setUpdateLiziEfectViseble(choiceWeaponIndex);
				PlayMainLayer.isHaveUpdate = true;
				// Saves the isHaveUpdate flag and every track's level, under keys arrow_level0,
				// arrow_level1 and so on.
				Tools.saveBoolean("isHaveUpdate",PlayMainLayer.isHaveUpdate);
				for(int ar_i = 0; ar_i< PlayMainLayer.arrow_level.length; ar_i++) {
					Tools.saveInt("arrow_level"+ar_i, PlayMainLayer.arrow_level[ar_i]);
				}
			} else {
				if (ddhActivity.isTeachStage) {
                    
				}  else {
					ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0,
							0, 125));
					colr.autoRelease();
					addChild(colr, 2, 1);

					buyGoldLayer = new BuyGoldLayer(this);
					buyGoldLayer.setPosition(-240f * ddhActivity.screen_kx, 0f);
					MoveTo moto = (MoveTo) MoveTo.make(0.2f,
							buyGoldLayer.getPositionX(), 0.0f, 0.0f, 0.0f).autoRelease();
					buyGoldLayer.runAction(moto);
					addChild(buyGoldLayer, 3);
				}
			}
		}

	}

	public void removeChildForSpr_data() {
	}

	public void removeChildForSpr_bileiJian() {

	}

	public void updateBiLerAtributeDada() {
	}

	public void updateAttackAtributeDada() {
	}

	public void updateWeapon() {
	}

	/**
	 * Runs once per scheduled tick, in this order: exit after the back highlight, hand animation,
	 * tip timeout, end of the upgrade effect, then the pending-stage flag. Counters count ticks,
	 * not seconds.
	 */
	public void flash(float dt) {
		
		// On the tick where the count reaches 11 the layer leaves. The return skips the rest of
		// the tick, because the layer may be replaced.
		if (spr_liang.isVisible()) {
			flash_timeCount++;
			if (flash_timeCount > 10) {
				spr_liang.setVisible(false);
				flash_timeCount = 0;
				if (GameMainMenuLayer.isInShopFromMainMenu) {
					unschedule(tar_one);
					Director.getInstance().replaceScene(new GameMainMenuScene());
				} else if (PlayMainLayer.isInshopfromLoseUi) {
					PlayMainLayer.isInshopfromLoseUi = false;
					unschedule(tar_one);
					// In the lose-screen case this shop sits inside GameShopScene.pl_main. Child
					// tag 1 there is raised to z 4, child tag 6 is removed and the music restarts;
					// no scene change happens.
					if (GameShopScene.pl_main.getChild(1) != null) {
						GameShopScene.pl_main.reorderChild(GameShopScene.pl_main.getChild(1), 4);
					}
					if (GameShopScene.pl_main.getChild(6) != null) {
						GameShopScene.pl_main.removeChild(GameShopScene.pl_main.getChild(6), true);
					}
					Sound.stopMusicBg();
					Sound.playMusicBg(R.raw.bg1, MusicSetLayer.isPlayMusicbg);

				} 
				else 
				{
					unschedule(tar_one);
					Director.getInstance().replaceScene(new ChoiceMapScene());
				}
				return;
			}
		}

		// The hand's animation only advances through this tick call.
		if (spr_hand != null) {
			spr_hand.tick(dt);
		}
		// The tip stays for 61 increments and is removed on the next tick.
		if (unlock_tipCount > -1) {
			if (unlock_tipCount > 60) {
				removeChild(spr_tips, true);
				removeChild(spr_tips_kuang, true);
				unlock_tipCount = -1;
				return;
			}
			unlock_tipCount++;
		}

		// Once the count passes 60, all effects are hidden and a one-shot burst, which removes
		// itself when done, plays at qu_machine[0]'s position, which all entries share.
		if (isStartUpdateLevel) {
			if (StartUpdateLevelCount > 60) {
				isStartUpdateLevel = false;
				StartUpdateLevelCount = 0;
				for (int i = 0; i < qu_machine.length; i++) {
					qu_machine[i].setVisible(false);
				}
				QuadParticleSystem qu = ParticleLoader.load(R.raw.shenglixing1);
				qu.setTexture((Texture2D) Texture2D.makePNG(R.drawable.shenglixing1).autoRelease());
				qu.autoRelease();
				qu.setAutoRemoveOnFinish(true);
				qu.setPosition(qu_machine[0].getPositionX(), qu_machine[0].getPositionY());
				qu.setScale(1.0f);
				addChild(qu, 2);
				isForceControl1 = false;
				// In the tutorial this reopens the dialog, so pressing continue then moves to step
				// 2.
				if (ddhActivity.isTeachStage) {
					setDailogSeen_charge();
				}
			}
			
			StartUpdateLevelCount++;
		}

		if (isGoingStage) {
			isGoingStage = false;
			addLoadingUI();
		}

	}

	/**
	 * Shows track index, from 0 to 3: picture, name and feature text. Tracks 1 and 2 are drawn at
	 * alpha 125, along with the upgrade button, while locked. Then the button face, stars and
	 * price follow arrow_level[index].
	 */
	public void updateWeaponData(int index) {
		switch (index) {
		case 0:
			spr_item_1.setTexture((Texture2D) Texture2D.makePNG(
					R.drawable.du_ren2).autoRelease());
			 spr_item_2.setTexture((Texture2D) Texture2D.makePNG(
					 R.drawable.du_jiansu).autoRelease());
			 spr_item_2.setVisible(true);
			 tdtxt.setVisible(true);
             spr_item_1_1.setTexture((Texture2D) Texture2D
            		 .makePNG(R.drawable.du_ming2).autoRelease());
             spr_item_1.setAlpha(255);
 			bt_buy.setAlpha(255);
 		    break;

		case 1:
			 spr_item_1.setTexture((Texture2D) Texture2D.makePNG(
					 R.drawable.du_ren3).autoRelease());
			 spr_item_2.setTexture((Texture2D) Texture2D.makePNG(
					 R.drawable.du_ranshao).autoRelease());
			 spr_item_2.setVisible(true);
			 tdtxt.setVisible(true);
             spr_item_1_1.setTexture((Texture2D) Texture2D
            		 .makePNG(R.drawable.du_ming3).autoRelease());
            // Alpha only dims the entry; updatelevel is what actually refuses a locked character.
            if(isCanUse2) {
            	spr_item_1.setAlpha(255);
    			bt_buy.setAlpha(255);
            }
            else{
            	spr_item_1.setAlpha(125);
    			bt_buy.setAlpha(125);
            }

			break;

		case 2:
			 spr_item_1.setTexture((Texture2D) Texture2D.makePNG(
					 R.drawable.du_ren1).autoRelease());
			 spr_item_2.setTexture((Texture2D) Texture2D.makePNG(
					 R.drawable.du_chuantou).autoRelease());
			 spr_item_2.setVisible(true);
			 tdtxt.setVisible(true);
             spr_item_1_1.setTexture((Texture2D) Texture2D
            		 .makePNG(R.drawable.du_ming1).autoRelease());
             if(isCanUse3) {
            	 spr_item_1.setAlpha(255);
     			bt_buy.setAlpha(255);
             }
             else{
            	 spr_item_1.setAlpha(125);
     			bt_buy.setAlpha(125);
             }
			break;
		case 3:
			 spr_item_1.setTexture((Texture2D) Texture2D.makePNG(
					 R.drawable.du_bileitu).autoRelease());
			 spr_item_2.setVisible(false);
			 tdtxt.setVisible(false);
             spr_item_1_1.setTexture((Texture2D) Texture2D
            		 .makePNG(R.drawable.du_mingbilei).autoRelease());
             spr_item_1.setAlpha(255);
 			bt_buy.setAlpha(255);
			break;
		}
		if (index != 5) {
			if (PlayMainLayer.arrow_level[index]==2) {
				bt_buy.setTexture((Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
						(Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
						null,null);
			}else {
				bt_buy.setTexture((Texture2D) Texture2D.makePNG(R.drawable.du_shengji).autoRelease(),
						(Texture2D) Texture2D.makePNG(R.drawable.du_shengji2).autoRelease(),
						null,null);
			}
			// The star count tracks the level: 0, 1 and 2 give one, two and three lit stars.
			if (PlayMainLayer.arrow_level[index] == 1) {
				dj2();
			}else if (PlayMainLayer.arrow_level[index] == 2) {
				dj3();
			}else {
				if (PlayMainLayer.arrow_level[index] == 0) {
					dj1();
				}
			}
		}else {
			if (PlayMainLayer.my_level==2) {
				bt_buy.setTexture((Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
						(Texture2D) Texture2D.makePNG(R.drawable.du_yimanji).autoRelease(),
						null,null);
			}else {
				bt_buy.setTexture((Texture2D) Texture2D.makePNG(R.drawable.du_shengji).autoRelease(),
						(Texture2D) Texture2D.makePNG(R.drawable.du_shengji2).autoRelease(),
						null,null);
			}
			if (PlayMainLayer.my_level == 0) {
				dj1();
			}else if (PlayMainLayer.my_level == 1) {
				dj2();
			}else if (PlayMainLayer.my_level == 2) {
				dj3();
			}
		}
		// Example: at level 1 the label shows shop_arrow_update_paymoney[index][1]; at level 2 it
		// is hidden.
		if (PlayMainLayer.arrow_level[index] != 2) {
			atlas_numer3.setText(String.valueOf(Const.shop_arrow_update_paymoney[index][PlayMainLayer.arrow_level[index]]));
			atlas_numer3.setVisible(true);
		} else {
			atlas_numer3.setVisible(false);
		}
	}

	@Override
	public void onPageChanged(int pageControlPointer, int pageNumber) {

	}

	@Override
	public void onPageClicked(int pageControlPointer, int pageNumber) {

	}

	@Override
	public void onPagePositionChanged(int pageControlPointer,
			int pageNumber, float offsetX) {

	}

	/**
	 * Only the first buy button is raised during the tutorial (step 3), so only it is lowered back
	 * to z 0 here.
	 */
	public void dogoumai0() {
		choice_index = 0;
		if (ddhActivity.isTeachStage) {
			reorderChild(gm1, 0);
		}
		buyItem();

	}

	public void dogoumai1() {
		choice_index = 1;
		buyItem();
	}

	public void dogoumai2() {
		choice_index = 2;
		buyItem();
	}

	/**
	 * Charges column 0 of Const.shop_itme_paymoney for row choice_index and adds one item. Outside
	 * the tutorial, too few crystals opens the gold panel instead.
	 */
	public void buyItem() {
		if (PlayMainLayer.cur_blue_crystal >= Const.shop_itme_paymoney[choice_index][0]) {
			Sound.playMusicEffect(R.raw.buyshopsucessful,
                MusicSetLayer.isPlayMusicEffect);
			// In the tutorial the balance check still applies, but nothing is deducted.
			if (ddhActivity.isTeachStage) {

			} else {
				PlayMainLayer.cur_blue_crystal -= Const.shop_itme_paymoney[choice_index][0];
			}
			atlas_numer2.setText(String
					.valueOf(PlayMainLayer.cur_blue_crystal));
			addItem(choice_index);
		} else {
			if (ddhActivity.isTeachStage) {

			}  else {
				ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0,
						125));
				colr.autoRelease();
				addChild(colr, 2, 1);

				buyGoldLayer = new BuyGoldLayer(this);
				buyGoldLayer.setPosition(-240f * ddhActivity.screen_kx, 0f);
				MoveTo moto = (MoveTo) MoveTo.make(0.2f,
						buyGoldLayer.getPositionX(), 0.0f, 0.0f, 0.0f).autoRelease();
				buyGoldLayer.runAction(moto);
				addChild(buyGoldLayer, 3);
			}

		}

		// At tutorial step 3 any buy press advances to step 4, whether or not the purchase went
		// through.
		if (ddhActivity.isTeachStage && dia_index == 3) {
			charge_bt();
		}
	}

	/**
	 * Raises the owned count for row 0, 1 or 2 and refreshes its label; any other index changes
	 * nothing.
	 */
	public void addItem(int index) {
		switch (index) {
		case 0:
			PlayMainLayer.item1_number++;
			atlas_numeriItem1
					.setText(String.valueOf(PlayMainLayer.item1_number));
			break;
		case 1:
			PlayMainLayer.item2_number++;
			atlas_numeriItem2
					.setText(String.valueOf(PlayMainLayer.item2_number));
			break;
		case 2:
			PlayMainLayer.item3_number++;
			atlas_numeriItem3
					.setText(String.valueOf(PlayMainLayer.item3_number));
			break;
		}
	}
    /**
     * Example: with isCanUse2 true and isCanUse3 false, list_intes becomes [0, 1].
     */
    public void gamezj() {
        list_intes.clear();
        list_intes.add(choice_personindex[0]);
        if (isCanUse2) {
            list_intes.add(choice_personindex[1]);
        }
        if (isCanUse3) {
            list_intes.add(choice_personindex[2]);
        }

    }

    /**
     * Two lit stars, for level 1.
     */
    public void dj2() {
        xinx2.setVisible(true);
        xinx3.setVisible(false);
    }

    public void dj3() {
        xinx2.setVisible(true);
        xinx3.setVisible(true);
    }


    /**
     * One lit star, for level 0; xinx1 is never hidden.
     */
    public void dj1() {
        xinx2.setVisible(false);
        xinx3.setVisible(false);
    }

}

/*
 * Plays the campaign path as a user would, through GameDriver. Each test seeds the saved game,
 * starts the activity and passes the sound question and the loading bar to the main menu. The
 * story button then leads to the chapter map, and from there to a stage's shop. Checks read the
 * static state on PlayMainLayer and ddhActivity, the save written back, Robolectric's latest toast
 * and the scene description text. Each check therefore follows an idle that lets the main looper
 * run the frames of the tap that triggered it. Purchases go through ddhActivity.purchase, which
 * answers unpaid unless payOrders puts a PaidPurchase in its place.
 */
package com.elvario.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameScene.ChoiceMapScene;
import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameScene.GameShopScene;
import com.elvario.wy.gameScene.LoadingScene;
import com.elvario.wy.gameScene.PlayScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Const;
import com.wiyun.engine.sound.AudioManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the map, the shop's upgrades and items, the crystals prompt, the paid-stage gate, the battle start. */
@RunWith(RobolectricTestRunner.class)
public class CampaignShopTest
{
	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own driver.
	 */
	private final GameDriver game = new GameDriver();

	/**
	 * Tears the activity down after every test, so the next test's start() builds a new one over
	 * its own seeded save.
	 */
	@After
	public void end()
	{
		game.end();
	}

	/** A save past the tutorial, with the given extra keys, then the story button to the map. */
	private void toMap(SharedPreferences.Editor save) throws InterruptedException
	{
		// The keys must be committed before game.start(), because the game reads its save as it
		// starts. With isTeachStage false, toMainMenu's fixed timings for the sound question and
		// the loading bar apply.
		save.putBoolean("isTeachStage", false).commit();
		game.start();
		// Answering "ok" turns sound on, so the map's background track can be checked.
		game.toMainMenu(true);
		game.tapButton("dialogmode");
		// One second after the story button the loading scene shows; four more seconds reach the
		// map.
		game.idle(1);
		assertTrue(game.scene() instanceof LoadingScene);
		game.idle(4);
		assertTrue(game.scene() instanceof ChoiceMapScene);
	}

	/** From the map: chapter, then stage, to the shop. */
	private void toShop(int chapter, int stage) throws InterruptedException
	{
		// Stage buttons join the chapter and stage digits: chapter 0, stage 1 gives "bt_second01".
		game.tapButton("update" + chapter);
		game.idle(0.5f);
		game.tapButton("bt_second" + chapter + stage);
		game.idle(0.5f);
		assertTrue(game.scene() instanceof GameShopScene);
	}

	/**
	 * An editor on the same preferences GameDriver.save() reads, so chained puts land in toMap's
	 * single commit.
	 */
	private static SharedPreferences.Editor save()
	{
		return GameDriver.save().edit();
	}

	private static int crystals()
	{
		// The balance is a static field, so it keeps its value across scene changes and can be
		// read after any idle.
		return PlayMainLayer.cur_blue_crystal;
	}

	@Test
	public void storyButtonLeadsToTheMapWhereLockedPlacesShowTheirTipAndOpenStagesOpenTheShop() throws Exception
	{
		// Only stage 0-1 is opened in this save.
		toMap(save().putInt("stage_smallstates01", 1));
		// Sound was switched on in toMap, so the map plays the shopbg track.
		assertEquals(R.raw.shopbg, AudioManager.getBackgroundMusic());
		assertTrue(AudioManager.isBackgroundPlaying());
		// Chapter 1 is not open in this save: tapping it shows the d_zanwei tip, and the tip is
		// gone within three seconds.
		game.tapButton("update1");
		game.idle(0.2f);
		assertTrue(game.screen().contains("d_zanwei"));
		game.idle(3);
		assertFalse(game.screen().contains("d_zanwei"));
		game.tapButton("update0");
		game.idle(0.5f);
		// Stage 0-2 is not opened, so the map stays and shows the same tip.
		game.tapButton("bt_second02");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof ChoiceMapScene);
		assertTrue(game.screen().contains("d_zanwei"));
		// Lets the tip expire before the open stage is tapped.
		game.idle(3);
		game.tapButton("bt_second01");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof GameShopScene);
		// Opening stage 0-1 records its chapter and stage in PlayMainLayer's statics, which the
		// battle later reads.
		assertEquals(0, PlayMainLayer.cur_big_stage);
		assertEquals(1, PlayMainLayer.cur_small_stage);
	}

	@Test
	public void backClosesAnOpenChapterThenLeavesAndShopBackReturnsWhereItCameFrom() throws Exception
	{
		toMap(save().putInt("stage_smallstates01", 1));
		toShop(0, 1);
		// The shop was entered from the map, so its back button returns there.
		game.tapButton("backgamemenu");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof ChoiceMapScene);
		game.tapButton("update0");
		game.idle(0.5f);
		// With a chapter open, the first back only closes it: the map stays and its stage buttons
		// are no longer listed.
		game.tapButton("backgame");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof ChoiceMapScene);
		assertFalse(game.screen().contains("-> bt_second01"));
		// A second back, with no chapter open, leaves for the main menu.
		game.tapButton("backgame");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof GameMainMenuScene);
		// The same tap toMainMenu uses to bring up the menu's buttons, so "shop" can be found.
		game.tap(240, 400);
		game.idle(2);
		game.tapButton("shop");
		game.idle(1);
		assertTrue(game.scene() instanceof GameShopScene);
		// A shop opened from the menu has no start button, and its back returns to the menu.
		assertFalse(game.screen().contains("-> startgame"));
		game.tapButton("backgamemenu");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof GameMainMenuScene);
	}

	@Test
	public void upgradesCostCrystalsUpToLevelTwoAndLockedGunnersToast() throws Exception
	{
		toMap(save().putInt("stage_smallstates01", 1).putInt("cur_blue_crystal", 3000));
		toShop(0, 1);
		// Row 0 of the price table belongs to the first gunner; columns 0 and 1 are the steps to
		// levels 1 and 2.
		int first = Const.shop_arrow_update_paymoney[0][0], second = Const.shop_arrow_update_paymoney[0][1];
		game.tapButton("updatelevel");
		game.idle(1.5f);
		// After two paid upgrades the level is 2. The balance is 3000 minus both prices, and the
		// level is saved under arrow_level0.
		game.tapButton("updatelevel");
		game.idle(1.5f);
		assertEquals(2, PlayMainLayer.arrow_level[0]);
		assertEquals(3000 - first - second, crystals());
		assertEquals(2, GameDriver.save().getInt("arrow_level0", 0));
		// A third tap at level 2 changes neither the level nor the balance.
		game.tapButton("updatelevel");
		game.idle(1.5f);
		assertEquals(2, PlayMainLayer.arrow_level[0]);
		assertEquals(3000 - first - second, crystals());
		// "right" moves to the next gunner. Gunners 1 and 2 are locked in this save, so each tap
		// only shows its unlock toast and leaves their levels at 0.
		game.tapButton("right");
		game.tapButton("updatelevel");
		game.idle(0.2f);
		assertEquals("通过寂静码头开启", ShadowToast.getTextOfLatestToast());
		game.tapButton("right");
		game.tapButton("updatelevel");
		game.idle(0.2f);
		assertEquals("通过末日机场开启", ShadowToast.getTextOfLatestToast());
		assertEquals(0, PlayMainLayer.arrow_level[1] + PlayMainLayer.arrow_level[2]);
		// The fourth entry raises my_level rather than an arrow_level and is priced from row 3.
		game.tapButton("right");
		game.tapButton("updatelevel");
		game.idle(1.5f);
		assertEquals(1, PlayMainLayer.my_level);
		assertEquals(3000 - first - second - Const.shop_arrow_update_paymoney[3][0], crystals());
		// The next tap on this entry opens the crystals prompt instead of upgrading.
		game.tapButton("updatelevel");
		game.idle(0.5f);
		assertTrue(game.screen().contains("BuyGoldLayer"));
	}

	@Test
	public void aClearedChapterUnlocksTheSecondGunnerWithAToastOnce() throws Exception
	{
		// No crystal key is saved here, so the balance is expected to start at 2000. isCanUse2
		// makes the second gunner usable.
		toMap(save().putInt("stage_smallstates01", 1).putBoolean("isCanUse2", true));
		toShop(0, 1);
		// Entering the shop shows the new-gunner toast and saves isFirstTips.
		assertEquals("恭喜你开启新人物", ShadowToast.getTextOfLatestToast());
		assertTrue(GameDriver.save().getBoolean("isFirstTips", false));
		game.tapButton("right");
		game.tapButton("updatelevel");
		game.idle(1.5f);
		assertEquals(1, PlayMainLayer.arrow_level[1]);
		assertEquals(2000 - Const.shop_arrow_update_paymoney[1][0], crystals());
		// After the toast count is taken, the shop is left and entered again; an unchanged count
		// shows the toast is not repeated.
		int toasts = ShadowToast.shownToastCount();
		game.tapButton("backgamemenu");
		game.idle(0.5f);
		toShop(0, 1);
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void itemsCostCrystalsAndTooFewOpenTheUnpaidCrystalsPrompt() throws Exception
	{
		toMap(save().putInt("stage_smallstates01", 1).putInt("cur_blue_crystal", 250));
		toShop(0, 1);
		// dogoumai1 buys the item counted by item2_number, at row 1 of the item price table. That
		// leaves 50 of the 250 crystals, the balance later checked.
		game.tapButton("dogoumai1");
		game.idle(0.2f);
		assertEquals(1, PlayMainLayer.item2_number);
		assertEquals(250 - Const.shop_itme_paymoney[1][0], crystals());
		// The next item is not bought: its counter stays 0 and BuyGoldLayer opens.
		game.tapButton("dogoumai2");
		game.idle(0.5f);
		assertEquals(0, PlayMainLayer.item3_number);
		assertTrue(game.screen().contains("BuyGoldLayer"));
		int toasts = ShadowToast.shownToastCount();
		// The purchase is unpaid by default: "open" closes the prompt, adds nothing, shows no
		// toast and leaves 50 on screen.
		game.tapButton("open");
		game.idle(0.5f);
		assertFalse(game.screen().contains("BuyGoldLayer"));
		assertEquals(50, crystals());
		assertTrue(game.screen().contains("\"50\""));
		assertEquals(toasts, ShadowToast.shownToastCount());
		// dogoumai0 also opens the prompt at a balance of 50.
		game.tapButton("dogoumai0");
		game.idle(0.2f);
		assertTrue(game.screen().contains("BuyGoldLayer"));
	}

	@Test
	public void paidCrystalsAreAddedAndSaved() throws Exception
	{
		toMap(save().putInt("stage_smallstates01", 1).putInt("cur_blue_crystal", 100));
		toShop(0, 1);
		// Swapped in before the prompt opens, so the "open" order is answered paid.
		game.payOrders();
		game.tapButton("dogoumai0");
		game.idle(0.5f);
		game.tapButton("open");
		game.idle(0.5f);
		// Paying adds 2000: 100 + 2000 = 2100, kept in the static, the save and the display.
		assertEquals(2100, crystals());
		assertEquals(2100, GameDriver.save().getInt("cur_blue_crystal", 0));
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertTrue(game.screen().contains("\"2100\""));
	}

	@Test
	public void paidStageGateHoldsUnpaidAndOpensWhenPaid() throws Exception
	{
		// Stage 0-3 is opened, but isBuyGameStage is not set, so its start button meets the paid
		// gate.
		toMap(save().putInt("stage_smallstates01", 1).putInt("stage_smallstates03", 1));
		toShop(0, 3);
		game.tapButton("startgame");
		game.idle(0.5f);
		assertTrue(game.screen().contains("BuyStageLayer"));
		// An unpaid order leaves the flag false. Starting again stays in the shop and shows the
		// gate again.
		game.tapButton("open");
		game.idle(0.5f);
		assertFalse(ddhActivity.isBuyGameStage);
		game.tapButton("startgame");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof GameShopScene);
		assertTrue(game.screen().contains("BuyStageLayer"));
		// With a paid order the flag is set in memory and in the save, a toast follows, and start
		// then reaches loading.
		game.payOrders();
		game.tapButton("open");
		game.idle(0.5f);
		assertTrue(ddhActivity.isBuyGameStage);
		assertTrue(GameDriver.save().getBoolean("isBuyGameStage", false));
		assertEquals("点击战斗进入游戏", ShadowToast.getTextOfLatestToast());
		game.tapButton("startgame");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof LoadingScene);
	}

	@Test
	public void startLeadsThroughTheLoadingBarToTheBattleOnThatStage() throws Exception
	{
		// Opens chapter 1 and its stage 2, and presets the paid flag so no gate appears.
		toMap(save().putInt("stage_bigstates1", 1).putInt("stage_smallstates12", 1).putBoolean("isBuyGameStage", true));
		toShop(1, 2);
		game.tapButton("startgame");
		game.idle(1);
		assertTrue(game.scene() instanceof LoadingScene);
		// getBoolean defaults to true here, so this passes only while the saved false from toMap
		// is still in place.
		assertFalse(GameDriver.save().getBoolean("isTeachStage", true));
		game.idle(3);
		assertTrue(game.scene() instanceof PlayScene);
		// The battle layer appears on its own line in the scene description.
		assertTrue(game.screen().contains("\n  PlayMainLayer ("));
		// The stage chosen on the map is carried through loading into the battle.
		assertEquals(1, PlayMainLayer.cur_big_stage);
		assertEquals(2, PlayMainLayer.cur_small_stage);
	}
}

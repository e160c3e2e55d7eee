/*
 * Drives the whole game under Robolectric through GameDriver, from the main menu across the map
 * and the shop into a stage, and checks story dialogs, the pause menu, winning, losing and the
 * buy-life prompt. startAt writes a save that skips the tutorial and opens the chosen stage, and
 * enter walks the menus and waits out the loading bar. The tests read the battle from
 * PlayMainLayer's static fields and its current layer, and read progress from the saved
 * preferences. shoot and loseTheBarrier push a battle to its end, and @After ends the driver after
 * each test.
 */
package com.elvario.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.elvario.wy.gameLayer.MusicSetLayer;
import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameScene.GameShopScene;
import com.elvario.wy.gameScene.PlayScene;
import com.elvario.wy.gameactivity.IAPListener;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.util.Const;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Issue 10, items 7 to 10: story dialogs, pause, win and lose, in stages reached through the map and the shop. */
@RunWith(RobolectricTestRunner.class)
public class BattleEndTest
{
	/**
	 * JUnit creates a new instance for each test, so each test gets its own driver.
	 */
	private final GameDriver game = new GameDriver();

	@After
	public void end()
	{
		// This runs after every test, including failed ones, so one game never carries into the
		// next.
		game.end();
	}

	@Test
	public void chapterStartDialogHoldsTheWaveClockUntilItIsRead() throws Exception
	{
		// Chapter 1, stage 0 is stage 2-1, which opens with Const.stage2_dilog_start.
		startAt(1, 0);
		assertTrue(layer().isDialog);
		assertTrue(game.screen().contains("\"" + Const.stage2_dilog_start[0] + "\""));
		// The pause button has no effect while the dialog is open.
		game.tapButton("pauseGame");
		assertFalse(PlayMainLayer.isGamePause);
		// Six seconds of waiting spawn nothing, because the wave clock does not run during the
		// dialog.
		game.idle(6);
		assertEquals(0, monsters());
		// Each tap moves on one line; the three lines of the script need three taps.
		game.tapButton("dialogdoing");
		assertTrue(game.screen().contains("\"" + Const.stage2_dilog_start[1] + "\""));
		game.tapButton("dialogdoing");
		game.tapButton("dialogdoing");
		assertFalse(layer().isDialog);
		assertFalse(game.screen().contains("dialogdoing"));
		// 1.5 s passes the group due at 1 s but stays short of the one due at 5 s.
		game.idle(1.5f);
		// Only the group due 1 s into the wave: the 6 s read are not counted (the group due at 5 s would follow at once).
		assertEquals(Const.stage2_1[0][0].length - 1, monsters());
	}

	@Test
	public void pauseMenuContinuesRestartsAndQuitsToTheMenu() throws Exception
	{
		// With the barrier tip already marked as shown, stage 1-2 opens no tip dialog, so the
		// first tap reaches the pause menu.
		GameDriver.save().edit().putBoolean("isHaveBileiTipsTeach", true).commit();
		startAt(0, 1);
		game.tapButton("pauseGame");
		game.idle(0.5f);
		assertTrue(PlayMainLayer.isGamePause);
		// Pausing also pauses the background music.
		assertTrue(AudioManager.isBackgroundMusicPaused());
		// Music is turned off and back on; turning it on again while paused makes the background
		// music play.
		game.tapButton("music");
		assertFalse(MusicSetLayer.isPlayMusicbg);
		game.tapButton("music");
		assertTrue(MusicSetLayer.isPlayMusicbg && AudioManager.isBackgroundPlaying());
		// Help replaces the pause dialog; its back button brings the dialog back and the game
		// stays paused.
		game.tapButton("help");
		game.idle(0.5f);
		assertTrue(game.screen().contains("GameHelpLayer") && !game.screen().contains("PauseDialog"));
		game.tapButton("backgamemenu");
		game.idle(0.5f);
		assertTrue(PlayMainLayer.isGamePause && game.screen().contains("PauseDialog"));
		game.tapButton("backGame");
		game.idle(0.5f);
		// Continuing removes the dim ColorLayer along with the dialog.
		assertFalse(PlayMainLayer.isGamePause || game.screen().contains("PauseDialog") || game.screen().contains("ColorLayer"));

		// The Back key opens the same pause menu as the button.
		game.back();
		game.idle(0.5f);
		assertTrue(PlayMainLayer.isGamePause && game.screen().contains("PauseDialog"));
		game.tapButton("backGame");
		game.idle(0.5f);
		// Pausing and resuming the activity during play brings the game back paused, with the menu
		// shown.
		game.controller.pause();
		game.controller.resume();
		game.idle(0.5f);
		assertTrue(PlayMainLayer.isGamePause && game.screen().contains("PauseDialog"));

		// The old layer is kept to show that a restart builds a new battle.
		PlayMainLayer before = layer();
		game.tapButton("reGame");
		game.idle(4);
		assertTrue(game.scene() instanceof PlayScene);
		assertNotSame(before, layer());
		assertFalse(PlayMainLayer.isGamePause);
		// A restart saves no current stage.
		assertFalse(GameDriver.save().contains("cur_small_stage"));

		game.tapButton("pauseGame");
		game.idle(0.5f);
		game.tapButton("backMenu");
		game.idle(0.5f);
		// Cancelling the confirm keeps the game, so backMenu has to be tapped again.
		game.tapButton("noquitgame");
		game.tapButton("backMenu");
		game.idle(0.5f);
		game.tapButton("quitgame");
		game.idle(4);
		assertTrue(game.scene() instanceof GameMainMenuScene);
		// Quitting saves stage 1-2 as current and stores -1 for stage 1-3. The default of 0 means
		// a missing key would fail the check, so the next stage stays shut.
		assertEquals(1, GameDriver.save().getInt("cur_small_stage", -1));
		assertEquals(-1, GameDriver.save().getInt("stage_smallstates02", 0));
	}

	@Test
	public void winningShowsTheResultsAndTheMenuButtonSavesTheNextStage() throws Exception
	{
		// This save sets no tip flag, so stage 1-2's tip opens and takes two taps.
		startAt(0, 1);
		// Stage 1-2's barrier tip, shown once: its flag is saved as soon as it opens.
		assertTrue(GameDriver.save().getBoolean("isHaveBileiTipsTeach", false));
		game.tapButton("dialogdoing");
		game.tapButton("dialogdoing");
		assertFalse(layer().isDialog);
		// Fires at the monsters for up to 60 real seconds until the results appear.
		shoot(() -> game.screen().contains("WinLayer"), 60);
		game.realTime = false;
		// Eight seconds of frames let the result screen's buttons and stars settle.
		game.idle(8);
		String win = game.screen();
		assertTrue(win.contains("-> backgamemenu") && win.contains("-> nextStage"));
		// Each lit star has flown onto a slot of the three dim ones.
		Matcher lit = Pattern.compile("Sprite dy_xing1 (\\(\\d+,\\d+\\))").matcher(win);
		// stars counts the lit ones; at least one and at most the three slots.
		int stars = 0;
		for (; lit.find(); stars++)
			assertTrue(win.contains("Sprite dy_xing2 " + lit.group(1)));
		assertTrue(stars >= 1 && stars <= 3);
		// The crystal count is read before leaving so it can be checked against the save.
		int crystals = PlayMainLayer.cur_blue_crystal;

		game.tapButton("backgamemenu");
		game.idle(4);
		assertTrue(game.scene() instanceof GameMainMenuScene);
		// The menu button opens stage 1-3 (state 1) and saves the crystals.
		assertEquals(1, GameDriver.save().getInt("stage_smallstates02", -1));
		assertEquals(crystals, GameDriver.save().getInt("cur_blue_crystal", -1));
	}

	@Test
	public void killingTheBossWinsTheChapterAndNextOpensTheNextChapterInTheShop() throws Exception
	{
		// One void bomb is put in its slot for the boss fight.
		GameDriver.save().edit().putBoolean("isBuyGameStage", true).putInt("item3_number", 1).commit();
		// Stage 1-4's second wave brings boss 233 at 4 s (Const.stage1_4).
		startAt(0, 3);
		// Firing goes on until the boss is on the field.
		shoot(() -> has(233), 40);
		// The void bomb slot.
		game.tap(30, 495);
		// Using the bomb spends the only one.
		assertEquals(0, PlayMainLayer.item3_number);
		shoot(() -> game.screen().contains("WinLayer"), 30);
		game.realTime = false;
		game.idle(8);
		game.tapButton("nextStage");
		game.idle(4);
		// Next goes to the shop of chapter 2: chapter 1 is marked 2, chapter 2 and its first stage
		// are open, that stage becomes current, and isCanUse2 is saved as true.
		assertTrue(game.scene() instanceof GameShopScene);
		assertEquals(2, GameDriver.save().getInt("stage_bigstates0", -1));
		assertEquals(1, GameDriver.save().getInt("stage_bigstates1", -1));
		assertEquals(1, GameDriver.save().getInt("stage_smallstates10", -1));
		assertEquals(1, GameDriver.save().getInt("cur_big_stage", -1));
		assertEquals(0, GameDriver.save().getInt("cur_small_stage", -1));
		assertTrue(GameDriver.save().getBoolean("isCanUse2", false));
	}

	@Test
	public void losingOffersALifeThenTheLoseScreenWithShopRetryAndMenu() throws Exception
	{
		GameDriver.save().edit().putBoolean("isHaveBileiTipsTeach", true).commit();
		startAt(0, 1);
		// The barrier is brought down until the buy-life prompt appears.
		loseTheBarrier();
		assertTrue(game.screen().contains("BuyLifeLayer"));
		// Declining the life closes the prompt and leaves the lose screen.
		game.tapButton("exitwindows");
		game.idle(0.5f);
		assertTrue(game.screen().contains("LoseLayer") && !game.screen().contains("BuyLifeLayer"));

		// The barrier upgrade shop opens over the lose screen without its own start button.
		game.tapButton("increasebilei");
		game.idle(0.5f);
		assertTrue(game.screen().contains("ShopWealevelLayer") && !game.screen().contains("-> startgame"));
		// The shop's own back button (the lose screen's menu button, under it, calls a method of the same name).
		Matcher back = Pattern.compile("Button du_fanhui1 \\((\\d+),(\\d+)\\)").matcher(game.screen());
		assertTrue(back.find());
		// The tap goes to the coordinates found in the screen dump.
		game.tap(Float.parseFloat(back.group(1)), Float.parseFloat(back.group(2)));
		game.idle(1);
		assertFalse(game.screen().contains("ShopWealevelLayer"));
		assertTrue(game.screen().contains("LoseLayer"));

		PlayMainLayer before = layer();
		// A retry builds a new battle with the barrier back at my_totalHp[0].
		game.tapButton("regamestart");
		game.idle(4);
		assertTrue(game.scene() instanceof PlayScene);
		assertNotSame(before, layer());
		assertEquals(PlayMainLayer.my_totalHp[0], PlayMainLayer.cur_hp);
		assertFalse(GameDriver.save().contains("cur_small_stage"));

		// After a second loss, the menu button saves the same progress as quitting from the pause
		// menu.
		loseTheBarrier();
		game.tapButton("exitwindows");
		game.idle(0.5f);
		game.tapButton("backgamemenu");
		game.idle(4);
		assertTrue(game.scene() instanceof GameMainMenuScene);
		assertEquals(1, GameDriver.save().getInt("cur_small_stage", -1));
		assertEquals(-1, GameDriver.save().getInt("stage_smallstates02", 0));
	}

	@Test
	public void anUnpaidLifeAddsNoLife() throws Exception
	{
		GameDriver.save().edit().putBoolean("isHaveBileiTipsTeach", true).commit();
		startAt(0, 1);
		loseTheBarrier();
		// open is the pay button; with the order left unpaid, the listener records result code 4,
		// the prompt closes, hp stays 0 and the game ends.
		game.tapButton("open");
		game.idle(1);
		assertEquals(4, IAPListener.buyResultCode);
		assertFalse(game.screen().contains("BuyLifeLayer"));
		assertEquals(0, PlayMainLayer.cur_hp);
		assertTrue(PlayMainLayer.isGameEnd);
	}

	@Test
	public void aBattleLeftByEndingTheActivityLeavesTheNextOneRunning() throws Exception
	{
		GameDriver.save().edit().putBoolean("isHaveBileiTipsTeach", true).commit();
		startAt(0, 1);
		// The activity is ended and started again. The second battle must not inherit a pause from
		// the first one's static fields: 1.5 s in, it runs and has monsters.
		game.restart();
		enter(0, 1);
		game.idle(1.5f);
		assertFalse(PlayMainLayer.isGamePause);
		assertTrue(monsters() > 0);
	}

	/** From the main menu of a save past the tutorial, with the stage's chapter and the stage open, through the map and the shop into the stage. */
	private void startAt(int chapter, int stage) throws Exception
	{
		// The tutorial is marked done, and the chapter and the stage are opened.
		GameDriver.save().edit().putBoolean("isTeachStage", false)
				.putInt("stage_bigstates" + chapter, 1).putInt("stage_smallstates" + chapter + stage, 1).commit();
		game.start();
		enter(chapter, stage);
	}

	private void enter(int chapter, int stage) throws Exception
	{
		// The walk to the shop runs with realTime off; only the stage itself runs in real time.
		game.realTime = false;
		game.toShop(chapter, stage, true);
		game.realTime = true;
		game.tapButton("startgame");
		// Four seconds cover the loading bar before the scene check.
		game.idle(4);
		assertTrue(game.scene() instanceof PlayScene);
	}

	private PlayMainLayer layer()
	{
		return PlayMainLayer.getPlayMainLayer();
	}

	private int monsters()
	{
		// The count includes monsters still waiting at their holes as well as those out on the
		// field.
		return layer().list_beforemonster.size() + layer().list_monster.size();
	}

	private boolean has(int monsterId)
	{
		for (MonsterSprite ms : layer().list_monster)
			if (ms.getId() == monsterId)
				return true;
		return false;
	}

	/** The first monsters come, the barrier is left at the hp of a last hit, and the monsters play on until the buy-life prompt. */
	private void loseTheBarrier() throws Exception
	{
		// Two real seconds bring the first group out. Hp 1 means their next hit empties the
		// barrier, and the loop waits at most 60 half-seconds for the prompt.
		game.realTime = true;
		game.idle(2);
		game.realTime = false;
		PlayMainLayer.cur_hp = 1;
		for (int i = 0; i < 60 && !game.screen().contains("BuyLifeLayer"); i++)
			game.idle(0.5f);
		game.idle(0.5f);
	}

	/** Fires at the centre of the monster nearest the barrier (right of the item slots) until the condition holds. */
	private void shoot(BooleanSupplier until, float seconds) throws Exception
	{
		// The deadline uses the wall clock, not game time.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!until.getAsBoolean() && System.currentTimeMillis() < end)
		{
			MonsterSprite target = null;
			for (MonsterSprite ms : layer().list_monster)
				if (ms.getStates() != 4 && (target == null || ms.getPositionY() < target.getPositionY()))
					target = ms;
			if (target != null)
			{
				WYRect r = target.getBoundingBoxRelativeToWorld();
				// 800 - y turns GL y into the top-down tap y; a box spanning x 100–140 and y
				// 300–360 is tapped at (120, 470). x is kept at 70 or more.
				game.tap(Math.max(70, (r.minX() + r.maxX()) / 2), 800 - (r.minY() + r.maxY()) / 2);
			}
			game.idle(0.1f);
		}
		// Fails if the deadline passes before the condition holds.
		assertTrue(until.getAsBoolean());
	}
}

package com.elvario.wy;

import static com.elvario.wy.GameDriver.randomAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvario.wy.gameLayer.ChoiceMapLayer;
import com.elvario.wy.gameLayer.GameMainMenuLayer;
import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.SurviveSpecialPlayer;
import com.elvario.wy.gameLayer.TeachPlayMainLayer;
import com.elvario.wy.gameScene.ChoiceMapScene;
import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameScene.GameShopScene;
import com.elvario.wy.gameScene.PlayScene;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.ddhActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Issue 11: the tutorial (J4), survive mode (J22) and progress kept across restarts (J26). */
@RunWith(RobolectricTestRunner.class)
public class TutorialSurviveProgressTest
{
	private static final Pattern TARGET = Pattern.compile("(?:MonsterSprite|MuBeiAndStoneSprite\\S*) \\((\\d+),(\\d+)\\)");
	private static final Pattern LABEL = Pattern.compile("Label \\([^)]*\\) \\S+ \"([^\"]*)\"");

	private final GameDriver game = new GameDriver();

	@After
	public void end() throws Exception
	{
		game.end();
		randomAt(-1);
	}

	@Test
	public void firstRunTutorialPlaysItsScriptedBattleThenGuidesMapAndShop() throws Exception
	{
		startTutorial();
		boolean[] shells = { false };
		Set<String> lines = tutorialBattle(() -> {
			shells[0] |= game.screen().contains(" baojunzidan (");
			return false;
		});
		// Beaten by the boss's shells, revived, then the last words before the map.
		assertTrue(shells[0]);
		assertTrue(lines.contains(TeachPlayMainLayer.str_dia[56]));
		assertTrue(lines.contains(TeachPlayMainLayer.str_dia[36]));
		assertTrue(lines.contains(TeachPlayMainLayer.str_dia[50]));
		game.idle(5);
		assertTrue(game.scene() instanceof ChoiceMapScene);
		assertEquals(1, GameDriver.save().getInt("stage_smallstates01", -1));

		game.tapButton("dialogdoing");
		game.tapButton("update0");
		game.tapButton("dialogdoing");
		// The chapter pressed again once its two lines are read just shows its stages again.
		game.tapButton("update0");
		game.tapButton("bt_second01");
		game.idle(1);
		assertTrue(game.scene() instanceof GameShopScene);
		int crystals = PlayMainLayer.cur_blue_crystal;
		game.tapButton("charge_bt");
		game.tapButton("updatelevel");
		game.idle(3);
		assertEquals(1, GameDriver.save().getInt("arrow_level0", 0));
		assertTrue(PlayMainLayer.cur_blue_crystal < crystals);
		crystals = PlayMainLayer.cur_blue_crystal;
		game.tapButton("charge_bt");
		game.tapButton("right");
		game.tapButton("dogoumai0");
		assertEquals(crystals, PlayMainLayer.cur_blue_crystal);
		assertEquals(1, PlayMainLayer.item1_number);
		game.tapButton("startgame");
		assertFalse(GameDriver.save().getBoolean("isTeachStage", true));
		game.idle(5);
		assertSame(PlayMainLayer.class, PlayMainLayer._main.getClass());

		game.restart();
		assertFalse(ddhActivity.isTeachStage);
		assertEquals(1, ChoiceMapLayer.stage_smallstates[0][1][0]);
	}

	/** The tutorial's boss, summoning at every stop, calls 225s at spot 1: their markers go when the monsters come out. */
	@Test
	public void tutorialBossSummonsLeaveNoMarkersBehind() throws Exception
	{
		List<BeforeMonsterSprite> markers = new ArrayList<BeforeMonsterSprite>();
		startTutorial();
		tutorialBattle(() -> {
			PlayMainLayer tl = PlayMainLayer._main;
			if (tl.list_monster.stream().noneMatch(m -> m.getId() == 231))
				return false;
			randomAt(0.3); // each stop's roll: a summon
			tl.list_beforemonster.stream().filter(b -> !markers.contains(b)).forEach(markers::add);
			return tl.list_monster.stream().anyMatch(m -> m.getId() == 225);
		});
		assertFalse(markers.isEmpty());
		for (BeforeMonsterSprite b : markers)
			assertNull(b.getParent());
	}

	/** A tutorial left by the activity ending, on a dialog with no portrait, starts again from its first dialog when entered again. */
	@Test
	public void tutorialLeftByTheActivityEndingStartsAgain() throws Exception
	{
		startTutorial();
		tutorialBattle(() -> TeachPlayMainLayer.dialogIndex == 2);
		game.end();
		startTutorial();
		assertEquals(0, TeachPlayMainLayer.dialogIndex); // its script starts over
	}

	@Test
	public void surviveStaysLockedWithItsNoticeUntilAllFourChaptersAreCleared() throws Exception
	{
		GameDriver.save().edit().putBoolean("isTeachStage", false).putInt("stage_bigstates0", 2)
				.putInt("stage_bigstates1", 2).putInt("stage_bigstates2", 2).commit();
		game.start();
		game.toMainMenu(false);
		game.tapButton("survimode");
		game.idle(1);
		assertTrue(game.screen().contains("mainmenu_11"));
		game.idle(4);
		assertTrue(game.scene() instanceof GameMainMenuScene);
		assertFalse(GameMainMenuLayer.isSurviveMode);
	}

	@Test
	public void clearingAllFourChaptersShowsTheSurviveNoticeInItsFrameOnTheMenu() throws Exception
	{
		SharedPreferences.Editor save = GameDriver.save().edit().putBoolean("isTeachStage", false);
		for (int i = 0; i < 4; i++)
			save.putInt("stage_bigstates" + i, 2);
		save.commit();
		game.start();
		game.idle(1.5f);
		game.tapButton("ok");
		game.idle(4.5f);
		assertTrue(game.screen().contains("survice_opentips (240,400)"));
		assertTrue(game.screen(), game.screen().contains("dx_kuang1_1 (240,400)"));
	}

	@Test
	public void surviveLoopsItsWavesEndlesslyBehindThePaidGate() throws Exception
	{
		SharedPreferences.Editor save = GameDriver.save().edit().putBoolean("isTeachStage", false)
				.putInt("stage_smallstates03", 1).putInt("arrow_level0", 2);
		for (int i = 0; i < 4; i++)
			save.putInt("stage_bigstates" + i, 2);
		save.commit();
		game.start();
		game.toMainMenu(false);
		game.tapButton("survimode");
		game.idle(5);
		assertTrue(game.scene() instanceof GameShopScene);

		// The billing stand-in answers unpaid: the gate stays shut.
		game.tapButton("startgame");
		game.idle(0.5f);
		game.tapButton("open");
		game.idle(1);
		assertFalse(ddhActivity.isBuyGameStage);
		game.tapButton("startgame");
		game.idle(0.5f);
		game.payOrders();
		game.tapButton("open");
		game.idle(1);
		assertEquals("点击战斗进入游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(GameDriver.save().getBoolean("isBuyGameStage", false));
		game.tapButton("startgame");
		game.idle(5);
		assertTrue(PlayMainLayer._main instanceof SurviveSpecialPlayer);
		assertTrue(game.screen().contains("d_bg1"));

		// After the last wave, the dream dialog, then the waves start over.
		Set<String> lines = fight("survivedialog",
				() -> SurviveSpecialPlayer.playtimes > 0 && game.screen().contains("MonsterSprite"));
		assertTrue(lines.contains(SurviveSpecialPlayer.survive_dialog[3]));
		assertEquals(1, SurviveSpecialPlayer.playtimes);
		assertTrue(game.screen().contains("MonsterSprite"));

		// Quitting to the menu ends survive mode.
		game.tapButton("pauseGame");
		game.idle(1);
		game.tapButton("backMenu");
		game.idle(1);
		game.tapButton("quitgame");
		game.idle(5);
		assertTrue(game.scene() instanceof GameMainMenuScene);
		assertFalse(GameMainMenuLayer.isSurviveMode);
	}

	@Test
	public void progressSavedOnPurchaseAndWinComesBackAfterRestart() throws Exception
	{
		GameDriver.save().edit().putBoolean("isTeachStage", false).putInt("stage_smallstates01", 1)
				.putInt("stage_smallstates03", 1).commit();
		game.start();
		game.toShop(0, 1, false);
		game.tapButton("updatelevel");
		game.idle(3);
		game.tapButton("dogoumai0");
		game.tapButton("startgame");
		game.idle(0.5f);
		game.payOrders();
		game.tapButton("open");
		game.idle(1);
		game.tapButton("startgame");
		game.idle(5);

		fight("dialogdoing", () -> game.screen().contains("WinLayer"));
		game.idle(4);
		game.tapButton("backgamemenu");
		game.idle(5);
		assertTrue(game.scene() instanceof GameMainMenuScene);
		int crystals = PlayMainLayer.cur_blue_crystal, items = PlayMainLayer.item1_number;

		game.restart();
		assertEquals(crystals, PlayMainLayer.cur_blue_crystal);
		assertEquals(items, PlayMainLayer.item1_number);
		assertTrue(items > 0);
		assertEquals(1, PlayMainLayer.arrow_level[0]);
		assertEquals(1, ChoiceMapLayer.stage_smallstates[0][2][0]);
		assertTrue(ddhActivity.isBuyGameStage);
		assertFalse(ddhActivity.isTeachStage);
	}

	/** A first run's start: the sound question, the intro comic, the menu's story button, to the tutorial's battle. */
	private void startTutorial() throws Exception
	{
		game.start();
		game.idle(1.5f);
		game.tapButton("ok");
		game.idle(6);
		game.tapButton("going");
		game.idle(0.5f);
		game.tap(240, 400);
		game.idle(2);
		game.tapButton("dialogmode");
		game.idle(5);
		assertTrue(PlayMainLayer._main instanceof TeachPlayMainLayer);
	}

	/** The tutorial's scripted battle until it ends or done holds: dialogs advance on taps, each hint says what to do next; returns the lines read. */
	private Set<String> tutorialBattle(Callable<Boolean> done) throws Exception
	{
		Set<String> lines = new HashSet<String>();
		for (int i = 0; i < 3000 && game.scene() instanceof PlayScene && !done.call(); i++)
		{
			String s = game.screen();
			read(s, lines);
			if (s.contains("dx_kuang1_1"))
				game.tap(240, 400);
			else if (s.contains("dx_dianjihr"))
				game.tapButton("doyou");
			else if (s.contains("dx_changanxn"))
				hold(at(s, "dx_changanxn"), 3);
			else if (s.contains("dx_huangys"))
			{
				float[] slot = at(s, "dx_tishi1"), spot = at(s, "dx_hx");
				game.drag(slot[0], slot[1], spot[0], spot[1]);
			}
			else if (s.contains("dx_dianjisy"))
				game.tap(at(s, "dx_tishi1")[0], at(s, "dx_tishi1")[1]);
			else
				fire(s, 240, 250);
			game.idle(0.2f);
		}
		return lines;
	}

	/** Plays a battle in real time, reading its dialogs through, until done; returns the lines read. */
	private Set<String> fight(String dialog, BooleanSupplier done) throws InterruptedException
	{
		Set<String> lines = new HashSet<String>();
		game.realTime = true;
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++)
		{
			String s = game.screen();
			read(s, lines);
			if (s.contains("-> " + dialog))
				game.tapButton(dialog);
			else
				fire(s, -1, -1);
		}
		game.realTime = false;
		return lines;
	}

	/** Collects the label texts on screen. */
	private static void read(String screen, Set<String> lines)
	{
		for (Matcher m = LABEL.matcher(screen); m.find(); )
			lines.add(m.group(1));
	}

	/** Fires at the lowest monster or tombstone clear of the item slots, else at (x, y), else waits. */
	private void fire(String screen, float x, float y) throws InterruptedException
	{
		float lowest = -1;
		for (Matcher m = TARGET.matcher(screen); m.find(); )
		{
			float tx = Float.parseFloat(m.group(1)), ty = Float.parseFloat(m.group(2));
			if (tx > 95 && ty < 560 && ty > lowest)
			{
				x = tx;
				y = lowest = ty;
			}
		}
		if (x < 0)
			game.idle(0.2f);
		else
			game.tap(x, y);
	}

	/** The centre, in screen pixels, of the first node on screen drawn with the given image. */
	private static float[] at(String screen, String image)
	{
		Matcher m = Pattern.compile(" " + image + " \\((-?\\d+),(-?\\d+)\\)").matcher(screen);
		assertTrue(image, m.find());
		return new float[] { Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)) };
	}

	/** A touch held for the given seconds at one point. */
	private void hold(float[] at, float seconds) throws InterruptedException
	{
		float x = at[0], y = at[1];
		View view = ((ViewGroup) game.controller.get().findViewById(android.R.id.content)).getChildAt(0);
		long down = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
		{
			if (action == MotionEvent.ACTION_UP)
				game.idle(seconds);
			MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		game.idle(0.05f);
	}
}

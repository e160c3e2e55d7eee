/*
 * Checks the sound question, the settings panel, the intro comic, help, about, the exit dialog and
 * the pause menu by tapping through the running game. Each test reads MusicSetLayer's two sound
 * flags, AudioManager's track and effect state, and the scene description. Saves past the tutorial
 * skip the comic; a new save runs through it.
 */
package com.elvario.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elvario.wy.gameLayer.GameMainMenuLayer;
import com.elvario.wy.gameLayer.MusicSetLayer;
import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameScene.MHScene;
import com.elvario.wy.gameScene.PlayScene;
import com.elvario.wy.gameactivity.R;
import com.wiyun.engine.sound.AudioManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Issue 8: sound on and off, the intro comic, help, about and exit, played through the game. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest
{
	private final GameDriver game = new GameDriver();

	@After
	public void end()
	{
		game.end();
	}

	@Test
	public void soundQuestionNoSilencesBothAndTheSettingsPanelTurnsTheTrackOnAndOff() throws Exception
	{
		// Presetting the tutorial flag skips the comic, so toMainMenu-style timings reach the
		// menu.
		GameDriver.save().edit().putBoolean("isTeachStage", false).commit();
		game.start();
		game.idle(1.5f);
		// The last effect is taken before "no"; if it is unchanged afterwards, declining played no
		// click.
		int effect = AudioManager.getLastEffect();
		game.tapButton("no");
		assertFalse(MusicSetLayer.isPlayMusicbg || MusicSetLayer.isPlayMusicEffect);
		assertEquals("no click effect", effect, AudioManager.getLastEffect());
		game.idle(4);
		game.tap(240, 400);
		game.idle(2);
		assertTrue(game.scene() instanceof GameMainMenuScene);
		// With both flags off, the menu's track does not start.
		assertFalse(AudioManager.isBackgroundPlaying());

		// The settings panel's "open" turns both flags on and starts the main-menu track.
		game.tapButton("musicset");
		game.idle(0.5f);
		game.tapButton("open");
		assertTrue(MusicSetLayer.isPlayMusicbg && MusicSetLayer.isPlayMusicEffect);
		assertTrue(AudioManager.isBackgroundPlaying());
		assertEquals(R.raw.mainmenuandlastbg, AudioManager.getBackgroundMusic());
		// "closed" pauses the track rather than stopping it, so "open" resumes it.
		game.tapButton("closed");
		assertFalse(MusicSetLayer.isPlayMusicbg || MusicSetLayer.isPlayMusicEffect);
		assertTrue(AudioManager.isBackgroundMusicPaused());
		game.tapButton("open");
		assertTrue(AudioManager.isBackgroundPlaying());
		assertFalse(AudioManager.isBackgroundMusicPaused());
		// Closing the panel keeps the music as the panel last set it.
		game.tapButton("exitwindows");
		assertFalse(game.screen().contains("setLayer"));
		assertTrue(AudioManager.isBackgroundPlaying());
	}

	@Test
	public void soundQuestionOkPlaysTheClickAndTheComicSlidesInUntilATouchLeavesForTheMenu() throws Exception
	{
		game.start();
		game.idle(1.5f);
		AudioManager.playEffect(R.raw.tankuang); // a different last effect, so the click below shows
		game.tapButton("ok");
		assertTrue(MusicSetLayer.isPlayMusicbg && MusicSetLayer.isPlayMusicEffect);
		// Accepting sound plays the bt_common click at once.
		assertEquals(R.raw.bt_common, AudioManager.getLastEffect());
		game.idle(0.1f);
		assertTrue(game.scene() instanceof MHScene);
		game.idle(2);
		String comic = game.screen();
		// The first two slides have ended, each onStop starting the next; the last is still to come.
		assertTrue(comic, comic.contains("d_mhbg1 (240,130)") && comic.contains("d_mhz1 (330,188)"));
		assertFalse(comic, comic.contains("d_mhr4") || comic.contains("-> going"));
		// A touch before the "going" button appears still leaves the comic for the menu.
		game.tap(240, 400);
		game.idle(0.1f);
		assertTrue(game.scene() instanceof GameMainMenuScene);
	}

	@Test
	public void eachComicPanelSlidesInOnceRatherThanRestartingEveryFrame() throws Exception
	{
		game.start();
		game.idle(1.5f);
		game.tapButton("ok");
		game.idle(0.35f);
		// Part way through its half-second slide, the first panel is between its start and its place.
		Matcher m = Pattern.compile("d_mhbg1 \\((-?\\d+),").matcher(game.screen());
		assertTrue(game.screen(), m.find());
		// 240 is the panel's final x, as shown in the comic test above. A position strictly
		// between 0 and 240 shows the slide is still in progress after 0.35 s.
		int x = Integer.parseInt(m.group(1));
		assertTrue("x " + x, x > 0 && x < 240);
	}

	@Test
	public void helpFromTheMenuTurnsSixPagesAndItsBackButtonRestoresTheMenuAndMusic() throws Exception
	{
		GameDriver.save().edit().putBoolean("isTeachStage", false).commit();
		game.start();
		game.toMainMenu(true);
		// Opening help removes the menu's buttons and pauses the music.
		game.tapButton("help");
		game.idle(0.5f);
		assertTrue(game.screen().contains("GameHelpLayer"));
		assertFalse(game.screen().contains("-> help"));
		assertFalse(AudioManager.isBackgroundPlaying());
		// The back key over help must not open the exit dialog.
		game.back();
		assertFalse("no exit dialog over help", game.screen().contains("ExitLayer"));
		assertTrue(game.screen().contains("db_t1"));
		// Six leftward drags turn only five pages, from db_t1 to db_t6, so the extra drag on the
		// last page leaves it there.
		for (int i = 0; i < 6; i++)
			game.drag(400, 400, 100, 400);
		assertTrue(game.screen().contains("db_t6"));
		// A rightward drag turns back one page.
		game.drag(100, 400, 400, 400);
		assertTrue(game.screen().contains("db_t5"));

		game.tapButton("backgamemenu");
		game.idle(0.5f);
		assertFalse(game.screen().contains("GameHelpLayer"));
		assertTrue(game.screen().contains("-> help"));
		// Leaving help resets the menu state to 0, the value the about page (4) also returns to.
		assertEquals(0, GameMainMenuLayer.game_states);
		assertTrue(AudioManager.isBackgroundPlaying());
	}

	@Test
	public void aboutShowsItsPageAndItsBackButtonClosesIt() throws Exception
	{
		GameDriver.save().edit().putBoolean("isTeachStage", false).commit();
		game.start();
		game.toMainMenu(true);
		game.tapButton("about");
		game.idle(0.5f);
		assertTrue(game.screen().contains("dg_3"));
		assertFalse(game.screen().contains("-> about"));
		assertEquals(4, GameMainMenuLayer.game_states);
		game.tapButton("backgamemenu");
		game.idle(0.5f);
		assertFalse(game.screen().contains("GameAboutLayer"));
		assertTrue(game.screen().contains("-> about"));
		assertEquals(0, GameMainMenuLayer.game_states);
	}

	/**
	 * Both are written from the security manager's exit hook; -1 means the hook never ran.
	 */
	private int exitStatus = -1;
	private int crystalsSavedAtExit = -1;

	@Test
	@SuppressWarnings("removal")
	public void exitButtonAndBackKeyOpenTheExitDialogAndQuitSavesThenEnds() throws Exception
	{
		GameDriver.save().edit().putBoolean("isTeachStage", false).commit();
		game.start();
		game.toMainMenu(true);
		game.tapButton("exitgame");
		game.idle(0.5f);
		assertTrue(game.screen().contains("ExitLayer"));
		game.tapButton("noquitgame");
		assertFalse(game.screen().contains("ExitLayer"));
		assertFalse(game.screen().contains("ColorLayer"));
		game.back();
		game.idle(0.5f);
		assertTrue(game.screen().contains("ExitLayer"));

		// quitgame ends the program: a security manager turns its System.exit into an exception.
		assertFalse(GameDriver.save().contains("cur_blue_crystal"));
		SecurityManager old = System.getSecurityManager();
		// Every permission check is allowed, so only the exit call is stopped.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				// Reads the save at the moment exit is called, showing the save was written first.
				crystalsSavedAtExit = GameDriver.save().getInt("cur_blue_crystal", -1);
				// Throwing stops the exit and carries out of tapButton, so reaching fail means no
				// exit was attempted.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			game.tapButton("quitgame");
			fail("quitgame did not end the program");
		} catch (SecurityException expected) {
		} finally {
			// Restored in finally, so later tests run without this manager even when the test
			// fails.
			System.setSecurityManager(old);
		}
		assertEquals(0, exitStatus);
		// The saved balance matches the in-memory one, and the exit status is 0.
		assertEquals(PlayMainLayer.cur_blue_crystal, crystalsSavedAtExit);
	}

	@Test
	public void pauseMenuMusicButtonSwitchesSoundAndHelpReturnsToThePauseMenu() throws Exception
	{
		GameDriver.save().edit().putBoolean("isTeachStage", false).putInt("stage_smallstates01", 1)
				.putBoolean("isHaveBileiTipsTeach", true).commit();
		game.start();
		game.toShop(0, 1, true);
		game.tapButton("startgame");
		// Five seconds take the loading bar through to the battle.
		game.idle(5);
		assertTrue(game.scene() instanceof PlayScene);
		assertTrue(AudioManager.isBackgroundPlaying());

		// Pausing the game pauses its track.
		game.tapButton("pauseGame");
		game.idle(0.5f);
		assertTrue(AudioManager.isBackgroundMusicPaused());
		// The music button switches both flags off, keeps the track paused and shows the d_psound1
		// sprite.
		game.tapButton("music");
		assertFalse(MusicSetLayer.isPlayMusicbg || MusicSetLayer.isPlayMusicEffect);
		assertTrue(AudioManager.isBackgroundMusicPaused());
		assertTrue(game.screen().contains("d_psound1 (240,310) 170x64 -> music"));
		// Switching on resumes the battle's bg1 track and shows d_psound3.
		game.tapButton("music");
		assertTrue(MusicSetLayer.isPlayMusicbg && MusicSetLayer.isPlayMusicEffect);
		assertTrue(AudioManager.isBackgroundPlaying());
		assertEquals(R.raw.bg1, AudioManager.getBackgroundMusic());
		assertTrue(game.screen().contains("d_psound3 (240,310) 170x64 -> music"));

		// Help replaces the pause dialog; one drag turns to page 2.
		game.tapButton("help");
		game.idle(0.5f);
		assertFalse(game.screen().contains("PauseDialog"));
		game.drag(400, 400, 100, 400);
		assertTrue(game.screen().contains("db_t2"));
		// Help's back returns to the pause menu with the game still paused, while the track plays.
		game.tapButton("backgamemenu");
		game.idle(0.5f);
		assertFalse(game.screen().contains("GameHelpLayer"));
		assertTrue(game.screen().contains("-> backGame"));
		assertTrue(PlayMainLayer.isGamePause);
		assertTrue(AudioManager.isBackgroundPlaying());
	}
}

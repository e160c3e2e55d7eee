/*
 * Starts the game on a new save and on a save past the tutorial, and follows each to the main
 * menu. Each step waits out its fixed timings through GameDriver.
 */
package com.elvario.wy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvario.wy.gameLayer.MusicSetLayer;
import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameScene.MHScene;
import com.elvario.wy.gameScene.MusicSetScene;
import com.elvario.wy.gameactivity.ddhActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	private final GameDriver game = new GameDriver();

	@After
	public void end()
	{
		game.end();
	}

	@Test
	public void firstRunGoesThroughTheSoundQuestionAndTheComicToTheMainMenu() throws Exception
	{
		game.start();
		// The taps use screen pixels, which expects a horizontal scale of 1.
		assertEquals(1f, ddhActivity.screen_kx, 0f);
		game.idle(1.5f);
		assertTrue(game.scene() instanceof MusicSetScene);
		game.tapButton("ok");
		assertTrue(MusicSetLayer.isPlayMusicbg && MusicSetLayer.isPlayMusicEffect);
		game.idle(0.5f);
		assertTrue(game.scene() instanceof MHScene);
		game.idle(6);
		game.tapButton("going");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof GameMainMenuScene);
		// At first the menu lists no buttons; after the tap at (240,400) and two seconds, it lists
		// eight.
		assertEquals(0, count(game.screen(), " -> "));
		game.tap(240, 400);
		game.idle(2);
		assertEquals(8, count(game.screen(), " -> "));
	}

	@Test
	public void laterRunShowsTheLoadingBarThenTheMainMenu() throws Exception
	{
		// With the tutorial flag false, "no" leads to a loading bar inside the sound scene and not
		// to the comic.
		GameDriver.save().edit().putBoolean("isTeachStage", false).commit();
		game.start();
		game.idle(1.5f);
		game.tapButton("no");
		game.idle(0.5f);
		assertTrue(game.scene() instanceof MusicSetScene);
		assertTrue(game.screen().contains("LoadingLayer"));
		game.idle(4);
		assertTrue(game.scene() instanceof GameMainMenuScene);
	}

	/**
	 * Counts literal occurrences of part. Pattern.quote keeps "->" from acting as regex syntax.
	 * The -1 limit keeps trailing empty pieces, so a match at the very end still counts: "a -> b
	 * -> " splits into three pieces, giving 2.
	 */
	static int count(String text, String part)
	{
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}

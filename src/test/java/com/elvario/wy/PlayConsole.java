package com.elvario.wy;

import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.sound.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: runs ddhActivity under Robolectric as a program, reading commands on standard input
 * (tap, drag, back, wait, show, pause, resume, restart, quit; see README) and printing each scene
 * change, each toast and each change of the background music. Not a test: surefire's patterns leave it out; play.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayConsole
{
	private Scene scene;
	private int toasts;
	private String music = "off";

	private final GameDriver game = new GameDriver() {
		private boolean finished;

		@Override
		protected void stepped()
		{
			Scene s = scene();
			if (s != scene && s != null)
				System.out.println("scene: " + s.getClass().getSimpleName());
			scene = s;
			for (; toasts < ShadowToast.shownToastCount(); toasts++)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			int id = AudioManager.getBackgroundMusic();
			String m = id == 0 ? "off" : controller.get().getResources().getResourceEntryName(id)
					+ (AudioManager.isBackgroundPlaying() ? " playing" : " paused");
			if (!m.equals(music))
				System.out.println("music: " + (music = m));
			if (finished != controller.get().isFinishing() && (finished = !finished))
				System.out.println("activity finished");
		}
	};

	@Test
	public void play() throws Exception
	{
		game.realTime = true;
		game.dragPause = 0.3f;
		game.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; )
		{
			String[] w = line.trim().split("\\s+");
			try
			{
				switch (w[0])
				{
				case "tap": game.tap(f(w[1]), f(w[2])); break;
				case "drag": game.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
				case "back": game.back(); break;
				case "wait": game.idle(f(w[1])); break;
				case "show": System.out.print(game.screen()); break;
				case "pause": game.controller.pause(); game.idle(0.1f); break;
				case "resume": game.controller.resume(); game.idle(0.1f); break;
				case "restart": game.restart(); break;
				case "quit": game.end(); return;
				case "": break;
				default: System.out.println("unknown command: " + line);
				}
			}
			catch (ArrayIndexOutOfBoundsException | NumberFormatException e)
			{
				System.out.println("bad command: " + line);
			}
		}
		game.end();
	}

	private static float f(String s)
	{
		return Float.parseFloat(s);
	}
}

package com.elvario.wy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the game as its user does: starts ddhActivity, touches the engine's view at screen pixels
 * (origin top-left), presses back and lets the main looper's clock run. Used by the start
 * (PlayConsole) and the tests.
 */
public class GameDriver
{
	public ActivityController<ddhActivity> controller;
	/** Keep pace with real time, which the game's wave clock (System.currentTimeMillis) reads. */
	public boolean realTime;
	/** Seconds a drag holds before each of its moves: the start's drags are slow enough to hold a charge. */
	public float dragPause;

	public GameDriver start() throws InterruptedException
	{
		controller = Robolectric.buildActivity(ddhActivity.class).setup();
		idle(0.1f);
		return this;
	}

	/** The saved game, as Tools keeps it: set keys here before start() to begin from such a save. */
	public static SharedPreferences save()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("ddh_game", Context.MODE_PRIVATE);
	}

	/** From start() on a save past the tutorial: the sound question, the loading bar, the menu's buttons. */
	public GameDriver toMainMenu(boolean sound) throws InterruptedException
	{
		idle(1.5f);
		tapButton(sound ? "ok" : "no");
		idle(4);
		tap(240, 400);
		idle(2);
		return this;
	}

	/** From start() on a save past the tutorial with that stage open: the menu, the story button, the map's chapter and stage, to the shop. */
	public GameDriver toShop(int chapter, int stage, boolean sound) throws InterruptedException
	{
		toMainMenu(sound);
		tapButton("dialogmode");
		idle(5);
		tapButton("update" + chapter);
		idle(1);
		tapButton("bt_second" + chapter + stage);
		idle(2);
		return this;
	}

	/** Test code only: the billing stand-in is replaced by one that answers paid. */
	public void payOrders()
	{
		ddhActivity.purchase = new PaidPurchase();
	}

	/** Test code only: fixes Tools' random draws at the given fraction of their range (a negative one restores chance). */
	public static void randomAt(final double fraction) throws ReflectiveOperationException
	{
		Field f = Tools.class.getDeclaredField("random");
		f.setAccessible(true);
		f.set(null, fraction < 0 ? new Random() : new Random() {
			@Override
			public int nextInt(int bound)
			{
				return (int) (bound * fraction);
			}
		});
	}

	public void end()
	{
		controller.pause().stop().destroy();
	}

	public void restart() throws InterruptedException
	{
		end();
		start();
	}

	public Scene scene()
	{
		return Director.getInstance().getRunningScene();
	}

	public String screen()
	{
		return Director.getInstance().describeScene();
	}

	public void tap(float x, float y) throws InterruptedException
	{
		drag(x, y, x, y);
	}

	/** Down at the first point, a few moves towards the second, up there; frames run between. */
	public void drag(float x1, float y1, float x2, float y2) throws InterruptedException
	{
		long down = SystemClock.uptimeMillis();
		send(down, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5 && (x1 != x2 || y1 != y2); i++)
		{
			idle(dragPause);
			send(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		send(down, MotionEvent.ACTION_UP, x2, y2);
		idle(0.05f);
	}

	/** Taps the centre of the visible button that calls the given method, as `show` lists it. */
	public void tapButton(String method) throws InterruptedException
	{
		Matcher m = Pattern.compile("\\((-?\\d+),(-?\\d+)\\) \\S+ -> " + Pattern.quote(method) + "(\\s|$)", Pattern.MULTILINE).matcher(screen());
		if (!m.find())
			throw new AssertionError("no button " + method + " on screen:\n" + screen());
		tap(Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)));
	}

	public void back() throws InterruptedException
	{
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0.05f);
	}

	private void send(long down, int action, float x, float y) throws InterruptedException
	{
		View view = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		idle(0.034f);
	}

	/** Lets the given seconds of the main looper's clock pass, in 50 ms steps. */
	public void idle(float seconds) throws InterruptedException
	{
		long start = System.currentTimeMillis(), played = 0;
		for (long ms = Math.round(seconds * 1000); ms > 0; ms -= 50)
		{
			ShadowLooper.idleMainLooper(Math.min(ms, 50), TimeUnit.MILLISECONDS);
			played += Math.min(ms, 50);
			if (realTime)
				Thread.sleep(Math.max(0, played - (System.currentTimeMillis() - start)));
			stepped();
		}
	}

	/** Called after each step. */
	protected void stepped()
	{
	}
}

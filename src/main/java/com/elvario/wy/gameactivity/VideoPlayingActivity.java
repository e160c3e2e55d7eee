/*
 * Sets up the video in three stages: onCreate reads the intent and registers the activity as the
 * surface callback, the player is built only in surfaceCreated once a drawable surface exists, and
 * onDestroy releases it. Each exit path calls finish(), and the release in onDestroy covers
 * whichever path closed the activity.
 */
package com.elvario.wy.gameactivity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Plays the raw video named by EXTRA_IN_VIDEO_RES_ID into audio_surfaceview. It closes, without a
 * dialog, when the video completes, on audio_button, and on a touch when EXTRA_IN_END_ON_TOUCH is set.
 */
public class VideoPlayingActivity extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener
{
	private MediaPlayer player;
	private boolean endOnTouch;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio);
		// The flag is read once here; without the extra it is false, so a touch ends the video
		// only when the caller asks for it.
		endOnTouch = getIntent().getBooleanExtra("EXTRA_IN_END_ON_TOUCH", false);
		((SurfaceView) findViewById(R.id.audio_surfaceview)).getHolder().addCallback(this);
		findViewById(R.id.audio_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// MediaPlayer.create prepares the player from the raw resource and returns null if that
		// fails.
		player = MediaPlayer.create(this, getIntent().getIntExtra("EXTRA_IN_VIDEO_RES_ID", 0));
		// A player that can't be made closes the activity instead of leaving an empty surface on
		// screen.
		if (player == null)
		{
			finish();
			return;
		}
		// The surface is attached before start so the first frames are drawn to it.
		player.setDisplay(holder);
		player.setOnCompletionListener(this);
		player.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN ends the video, so a single touch calls finish once and not again on
		// each move or up event.
		if (endOnTouch && event.getAction() == MotionEvent.ACTION_DOWN)
		{
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy()
	{
		// The player stays null when the surface was never created or create failed.
		if (player != null)
			player.release();
		super.onDestroy();
	}
}

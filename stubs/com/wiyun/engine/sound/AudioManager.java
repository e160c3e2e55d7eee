// Stand-in for the WiEngine AudioManager: keeps the background track's state and the last effect, plays nothing.
package com.wiyun.engine.sound;

import com.wiyun.engine.nodes.Director;

public class AudioManager {
	private static int backgroundMusic;
	private static int lastEffect;
	private static boolean playing;
	private static boolean paused;

	public static void preloadBackgroundMusic(int resId) {
		Director.getInstance().checkRawResource(resId);
	}

	public static void preloadEffect(int resId) {
		Director.getInstance().checkRawResource(resId);
	}

	/** Loops the track. */
	public static void playBackgroundMusic(int resId) {
		Director.getInstance().checkRawResource(resId);
		backgroundMusic = resId;
		playing = true;
		paused = false;
	}

	public static void stopBackgroundMusic() {
		backgroundMusic = 0;
		playing = false;
		paused = false;
	}

	public static void pauseBackgroundMusic() {
		if (playing) {
			playing = false;
			paused = true;
		}
	}

	public static void resumeBackgroundMusic() {
		if (paused) {
			paused = false;
			playing = true;
		}
	}

	public static void playEffect(int resId) {
		Director.getInstance().checkRawResource(resId);
		lastEffect = resId;
	}

	public static boolean isBackgroundPlaying() {
		return playing;
	}

	public static boolean isBackgroundMusicPaused() {
		return paused;
	}

	/** The current track's raw id, 0 for none. */
	public static int getBackgroundMusic() {
		return backgroundMusic;
	}

	/** The last effect asked for, 0 for none. */
	public static int getLastEffect() {
		return lastEffect;
	}
}

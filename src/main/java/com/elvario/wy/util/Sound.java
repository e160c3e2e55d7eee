/*
 * Wraps the engine's AudioManager around two tables of raw resource ids, one for background tracks
 * and one for effects. Either table can be passed whole to the load methods to preload every
 * entry. The play methods take the caller's on/off setting as a flag, while resume reads
 * MusicSetLayer's music switch itself.
 */
package com.elvario.wy.util;

import com.elvario.wy.gameLayer.MusicSetLayer;
import com.elvario.wy.gameactivity.R;
import com.wiyun.engine.sound.AudioManager;

public class Sound {
	public static final int[] music_bgId = { R.raw.bg1, R.raw.bg2, R.raw.bg3,
			R.raw.bgdiyu, R.raw.mainmenuandlastbg, R.raw.shopbg, R.raw.bosscome };

	public static final int[] music_effectId = { R.raw.bt_common,
			R.raw.flushmonster, R.raw.bigbullet1, R.raw.tankuang,
			R.raw.daethsmall, R.raw.daethbig, R.raw.bileibeattack,
			R.raw.taskdone, R.raw.tankfangyu, R.raw.monsterbeattack,
			R.raw.fashebig2, R.raw.fashe1, R.raw.buyshopsucessful,
			R.raw.yunshidrop, R.raw.wudi, R.raw.smallstagetanchu, R.raw.skill1,
			R.raw.skill2, R.raw.skill3, R.raw.mubeiflush, R.raw.mainmenuquake,
			R.raw.huoyanchatu, R.raw.getpurmoney, R.raw.getbluemoney,
			R.raw.gamewin, R.raw.gamefail, R.raw.fashebig4, R.raw.fashe3,
			R.raw.fashe4, R.raw.fashe5, R.raw.dapaoxuli, R.raw.dapaochange,
			R.raw.cannotattackbul, R.raw.boychatu, R.raw.bileimend };

	/**
	 * Preloads every id in order; an empty array preloads nothing.
	 */
	public static void loadMusicBg(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			AudioManager.preloadBackgroundMusic(ids[i]);
		}
	}

	public static void loadMusicEffect(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			AudioManager.preloadEffect(ids[i]);
		}
	}

	/**
	 * When isPlay is false nothing is called, so a track that is already playing keeps playing.
	 */
	public static void playMusicBg(int id, boolean isPlay) {
		if (isPlay) {
			AudioManager.playBackgroundMusic(id);
		}
	}

	/**
	 * The same flag rule as playMusicBg: a false flag plays no effect.
	 */
	public static void playMusicEffect(int id, boolean isPlay) {
		if (isPlay) {
			AudioManager.playEffect(id);
		}
	}

	public static void stopMusicBg() {
		AudioManager.stopBackgroundMusic();
	}

	public static void pauseMusicBg() {
		AudioManager.pauseBackgroundMusic();
	}

	// Music switched off in the settings stays paused.
	public static void resumeMusicBg() {
		if (MusicSetLayer.isPlayMusicbg) {
			AudioManager.resumeBackgroundMusic();
		}
	}
}

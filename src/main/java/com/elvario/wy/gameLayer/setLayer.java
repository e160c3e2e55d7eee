/*
 * Shows a settings popup over GameMainMenuLayer that switches music and sound effects on or off
 * together. The yes and no buttons write the shared MusicSetLayer flags and control background
 * music through Sound. The highlighted button, at full alpha, marks the current choice. The close
 * button frees every texture and removes this layer and another child from the menu layer.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.R;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

public class setLayer extends Layer {
	
	/**
	 * Selector names the three buttons call, matching the methods open, closed and exitwindows.
	 */
	public static final String[] str_bt = { "open", "closed", "exitwindows" };

	Sprite sp_bg;
	Button exitButton, musicOnButton, musicOffButton;
	GameMainMenuLayer gameM;
	public setLayer(GameMainMenuLayer _gameM) {
		gameM = _gameM;
		
		sp_bg = Sprite.make(R.drawable.du_rendi);
		Tools.setScaleNode(sp_bg);
		Tools.setScaleNodePosition(sp_bg, 240, 400);
		addChild(sp_bg);
		
		Sprite spr_title = Sprite.make(R.drawable.d_shifouyy);
		Tools.setScaleNode(spr_title);
		Tools.setScaleNodePosition(spr_title, 240,340);
		addChild(spr_title);
		
		exitButton = Button.make(R.drawable.db_guanbi1,
				R.drawable.db_guanbi2, this, str_bt[2]);
		Tools.setScaleNode(exitButton);
		Tools.setScaleNodePosition(exitButton, 425, 265);
		addChild(exitButton);
		// Each button gets the largest touch priority value.
		exitButton.setTouchPriority(Integer.MAX_VALUE);
		
		musicOnButton = Button.make(R.drawable.d_shi,
				R.drawable.d_shi2, this, str_bt[0]);
		Tools.setScaleNode(musicOnButton);
		Tools.setScaleNodePosition(musicOnButton, 140, 465);
		addChild(musicOnButton);
		// Alpha 255 marks the active choice and 50 dims the other; these start from isPlayMusicbg,
		// and open and closed update them.
		musicOnButton.setAlpha(MusicSetLayer.isPlayMusicbg ? 255 : 50);
		musicOnButton.setTouchPriority(Integer.MAX_VALUE);
		
		musicOffButton = Button.make(R.drawable.d_fou,
				R.drawable.d_fou2, this, str_bt[1]);
		Tools.setScaleNode(musicOffButton);
		Tools.setScaleNodePosition(musicOffButton, 340, 465);
		addChild(musicOffButton);
		musicOffButton.setAlpha(MusicSetLayer.isPlayMusicbg ? 50 : 255);
		musicOffButton.setTouchPriority(Integer.MAX_VALUE);
	
		autoRelease(true);
	}
	
	public void exitwindows (){ //关闭窗口
		// Clears the whole texture cache before the nodes are released.
		releasGame();
		removeAllChildren(true);
		// Also removes the menu layer's child returned by getChild(1), then this layer, and clears
		// the menu's setlayer reference.
		gameM.removeChild(gameM.getChild(1), true);
		gameM.removeChild(this,true);
		gameM.autoRelease(true);
		gameM.setlayer = null;
		gameM=null;
	}

	/**
	 * Turns both flags on, resumes paused background music or else starts the main menu track.
	 */
	public void open() {
		MusicSetLayer.isPlayMusicbg = true;
		MusicSetLayer.isPlayMusicEffect = true;

		if (MusicSetLayer.isPlayMusicbg) {
			if (AudioManager.isBackgroundMusicPaused()) {
				Sound.resumeMusicBg();
			} else {
				Sound.playMusicBg(R.raw.mainmenuandlastbg,
						MusicSetLayer.isPlayMusicbg);
			}
		}
		musicOnButton.setAlpha(255);
		musicOffButton.setAlpha(50);
	}

	/**
	 * Pauses rather than stops the music, so open can resume it later.
	 */
	public void closed() {
		MusicSetLayer.isPlayMusicbg = false;
		MusicSetLayer.isPlayMusicEffect = false;
		Sound.pauseMusicBg();
		musicOnButton.setAlpha(50);
		musicOffButton.setAlpha(255);
	}
	
	/**
	 * Removes all textures through the shared TextureManager, not just those used by this popup.
	 */
	public void releasGame(){
		TextureManager tm = TextureManager.getInstance();
		tm.removeAllTextures();
	}

}

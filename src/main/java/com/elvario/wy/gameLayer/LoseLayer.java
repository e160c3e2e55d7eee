/*
 * Builds the defeat screen shown over a PlayMainLayer. It has a backdrop, a defeat image, a
 * portrait and buttons to return to the menu or replay, plus a shop button outside the tutorial
 * stage. Return and replay free this layer's textures and detach it from the play layer. They then
 * set LoadingLayer.loadingStates (1 for menu, 0 for replay) and have the play layer show its
 * loading screen. The shop button instead stacks a GameShopScene on the play layer.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameScene.GameShopScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

public class LoseLayer extends Layer{
	
	PlayMainLayer playLayer;
	
	/**
	 * Selector names handed to Button.make with this layer as target, so each entry must match a
	 * public no-argument method here: index 0 backgamemenu, 1 regamestart, 2 increasebilei.
	 */
	public static final String[] str_bt = new String[]
	                                                 {
		"backgamemenu","regamestart" ,"increasebilei"              
		
		};
	
	public void init() {
		

		
		Sprite spr_bg = Sprite.make(R.drawable.d_pbg);
		Tools.setScaleNode(spr_bg);
		Tools.setScaleNodePosition(spr_bg, 240, 400);
		this.addChild(spr_bg);
		
		Sprite spr_lose = Sprite.make(R.drawable.dy_shibai);
		Tools.setScaleNode(spr_lose);
		Tools.setScaleNodePosition(spr_lose, 240, 155);
		this.addChild(spr_lose);
		
		Sprite spr_girlhead = Sprite.make(R.drawable.dy_jsren);
		Tools.setScaleNode(spr_girlhead);
		Tools.setScaleNodePosition(spr_girlhead, 185, 400);
		this.addChild(spr_girlhead);
		
		// In the tutorial stage the shop button is never created, so increasebilei can't be
		// reached from this screen.
		if(!ddhActivity.isTeachStage){
		
		Button bt_increaseBilei = Button.make(R.drawable.dy_qianghua1, R.drawable.dy_qianghua1, this, str_bt[2]);
		Tools.setScaleNode(bt_increaseBilei);
		Tools.setScaleNodePosition(bt_increaseBilei, 335, 490);
		bt_increaseBilei.setClickScale(0.5f);
		this.addChild(bt_increaseBilei);
		
		}
		
		Button bt_backgamemenu = Button.make(R.drawable.d_phuizhu1, R.drawable.d_phuizhu2, this, str_bt[0]);
		Tools.setScaleNode(bt_backgamemenu);
		Tools.setScaleNodePosition(bt_backgamemenu, 145, 565);
		bt_backgamemenu.setClickScale(0.5f);
		this.addChild(bt_backgamemenu);
		
		Button bt_regame = Button.make(R.drawable.d_pchongxin1, R.drawable.d_pchongxin2, this, str_bt[1]);
		Tools.setScaleNode(bt_regame);
		Tools.setScaleNodePosition(bt_regame, 335, 565);
		bt_regame.setClickScale(0.5f);
		this.addChild(bt_regame);
		
		autoRelease(true);
		
	}
	public LoseLayer(PlayMainLayer _pl){
		playLayer = _pl;
		init();
	}
	
	public void backgamemenu(){
		
		// Does nothing unless the play layer has flagged the game as ended.
		if(PlayMainLayer.isGameEnd){
			
			if(AudioManager.isBackgroundPlaying()){
				Sound.stopMusicBg();
			}
			releaseRes();
			Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
			removeAllChildren(true);
			// Textures and children are dropped before this layer leaves the play layer; playLayer
			// is cleared last, so every call on it has to stay above that line.
			playLayer.removeChild(this, true);
			
			LoadingLayer.loadingStates = 1;
			
			playLayer.addloadingSpecial();
			
			playLayer.backGamemenu();
			
			playLayer.autoRelease(true);
			
			playLayer = null;
			
			
			
		}
	}
	public void regamestart(){
		
		releaseRes();
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		removeAllChildren(true);
		playLayer.removeChild(this, true);
		
		LoadingLayer.loadingStates = 0;
		
		playLayer.addloadingSpecial();
		
		playLayer.autoRelease(true);
		
		playLayer = null;
		
	}
	public void increasebilei(){
		
		// The static flag stops a second shop from opening while one is already up from this
		// screen, and no shop opens while the play layer shows a dialog; the flag is set before
		// the shop is added.
		if(!PlayMainLayer.isInshopfromLoseUi && !playLayer.isDialog){
			Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
			PlayMainLayer.isInshopfromLoseUi = true;
			GameShopScene shopScene = new GameShopScene(playLayer);
			playLayer.addChild(shopScene, 6, 6);
		}
		
	}
	/**
	 * Removes this screen's textures, pressed-state images included, from the shared
	 * TextureManager; both exit paths call it before removing the children.
	 */
	public void releaseRes(){
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.d_pbg);
		tm.removeTexture(R.drawable.dy_shibai);
		tm.removeTexture(R.drawable.dy_jsren);
		tm.removeTexture(R.drawable.dy_qianghua1);
		tm.removeTexture(R.drawable.d_phuizhu1);
		tm.removeTexture(R.drawable.d_pchongxin1);
		tm.removeTexture(R.drawable.dy_qianghua2);
		tm.removeTexture(R.drawable.d_phuizhu2);
		tm.removeTexture(R.drawable.d_pchongxin2);

	}

}

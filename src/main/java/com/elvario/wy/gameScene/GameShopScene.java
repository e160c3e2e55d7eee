/*
 * Shows a ShopWealevelLayer and starts shop background music. If music is paused it is resumed;
 * otherwise R.raw.shopbg plays as MusicSetLayer.isPlayMusicbg allows. The second constructor also
 * stores the given PlayMainLayer in the static pl_main for other code to read.
 */
package com.elvario.wy.gameScene;

import com.elvario.wy.gameLayer.MusicSetLayer;
import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.ShopWealevelLayer;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.sound.AudioManager;

public class GameShopScene extends Scene {
	private ShopWealevelLayer _shopLayer;
	/**
	 * Static, so it keeps the layer from the last constructor call that passed one; the
	 * no-argument constructor leaves it as it was.
	 */
	public static PlayMainLayer pl_main;
	public GameShopScene(){
		ddhActivity.scene_states = 2;
		
		_shopLayer = new ShopWealevelLayer();
		addChild(_shopLayer);
		
		autoRelease(true);
		// Paused music is resumed rather than replaced, so a paused track continues instead of
		// switching to the shop track.
		if(AudioManager.isBackgroundMusicPaused())
			Sound.resumeMusicBg();
		else
			Sound.playMusicBg(R.raw.shopbg, MusicSetLayer.isPlayMusicbg);
		Director.printUnreleasedObjects();
	}
	
	public GameShopScene(PlayMainLayer _pl){
		ddhActivity.scene_states = 2;
		pl_main = _pl;
		_shopLayer = new ShopWealevelLayer();
		addChild(_shopLayer);
		
		if(AudioManager.isBackgroundMusicPaused())
			Sound.resumeMusicBg();
		else
			Sound.playMusicBg(R.raw.shopbg,  MusicSetLayer.isPlayMusicbg);
		
		autoRelease(true);
		Director.printUnreleasedObjects();
	}
	
	@Override
	public boolean onBackButton() {
		return true;
	}
}

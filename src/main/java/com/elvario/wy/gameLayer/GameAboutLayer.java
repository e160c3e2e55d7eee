/*
 * Shows an about screen laid over the main menu: a background, a picture, a close button and a
 * content sprite, all placed through the Tools scaling helpers. Pressing close only arms a flag
 * and plays a click. The scheduled flash callback then counts ticks and, after the delay, detaches
 * this layer from the menu and puts the menu back into its idle state. The layer shares state with
 * the menu through its public fields and the static game_states.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.R;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;

public class GameAboutLayer extends Layer implements PageControl.IPageControlCallback{
	private GameMainMenuLayer gamemainmenuLayer;
	public static final String[] str_bt = {"backgamemenu"};
	/**
	 * Binds flash by its signature string, so renaming or changing the parameters of flash
	 * silently stops the teardown.
	 */
	TargetSelector tar_one = new TargetSelector(this, "flash(float)",new Object[]{0.0f});
	public GameAboutLayer(GameMainMenuLayer _gamemainmenuLayer){
		//对象实例化
		gamemainmenuLayer = _gamemainmenuLayer;	
		//显示背景
		Sprite spr_help_bg = Sprite.make(R.drawable.db_tdi);
		Tools.setScaleNode(spr_help_bg);
		Tools.setScaleNodePosition(spr_help_bg, 240, 400);
		addChild(spr_help_bg);
		
		Sprite spr_help_char = Sprite.make(R.drawable.dg_guanyu);
		Tools.setScaleNode(spr_help_char);
		Tools.setScaleNodePosition(spr_help_char, 231, 179);
		addChild(spr_help_char);
		
		// The button calls the method whose name is in str_bt[0] on this layer, so that string and
		// the backgamemenu method name must stay identical.
		Button bt_back = Button.make(R.drawable.db_guanbi1, R.drawable.db_guanbi2, this, str_bt[0]);
		Tools.setScaleNode(bt_back);
		Tools.setScaleNodePosition(bt_back, 440, 164);
		bt_back.setClickScale(0.5f);
		addChild(bt_back);
		
		Sprite spr_about = Sprite.make(R.drawable.dg_3);
		Tools.setScaleNode(spr_about);
		Tools.setScaleNodePosition(spr_about, 240,400);
		addChild(spr_about);
		spr_about.setVisible(true);
		schedule(tar_one);
		autoRelease(true);//自动内存管理
	}
   boolean sliang = false;
   int flash_timeCount = 0;
	/**
	 * Runs on every scheduled tick but does nothing until sliang is set. After a press the count
	 * goes 1, 2 … 10, and on the 11th tick (count > 10) the teardown runs. The counter and the
	 * flag are reset first, so the same sequence can run again.
	 */
	public void flash(float dt){
		if(sliang==true){
		       flash_timeCount++;
				if(flash_timeCount > 10){
					sliang = false;
					flash_timeCount = 0;
					GameMainMenuLayer.game_states = 0;
					gamemainmenuLayer.removeChild(this, true);
					// Removes whatever the menu returns for getChild(1), so the menu must hold the
					// node that goes with this screen under that lookup when the screen closes.
					gamemainmenuLayer.removeChild(gamemainmenuLayer.getChild(1), true);
					gamemainmenuLayer.bt4.setVisible(true);
					gamemainmenuLayer.resumeAnimation();
					gamemainmenuLayer.menuIndex = 0;
					gamemainmenuLayer.setQuIsSeen(true);
					if(MusicSetLayer.isPlayMusicbg){
						   Sound.resumeMusicBg();
					   }
				}
				
			}
	}
	/**
	 * Removal is deferred to flash rather than done here, giving eleven ticks between the click
	 * sound and the screen disappearing.
	 */
	public void backgamemenu(){
		sliang = true;
		Sound.playMusicEffect(R.raw.bt_common,MusicSetLayer.isPlayMusicEffect);
	}

	@Override
	public void onPageChanged(int fromPage, int toPage) {
		
	}

	@Override
	public void onPageClicked(int page, int index) {
		
	}

	@Override
	public void onPagePositionChanged(int page, int index, float offset) {
		
	}
}

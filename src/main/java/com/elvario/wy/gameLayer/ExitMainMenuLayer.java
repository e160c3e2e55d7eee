/*
 * Asks for confirmation over a PlayMainLayer; it is opened from the pause dialog's backMenu. Yes
 * removes the pause dialog (gameM.pa) and this layer, sets loadingStates to 1 before
 * addloadingSpecial, calls backGamemenu and turns survive mode off. No removes only this layer and
 * clears the pause dialog's exiM, so its buttons work again. Both paths reach the dialog through
 * gameM.pa, which must still be set when they run.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.R;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;

public class ExitMainMenuLayer extends Layer {

	Sprite sp_bg;
	Button bu1;
	Button but2;
	PlayMainLayer gameM;
	public static final String[] str_bt = { "quitgame", "noquitgame" };

	public ExitMainMenuLayer(PlayMainLayer _gamem) {

		gameM = _gamem;
		
		
		sp_bg = Sprite.make(R.drawable.d_yykuang);
		Tools.setScaleNode(sp_bg);
		Tools.setScaleNodePosition(sp_bg, 240, 400);
		this.addChild(sp_bg);

		Sprite spr_title = Sprite.make(R.drawable.isbackgamem);
		Tools.setScaleNode(spr_title);
		Tools.setScaleNodePosition(spr_title, 240, 360);
		this.addChild(spr_title);

		bu1 = Button.make(R.drawable.d_shi, R.drawable.d_shi2, this,
				str_bt[0]);
		Tools.setScaleNode(bu1);
		Tools.setScaleNodePosition(bu1, 125, 432);
		this.addChild(bu1);
		bu1.setTouchPriority(Integer.MAX_VALUE);

		but2 = Button.make(R.drawable.d_fou, R.drawable.d_fou2, this,
				str_bt[1]);
		Tools.setScaleNode(but2);
		Tools.setScaleNodePosition(but2, 355, 432);
		this.addChild(but2);
		but2.setTouchPriority(Integer.MAX_VALUE);
		this.autoRelease(true);

	}

	public void quitgame() {

		Sound.playMusicEffect(R.raw.bt_common,
				MusicSetLayer.isPlayMusicEffect);
		// The pause panel's children go first, then the dialog's own children, then the dialog
		// itself.
		gameM.pa.spr_bg.removeAllChildren(true);
		gameM.pa.removeAllChildren(true);
		gameM.removeChild(gameM.pa, true);
		
		this.removeAllChildren(true);
		gameM.removeChild(this, true);
		
		// A value of 1 here, against 0 in PauseDialog.reGame, is what separates going to the menu
		// from restarting.
		LoadingLayer.loadingStates = 1;
		gameM.addloadingSpecial();
		
		gameM.backGamemenu();
		
		
		
		
		gameM.autoRelease(true);
		// exiM is cleared through gameM.pa before pa and gameM are nulled, since both are needed
		// to reach it.
		gameM.pa.exiM = null;
		
		gameM.pa=null;
		gameM = null;
		
		
		// Leaving to the menu always ends survive mode.
		if (GameMainMenuLayer.isSurviveMode){
			GameMainMenuLayer.isSurviveMode = false;
		}
		

	}

	public void noquitgame() {

		Sound.playMusicEffect(R.raw.bt_common,
				MusicSetLayer.isPlayMusicEffect);
		this.removeAllChildren(true);
		gameM.removeChild(this, true);
		gameM.autoRelease(true);
		// Clearing exiM unlocks the pause dialog's handlers, which all check that it is null.
		gameM.pa.exiM = null;
		gameM = null;

	}
}

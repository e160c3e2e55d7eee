/*
 * Asks whether to quit, over a GameMainMenuLayer, with yes and no buttons. Yes releases the menu's
 * resources, saves through PlayMainLayer.saveGame and ends the process with System.exit(0). The
 * save therefore has to come before the exit call. No removes the menu's getChild(1) node and this
 * layer and clears the menu's exi reference.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.R;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;

public class ExitLayer extends Layer {

	Sprite sp_bg;
	Button bu1;
	Button but2;
	GameMainMenuLayer gameM;
	/**
	 * Method names for the yes and no buttons.
	 */
	public static final String[] str_bt = { "quitgame", "noquitgame" };

	public ExitLayer(GameMainMenuLayer _gameM) {

		gameM = _gameM;
		sp_bg = Sprite.make(R.drawable.d_yykuang);
		Tools.setScaleNode(sp_bg);
		Tools.setScaleNodePosition(sp_bg, 240, 400);
		this.addChild(sp_bg);

		Sprite spr_title = Sprite.make(R.drawable.d_shifoutc);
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
		gameM.releaseRes();
		// Must run before System.exit, since no code runs after that call.
		PlayMainLayer.saveGame();
		System.exit(0);

	}

	public void noquitgame() {

		Sound.playMusicEffect(R.raw.bt_common,
				MusicSetLayer.isPlayMusicEffect);
		// Removes the node that getChild(1) returns before this layer. gameM is nulled last
		// because the lines above use it.
		gameM.removeChild(gameM.getChild(1), true);
		gameM.removeChild(this, true);
		gameM.exi = null;
		gameM.autoRelease(true);
		gameM = null;

	}
}

/*
 * Shows a purchase prompt over a ShopWealevelLayer, with a background, a title, a confirm button
 * and a close button. Both buttons end in exitwindows. That method empties the global texture
 * cache, detaches the shop's getChild(1) node and this layer, and clears the shop's buyGoldLayer
 * reference. Before closing, open also posts message 103 to the activity handler.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;

public class BuyGoldLayer extends Layer {
	Sprite sp_bg;
	Button bu1;
	Button but2;
	Button but3;
	ShopWealevelLayer ShopW;
	/**
	 * Method names for the confirm and close buttons, in that order.
	 */
	public static final String[] str_bt = { "open", "exitwindows" };

	public BuyGoldLayer(ShopWealevelLayer _ShopW) {

		ShopW = _ShopW;
		sp_bg = Sprite.make(R.drawable.jifei001);
		Tools.setScaleNode(sp_bg);
		Tools.setScaleNodePosition(sp_bg, 240, 400); 
		this.addChild(sp_bg);

		Sprite spr_title = Sprite.make(R.drawable.jifei004);
		Tools.setScaleNode(spr_title);
		Tools.setScaleNodePosition(spr_title, 240, 380);
		this.addChild(spr_title);

		bu1 = Button.make(R.drawable.jifei003, R.drawable.jifei003b, this,
				str_bt[0]);
		Tools.setScaleNode(bu1);
		Tools.setScaleNodePosition(bu1, 240, 460);
		this.addChild(bu1);
		// The confirm button is fully opaque when background music is on and drawn at alpha 50 of
		// 255 when it is off.
		bu1.setAlpha(MusicSetLayer.isPlayMusicbg ? 255 : 50);
		bu1.setTouchPriority(Integer.MAX_VALUE);

		but3 = Button.make(R.drawable.db_guanbi1, R.drawable.db_guanbi2, this,
				str_bt[1]);
		Tools.setScaleNode(but3);
		Tools.setScaleNodePosition(but3, 425, 335);
		this.addChild(but3);
		but3.setTouchPriority(Integer.MAX_VALUE);
		this.autoRelease(true);
	}

	/**
	 * ShopW is used for every removal and for clearing the back reference, so it must be nulled
	 * last.
	 */
	public void exitwindows() { 
		releasGame(); 
		this.removeAllChildren(true);
		ShopW.removeChild(ShopW.getChild(1), true);
		ShopW.removeChild(this, true);
		ShopW.autoRelease(true);
	 
		ShopW.buyGoldLayer = null;
		ShopW = null;

	}

	public void open() { 

		// The message is only posted and the layer closes at once; it does not wait for any
		// result.
		ddhActivity.instance.myHandler.sendEmptyMessage(103);
		Sound.playMusicEffect(R.raw.bt_common,
				MusicSetLayer.isPlayMusicEffect);
		exitwindows();
	}

	public void releasGame() {

		// Removes every cached texture, not only the ones this prompt loaded.
		TextureManager tm = TextureManager.getInstance();
		tm.removeAllTextures();
	}
}

/*
 * Shows a stage-purchase prompt over a ShopWealevelLayer. It has the same layout and teardown as
 * the gold prompt, with its own title image and the close button at y=320. Confirm posts message
 * 101 and then calls exitwindows, which clears the texture cache, removes the shop's getChild(1)
 * node and this layer, and clears buyStageLayer.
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

public class BuyStageLayer extends Layer {
	Sprite sp_bg;
	Button bu1;
	Button but2;
	Button but3;
	ShopWealevelLayer ShopW;
	public static final String[] str_bt = { "open", "exitwindows" };

	public BuyStageLayer(ShopWealevelLayer _ShopW) {

		ShopW = _ShopW;

		sp_bg = Sprite.make(R.drawable.jifei001);
		Tools.setScaleNode(sp_bg);
		Tools.setScaleNodePosition(sp_bg, 240, 400);
		this.addChild(sp_bg);

		Sprite spr_title = Sprite.make(R.drawable.jifei005);
		Tools.setScaleNode(spr_title);
		Tools.setScaleNodePosition(spr_title, 240, 380);
		this.addChild(spr_title);

		bu1 = Button.make(R.drawable.jifei003, R.drawable.jifei003b, this,
				str_bt[0]);
		Tools.setScaleNode(bu1);
		Tools.setScaleNodePosition(bu1, 240, 460);
		this.addChild(bu1);
		// The confirm button is fully opaque when background music is on and drawn at alpha 50
		// when it is off.
		bu1.setAlpha(MusicSetLayer.isPlayMusicbg ? 255 : 50);
		bu1.setTouchPriority(Integer.MAX_VALUE);

		but3 = Button.make(R.drawable.db_guanbi1, R.drawable.db_guanbi2, this,
				str_bt[1]);
		Tools.setScaleNode(but3);
		Tools.setScaleNodePosition(but3, 425, 320);
		this.addChild(but3);
		but3.setTouchPriority(Integer.MAX_VALUE);
		this.autoRelease(true);
	}

	public void exitwindows() {

        
		// Empties the global texture cache before detaching the nodes.
		releasGame();
		
		this.removeAllChildren(true);
		ShopW.removeChild(ShopW.getChild(1), true);
		ShopW.removeChild(this, true);
		ShopW.autoRelease(true);
		ShopW.buyStageLayer = null;
		// ShopW is cleared last because the lines above it use ShopW.
		ShopW = null;
		
		
	}

	public void open() { 

		ddhActivity.instance.myHandler.sendEmptyMessage(101);
		Sound.playMusicEffect(R.raw.bt_common,
				MusicSetLayer.isPlayMusicEffect);
		exitwindows();
	}

	public void releasGame() {

		TextureManager tm = TextureManager.getInstance();
		tm.removeAllTextures();
	}

}

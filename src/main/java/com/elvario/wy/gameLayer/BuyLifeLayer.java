/*
 * Shows a life-purchase prompt over a PlayMainLayer. Close and confirm tear down the same way:
 * they clear the texture cache, remove the getChild(1) node and this layer, and clear
 * buyLifeLayer. After that they differ. Close asks the PlayMainLayer instance for its lose screen.
 * Confirm posts message 104 and shows nothing further. Confirm repeats the teardown inline instead
 * of calling exitwindows, which keeps the lose screen off that path.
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

public class BuyLifeLayer extends Layer {
	Sprite sp_bg;
	Button bu1;
	Button but2;
	Button but3;
	PlayMainLayer ShopW;
	public static final String[] str_bt = { "open", "exitwindows" };

	public BuyLifeLayer(PlayMainLayer _ShopW) {

		ShopW = _ShopW;
		sp_bg = Sprite.make(R.drawable.jifei001);
		Tools.setScaleNode(sp_bg);
		Tools.setScaleNodePosition(sp_bg, 240, 400);
		this.addChild(sp_bg);

		Sprite spr_title = Sprite.make(R.drawable.jifei002);
		Tools.setScaleNode(spr_title);
		Tools.setScaleNodePosition(spr_title, 240, 380);
		this.addChild(spr_title);

		bu1 = Button.make(R.drawable.jifei003, R.drawable.jifei003b, this,
				str_bt[0]);
		Tools.setScaleNode(bu1);
		Tools.setScaleNodePosition(bu1, 240, 465);
		this.addChild(bu1);
		// The confirm button is fully opaque when background music is on and drawn at alpha 50
		// when it is off.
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

	public void exitwindows() {

	
		releasGame();
		this.removeAllChildren(true);
		ShopW.removeChild(ShopW.getChild(1), true);
		ShopW.removeChild(this, true);
		ShopW.autoRelease(true);
		ShopW.buyLifeLayer = null;
		ShopW = null;

	// Reached through the static getter because ShopW was nulled on the line above.
	PlayMainLayer.getPlayMainLayer().addLoseUi();

	}

	public void open() {

		// The message is posted before the teardown. The layer then closes without waiting for a
		// result.
		ddhActivity.instance.myHandler.sendEmptyMessage(104);
		Sound.playMusicEffect(R.raw.bt_common,
				MusicSetLayer.isPlayMusicEffect);
		releasGame();
		this.removeAllChildren(true);
		ShopW.removeChild(ShopW.getChild(1), true);
		ShopW.removeChild(this, true);
		ShopW.autoRelease(true);
		ShopW.buyLifeLayer = null;
		ShopW = null;
	}

	public void releasGame() {

		TextureManager tm = TextureManager.getInstance();
		tm.removeAllTextures();
	}
}

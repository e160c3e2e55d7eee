/*
 * Shows a purchase prompt over a PlayMainLayer during play, with background, title, content and
 * notice sprites plus confirm and close buttons. exitwindows resumes play through setWaitEnd and
 * isGamePause=false, clears the texture cache, detaches the parent's getChild(1) node and this
 * layer, and clears buyItemLayer. Unlike the gold and stage prompts, open closes first and posts
 * message 102 afterwards.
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

public class BuyItemLayer extends Layer {
	Sprite sp_bg;
	Button bu1;
	Button but2;
	Button but3;
	PlayMainLayer ShopW;
	public static final String[] str_bt = { "open", "exitwindows" };

	public BuyItemLayer(PlayMainLayer _ShopW) { 
		ShopW = _ShopW;

		sp_bg = Sprite.make(R.drawable.jifei006);
		Tools.setScaleNode(sp_bg);
		Tools.setScaleNodePosition(sp_bg, 240, 400);
		this.addChild(sp_bg);

		Sprite spr_title = Sprite.make(R.drawable.jifei007);
		Tools.setScaleNode(spr_title);
		Tools.setScaleNodePosition(spr_title, 240, 195);
		this.addChild(spr_title);

		Sprite spr_content = Sprite.make(R.drawable.jifei009);
		Tools.setScaleNode(spr_content);
		Tools.setScaleNodePosition(spr_content, 240, 350);
		this.addChild(spr_content);

		Sprite spr_notice = Sprite.make(R.drawable.jifei008);
		Tools.setScaleNode(spr_notice);
		Tools.setScaleNodePosition(spr_notice, 240, 510);
		this.addChild(spr_notice);

		bu1 = Button.make(R.drawable.jifei003, R.drawable.jifei003b, this,
				str_bt[0]);
		Tools.setScaleNode(bu1);
		Tools.setScaleNodePosition(bu1, 240, 570);
		this.addChild(bu1);
		// The confirm button is fully opaque when background music is on and drawn at alpha 50
		// when it is off.
		bu1.setAlpha(MusicSetLayer.isPlayMusicbg ? 255 : 50);
		bu1.setTouchPriority(Integer.MAX_VALUE);

		but3 = Button.make(R.drawable.db_guanbi1, R.drawable.db_guanbi2, this,
				str_bt[1]);
		Tools.setScaleNode(but3);
		Tools.setScaleNodePosition(but3, 440, 225);
		this.addChild(but3);
		but3.setTouchPriority(Integer.MAX_VALUE);
		this.autoRelease(true);
	}

	public void exitwindows() {

		// Play is unpaused before teardown, so closing by either button resumes the game.
		PlayMainLayer.setWaitEnd();
		PlayMainLayer.isGamePause=false ;
		releasGame();
		this.removeAllChildren(true);
		ShopW.removeChild(ShopW.getChild(1), true);
		ShopW.removeChild(this, true);
		ShopW.autoRelease(true);
		ShopW.buyItemLayer = null;
		ShopW = null;

	}

	public void open() {
		// Teardown runs before the message and the sound, and ShopW is null after it. Nothing
		// later in this method may touch ShopW.
		exitwindows();
		ddhActivity.instance.myHandler.sendEmptyMessage(102);
		Sound.playMusicEffect(R.raw.bt_common,
				MusicSetLayer.isPlayMusicEffect);

	}

	public void releasGame() {

		// Clears the whole texture cache, not only this prompt's images.
		TextureManager tm = TextureManager.getInstance();
		tm.removeAllTextures();
	} 
}

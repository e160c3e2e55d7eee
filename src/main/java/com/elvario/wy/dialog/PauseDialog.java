/*
 * Builds a pause panel on a background sprite that slides up from below the screen, with five
 * buttons that each call one of this layer's methods by name. Every handler checks that exiM is
 * null first, so while the exit confirmation is open the other buttons do nothing. backGame and
 * help slide the panel back down and then run moveOver through a CallFunc, which detaches the
 * panel from the PlayMainLayer. reGame detaches it at once and asks the parent to start loading.
 * The sound button flips the shared static flags in MusicSetLayer.
 */
package com.elvario.wy.dialog;

import com.elvario.wy.gameLayer.ExitMainMenuLayer;
import com.elvario.wy.gameLayer.GameHelpLayer;
import com.elvario.wy.gameLayer.LoadingLayer;
import com.elvario.wy.gameLayer.MusicSetLayer;
import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class PauseDialog extends Layer {
	/**
	 * Names of the methods on this layer that each button calls; entry i matches row i of
	 * pause_bt_resid and the comment below.
	 */
	public static final String[] bt_sel = { "backMenu", "reGame", "help",
			"music", "backGame" };
	/**
	 * Row 3 has two images: index 0 is used when background music is off and index 1 when it is
	 * on. Every other row has a single image.
	 */
	public static final int[][] pause_bt_resid = {
			{ R.drawable.d_phuizhu1 }, { R.drawable.d_pchongxin1 },
			{ R.drawable.d_pbangzhu1 },
			{ R.drawable.d_psound1, R.drawable.d_psound3 },
			{ R.drawable.d_pjixu1 } };
	private Button[] bt = new Button[5];
	public Sprite spr_bg;
	private PlayMainLayer main_pl;
	public ExitMainMenuLayer exiM;

	public PauseDialog(PlayMainLayer pl) {
		main_pl = pl;

		spr_bg = Sprite.make(R.drawable.d_pbg);
		Tools.setScaleNode(spr_bg);
		// This is the centre of a 480x800 design screen, scaled by the screen factors; for example
		// kx=1.5 gives x=360. The entrance move below sets the real start point.
		spr_bg.setPosition(ddhActivity.screen_kx*480 / 2, ddhActivity.screen_ky*800 / 2);
		/**
		 * 0 回主菜单 1 重新挑战 2 帮助 3 音效 4 继续游戏
		 */
		for (int i = 0; i < 5; i++) {
			if (i == 3) {
				if (MusicSetLayer.isPlayMusicbg) {
					bt[i] = Button.make(pause_bt_resid[i][1],
							0, this, bt_sel[i]);
				} else {
					bt[i] = Button.make(pause_bt_resid[i][0],
							0, this, bt_sel[i]);
				}
			} else {
				bt[i] = Button.make(pause_bt_resid[i][0], 0,
						this, bt_sel[i]);
			}

			spr_bg.addChild(bt[i]);
			// Buttons stack at sixths of the background height, each lowered by 10*ky. i=0 sits at
			// height/6 and i=4 at 5*height/6.
			bt[i].setPosition(spr_bg.getWidth() / 2,
					spr_bg.getHeight() / 6 * (i + 1)
							-10*ddhActivity.screen_ky);
		}

		// Slides in 0.2 s from half its scaled height below the bottom edge to y=400*ky, the
		// middle of the design screen.
		MoveTo move = (MoveTo) MoveTo.make(0.2f,ddhActivity.screen_kx*480 / 2, -spr_bg.getHeight()*ddhActivity.screen_ky / 2,
				ddhActivity.screen_kx*480 / 2,ddhActivity.screen_ky* 400).autoRelease();
		spr_bg.runAction(move);
		spr_bg.autoRelease(true);
		addChild(spr_bg);
		this.autoRelease(true);
	}

	/**
	 * Flips the music flag and the effect flag together, so they always change as a pair. The
	 * click plays before the flip, so it uses the old effect setting. Paused music is resumed
	 * rather than restarted.
	 */
	public void music() {
		if (exiM == null) {
			Sound.playMusicEffect(R.raw.bt_common,
					MusicSetLayer.isPlayMusicEffect);
			MusicSetLayer.isPlayMusicbg = !MusicSetLayer.isPlayMusicbg;
			MusicSetLayer.isPlayMusicEffect = !MusicSetLayer.isPlayMusicEffect;
			if (MusicSetLayer.isPlayMusicbg) {
				if (AudioManager.isBackgroundMusicPaused()) {
					Sound.resumeMusicBg();
				} else {
					Sound.playMusicBg(R.raw.bg1,
							MusicSetLayer.isPlayMusicbg);
				}

				// All four button states get the same image, so the icon shows the new setting
				// whatever the touch state.
				bt[3].setTexture(
						Texture2D.makePNG(R.drawable.d_psound3),
						Texture2D.makePNG(R.drawable.d_psound3),
						Texture2D.makePNG(R.drawable.d_psound3),
						Texture2D.makePNG(R.drawable.d_psound3));
			} else { 
				Sound.pauseMusicBg();
				bt[3].setTexture(Texture2D
						.makePNG(R.drawable.d_psound1), Texture2D
						.makePNG(R.drawable.d_psound1), Texture2D
						.makePNG(R.drawable.d_psound1), Texture2D
						.makePNG(R.drawable.d_psound1));
			}
		}
	}

	/**
	 * The pause button and the static pause flags are restored right away, before the 0.2 s exit
	 * slide ends; moveOver removes the panel afterwards.
	 */
	public void backGame() {
		if (exiM == null) {
			Sound.playMusicEffect(R.raw.bt_common,
					MusicSetLayer.isPlayMusicEffect);
			if (MusicSetLayer.isPlayMusicbg) {
				Sound.resumeMusicBg(); 
			}
			// The slide starts from y=200*ky, not the 400*ky where the entrance ended, so the
			// panel jumps down before it slides off.
			MoveTo move = (MoveTo) MoveTo.make(0.2f, ddhActivity.screen_kx*480 / 2 ,ddhActivity.screen_ky*200,
					ddhActivity.screen_kx*480 / 2,
					-spr_bg.getHeight()*ddhActivity.screen_ky / 2).autoRelease();

			CallFunc calfun = (CallFunc) CallFunc.make(this, "moveOver")
					.autoRelease();
			IntervalAction seq = (IntervalAction) Sequence.make(move, calfun)
					.autoRelease();
			spr_bg.runAction(seq);

			main_pl.bt_pause.setVisible(true);
			PlayMainLayer.setWaitEnd();
			PlayMainLayer.isGamePause = false;
		}
	}

	/**
	 * Slides the confirmation in from x=-240*kx to the origin at z-order 6. Because exiM is now
	 * set, every handler here does nothing until that layer clears it.
	 */
	public void backMenu() {
		if (exiM == null) {
			exiM = new ExitMainMenuLayer(main_pl);
			exiM.autoRelease(true);
			exiM.setPosition(-240 * ddhActivity.screen_kx, 0);

			MoveTo moto = (MoveTo) MoveTo
					.make(0.2f, exiM.getPositionX(), 0f,
							0, 0).autoRelease();

			exiM.runAction(moto);
			main_pl.addChild(exiM, 6);
		}
	}

	/**
	 * Tears the panel down with no animation and sets loadingStates to 0 before addloadingSpecial;
	 * ExitMainMenuLayer.quitgame uses 1. main_pl is null afterwards, so no other handler of this
	 * instance may run.
	 */
	public void reGame() {
		if (exiM == null) {
			Sound.playMusicEffect(R.raw.bt_common,
					MusicSetLayer.isPlayMusicEffect);

			spr_bg.removeAllChildren(true);
			this.removeAllChildren(true);
			main_pl.removeChild(this, true);
			LoadingLayer.loadingStates = 0;
			main_pl.addloadingSpecial();
			main_pl.autoRelease(true);
			main_pl = null;
		}
	}

	/**
	 * Uses the same exit slide as backGame and adds a GameHelpLayer at z 4 with tag 11. The pause
	 * flags are not cleared here.
	 */
	public void help() {
		if (exiM == null) {
			Sound.playMusicEffect(R.raw.bt_common,
					MusicSetLayer.isPlayMusicEffect);

			MoveTo move = (MoveTo) MoveTo.make(0.2f, ddhActivity.screen_kx*480 / 2 ,ddhActivity.screen_ky*200,
					ddhActivity.screen_kx*480 / 2,
					-spr_bg.getHeight()*ddhActivity.screen_ky / 2).autoRelease();

			CallFunc calfun = (CallFunc) CallFunc.make(this, "moveOver")
					.autoRelease();
			IntervalAction seq = (IntervalAction) Sequence.make(move, calfun)
					.autoRelease();
			spr_bg.runAction(seq);
			main_pl.bt_pause.setVisible(true);
			GameHelpLayer helpLayer = new GameHelpLayer(main_pl);
			main_pl.addChild(helpLayer, 4, 11);
			 
		}
	}

	/**
	 * Runs when the exit slide finishes. It removes the node that getChild(1) returns on the
	 * parent, then the panel's children, then this layer. main_pl is cleared last because every
	 * earlier line uses it.
	 */
	public void moveOver() {

		main_pl.removeChild(main_pl.getChild(1), true);
		spr_bg.removeAllChildren(true);
		this.removeAllChildren(true);
		main_pl.removeChild(this, true);
		main_pl.autoRelease(true);
		main_pl = null;
	}
}

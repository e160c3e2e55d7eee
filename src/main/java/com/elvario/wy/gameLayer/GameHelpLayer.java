/*
 * Shows a help screen whose six pages sit in a swipeable PageControl, with a background, a logo
 * and a close button. One of two constructors picks the parent it returns to: the main menu or the
 * in-game play layer. The close button only arms a flag. After eleven scheduled ticks, flash
 * clears the page nodes, detaches from whichever parent is set and restores that parent. It then
 * evicts the page textures and resumes background music.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.dialog.PauseDialog;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class GameHelpLayer extends Layer implements PageControl.IPageControlCallback {
	private GameMainMenuLayer gamemainmenuLayer;
	public static final String[] str_bt = { "backgamemenu", "regamestart" };
	private IntervalAction ia;
	private Sprite left;
	private Sprite right;
	boolean sliang = false;
	int flash_timeCount = 0;
	TargetSelector tar_one = new TargetSelector(this, "flash(float)",
			new Object[] { 0.0f });
	// 存放图片的对象名
	Sprite page1, page2, page3, page4, page5, page6;
	// 边框
	Sprite spr_kuang1, spr_kuang2, spr_kuang3, spr_kuang4, spr_kuang5,
			spr_kuang6;
	// 翻页贞控件
	PageControl pageControl;

	/**
	 * Lists the same drawables used for page1 through page6. releasGame evicts exactly these
	 * textures, so a page added to loadUI must also be added here.
	 */
	public static final int[] res_tex2d_id = { R.drawable.db_t1, R.drawable.db_t2,
		R.drawable.db_t3, R.drawable.db_t4, R.drawable.db_t5, R.drawable.db_t6,};
	/**
	 * Menu path: only gamemainmenuLayer is set, and flash takes its first branch.
	 */
	public GameHelpLayer(GameMainMenuLayer _gamemainmenuLayer) {
		gamemainmenuLayer = _gamemainmenuLayer;
		loadUI();
		autoRelease(true);// 自动内存管理
	}

	private PlayMainLayer gamemain;

	/**
	 * In-game path: gamemainmenuLayer stays null, so flash falls through to the gamemain branch.
	 */
	public GameHelpLayer(PlayMainLayer _main) {
		gamemain = _main;
		loadUI();
		autoRelease(true);// 自动内存管理
	}

	public void loadUI() {
		// 显示背景
		Sprite spr_help_bg = Sprite.make(R.drawable.db_tdi);
		Tools.setScaleNode(spr_help_bg);
		Tools.setScaleNodePosition(spr_help_bg, 240, 400);
		addChild(spr_help_bg);
		// 显示帮助信息
		Sprite spr_help_char = Sprite.make(R.drawable.db_logo);
		Tools.setScaleNode(spr_help_char);
		Tools.setScaleNodePosition(spr_help_char, 234, 172);
		addChild(spr_help_char);
		// 帮助界面的返回鍵
		Button bt_back = Button.make(R.drawable.db_guanbi1,
				R.drawable.db_guanbi1, this, str_bt[0]);
		Tools.setScaleNode(bt_back);
		Tools.setScaleNodePosition(bt_back, 442, 155);
		bt_back.setClickScale(0.5f);
		addChild(bt_back);
		// 显示具体信息
		page1 = Sprite.make(R.drawable.db_t1);
		page2 = Sprite.make(R.drawable.db_t2);
		page3 = Sprite.make(R.drawable.db_t3);
		page4 = Sprite.make(R.drawable.db_t4);
		page5 = Sprite.make(R.drawable.db_t5);
		page6 = Sprite.make(R.drawable.db_t6);

		// Each content sprite is nested in its own frame sprite, and the frames, not the content
		// sprites, become the pages of the control.
		pageControl = PageControl.make();
		// 对每个内容贞添加消息，边框
		spr_kuang1 = Sprite.make(R.drawable.db_tdi2);
		page1.autoRelease();
		spr_kuang1.addChild(page1);
		page1.setPosition(spr_kuang1.getWidth() / 2, spr_kuang1.getHeight() / 2);

		spr_kuang2 = Sprite.make(R.drawable.db_tdi2);
		page2.autoRelease();
		spr_kuang2.addChild(page2);
		page2.setPosition(spr_kuang1.getWidth() / 2, spr_kuang1.getHeight() / 2);

		spr_kuang3 = Sprite.make(R.drawable.db_tdi2);
		page3.autoRelease();
		spr_kuang3.addChild(page3);
		page3.setPosition(spr_kuang1.getWidth() / 2, spr_kuang1.getHeight() / 2);

		spr_kuang4 = Sprite.make(R.drawable.db_tdi2);
		page4.autoRelease();
		spr_kuang4.addChild(page4);
		page4.setPosition(spr_kuang1.getWidth() / 2, spr_kuang1.getHeight() / 2);

		spr_kuang5 = Sprite.make(R.drawable.db_tdi2);
		page5.autoRelease();
		spr_kuang5.addChild(page5);
		page5.setPosition(spr_kuang5.getWidth() / 2, spr_kuang5.getHeight() / 2);

		spr_kuang6 = Sprite.make(R.drawable.db_tdi2);
		page6.autoRelease();
		spr_kuang6.addChild(page6);
		page6.setPosition(spr_kuang6.getWidth() / 2, spr_kuang6.getHeight() / 2);

		spr_kuang1.autoRelease();
		spr_kuang2.autoRelease();
		spr_kuang3.autoRelease();
		spr_kuang4.autoRelease();
		spr_kuang5.autoRelease();
		spr_kuang6.autoRelease();
		// 对贞进行设置
		pageControl.addPage(spr_kuang1);
		pageControl.addPage(spr_kuang2);
		pageControl.addPage(spr_kuang3);
		pageControl.addPage(spr_kuang4);
		pageControl.addPage(spr_kuang5);
		pageControl.addPage(spr_kuang6);

		pageControl.setCallback(this);
		// The rectangle is given in the 480×800 design units and multiplied by the screen factors.
		// It starts 10 units from the left and is 460 wide and 800 tall, so pages are clipped to
		// that strip while swiping.
		pageControl.setClipRect(WYRect.make(10 * ddhActivity.screen_kx, 0 * ddhActivity.screen_ky,
				460 * ddhActivity.screen_kx, 800 * ddhActivity.screen_ky));
		pageControl.setPageSpacing(25 * ddhActivity.screen_kx);
		pageControl.setInitialPage(0);
		// 页面控件的坐标
		Tools.setScaleNode(pageControl);
		pageControl.setPosition(0, -15 * ddhActivity.screen_ky);
		// Z-order 2 draws the pages above the background, logo and close button, which were added
		// at the default order.
		addChild(pageControl, 2);
		
		//箭头闪烁动画
		ia = (IntervalAction) FadeTo.make(0.75f, 255, 0, true)
		        .autoRelease();
	IntervalAction r = (IntervalAction) ia.reverse().autoRelease();
	IntervalAction seq = (IntervalAction) Sequence.make(ia, r)
	        .autoRelease();
	Action repeat = (Action) RepeatForever.make(seq)
	        .autoRelease();
	right = Sprite.make(R.drawable.db_you1);
	addChild(right);
	Tools.setScaleNodePosition(right,455,400);
	right.setVisible(false);
	right.runAction(repeat);
	
	
       IntervalAction ia1 = (IntervalAction)FadeTo.make(0.75f,255,0,true).autoRelease();
	IntervalAction r1  = (IntervalAction)ia.reverse().autoRelease();
	IntervalAction seq1 = (IntervalAction) Sequence.make(ia1,r1).autoRelease();
	Action repeat1 = (Action)RepeatForever.make(seq1).autoRelease();
	left = Sprite.make(R.drawable.db_zuo1);

	left.setVisible(false);
	addChild(left);
	Tools.setScaleNodePosition(left, 25, 400);
	left.runAction(repeat1);
	left.setVisible(false);
	
	schedule(tar_one);
		
	}
	/**
	 * Empties the six frames and the page control before the layer is detached, so the page
	 * sprites are released along with the screen.
	 */
	public void releaseOther(){
		//移除掉资源
		spr_kuang1.removeAllChildren(true);
		spr_kuang2.removeAllChildren(true);
		spr_kuang3.removeAllChildren(true);
		spr_kuang4.removeAllChildren(true);
		spr_kuang5.removeAllChildren(true);
		spr_kuang6.removeAllChildren(true);
		pageControl.removeAllChildren(true);
		

	}
	/**
	 * Idle until backgamemenu sets sliang. On the 11th tick after the press (count > 10), it
	 * resets the flag and counter and closes through whichever parent reference is non-null,
	 * checking the menu first.
	 */
	public void flash(float dt) {
		if (sliang == true) {
			flash_timeCount++;
			if (flash_timeCount > 10) {
				sliang = false;
				flash_timeCount = 0;
				if (gamemainmenuLayer != null) {
					releaseOther();
					gamemainmenuLayer.removeChild(this, true);
					gamemainmenuLayer.removeChild(gamemainmenuLayer.getChild(1), true);
					gamemainmenuLayer.bt3.setVisible(true);
					gamemainmenuLayer.resumeAnimation();
					GameMainMenuLayer.game_states = 0;
					gamemainmenuLayer.menuIndex = 0;
					gamemainmenuLayer.setQuIsSeen(true);
					gamemainmenuLayer.autoRelease(true);// 自动内存管理
					// Clearing the reference means a later pass through this code finds no menu
					// and moves on to the gamemain check.
					gamemainmenuLayer = null;
				} else {
					if (gamemain != null) {
						releaseOther();
						// Removes the play layer's child looked up with 11. The dim layer and
						// pause dialog added next replace it, so closing help in game lands back
						// on the pause screen.
						gamemain.removeChild(gamemain.getChild(11), true);
						ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0,
								125));
						colr.autoRelease();
						// The dim layer sits at z-order 4 and the PauseDialog at 5, so the dialog
						// draws above the semi-transparent black (alpha 125) cover.
						gamemain.addChild(colr, 4, 1);

						gamemain.pa = new PauseDialog(gamemain);
						gamemain.addChild(gamemain.pa, 005);
						
						gamemain.autoRelease(true);
						gamemain = null;

					}
				}
				// Runs on both paths, so the page textures are reloaded the next time help opens.
				releasGame();
				if (MusicSetLayer.isPlayMusicbg) {
					Sound.resumeMusicBg();
				}
			}
		}
	}

	/**
	 * Only arms the delayed close in flash and plays the click, honouring the effect-sound
	 * setting.
	 */
	public void backgamemenu() {
		sliang = true;
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
	}
	public  void releasGame(){

		TextureManager tm=TextureManager.getInstance();
		
		for(int i=0;i<res_tex2d_id.length;i++){
			tm.removeTexture(res_tex2d_id[i]);
		}
		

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

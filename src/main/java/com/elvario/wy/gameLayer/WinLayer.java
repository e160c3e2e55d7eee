/*
 * Builds and drives the victory screen shown over a PlayMainLayer after a stage is won. The
 * constructor reads the stage results from the play layer and its static fields: health left, play
 * time, hit rate, blue crystals and a star score. It turns them into hidden labels, star sprites
 * and particle systems. setIsGameEnd must be called with true before either button does anything.
 * Both button handlers tear the layer down and hand control back to the play layer, either to the
 * game menu or to the next stage.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.CharMapUtil;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.sound.AudioManager;

public class WinLayer extends Layer {

	public Sprite spr_w1, spr_w2;
	public Sprite spr_xingxing[] = new Sprite[3];  //星星
	public Sprite spr_moregame; 
	
	public AtlasLabel atlas_numer1;  // 生命值百分比
	public Sprite spr_mh;
	public AtlasLabel atlas_numer_time, atlas_numer_time1; //时间 分钟 ，秒
	public AtlasLabel atlas_numer_ok;  // 命中率
	public AtlasLabel atlas_numer_wuzhi1; //现有库存
	public Sprite spr_chen1, spr_chen2;
	public Sprite spr_bf1, spr_bf2 ; //百分比
	public Button bt_backgamemenu,bt_regame;
	
	Sprite sp_bg;
	public Sprite spr_xingxing_liang[] ;  //星星
	public QuadParticleSystem qu_win_money[];
	public QuadParticleSystem qu_win_smallMoney[];
	public static final float small_kuang_positon[][] = { {240, 295}, {240, 335},
			{240, 375},{240, 415} };
	/**
	 * Screen positions of the three star slots, left to right; the third x works out to 310.
	 */
	public static final float small_xingxing[][] = { {170, 523}, {245, 523},
			{(245 + 65), 523} };
	/**
	 * Selector names passed to Button.make, matching the public methods backgamemenu and nextStage
	 * that the two buttons call.
	 */
	public static final String[] str_bt = {"backgamemenu","nextStage"};
	PlayMainLayer playLayer;
	/**
	 * Shifts the number labels 30 units left of their base x coordinates; updateChangeMoney reuses
	 * it to put the crystal label back in place.
	 */
	int x_offset;
	
	/**
	 * Nearly every result element is added invisible here, and each number label is drawn at scale
	 * 0.66 with anchor x 0 so that it grows rightward from its left edge.
	 */
	public WinLayer(PlayMainLayer _pl) {
		
		x_offset = 30;
		
		playLayer = _pl;

		Sprite spr_bg = Sprite.make(R.drawable.d_pbg);
		Tools.setScaleNode(spr_bg);
		Tools.setScaleNodePosition(spr_bg, 240, 400);
		addChild(spr_bg);
		
		Sprite spr_win = Sprite.make(R.drawable.dy_shengli);
		Tools.setScaleNode(spr_win);
		Tools.setScaleNodePosition(spr_win, 240, 187);
		addChild(spr_win);
		

		
		/** 生命值百分比 **/
		int hpPercent = PlayMainLayer.cur_hp * 100
				/ PlayMainLayer.my_totalHp[PlayMainLayer.my_level];
		// hpPercent uses integer division, so 45 of 60 health gives 75, and 59 of 60 gives 98
		// rather than 98.3.
		atlas_numer1 = AtlasLabel.make("",
				(Texture2D) Texture2D.makePNG(R.drawable.dy_shuzi).autoRelease(),
				 CharMapUtil.getNumCharMap(20, 28));
		atlas_numer1.setText("" + hpPercent);
		atlas_numer1.setScale(0.66f);
		atlas_numer1.setAnchorX(0.0f);
		Tools.setScaleNodePosition(atlas_numer1, 290 - x_offset - 30, 290);
		addChild(atlas_numer1);
		atlas_numer1.setVisible(false);
		
		//百分比
		spr_bf1  = Sprite.make(R.drawable.dy_baifenbi);
		Tools.setScaleNode(spr_bf1);
		// Places the percent sign at the label's right edge, using the width of the text it
		// already holds.
		spr_bf1.setPosition(atlas_numer1.getPositionX() + atlas_numer1.getWidth()-0.0f* ddhActivity.screen_kx
				, atlas_numer1.getPositionY());
		addChild(spr_bf1);
		spr_bf1.setVisible(false);
		
		/** 时间文字 **/
		Sprite spr_small_kuang = Sprite.make(R.drawable.dy_zzi);
		Tools.setScaleNode(spr_small_kuang);
		Tools.setScaleNodePosition(spr_small_kuang, 220, 400);
		addChild(spr_small_kuang);
		

		/** 时间。分钟 **/
		int timefirst = playLayer.gameTimeMinuteIndex;
		// Pads single digits to two, so 7 minutes shows as "07" and 12 shows as "12"; the seconds
		// label below does the same.
		if (timefirst < 10) {
			atlas_numer_time = AtlasLabel
					.make("0" + timefirst,
							(Texture2D) Texture2D.makePNG(
									R.drawable.dy_shuzi).autoRelease(),
							 CharMapUtil.getNumCharMap(20, 28));
		} else {
			atlas_numer_time = AtlasLabel.make("" + timefirst, (Texture2D) Texture2D
					.makePNG(R.drawable.dy_shuzi).autoRelease(),
					 CharMapUtil.getNumCharMap(20, 28));
		}
		atlas_numer_time.setScale(0.66f);
		atlas_numer_time.setAnchorX(0.0f);
		Tools.setScaleNodePosition(atlas_numer_time, 285 - x_offset - 15, 348);
		addChild(atlas_numer_time);
		atlas_numer_time.setVisible(false);
		
		/**时间。//分钟和秒中间的冒号 **/
		spr_mh  = Sprite.make(R.drawable.dy_bi);
		Tools.setScaleNode(spr_mh);
		// Places the colon at the right edge of the minutes label, so its position follows the
		// width of the minutes text.
		spr_mh.setPosition(atlas_numer_time.getPositionX() + atlas_numer_time.getWidth(), atlas_numer_time.getPositionY());
		addChild(spr_mh);
		spr_mh.setVisible(false);

		/** 时间。秒 **/
		long timesecond = playLayer.gameTimeSecondIndex;
		if (timesecond < 10) {
			atlas_numer_time1 = AtlasLabel
					.make("0" + timesecond,
							(Texture2D) Texture2D.makePNG(
									R.drawable.dy_shuzi).autoRelease(),
							 CharMapUtil.getNumCharMap(20, 28));
		} else {
			atlas_numer_time1 = AtlasLabel.make("" + timesecond, (Texture2D) Texture2D
					.makePNG(R.drawable.dy_shuzi).autoRelease(),
					 CharMapUtil.getNumCharMap(20, 28));
		}
		atlas_numer_time1.setScale(0.66f);
		atlas_numer_time1.setAnchorX(0.0f);
		// Starts the seconds label half a colon width to the right of the colon's position.
		atlas_numer_time1.setPosition(spr_mh.getPositionX() +spr_mh.getWidth()/2, spr_mh.getPositionY());

		addChild(atlas_numer_time1);
		atlas_numer_time1.setVisible(false);
		

		
		/**** 命中率文字 ****/
		int mingzhongrate;
		// With no shots fired the rate counts as 100 rather than dividing by zero; otherwise 30
		// hits from 40 shots give 75.
		if (playLayer.total_fashe_bulnumebr ==0) {
			mingzhongrate =100 ;
		} else {
			mingzhongrate = playLayer.attack_mons_bul_number * 100
					/ playLayer.total_fashe_bulnumebr;
		}
		// Caps the rate at 100 in case the hit count exceeds the shot count.
		if(mingzhongrate>100){
			mingzhongrate =100 ;
		}
		/** 命中率数字 **/
		atlas_numer_ok = AtlasLabel.make("" + mingzhongrate, (Texture2D) Texture2D
				.makePNG(R.drawable.dy_shuzi).autoRelease(),
				 CharMapUtil.getNumCharMap(20, 28));
		atlas_numer_ok.setScale(0.66f);
		atlas_numer_ok.setAnchorX(0.0f);
		Tools.setScaleNodePosition(atlas_numer_ok, 295-x_offset - 30, 400);
		addChild(atlas_numer_ok);
		atlas_numer_ok.setVisible(false);
		
		//百分比
		spr_bf2  = Sprite.make(R.drawable.dy_baifenbi);
		Tools.setScaleNode(spr_bf2);
		spr_bf2.setPosition(atlas_numer_ok.getPositionX() + atlas_numer_ok.getWidth(), atlas_numer_ok.getPositionY());
		addChild(spr_bf2);
		spr_bf2.setVisible(false);
		
		// 现有水晶
		spr_w1 = Sprite.make(R.drawable.dy_jiao);
		Tools.setScaleNode(spr_w1);
		Tools.setScaleNodePosition(spr_w1, 285 -x_offset - 10, 461);
		addChild(spr_w1);
		spr_w1.setVisible(false);
		
		atlas_numer_wuzhi1 = AtlasLabel.make("" + PlayMainLayer.cur_blue_crystal, (Texture2D) Texture2D
				.makePNG(R.drawable.dy_shuzi).autoRelease(),
				 CharMapUtil.getNumCharMap(20, 28));
		atlas_numer_wuzhi1.setScale(0.66f);
		atlas_numer_wuzhi1.setAnchorX(0.0f);
		Tools.setScaleNodePosition(atlas_numer_wuzhi1, 315 -x_offset - 10, 461);
		addChild(atlas_numer_wuzhi1);
		atlas_numer_wuzhi1.setVisible(false);
		

		/****星星与粒子 ****/
		int number;
		// Adds the hit rate to the health percent, subtracts the play time divided by 1000 minus
		// 240, then divides by 300. For example, rate 75, health 75 and a time difference of
		// 300000 give 300 minus 240, which is 60, so the score is (75 + 75 - 60) / 300 = 0.3. A
		// time under 240 after the division makes the subtraction add to the score.
		float xingjifenshu = (mingzhongrate + hpPercent - ((playLayer.total_end_seconds  -playLayer. total_gamestart_seconds -PlayMainLayer.totalwaittingSecond) / 1000 - 240)) / 3.0f / 100;

		// Below 0.33 gives one star, below 0.66 two, and anything from 0.66 up, including above 1,
		// three. A NaN score falls through to the final branch, which also gives one star.
		if (xingjifenshu <= 0.0f) {
			number = 1;
		} else if (xingjifenshu > 0.0f && xingjifenshu < 0.33f) {
			number = 1;
		} else if (xingjifenshu >= 0.33f && xingjifenshu < 0.66f) {
			number = 2;
		} else if (xingjifenshu >= 0.66f && xingjifenshu <= 1) {
			number = 3;
		} else if ( xingjifenshu > 1) {
			number = 3;
		}else{
			number = 1;
		}
		
		// A three-star result sets the play layer's chengjiunumber_6 flag.
		if(number ==3){
			playLayer.chengjiunumber_6 	=1;
		}
		
		/* 星星布置 */
		for (int i = 0; i < 3; i++) {
			spr_xingxing[i] = Sprite.make(R.drawable.dy_xing2);
			Tools.setScaleNode(spr_xingxing[i]);
			Tools.setScaleNodePosition(spr_xingxing[i], small_xingxing[i][0],
					small_xingxing[i][1]);
			addChild(spr_xingxing[i]);
			spr_xingxing[i].setVisible(false);
		}

		// The bright-star and particle arrays hold exactly one entry per earned star, so their
		// lengths are 1 to 3.
		spr_xingxing_liang = new Sprite[number];
		qu_win_money = new QuadParticleSystem[number];
		qu_win_smallMoney = new QuadParticleSystem[number];

		for (int i = 0; i < qu_win_smallMoney.length; i++) {
			qu_win_smallMoney[i] = ParticleLoader
					.load(R.raw.lizi2);
			qu_win_smallMoney[i].setTexture(
					(Texture2D) Texture2D.makePNG(R.drawable.lizi2).autoRelease());
			qu_win_smallMoney[i].setVisible(false);
			addChild(qu_win_smallMoney[i], 1);
		}

		// Bright stars cover the first number dim star slots at the same positions, so 2 stars
		// light the left and middle slots.
		for (int i = 0; i < spr_xingxing_liang.length; i++) {
			spr_xingxing_liang[i] = Sprite.make(R.drawable.dy_xing1);
			Tools.setScaleNode(spr_xingxing_liang[i]);
			Tools.setScaleNodePosition(spr_xingxing_liang[i],
					small_xingxing[i][0], small_xingxing[i][1]);
			addChild(spr_xingxing_liang[i]);
			spr_xingxing_liang[i].setVisible(false);
		}

		
		// Both buttons sit at y 595 and shrink to half size while pressed.
		bt_backgamemenu = Button.make(R.drawable.d_phuizhu1, R.drawable.d_phuizhu2,
				this, str_bt[0]);
		Tools.setScaleNode(bt_backgamemenu);
		Tools.setScaleNodePosition(bt_backgamemenu, 145, 595);
		bt_backgamemenu.setClickScale(0.5f);
        addChild(bt_backgamemenu);
        bt_backgamemenu.setVisible(false);
        
		bt_regame = Button.make(R.drawable.dy_xiayiguan1, R.drawable.dy_xiayiguan2,
				this, str_bt[1]);
		Tools.setScaleNode(bt_regame);
		Tools.setScaleNodePosition(bt_regame, 335, 595);
		bt_regame.setClickScale(0.5f);
        addChild(bt_regame);
        bt_regame.setVisible(false);
        
        autoRelease(true);
	}
	
	/**
	 * Counts calls made while the crystal label is enlarged.
	 */
	int money_changecount ;
	public void updateChangeMoney (){
		// Acts only while the label's scale is exactly 1.0. Counting from 0, the 17th such call
		// puts the label back to 0.66 at its constructor position and leaves the counter at 1.
		if(atlas_numer_wuzhi1 .getScale() ==1.0f){
			if(money_changecount >15){
				money_changecount =  0;
				atlas_numer_wuzhi1 .setScale(0.66f);
				Tools.setScaleNodePosition(atlas_numer_wuzhi1, 315 - x_offset - 10, 461);
				
			}
			money_changecount ++;
		}
	
	}
	
	/**
	 * Gates both button handlers; it is false until setIsGameEnd(true) is called.
	 */
	private boolean isWinUiEnd;

	public void setIsGameEnd(boolean isGameEnd) {
		isWinUiEnd = isGameEnd;
	}
	
	/**
	 * Ignored until the results are marked finished or while the play layer shows a dialog.
	 */
	public void backgamemenu() {
		if (isWinUiEnd && !playLayer.isDialog) {
			if (AudioManager.isBackgroundPlaying()) {
				Sound.stopMusicBg();
			}
			Sound.playMusicEffect(R.raw.bt_common,
					MusicSetLayer.isPlayMusicEffect);
			// Removes this layer from the play layer before the play layer switches to the menu,
			// and then drops the reference to it.
			stopAllActions();
			removeAllChildren(true);
			playLayer.removeChild(this, true);
			// State 1 is set here for the menu, while nextStage sets 2, before addloadingSpecial
			// is called.
			LoadingLayer.loadingStates = 1;
			playLayer.backGamemenu();
			playLayer.addloadingSpecial(); 
			playLayer.autoRelease(true);
			playLayer = null;
		}
	}
	
	public void nextStage() {
		// A non-null spr_moregame blocks further taps after the final-stage overlay has been shown
		// once.
		if (isWinUiEnd && spr_moregame ==null && !playLayer.isDialog) {
			// At big stage 3, small stage 6 the layer stays up and adds a full-screen image with a
			// frame behind it instead of advancing.
			if(PlayMainLayer.cur_big_stage ==3 && PlayMainLayer.cur_small_stage == 6){
				
					spr_moregame = Sprite.make(R.drawable.moregame);
					Tools.setScaleNode(spr_moregame);
					Tools.setScaleNodePosition(spr_moregame, 240, 400);
					spr_moregame.autoRelease();
					addChild(spr_moregame, 1);
					
					sp_bg = Sprite.make(R.drawable.d_yykuang);
					Tools.setScaleNode(sp_bg);
					Tools.setScaleNodePosition(sp_bg, 240, 400);
					addChild(sp_bg);
						
			}else{
		
				// Unlike backgamemenu, the click sound is played here before the background music
				// is stopped.
				Sound.playMusicEffect(R.raw.bt_common,
						MusicSetLayer.isPlayMusicEffect);
				
				if(AudioManager.isBackgroundPlaying()){
					Sound.stopMusicBg();
				}
				stopAllActions();
				removeAllChildren(true);
				playLayer.removeChild(this, true);
			
				
				// The next stage's data is loaded before the loading state is set to 2 and the
				// loading layer is added.
				playLayer.loadNextData();
				LoadingLayer.loadingStates = 2;
				playLayer.addloadingSpecial();
			
				playLayer.autoRelease(true);
				playLayer = null;
			}
		}
	}
}

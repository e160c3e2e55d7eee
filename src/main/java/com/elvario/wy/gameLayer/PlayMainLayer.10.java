package com.elvario.wy.gameLayer;

import com.elvario.wy.dialog.PauseDialog;
import com.elvario.wy.gameScene.LoadingScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillItemSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;
import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback, PageControl.IPageControlCallback {
	public static PlayMainLayer _main;
	public boolean isgameloding = false;
	public static long totalwaittingSecond = 0;	
	public static boolean isGamePause = false;
	public static int cur_big_stage = 0;
	public static int cur_small_stage = 0;
	public static boolean isGameEnd = false;
	public List<QuadParticleSystem> list_itemQ;
	int time_offset;
	AuroraSprite [] mwspr_bilei;
	SkillItemSprite[] mwspr_bilei_addhp;
	public  boolean isDialog = false;
	Sprite spr_montime_head;
	Sprite spr_mons;
	Sprite spr_mons_name;			
	List<SkillItemSprite> list_itemSkill = new ArrayList<SkillItemSprite>();
	private CollisionDetector collisionD;	
	PauseDialog pa;
	boolean isGameWin;
	public TargetSelector target_flush_game = null;
	public int cur_flush_index = 0;
	public void addWinUi(){
		
		// The dim layer uses tag 1 so addloadingSpecial can find and remove it by tag.
		ColorLayer color11 = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		color11.autoRelease();
		this.addChild(color11,4,1);
		
		winUi = new WinLayer(this);
		// Starts one 240-wide scaled offset to the left and slides to x 0 over 0.4s.
		winUi.setPosition(-240*ddhActivity.screen_kx, 0);
		winUi.autoRelease(true);
		this.addChild(winUi,5);
		
		MoveTo mt = (MoveTo) MoveTo.make(0.4f, winUi.getPositionX(), 0,  0, 0).autoRelease();
		winUi.runAction(mt);
		
		Sound.stopMusicBg();
		Sound.playMusicEffect(R.raw.gamewin,MusicSetLayer.isPlayMusicEffect);
	}
	int addMoneyNumber;
	WinLayer winUi;
	int winui_step;
	int uitimecount;public int cur_bo_flush_number;
	ProgressTimer progress_monstime;
	public void addWinLiziEffect(){
		qu_win_effect = ParticleLoader.load(R.raw.shenglixiaoguo);
		qu_win_effect.setTexture((Texture2D)Texture2D.makePNG(R.drawable.shenglixiaoguo).autoRelease());
		qu_win_effect.autoRelease(); 
		// Removes itself when the burst ends. It is also kept in list_itemQ with the other
		// particle systems.
		qu_win_effect.setAutoRemoveOnFinish(true);
		qu_win_effect.setPosition(500*ddhActivity.screen_kx, 330*ddhActivity.screen_ky);
		this.addChild(qu_win_effect,6);
		list_itemQ.add(qu_win_effect);
		
		
	}
	QuadParticleSystem qu_win_effect;
	int xingxingStep;
	/**
	 * Win-screen reveal, advanced one tick per call and only while winUi exists. Each stage waits
	 * more than time_offset ticks, and the step order is 0, 1, 3, 2, 4, 5, 6, not numeric. The
	 * reveal order is particle burst, time digits, money amount, ok count, then stars.
	 */
	public void updateWinUiShow(){
		if(winUi != null){
			if(winui_step == 0){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 1;
					addWinLiziEffect();
				}
				uitimecount++;
			}else if( winui_step == 1 ){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 3;
					winUi.atlas_numer_time.setVisible(true);
					winUi.spr_mh.setVisible(true);
					winUi.atlas_numer_time1.setVisible(true);
				}
				uitimecount++;
			}else if( winui_step == 2){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 4;
					winUi.atlas_numer_ok.setVisible(true);
					winUi.spr_bf2.setVisible(true);
				}
				uitimecount++;
			}else if( winui_step == 3){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 2;
					winUi.spr_w1.setVisible(true);
					winUi.atlas_numer_wuzhi1.setVisible(true);
					winUi.atlas_numer_wuzhi1.setText(addMoneyNumber+"");
				}
				uitimecount++;
			}else if( winui_step == 4){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 5;
				}
				uitimecount++;
			}else if( winui_step == 5){
				
				// Stars are revealed in the sub-state xingxingStep. Every highlight sprite first
				// sits at (530, 600) scaled, and each one flies to its slot in
				// WinLayer.small_xingxing in turn.
				if(uitimecount > time_offset && xingxingStep == 0 ){
					uitimecount = 0;
					xingxingStep = 1;
					for(int i = 0;i<winUi.spr_xingxing.length;i++){
						winUi.spr_xingxing[i].setVisible(true);
					}
					for(int i = 0;i<winUi.spr_xingxing_liang.length;i++){
						winUi.spr_xingxing_liang[i].setVisible(true);
						winUi.spr_xingxing_liang[i].setPosition(530*ddhActivity.screen_kx, 600*ddhActivity.screen_ky);
					}
				}else if(xingxingStep == 1 ){
					// A highlight still at the shared start x has not been sent yet, so its move
					// is started exactly once.
					if(winUi.spr_xingxing_liang[0].getPositionX() == (530*ddhActivity.screen_kx)){
						// Table y values are subtracted from 800 before scaling. For example, a
						// slot with y 300 lands at 500*screen_ky.
						MoveTo mt2 = (MoveTo) MoveTo.make(0.4f, winUi.spr_xingxing_liang[0].getPositionX(), winUi.spr_xingxing_liang[0].getPositionY(), WinLayer.small_xingxing[0][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[0][1])*ddhActivity.screen_ky).autoRelease();				
						winUi.spr_xingxing_liang[0].runAction(mt2);	
						winUi.qu_win_smallMoney[0].setVisible(true);
						MoveTo mt = (MoveTo) MoveTo.make(0.4f,winUi.spr_xingxing_liang[0].getPositionX() , winUi.spr_xingxing_liang[0].getPositionY(), WinLayer.small_xingxing[0][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[0][1])*ddhActivity.screen_ky).autoRelease();				
						winUi.qu_win_smallMoney[0].runAction(mt);				
						xingxingStep = 2;
					}
				}else if(xingxingStep == 2){
					// The star counts as arrived once its x reaches the slot x. Its glow particle
					// then replaces the small travelling one.
					if(winUi.spr_xingxing_liang[0].getPositionX() >= (WinLayer.small_xingxing[0][0]*ddhActivity.screen_kx)){		
						winUi.qu_win_money[0] = ParticleLoader.load(R.raw.shenglixing1);
						winUi.qu_win_money[0].autoRelease(); 
						winUi.addChild(winUi.qu_win_money[0],1);
						winUi.qu_win_money[0].setTexture((Texture2D) Texture2D.makePNG(R.drawable.shenglixing1).autoRelease());
						winUi.qu_win_money[0].setPosition(WinLayer.small_xingxing[0][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[0][1])*ddhActivity.screen_ky);
						winUi.removeChild(winUi.qu_win_smallMoney[0], true);
						// The number of highlight sprites decides when the sequence ends. One star
						// finishes here; two or three go on to the second star.
						if(winUi.spr_xingxing_liang.length == 1){													
							winui_step = 6;
							uitimecount = 0;
							return;
						}else if(winUi.spr_xingxing_liang.length == 2){							
							xingxingStep = 3;
						}else{
							xingxingStep = 3;
						}
					}
				}else if(xingxingStep == 3){					
					if(winUi.spr_xingxing_liang[1].getPositionX() == (530*ddhActivity.screen_kx)){
						MoveTo mt2 = (MoveTo) MoveTo.make(0.3f, winUi.spr_xingxing_liang[1].getPositionX(), winUi.spr_xingxing_liang[1].getPositionY(), WinLayer.small_xingxing[1][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[1][1])*ddhActivity.screen_ky).autoRelease();				
						winUi.spr_xingxing_liang[1].runAction(mt2);	
						winUi.qu_win_smallMoney[1].setVisible(true);
						MoveTo mt = (MoveTo) MoveTo.make(0.4f, winUi.spr_xingxing_liang[1].getPositionX(), winUi.spr_xingxing_liang[1].getPositionY(), WinLayer.small_xingxing[1][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[1][1])*ddhActivity.screen_ky).autoRelease();				
						winUi.qu_win_smallMoney[1].runAction(mt);				
						xingxingStep = 4;
					}
				}else if(xingxingStep == 4){
					if(winUi.spr_xingxing_liang[1].getPositionX() >= (WinLayer.small_xingxing[1][0]*ddhActivity.screen_kx)){
						winUi.qu_win_money[1] = ParticleLoader.load(R.raw.shenglixing1);
						winUi.qu_win_money[1].autoRelease(); 
						winUi.addChild(winUi.qu_win_money[1],1);
						winUi.qu_win_money[1].setTexture((Texture2D) Texture2D.makePNG(R.drawable.shenglixing1).autoRelease());
						winUi.qu_win_money[1].setPosition(WinLayer.small_xingxing[1][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[1][1])*ddhActivity.screen_ky);
						winUi.removeChild(winUi.qu_win_smallMoney[1], true);
						// Only a third star continues; two stars finish here.
						if(winUi.spr_xingxing_liang.length == 3){							
							xingxingStep = 5;
						}else{							
							winui_step = 6;
							uitimecount = 0;							
							return;
						}
					}
				}else if(xingxingStep == 5){					
					if(winUi.spr_xingxing_liang[2].getPositionX() == (530*ddhActivity.screen_kx)){
						MoveTo mt2 = (MoveTo) MoveTo.make(0.2f, winUi.spr_xingxing_liang[2].getPositionX(), winUi.spr_xingxing_liang[2].getPositionY(), WinLayer.small_xingxing[2][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[2][1])*ddhActivity.screen_ky).autoRelease();					
						winUi.spr_xingxing_liang[2].runAction(mt2);	
						winUi.qu_win_smallMoney[2].setVisible(true);
						MoveTo mt = (MoveTo) MoveTo.make(0.4f, winUi.spr_xingxing_liang[2].getPositionX(), winUi.spr_xingxing_liang[2].getPositionY(), WinLayer.small_xingxing[2][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[2][1])*ddhActivity.screen_ky).autoRelease();					
						winUi.qu_win_smallMoney[2].runAction(mt);				
						xingxingStep = 6;
					}
				}else if(xingxingStep == 6){
					if(winUi.spr_xingxing_liang[2].getPositionX() >= (WinLayer.small_xingxing[2][0]*ddhActivity.screen_kx)){
						winUi.qu_win_money[2] = ParticleLoader.load(R.raw.shenglixing1);
						winUi.qu_win_money[2].autoRelease(); 
						winUi.addChild(winUi.qu_win_money[2],1);
						winUi.qu_win_money[2].setTexture((Texture2D) Texture2D.makePNG(R.drawable.shenglixing1).autoRelease());
						winUi.qu_win_money[2].setPosition(WinLayer.small_xingxing[2][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[2][1])*ddhActivity.screen_ky);
						winUi.removeChild(winUi.qu_win_smallMoney[2], true);						
						xingxingStep = 7;
						winui_step = 6;
						uitimecount = 0;
					}
				}
				// Keeps the counter bounded while stars are animating, since it has no reset of
				// its own in this step.
				if(uitimecount > 1000){
					uitimecount = 0;
				}
				uitimecount++;
			}else if(winui_step == 6){
				// Buttons and the game-end flag come last, so input is only offered after the
				// reveal finishes.
				if(uitimecount > time_offset){
					uitimecount = 0;					
					winUi.bt_backgamemenu.setVisible(true);
					winUi.bt_regame.setVisible(true);
					winUi.setIsGameEnd(true);
				}
				uitimecount++;
			}else if(winui_step == 7){
				uitimecount++;
			}else if(winui_step == 8){
				winUi.updateChangeMoney();
				// Waits for updateChangeMoney to bring the money digits to exactly 0.66 scale
				// before the game is flagged as ended.
				if(winUi.atlas_numer_wuzhi1.getScale() == 0.66f){
					isGameEnd = true;
					if(cur_big_stage == 0 && cur_small_stage == 2){
						
						
				}
			}
			}
			// The more-games sprite uses the same uitimecount as the steps. While it exists the
			// counter advances twice per tick, and its reset after 20 also restarts the current
			// step's wait.
			if(winUi.spr_moregame != null){
				uitimecount++;
				if(uitimecount > 20){
					winUi.spr_moregame.setVisible(false);
					winUi.removeChild(winUi.spr_moregame, true);
					winUi.spr_moregame = null;
					uitimecount = 0;
				}
			}
		}
	}
	
	public void loadWarDate(int monsid){
		
	}
	/**
	 * Maps a monster id to its war index. 211 and any unlisted id both give 0, and 235 and 223
	 * share index 5.
	 */
	public int getWarindx(int monsid){
		int idx = 0;
		if(monsid == 211){

		}else if(monsid == 214){
			idx = 1;
		}else if(monsid == 213){
			idx = 2;
		}else if(monsid == 224){
			idx = 3;
		}else if(monsid == 221){
			idx = 4;
		}else if(monsid == 235){
			idx = 5;
		}else if(monsid == 223){
			idx = 5;
		}else if(monsid == 233){
			idx = 6;
		}else if(monsid == 232){
			idx = 7;
		}else if(monsid == 212){
			idx = 8;
		}else if(monsid == 234){
			idx = 9;
		}else if(monsid == 231){
			idx = 10;
		}else if(monsid == 240){
			idx = 11;
		}
		
		return idx;
	}
	public void addWarPlantUi(int monsid){
		
		
	}
	public void releaseWarPlant(){
		// Each reference is nulled after release so a second call does nothing.
		if(spr_mons_name != null){
			spr_mons_name.autoRelease();
			spr_mons_name = null;
		}
		
		if(spr_mons != null){
			spr_mons.autoRelease();
			spr_mons = null;
		}
		if(collisionD != null){
			collisionD.autoRelease();
			collisionD = null;
		}
	}
	public void addWarPlantMove(int _before_msid){
		
	}
	/**
	 * Leaves the level for the loading scene. The static flags and counters outlive this layer, so
	 * they are reset here before the next level starts.
	 */
	public void addloadingSpecial(){
		Sound.stopMusicBg();
		// Removes the tag-1 dim layer left by a pause or win screen, if one is present.
		if(this.getChild(1) != null){
			
			this.removeChild(this.getChild(1), true);
			
		}

		
		isGamePause = false;
		isGameEnd = false;
		
		cur_bo_flush_number = 0;
		cur_flush_index = 0;	
		
		PlayMainLayer.totalwaittingSecond = 0;
		
		if(progress_monstime != null){
			progress_monstime.setPercentage(0);
		}
		if(spr_montime_head != null){
			Tools.setScaleNodePosition(spr_montime_head, 116,59);
		}
		_main.autoRelease(true);
		_main = null;
		clearListArray();
		LoadingLayer.isLoadingSpeial = true;
		isgameloding = true;
		releasGameRes();
		// The flush timer is unscheduled before the children are removed and the scene is
		// replaced, so it cannot tick on a torn-down layer.
		this.unschedule(target_flush_game);
		target_flush_game = null;
		LoadingLayer.loadingTime = 0;
		LoadingLayer.progress = 0;
		
		this.removeAllChildren(true);								
		
		// The scene is replaced last, after all state has been reset.
		Director.getInstance().replaceScene(new LoadingScene());
	}
	public void pauseGame(){
		// A pause is refused while already paused, ended, won, loading, or showing a dialog. This
		// stops a second dialog from stacking on top.
		if(isGamePause || isGameEnd || isGameWin || isgameloding || isDialog) return;
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		if(AudioManager.isBackgroundPlaying()){
			Sound.pauseMusicBg();
		}
		
		ColorLayer color11 = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		color11.autoRelease();
		// Tag 1 and z 4 keep the dim layer under the dialog at z 5, and let it be found again by
		// tag.
		this.addChild(color11,4,1);
		
		pa = new PauseDialog(this);
		pa.autoRelease(true);
		this.addChild(pa,5);
		
		
		isGamePause = true;
		setWaitStart();
	}
	
	
	public void pauseDown(){
		
	}
	public void addGameBiLei(){			
		for(int i = 0;i<mwspr_bilei.length;i++){
			// mwspr_bilei must already be sized; one animated sprite is made per slot. Slots are
			// 85 apart from x 110, so slot 2 sits at 280.
			mwspr_bilei[i] = AuroraSprite.make(getRawBilei(cur_big_stage), 0, getBilieTexture2D(cur_big_stage));
			mwspr_bilei[i].setUnitInterval(0.1f);
			mwspr_bilei[i].setLoopCount(-1);
			mwspr_bilei[i].setIgnoreFrameOffset(true);
			mwspr_bilei[i].setAFCSpriteCallback(this);
			Tools.setScaleNode(mwspr_bilei[i]);
			Tools.setScaleNodePosition(mwspr_bilei[i], 110+i*85, 660);	
			mwspr_bilei[i].playAnimation(0);
			mwspr_bilei[i].autoRelease();
			this.addChild(mwspr_bilei[i],1);	
		}
	}
	public void addGameBiLeiAddHp(){		
		for(int i = 0;i < mwspr_bilei_addhp.length;i++){			
			SkillItemSprite ski = new SkillItemSprite(R.raw.zhiliao, 0, new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.zhiliao).autoRelease()});
			ski.updateSpriteAction();
			ski.autoRelease();
			ski.setId(3);
			Tools.setScaleNode(ski);
			// Slots are 90 apart from x 150; slot 1 sits at 240. Each item is also tracked in
			// list_itemSkill.
			Tools.setScaleNodePosition(ski, 150+i*90, 590);
			this.addChild(ski,3);
			list_itemSkill.add(ski);
		}
	}
	/**
	 * Must stay in step with getBilieTexture2D for the same stage and mode. Survive mode overrides
	 * the stage. Stage 0 in the teaching stage keeps the dy_za33 default. Stages above 3 give -1.
	 */
	public int getRawBilei(int bigStage){
		int _res = R.raw.dy_za33;
		if(GameMainMenuLayer.isSurviveMode){
			_res = R.raw.dy_za44;
		}else{
			if(bigStage == 0){		
				if(!ddhActivity.isTeachStage){
					_res = R.raw.dy_za11;
				}
			}else if(bigStage == 1){
				_res = R.raw.dy_za22;
			}else if(bigStage == 2){
				_res = R.raw.dy_za33;
			}else if(bigStage == 3){
				_res = R.raw.dy_za44;
			}else{
				_res = -1;
			}
		}
		return _res;
	}
	/**
	 * Stage 0 in the teaching stage uses dy_za3, matching dy_za33 in getRawBilei. Unknown stages
	 * give null.
	 */
	public Texture2D[] getBilieTexture2D(int bigStage){
		Texture2D[] dt;
		if(GameMainMenuLayer.isSurviveMode){
			dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za4).autoRelease()};
		}else{
			if(bigStage == 0){		
				if(ddhActivity.isTeachStage){
					dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za3).autoRelease()};
				}else{
					dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za1).autoRelease()};
				}
			}else if(bigStage == 1){
				dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za2).autoRelease()};
			}else if(bigStage == 2){
				dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za3).autoRelease()};
			}else if( bigStage == 3){
				dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za4).autoRelease()};
			}else{
				dt = null;
			}
		}
		return dt;
	}
}

/*
 * Shows a loading screen with a random tip, a progress bar and an animated marker that moves along
 * the bar. addstep runs every 0.1 s, raises the shared static progress by 3, updates the bar and
 * restarts the marker animation. update_game is scheduled only if the static isLoadingSpeial was
 * set before construction. Once progress passes 100, it stops both schedules, clears the nodes and
 * replaces the scene chosen by the static loadingStates. Callers therefore set loadingStates, and
 * optionally isLoadingSpeial, before creating this layer.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameScene.ChoiceMapScene;
import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameScene.GameShopScene;
import com.elvario.wy.gameScene.PlayScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

public class LoadingLayer extends Layer implements
		Animation.IAnimationCallback {
	public static int progress = 0;
	private Sprite spr_lading1;
	public ProgressTimer jdt;
	public static int loadingStates=0;
	PlayMainLayer pl;

	private TargetSelector targetSelector1;//进度条加载
	private Label lay_loading;
	private Sprite jdtd;
		public LoadingLayer() {
			WYSize w = Director.getInstance().getWindowSize();
			// Chooses which line of str_loading is shown as the tip.
			index = Tools.getRandomInt(0, str_loading.length-1);
			this.setContentSize(w.width, w.height);
			//显示背景图片
			spr_lading1 = Sprite.make(R.drawable.d_lobeijing);
			Tools.setScaleNode(spr_lading1);
			Tools.setScaleNodePosition(spr_lading1, 240,400);
			addChild(spr_lading1);
			
			//文字显示
			 lay_loading = Label.make(str_loading[index], 15, 0);
			Tools.setScaleNode(lay_loading);
			lay_loading.setColor(new WYColor3B(37,233,245));
			lay_loading.setAnchorX(0);
			// With the anchor at the left edge, subtracting half the label width centres the text
			// on x = 240. It is then shifted 20 units right and scaled by the screen factors.
			lay_loading.setPosition(240*ddhActivity.screen_kx -lay_loading.getWidth()/2+20*ddhActivity.screen_kx,230*ddhActivity.screen_ky);
			addChild(lay_loading);
			
			//显示进度条东西
			jdtd = Sprite.make(R.drawable.d_lodi);
			jdtd.setPosition(spr_lading1.getWidth()/2, spr_lading1.getHeight()/3);	
			spr_lading1.addChild(jdtd);		
			
			//进度条
			jdt = ProgressTimer.make(R.drawable.d_lotiao);
			jdt.setStyle(3);
			jdt.setPosition(spr_lading1.getWidth()/2,spr_lading1.getHeight()/3);
			jdt.setPercentage(0);
			spr_lading1.addChild(jdt);
			//特效东西
			xiaoguo = Sprite.make(R.drawable.d_lopao1);
			spr_lading1.addChild(xiaoguo);
			xiaoguo.setVisible(false);
			xiaoguo.setPosition(30,spr_lading1.getHeight()/3);
			
			targetSelector1 = new TargetSelector(this,"addstep(float)",new Object[]{0.1f});
			// At 3 per 0.1 s, progress reaches 102 on the 34th call, so the bar fills in about 3.4
			// s.
			schedule(targetSelector1,0.1f);//每0.1秒调用addstep
			loadingTime=0;
			progress=0;
			// The flag is consumed here, so a later LoadingLayer only switches scenes if a caller
			// sets it again.
			if(isLoadingSpeial){
				target_flush_game = new TargetSelector(this,"update_game(float)",new Object[]{0.1f});
				schedule(target_flush_game);
				isLoadingSpeial = false;
			}
			spr_lading1.autoRelease(true);
			this.autoRelease(true);
		}
		
		public static int loadingTime=0;
		public static boolean isLoadingSpeial = false;
		TargetSelector target_flush_game;
		public void update_game(float dt){
			loadingTime++;
	          // Checks progress on each scheduled call. Because progress grows in steps of 3, the
	          // first value over 100 is 102.
	          if(progress> 100){
	        	  unschedule(targetSelector1);
	        	  loadingTime = 0;
	        	  progress = 0;
	        	  unschedule(target_flush_game);
	        	  	spr_lading1.removeAllChildren(true);	
	        		removeAllChildren(true);
	        	// Values 0 and 3 both open PlayScene, 1 the main menu, 2 the shop, and 4 the map
	        	// choice. Value 5 opens PlayScene during the teaching stage and otherwise the map
	        	// choice. Any other value stops the schedules and clears the nodes without
	        	// changing the scene.
	        	if(loadingStates==0){
	                  Director.getInstance().replaceScene(new PlayScene());
			       }else if(loadingStates==1){
			    	   Director.getInstance().replaceScene(new GameMainMenuScene());
			       }else if(loadingStates==2){
			    	   Director.getInstance().replaceScene(new GameShopScene(pl));
			       }else if(loadingStates==3){
			    	   Director.getInstance().replaceScene(new PlayScene());
			       }else if(loadingStates==4){
			    	   Director.getInstance().replaceScene(new ChoiceMapScene());
			       }else if(loadingStates==5){
			    	  if(ddhActivity.isTeachStage){
			    		  Director.getInstance().replaceScene(new PlayScene());
			    	  }else{
			    	   Director.getInstance().replaceScene(new ChoiceMapScene());
			    	  }
			       }
			       progress=0;
	          }
		}
		int index;
		public  final static String[] str_loading = {
			"正在调整瞄准镜······",
			"正在放置路障······",
			"正在检查弹药······",
			"正在清点金币······",
			"正在擦拭枪械······"
		};

		/**
		 * Progress is not capped here, so the bar may be given values above 100 before update_game
		 * switches scenes.
		 */
		public void addstep(float dt){
			loading();
			progress+=3;
			jdt.setPercentage(progress);
		}

		public void onAnimationEnded(int id) {
		}
		private Animation roo1;
		private Sprite xiaoguo;
		/**
		 * Called on every addstep. It builds a fresh four-frame animation (0.17 s per frame) and
		 * restarts it on the marker, so the marker keeps replaying its first frames as it moves.
		 */
		public void loading(){
			Texture2D txt = Texture2D.makePNG(R.drawable.d_lopao1);
			txt.autoRelease();
			roo1 = (Animation)new Animation(0, 0.17f,
					new int[]{R.drawable.d_lopao1,R.drawable.d_lopao2,
					R.drawable.d_lopao3,R.drawable.d_lopao4}).autoRelease();
			roo1.setCallback(this);
			Animate animate = (Animate)Animate.make(roo1, false).autoRelease();
			animate.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int id, float time) {
				}
				@Override
				public void onStart(int id) {
				}
				@Override
				public void onStop(int id) {
				}
			});
			xiaoguo.setVisible(true);
			xiaoguo.setTexture(txt);
			xiaoguo.runAction(animate);
			// The marker's x grows with progress. For example, with a bar width of 300 and
			// progress 50, x = 65·screen_kx + 3·50 = 65·screen_kx + 150.
			xiaoguo.setPosition(65*ddhActivity.screen_kx+(jdtd.getWidth()/100)*progress,
					spr_lading1.getHeight()/3+3* ddhActivity.screen_ky);
		}

		@Override
		public void onAnimationFrameChanged(int id, int frame) {
			
		}
}

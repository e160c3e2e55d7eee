/*
 * Shows the opening sound prompt and records the answer in two static flags that other layers read
 * when playing music and effects. Either answer then starts the exit: outside the tutorial stage a
 * loading screen is added on top, while in the tutorial stage dodianl is set instead. update_game,
 * scheduled in the constructor, polls that state. It moves to the comic scene in the tutorial, or
 * to the main menu once LoadingLayer.progress reaches 100.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameScene.MHScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

public class MusicSetLayer extends Layer {
	
	
	/**
	 * Read by other layers, e.g. LoseLayer passes isPlayMusicEffect when playing its button sound;
	 * both stay false until a choice is made.
	 */
	public static boolean isPlayMusicbg=false;
	public static boolean isPlayMusicEffect=false;
	/**
	 * Polling tick for update_game, scheduled by the constructor and unscheduled as soon as a
	 * scene change starts.
	 */
	public TargetSelector tar = new TargetSelector(this,"update_game(float)",new Object[]{0.1f});
	

	private Sprite spr_music_bg;
	private Sprite spr_music_bg2;
	private Button spr_music_ok;
	private Button spr_music_cacel;

	 LoadingLayer loading_layer;
	 /**
	  * dodianl marks a choice made in the tutorial stage; domanhua makes the switch to the comic
	  * happen once.
	  */
	 boolean dodianl,domanhua;
	 /**
	  * Set by the first choice, so a second press of either button does nothing.
	  */
	 private boolean isgameloding;
	
	
	
 public MusicSetLayer() {
		 
		 
		 Director.getInstance().getWindowSize();
		 
		 spr_music_bg = Sprite.make(R.drawable.d_yykuang);
		 Tools.setScaleNode(spr_music_bg);
		 Tools.setScaleNodePosition(spr_music_bg, 240, 400);
		 this.addChild(spr_music_bg);
		 
		 spr_music_bg2 = Sprite.make(R.drawable.d_shifouyy);
		 Tools.setScaleNode(spr_music_bg2);
		 Tools.setScaleNodePosition(spr_music_bg2, 240, 400);
		 this.addChild(spr_music_bg2);
		 
		spr_music_ok = Button.make(R.drawable.d_shi, R.drawable.d_shi2, this, "ok");
		Tools.setScaleNode(spr_music_ok);
		Tools.setScaleNodePosition(spr_music_ok, 85, 760);
		spr_music_ok.setClickScale(0.5f);
		this.addChild(spr_music_ok);	
		
		spr_music_cacel = Button.make(R.drawable.d_fou, R.drawable.d_fou2, this, "no");
		Tools.setScaleNode(spr_music_cacel);
		Tools.setScaleNodePosition(spr_music_cacel, 390, 760);
		spr_music_cacel.setClickScale(0.5f);
		this.addChild(spr_music_cacel);

		 setTouchEnabled(true);
		 schedule(tar);
		 this.autoRelease(true);
		 
		 
	}
 public void update_game(float dt){
	 // Checked before the loading branch because the tutorial path also sets isgameloding.
	 if(ddhActivity.isTeachStage&&!domanhua&&dodianl){

		 domanhua=true;
		 releaseGame();
		 unschedule(this.tar);
		 Director.getInstance().replaceScene(new MHScene());
	 }
	 else if(isgameloding)
	 {
		 if(LoadingLayer.progress>=100){
			 // These LoadingLayer fields are static and shared, so they are zeroed before leaving
			 // this scene.
			 LoadingLayer.loadingTime = 0;
			 LoadingLayer.progress = 0;
			 
			 loading_layer.removeAllChildren(true);
			 releaseGame();
			 isgameloding=false;
			 unschedule(this.tar);
			 Director.getInstance().replaceScene(new GameMainMenuScene());
			 this.autoRelease(true);
			 Tools.printTex2dNUmber();
		 }
		 else{
			 // Counts ticks for as long as progress is below 100.
			 LoadingLayer.loadingTime++;
			 
		 }
	 }
 }
 public void addLoadingUI() {
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 255));
		colr.autoRelease();
		this.addChild(colr, 1, 1);
		//在此场景中添加下一个场景的loading界面
		loading_layer = new LoadingLayer();
		loading_layer.autoRelease(true);
		this.addChild(loading_layer, 2);
	}
 public void ok(){
	 if(!isgameloding){
	 isPlayMusicbg = true;
	 isPlayMusicEffect=true;
	 // The flag is set first, so this button's own click sound already follows the new choice; the
	 // no button plays none.
	 Sound.playMusicEffect(R.raw.bt_common, isPlayMusicEffect);
	 
	 isgameloding= true;
	 if(!ddhActivity.isTeachStage){
			addLoadingUI();
	    }else{
	    	dodianl =true;
	    }
	 }

 }
 public void no(){
	 if(!isgameloding)
	 {
		 isPlayMusicbg = false;
		 isPlayMusicEffect = false;
		 isgameloding=true;	
		 if(!ddhActivity.isTeachStage){
		 addLoadingUI();
		 }
		 else{
			 dodianl = true;
		 }
	 }

 }
 
 public void releaseGame(){

 	 TextureManager texman = TextureManager.getInstance();

 	texman.removeTexture(R.drawable.d_yykuang);
 	texman.removeTexture(R.drawable.d_shifouyy);
 	texman.removeTexture(R.drawable.d_shi);
 	texman.removeTexture(R.drawable.d_shi2);
 	texman.removeTexture(R.drawable.d_fou);
 	texman.removeTexture(R.drawable.d_fou2);

 }

}

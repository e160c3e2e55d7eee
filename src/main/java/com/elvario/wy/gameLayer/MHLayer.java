/*
 * Plays an intro comic in which ten hidden sprites slide in one after another from one
 * sprite-width left of the origin to fixed positions scaled by ddhActivity.screen_kx and
 * screen_ky. Three backgrounds alternate with three foreground panels, followed by four runner
 * images. The constructor builds the hidden sprites, arms the first flag and schedules
 * dosomething, which on each tick starts whichever slide has its flag set. Each slide's onStop
 * arms the next flag, and when the last slide stops the continue button appears. Pressing it, or
 * touching anywhere, unschedules the tick, frees all textures and replaces the scene with the main
 * menu.
 */
package com.elvario.wy.gameLayer;

import android.view.MotionEvent;

import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

public class MHLayer extends Layer{
	/**
	 * Slide time in seconds for the six background and foreground panels.
	 */
	float duringtime =0.5f;
	/**
	 * Slide times for runSprite1 to runSprite4, each 0.05 s longer than the last; with the six 0.5
	 * s panels the chain takes at least 3 + 0.3 + 0.35 + 0.4 + 0.45 = 4.5 s before the button
	 * shows.
	 */
	float[] duringtime_array=new float[]{0.3f,0.35f,0.4f,0.45f};
	
	Sprite bgSprite1;
	Sprite bgSprite2;
	Sprite bgSprite3;
	Sprite frontSprite1;
	Sprite frontSprite2;
	Sprite frontSprite3;
	Sprite runSprite1;
	Sprite runSprite2;
	Sprite runSprite3;
	Sprite runSprite4;
	Button exitButton;
	/**
	 * Each flag starts the slide-in of its sprite; when the slide stops,
	 * the flag of the next sprite in the sequence is set.
	 */
	boolean readyBg1,readyFront1,readyBg2,readyFront2,readyBg3,readyFront3,
	readyRun1,readyRun2,readyRun3,readyRun4;
	boolean transitionDone;
	/**
	 * Tick that drives dosomething; kept in a field so going and wyTouchesBegan can unschedule it.
	 */
	private TargetSelector play;
	public MHLayer(){
		// Needed for wyTouchesBegan to receive touches, which lets the player skip the comic at
		// any point.
		setTouchEnabled(true);
		bgSprite1=Sprite.make(R.drawable.d_mhbg1);
		Tools.setScaleNode(bgSprite1);
		addChild(bgSprite1);
		// Each sprite starts hidden and is only shown when its slide starts, so nothing appears at
		// its default position before the sequence reaches it.
		bgSprite1.setVisible(false);
		bgSprite2=Sprite.make(R.drawable.d_mhbg2);
		Tools.setScaleNode(bgSprite2);
		addChild(bgSprite2);
		bgSprite2.setVisible(false);
		bgSprite3=Sprite.make(R.drawable.d_mhbg3);
		Tools.setScaleNode(bgSprite3);
		addChild(bgSprite3);
		bgSprite3.setVisible(false);
		
		frontSprite1=Sprite.make(R.drawable.d_mhz1);
		Tools.setScaleNode(frontSprite1);
		addChild(frontSprite1);
		frontSprite1.setVisible(false);
		
		frontSprite2=Sprite.make(R.drawable.d_mhz2);
		Tools.setScaleNode(frontSprite2);
		addChild(frontSprite2);
		frontSprite2.setVisible(false);
		
		frontSprite3=Sprite.make(R.drawable.d_mhz3);
		Tools.setScaleNode(frontSprite3);
		addChild(frontSprite3);
		frontSprite3.setVisible(false);
		
		runSprite1=Sprite.make(R.drawable.d_mhr1);
		Tools.setScaleNode(runSprite1);
		addChild(runSprite1);
		runSprite1.setVisible(false);
		
		runSprite2=Sprite.make(R.drawable.d_mhr2);
		Tools.setScaleNode(runSprite2);
		addChild(runSprite2);
		runSprite2.setVisible(false);
		
		runSprite3=Sprite.make(R.drawable.d_mhr3);
		Tools.setScaleNode(runSprite3);
		addChild(runSprite3);
		runSprite3.setVisible(false);
		
		runSprite4=Sprite.make(R.drawable.d_mhr4);
		Tools.setScaleNode(runSprite4);
		addChild(runSprite4);
		runSprite4.setVisible(false);
		
		// Continue button; hidden until the last runner's slide stops, and its press calls going.
		exitButton=Button.make(R.drawable.d_mhjx, 0, this, "going");
		Tools.setScaleNode(exitButton);
		addChild(exitButton);
		Tools.setScaleNodePosition(exitButton, 367, 769);
		exitButton.setVisible(false);
		
		// Arms only the first slide; every later one is armed by the onStop of the slide before
		// it.
		readyBg1=true;
		play= new TargetSelector(this,"dosomething(float)",new Object[]{0});
		schedule(play);
		
		this.autoRelease(true);
	}
	public void going(){
		// Unscheduling first keeps dosomething from starting more slides after the scene change
		// begins.
		unschedule(play);
		TextureManager tm = TextureManager.getInstance();
		// Drops every texture in the manager, not only this layer's, before the main menu loads
		// its own.
		tm.removeAllTextures();
		Director.getInstance().replaceScene(new GameMainMenuScene());
	}
	/**
	 * A block runs once when its flag is set, clearing it and starting one slide; that slide's
	 * onStop sets the next flag. Order: bg1, front1, bg2, front2, bg3, front3, run1 to run4.
	 */
	public void dosomething(float dt){

		if(readyBg1)
		{
			readyBg1=false;
			// Moves from x = -width, y = 0 to (240*screen_kx, 670*screen_ky); for example with
			// screen_kx of 1.5 the end x is 360.
			MoveTo move1=(MoveTo) (MoveTo.make(duringtime,-bgSprite1.getWidth(),0,240*ddhActivity.screen_kx,670*ddhActivity.screen_ky)).autoRelease();
			bgSprite1.runAction(move1);
			bgSprite1.setVisible(true);
			// The callback is attached right after runAction; only onStop does anything, arming
			// the next block.
			move1.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					readyFront1=true;
				}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
		// Each block below runs once per arming, because it clears its own flag before starting
		// its slide.
		if(readyFront1)
		{
			readyFront1=false;
			MoveTo movez1=(MoveTo) (MoveTo.make(duringtime,-frontSprite1.getWidth(),0,330*ddhActivity.screen_kx,612*ddhActivity.screen_ky)).autoRelease();
			frontSprite1.runAction(movez1);
			frontSprite1.setVisible(true);
			movez1.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					readyBg2=true;
				}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
		if(readyBg2)
		{
			readyBg2=false;
			MoveTo move2=(MoveTo) (MoveTo.make(duringtime,-bgSprite2.getWidth(),0,240*ddhActivity.screen_kx,430*ddhActivity.screen_ky)).autoRelease();
			bgSprite2.runAction(move2);
			bgSprite2.setVisible(true);
			move2.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					readyFront2=true;
				}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
		if(readyFront2)
		{
			readyFront2=false;
			MoveTo movez2=(MoveTo) (MoveTo.make(duringtime,-frontSprite2.getWidth(),0,129*ddhActivity.screen_kx,507*ddhActivity.screen_ky)).autoRelease();
			frontSprite2.runAction(movez2);
			frontSprite2.setVisible(true);
			movez2.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					readyBg3=true;
				}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
		if(readyBg3)
		{
			readyBg3=false;
			MoveTo move3=(MoveTo) (MoveTo.make(duringtime,-bgSprite3.getWidth(),0,240*ddhActivity.screen_kx,178*ddhActivity.screen_ky)).autoRelease();
			bgSprite3.runAction(move3);
			bgSprite3.setVisible(true);
			move3.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					readyFront3=true;
				}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
		if(readyFront3)
		{
			readyFront3=false;
			MoveTo movez3=(MoveTo) (MoveTo.make(duringtime,-frontSprite3.getWidth(),0,155*ddhActivity.screen_kx,290*ddhActivity.screen_ky)).autoRelease();
			frontSprite3.runAction(movez3);
			frontSprite3.setVisible(true);
			movez3.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					readyRun1=true;
				}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
		// Runner slides take their durations from duringtime_array instead of duringtime.
		if(readyRun1)
		{
			readyRun1=false;
			MoveTo mover1=(MoveTo) (MoveTo.make(duringtime_array[0],-runSprite1.getWidth(),0,70*ddhActivity.screen_kx,114*ddhActivity.screen_ky)).autoRelease();
			runSprite1.runAction(mover1);
			runSprite1.setVisible(true);
			mover1.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					readyRun2=true;
				}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
		if(readyRun2)
		{
			readyRun2=false;
			MoveTo mover2=(MoveTo) (MoveTo.make(duringtime_array[1],-runSprite2.getWidth(),0,203*ddhActivity.screen_kx,134*ddhActivity.screen_ky)).autoRelease();
			runSprite2.runAction(mover2);
			runSprite2.setVisible(true);
			mover2.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					readyRun3=true;
				}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
		if(readyRun3)
		{
			readyRun3=false;
			MoveTo mover3=(MoveTo) (MoveTo.make(duringtime_array[2],-runSprite3.getWidth(),0,279*ddhActivity.screen_kx,100*ddhActivity.screen_ky)).autoRelease();
			runSprite3.runAction(mover3);
			runSprite3.setVisible(true);
			mover3.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					readyRun4=true;
				}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
		if(readyRun4)
		{
			readyRun4=false;
			MoveTo mover4=(MoveTo) (MoveTo.make(duringtime_array[3],-runSprite4.getWidth(),0,390*ddhActivity.screen_kx,115*ddhActivity.screen_ky)).autoRelease();
			runSprite4.runAction(mover4);
			runSprite4.setVisible(true);
			mover4.setCallback(new Action.Callback(){
				@Override
				public void onStart(int id) {
				}
				
				@Override
				public void onStop(int id) {
					// The last slide arms no flag and only reveals the button, so dosomething
					// keeps ticking with nothing to start until the layer leaves.
					exitButton.setVisible(true);
					}
				
				@Override
				public void onUpdate(int id, float t) {
				}
			});
		}
	}
	/**
	 * Any touch skips the comic with the same steps as going; returning true claims the touch.
	 */
	@Override public boolean wyTouchesBegan(MotionEvent arg0) {
		unschedule(play);
		TextureManager tm = TextureManager.getInstance();
		tm.removeAllTextures();
		Director.getInstance().replaceScene(new GameMainMenuScene());
		return true;
	}
	
}

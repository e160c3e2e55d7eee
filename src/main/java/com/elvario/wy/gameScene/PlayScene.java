/*
 * Sets ddhActivity.scene_states to 1 and picks which PlayMainLayer subclass to host from static
 * game flags. It also routes back presses to pauseGame.
 */
package com.elvario.wy.gameScene;

import com.elvario.wy.gameLayer.GameMainMenuLayer;
import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.SurviveSpecialPlayer;
import com.elvario.wy.gameLayer.TeachPlayMainLayer;
import com.elvario.wy.gameactivity.ddhActivity;
import com.wiyun.engine.nodes.Scene;

public class PlayScene extends Scene {
	
	private PlayMainLayer mainLayer;
	
	public PlayScene(){
	
		ddhActivity.scene_states = 1;
		
	    // Survive mode takes priority over the teach flag. Stage 0-0 also gets a
	    // TeachPlayMainLayer: cur_big_stage 0 with cur_small_stage 0 and isTeachStage false still
	    // gives TeachPlayMainLayer.
	    if(GameMainMenuLayer.isSurviveMode){
	    	mainLayer = new SurviveSpecialPlayer();
	    }
	    else if(ddhActivity.isTeachStage){
	    	mainLayer = new TeachPlayMainLayer();
	    }
	    else if(PlayMainLayer.cur_big_stage == 0&& PlayMainLayer.cur_small_stage==0){
	    	mainLayer = new TeachPlayMainLayer();
	    }else{
		    mainLayer = new PlayMainLayer();
	    }
		
	    mainLayer.autoRelease(true);
	    addChild(mainLayer);
	    
	    autoRelease(true);
	}
	
	
	
	@Override
	public boolean onBackButton() {
		// Pauses only while isgameloding is false; back is reported as handled either way.
		if(!mainLayer.isgameloding)
		mainLayer.pauseGame();
		return true;
	}
}

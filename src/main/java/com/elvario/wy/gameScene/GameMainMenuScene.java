/*
 * Hosts a GameMainMenuLayer, sets ddhActivity.scene_states to 2, and passes back presses on to
 * that layer.
 */
package com.elvario.wy.gameScene;

import com.elvario.wy.gameLayer.GameMainMenuLayer;
import com.elvario.wy.gameactivity.ddhActivity;
import com.wiyun.engine.nodes.Scene;

public class GameMainMenuScene extends Scene {
	
	private GameMainMenuLayer menu_Layer;
	
	public GameMainMenuScene(){
		ddhActivity.scene_states = 2;
		menu_Layer = new GameMainMenuLayer();
		addChild(menu_Layer);
		
	    autoRelease(true);
	}
	
	@Override
	public boolean onBackButton() {
		// The layer's handler runs only while its exi field is null; the press is reported as
		// handled either way.
		if(menu_Layer.exi==null)
			menu_Layer.onBackButton();
		return true;
	}
}

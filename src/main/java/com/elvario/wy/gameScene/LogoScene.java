/*
 * Shows a LogoLayer, sets ddhActivity.scene_states to 2, and returns true from the back handler
 * without acting on the press.
 */
package com.elvario.wy.gameScene;

import com.elvario.wy.gameLayer.LogoLayer;
import com.elvario.wy.gameactivity.ddhActivity;
import com.wiyun.engine.nodes.Scene;

public class LogoScene extends Scene {
	
	private LogoLayer logo_Layer;
	
	public LogoScene(){
		ddhActivity.scene_states = 2;
		
		logo_Layer = new LogoLayer();
		addChild(logo_Layer);
		
		autoRelease(true);
	}
	
	@Override
	public boolean onBackButton() {
		return true;
	}
	
}

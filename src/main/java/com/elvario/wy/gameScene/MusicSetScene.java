/*
 * Hosts a MusicSetLayer, sets ddhActivity.scene_states to 2, and returns true from the back
 * handler without doing anything with the press.
 */
package com.elvario.wy.gameScene;

import com.elvario.wy.gameLayer.MusicSetLayer;
import com.elvario.wy.gameactivity.ddhActivity;
import com.wiyun.engine.nodes.Scene;

public class MusicSetScene extends Scene {
	
	private MusicSetLayer musicSet_Layer;
	
	public MusicSetScene(){
		ddhActivity.scene_states = 2;
		
		musicSet_Layer = new MusicSetLayer();
		addChild(musicSet_Layer);
		
		autoRelease(true);
	}
	
	@Override
	public boolean onBackButton() {
		return true;
	}
	
}

/*
 * Wraps one auto-released ChoiceMapLayer in an auto-released scene, sets ddhActivity.scene_states
 * to 2, and returns true from the back handler without acting on the press.
 */
package com.elvario.wy.gameScene;

import com.elvario.wy.gameLayer.ChoiceMapLayer;
import com.elvario.wy.gameactivity.ddhActivity;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

public class ChoiceMapScene extends Scene {

	private ChoiceMapLayer choice_Layer;
	
	public ChoiceMapScene(){
		ddhActivity.scene_states = 2;
		
		choice_Layer = new ChoiceMapLayer();
		choice_Layer.autoRelease(true);
		addChild(choice_Layer);
		this.autoRelease(true);
		
		// Called only after both the layer and the scene are marked for auto-release.
		Director.printUnreleasedObjects();
	}
	
	@Override
	public boolean onBackButton() {
		return true;
	}
	
}

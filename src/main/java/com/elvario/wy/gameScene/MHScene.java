/*
 * Hosts an MHLayer. Unlike most scenes here, it leaves ddhActivity.scene_states unchanged, and it
 * returns true on back.
 */
package com.elvario.wy.gameScene;

import com.elvario.wy.gameLayer.MHLayer;
import com.wiyun.engine.nodes.Scene;

public class MHScene extends Scene {
	
	private MHLayer mh_Layer;
	
	public MHScene(){
		
		mh_Layer = new MHLayer();
		addChild(mh_Layer);
		autoRelease(true);
	}
	
	@Override
	public boolean onBackButton() {
		return true;
	}
	
}

/*
 * Hosts one auto-released LoadingLayer. Unlike the other scenes here, its back handler returns
 * false, so the press is not reported as handled.
 */
package com.elvario.wy.gameScene;

import com.elvario.wy.gameLayer.LoadingLayer;
import com.elvario.wy.gameactivity.ddhActivity;
import com.wiyun.engine.nodes.Scene;

public class LoadingScene extends Scene {
	
	private LoadingLayer loading_layer;
	
	public LoadingScene(){
		ddhActivity.scene_states = 2;


		loading_layer = new LoadingLayer();
		loading_layer.autoRelease(true);
		addChild(loading_layer);

		autoRelease(true);
	}
	
	@Override
	public boolean onBackButton() {
		return false;
	}
}

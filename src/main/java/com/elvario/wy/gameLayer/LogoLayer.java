/*
 * Shows a white splash layer holding two logo sprites that start hidden. The scheduled tick_update
 * advances the static counter mh_step on each call. From step 30 it keeps both logos hidden. At
 * step 60 it clears every texture, stops its own schedule and replaces the scene with
 * MusicSetScene.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameScene.MusicSetScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

public class LogoLayer extends Layer {
	Sprite spr_logo1 ;
	Sprite spr_logo2 ;
	TargetSelector tar = new TargetSelector(this,"tick_update(float)",new Object[]{0.1f});
	public LogoLayer(){
		//显示背景白色	
		ColorLayer colr = ColorLayer.make(new WYColor4B(255, 255, 255, 255));
		this.addChild(colr);
		//显示第一个logo
		spr_logo1= Sprite.make(R.drawable.logo1);
		Tools.setScaleNode(spr_logo1);
		Tools.setScaleNodePosition(spr_logo1,240,400);
		addChild(spr_logo1,1);
		spr_logo1.setVisible(false);
		//显示第二个logo
		spr_logo2 = Sprite.make(R.drawable.logo2gamedo);
		Tools.setScaleNode(spr_logo2);
		Tools.setScaleNodePosition(spr_logo2,240,400);
		addChild(spr_logo2,1);
		spr_logo2.setVisible(false);
		schedule(tar);
		autoRelease(true);//自动内存管理
	}
	
	public void tick_update(float dt){
		
		// Steps 0–29 do nothing, 30–59 hide both logos, and 60 triggers the transition. Resetting
		// to 0 matters because mh_step is static and would otherwise carry over into the next
		// LogoLayer.
		if(mh_step >=30){
			if(mh_step <60){
	           spr_logo2.setVisible(false);
	           spr_logo1.setVisible(false);
			}else{
				releasGameRes();
				unschedule(tar);
		    Director.getInstance().replaceScene(new MusicSetScene());
		    mh_step = 0;
			}
		}
		mh_step++;
	}
	public void releasGameRes(){
		TextureManager tm=TextureManager.getInstance();
	
				
		// Evicts every cached texture, including both logos, before the next scene loads its own.
		tm.removeAllTextures();
			
		

	}
	static int mh_step=0;

}

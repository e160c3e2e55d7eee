package com.elvario.wy.gameLayer;
import com.elvario.wy.gameactivity.ItemSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends  ColorLayer implements AFCSprite.IAFCSpriteCallback,PageControl.IPageControlCallback{

	
	public  Layer monster_layer;
	public List<ItemSprite> list_item = new ArrayList<ItemSprite>();  //金币
	Sprite[] spr_item; 
	
	public 	List<QuadParticleSystem> list_itemQ;
	public static final int[] mainMachine_raw_lizi = {R.raw.xunenglan,
														 R.raw.xunenghong,
														 R.raw.xunenghuang,
														 R.raw.xunengjisu,
														 R.raw.xunengzidian};	
	
	
	public static final int[] mainMachine_res_lizi = {R.drawable.xunenglan,
													  R.drawable.xunenghong,
													  R.drawable.xunenghuang,
													  R.drawable.xunengjisu,
													  R.drawable.xunengzidian,};	
	


	QuadParticleSystem[] qu_machine;
	TimeTask time_machine1;
	TimeTask time_machine2;
	public static  int    bullet_type;
	
	public void loadItemQuEffect(int spr_itemid){

		QuadParticleSystem qu = ParticleLoader.load(R.raw.shenglixing1);		
		qu.setTexture((Texture2D) Texture2D.makePNG(R.drawable.shenglixing1).autoRelease());
		qu.autoRelease();
		// The system removes itself when it finishes; updateItemQ later drops its list entry once
		// it stops running.
		qu.setAutoRemoveOnFinish(true);
		float positonx = 0;
		float positony = 0;
		// Ids 3 and 4 share one position; id 2 and any id not listed keep position (0,0) at the
		// default scale.
		if(spr_itemid == 0){
			// Positions are design coordinates multiplied by the screen scale factors.
			positonx = 45*ddhActivity.screen_kx; 
			positony = 480*ddhActivity.screen_ky;
			qu.setScale(0.8f);
		}
		else if(spr_itemid == 1){
			positonx = 45*ddhActivity.screen_kx; 
			positony = 380*ddhActivity.screen_ky;
			qu.setScale(0.8f);
		}
		else if(spr_itemid == 3){
			positonx = 460*ddhActivity.screen_kx; 
			positony = 710*ddhActivity.screen_ky;
			qu.setScale(0.5f);
		}
		
		else if(spr_itemid == 4){
			positonx = 460*ddhActivity.screen_kx; 
			positony = 710*ddhActivity.screen_ky;
			qu.setScale(0.5f);
		}
		else if(spr_itemid == 100){
			positonx = 45*ddhActivity.screen_kx; 
			positony = 290*ddhActivity.screen_ky;
			qu.setScale(0.5f);
		}	
		qu.setPosition(positonx, positony);
		addChild(qu,4);
		list_itemQ.add(qu);
	}

	public void updateItemQ(){
		for(int i = 0; i< list_itemQ.size();i++){
			QuadParticleSystem qu = list_itemQ.get(i);
			if(!qu.isRunning()){
				removeChild(qu,true);
				list_itemQ.remove(i);
			}
		}
 
	}

	Sprite spr_xuneng1;
	Sprite spr_xuneng2;
	int xuneng_count;
	public void loadMainMachineLiZiEffect(){
		// Index i takes the particle file and texture at the same index, so qu_machine must hold
		// no more than the five entries of these tables.
		for(int i = 0; i < qu_machine.length;i++){
			qu_machine[i] = ParticleLoader.load(mainMachine_raw_lizi[i]);		
			qu_machine[i].setTexture((Texture2D) Texture2D.makePNG(mainMachine_res_lizi[i]).autoRelease());
			qu_machine[i].autoRelease();
			qu_machine[i].setScale(0.5f);
			qu_machine[i].setPosition(240*ddhActivity.screen_kx, 90*ddhActivity.screen_ky);
			addChild(qu_machine[i],4);
			// All effects start hidden; only the one at bullet_type is toggled by
			// updateMachineFlash.
			qu_machine[i].setVisible(false);
		}
		
		spr_xuneng1 = Sprite.make(R.drawable.xuneng1);		
		Tools.setScaleNode(spr_xuneng1);
		Tools.setScaleNodePosition(spr_xuneng1, 370, 685);
		spr_xuneng1.autoRelease();
		addChild(spr_xuneng1,1);
		spr_xuneng1.setVisible(false);

		
		spr_xuneng2 = Sprite.make(R.drawable.xuneng2);
		Tools.setScaleNode(spr_xuneng2);
		Tools.setScaleNodePosition(spr_xuneng2, 370, 685);
		spr_xuneng2.autoRelease();
		spr_xuneng2.setVisible(false);
		addChild(spr_xuneng2,1);

		
	}
	
	/**
	 * bullet_type indexes qu_machine, so it must stay within 0 to 4.
	 */
	public  void setMachineEffectInit(){
		
		qu_machine[bullet_type].setVisible(false);
		spr_xuneng2.setVisible(false);
		spr_xuneng1.setVisible(false);
		xuneng_count = 0;
	}
	
	public void updateMachineFlash(){
		// Does nothing until the effects are loaded and the flash flag is set.
		if(qu_machine == null || !isbul_kuangFlash){
			return;
		}
		
		// hide the particle effect when the first timer runs out, show it again after 300 ms
		if(time_machine2 == null){
			time_machine1.updateTimeRunning();
			if(time_machine1.isTimeOver()){
				time_machine1.setClear();
				time_machine1.setTime(0);
				qu_machine[bullet_type].setVisible(false);
				time_machine2 = new TimeTask(300);
			}
		}
		
		else{
			time_machine2.updateTimeRunning();
			if(time_machine2.isTimeOver()){
				qu_machine[bullet_type].setVisible(true);
				// Null marks the return to the first phase, so the next call runs time_machine1
				// again.
				time_machine2 = null;
			}
		}
		
		// alternate the two sprites every 10 frames
		if(xuneng_count%30 == 10){
			spr_xuneng1.setVisible(true);
			spr_xuneng2.setVisible(false);
		}
		else if(xuneng_count%30 == 20){
			spr_xuneng1.setVisible(false);
			spr_xuneng2.setVisible(true);
		}
		
		xuneng_count++;
		// Within each 30-count cycle sprite1 shows from 10 to 19 and sprite2 from 20 to the next
		// 9. Since 1000 % 30 is 10, the reset to 0 shifts this cycle.
		if(xuneng_count > 1000){
			xuneng_count = 0;
		}
	}
	boolean isbul_kuangFlash;
	
	
	public void updateItemMoney(){
		for(int i = 0;i <list_item.size();i++){
			ItemSprite spr_item = list_item.get(i);
			int item_id = spr_item.getId();
			// Only ids 0 to 4 get their stop time updated; id 100 does not.
			if(spr_item.getId() == 3 || spr_item.getId() == 4|| spr_item.getId() == 0
					|| spr_item.getId() == 1|| spr_item.getId() == 2){
				spr_item.updateStopTime();
		}
		// The pickup effect and UI update use the item id before the sprite leaves the monster
		// layer.
		if(spr_item.getIsCandelete()){
			loadItemQuEffect(item_id);
			addItemUI(item_id);
			spr_item.autoRelease();
			monster_layer.removeChild(spr_item,true);
			list_item.remove(i);			
			}
		}

	}
	
}

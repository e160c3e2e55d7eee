/*
 * Builds a skill banner for one skill id from a background and the skill's head image. For ids 2
 * and 4 the background is mirrored and placed at x 340, otherwise it sits at x 130. The head goes
 * to x 160 for ids 2, 3 and 4 and to x 130 for every other id.
 */
package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.R;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;

public class SuperSkillLayer extends Layer{
	
	private int skillid;
	

	public SuperSkillLayer(int _id){
		skillid  =_id;
		Sprite spr_bg = Sprite.make(R.drawable.d_djdztbg);	
	    Tools.setScaleNode(spr_bg);
	 	if(skillid==4||skillid==2){
	 	Tools.setScaleNodePosition(spr_bg, 340, 350);
		spr_bg.setFlipX(true);

	 	}
	 	else{
	 		Tools.setScaleNodePosition(spr_bg, 130, 350);
			
	 	}
	 	this.addChild(spr_bg);
	 	
	 	
	 	Sprite spr_skillhead = Sprite.make(getSkillHeadRes(skillid));	
		Tools.setScaleNode(spr_skillhead);
		if(skillid==4||skillid==2){
		Tools.setScaleNodePosition(spr_skillhead, 160, 340);
		}
		else if(skillid==3){
			Tools.setScaleNodePosition(spr_skillhead, 160, 340);
		}
	 	else{
	 		Tools.setScaleNodePosition(spr_skillhead, 130, 340);
			
	 	}
		this.addChild(spr_skillhead);	

		autoRelease(true);
	}
	/**
	 * Returns the id given to the constructor, unchanged.
	 */
	public int getId(){
		return skillid;
	}
	
    /**
     * Id 0 has its own head image, 1 and 3 share one, and 2, 4 and 5 share another; any other id
     * returns -1, which the constructor passes straight to Sprite.make.
     */
    public static  int getSkillHeadRes(int _id){
       
    	int skill_d_d =-1;
    	
    	switch (_id) {
		case 0:
			skill_d_d = R.drawable.d_djdzt0;
			break;
		case 1:
			skill_d_d = R.drawable.d_djdzt1;
			break;
		case 2:
			skill_d_d = R.drawable.d_djdzt4;
			break;	
		case 3:
			skill_d_d = R.drawable.d_djdzt1;
			break;
		case 4:
		case 5:
			skill_d_d = R.drawable.d_djdzt4;
			break;	
			
		default:
			break;
		}
 	 
    	
    	return skill_d_d;
    }
	
}

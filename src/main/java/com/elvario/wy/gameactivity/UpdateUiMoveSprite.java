/*
 * Plain sprite that carries a choice index and a position, both fixed at construction and read
 * back through getters, with no behaviour of its own.
 */
package com.elvario.wy.gameactivity;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class UpdateUiMoveSprite extends Sprite
{
	int choice_index;
	int position;
	
	public UpdateUiMoveSprite(Texture2D tex,int _choice_index,int _position) {
		super(tex);
		this.choice_index=_choice_index;
		this.position=_position;
	}
	
	public int getChoiceindex()
	{
		return choice_index;
	}
	
	public int getPosition()
	{
		return position;
	}
	
	
	

}

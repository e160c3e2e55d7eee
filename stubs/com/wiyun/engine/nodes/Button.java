// Stand-in for the WiEngine Button: on a click it calls a public no-arg method of its target by name.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private Texture2D normal;
	private Texture2D selected;
	private final Node target;
	final String selector;
	int touchPriority;
	private float clickScale = 1;
	boolean pressed;

	private Button(Texture2D normal, Texture2D selected, Node target, String selector) {
		this.target = target;
		this.selector = selector;
		setTexture(normal, selected, null, null);
	}

	/** selectedId 0 means no pressed image. */
	public static Button make(int normalId, int selectedId, Node target, String selector) {
		return new Button(Texture2D.makePNG(normalId), Texture2D.makePNG(selectedId), target, selector);
	}

	public void setTexture(Texture2D normal, Texture2D selected, Texture2D disabled, Texture2D focused) {
		this.normal = normal;
		this.selected = selected;
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	public void setClickScale(float scale) {
		clickScale = scale;
	}

	/** Among buttons under a touch the highest priority wins. */
	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	void click() {
		TargetSelector.call(target, selector, new Class<?>[0]);
	}

	@Override
	public Texture2D getTexture() {
		return pressed && selected != null && selected.getResId() != 0 ? selected : normal;
	}
}

// Stand-in for the WiEngine Label: text whose size is estimated from its length and font size.
package com.wiyun.engine.nodes;

public class Label extends Node {
	String text;
	private final float fontSize;
	private float lineWidth;
	private int alignment;

	private Label(float fontSize) {
		this.fontSize = fontSize;
	}

	public static Label make(String text, float fontSize, int style) {
		Label label = new Label(fontSize);
		label.setText(text);
		return label;
	}

	public void setText(String text) {
		this.text = text;
		measure();
	}

	/** Wraps the text at this width. */
	public void setLineWidth(float width) {
		lineWidth = width;
		measure();
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	// ASCII is half a font size wide, other characters (CJK) a whole one.
	private void measure() {
		float w = 0;
		for (int i = 0; i < text.length(); i++) {
			w += text.charAt(i) < 128 ? fontSize / 2 : fontSize;
		}
		int lines = lineWidth > 0 && w > lineWidth ? (int) Math.ceil(w / lineWidth) : 1;
		setContentSize(lines > 1 ? lineWidth : w, lines * fontSize);
	}
}

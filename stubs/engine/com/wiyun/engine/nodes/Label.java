/*
 * Stand-in for the WiEngine 2D engine, which can't be had: a text node; its content size is
 * estimated from the text and the font size.
 */
package com.wiyun.engine.nodes;

public class Label extends Node {
	private String text;
	private float fontSize;

	public static Label make(String text) {
		return make(text, 24);
	}

	public static Label make(String text, float fontSize) {
		Label l = new Label();
		l.fontSize = fontSize;
		l.setText(text);
		return l;
	}

	public void setText(String text) {
		this.text = text;
		int columns = 0;
		String[] lines = text.split("\n");
		for (String line : lines) {
			columns = Math.max(columns, line.length());
		}
		setContentSize(columns * fontSize * 0.6f, lines.length * fontSize * 1.2f);
	}

	public String getText() {
		return text;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
		setText(text);
	}

	public void setLineWidth(float width) {
	}

	@Override
	protected String describe() {
		return "\"" + text.replace("\n", "\\n") + "\"";
	}
}

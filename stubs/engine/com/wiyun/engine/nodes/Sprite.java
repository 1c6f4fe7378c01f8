/*
 * Stand-in for the WiEngine 2D engine, which can't be had: a node showing a texture (or a part of
 * it); its content size is the texture's, or the clip rectangle's.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	private Texture2D texture;

	public Sprite(Texture2D texture) {
		setTexture(texture);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		setContentSize(texture.getWidth(), texture.getHeight());
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setClipRect(WYRect rect, boolean b) {
		setContentSize(rect.size.width, rect.size.height);
	}

	public void setAutoFit(boolean b) {
	}

	@Override
	protected String describe() {
		return texture.getPath();
	}
}

/*
 * Stand-in for the WiEngine 2D engine, which can't be had: a texture is the asset's path and the
 * PNG's size, read from its header through the AssetManager. A missing file is an error.
 */
package com.wiyun.engine.opengl;

import com.wiyun.engine.nodes.Director;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D {
	private final String path;
	private final int width, height;

	private Texture2D(String path, int width, int height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public static Texture2D makePNG(String path) {
		try (InputStream in = Director.getInstance().getContext().getAssets().open(path)) {
			DataInputStream data = new DataInputStream(in);
			byte[] head = new byte[16];
			data.readFully(head);
			if (head[1] != 'P' || head[2] != 'N' || head[3] != 'G') {
				throw new IllegalArgumentException("not a PNG: " + path);
			}
			return new Texture2D(path, data.readInt(), data.readInt());
		} catch (IOException e) {
			throw new RuntimeException("can't read texture " + path, e);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getPath() {
		return path;
	}
}

/*
 * Stand-in for the WiEngine 2D engine, which can't be had: reads an HGE .psi particle file (a
 * little-endian struct: sprite, emission, lifetime, particle life min and max, ...) through the
 * AssetManager and makes its particle system. A missing file is an error.
 */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HGEParticleLoader {
	public static ParticleSystem load(String path, int maxParticles, Texture2D texture) {
		try (InputStream in = Director.getInstance().getContext().getAssets().open(path)) {
			byte[] head = new byte[20];
			new DataInputStream(in).readFully(head);
			ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
			return new ParticleSystem(path, b.getFloat(8), b.getFloat(16));
		} catch (IOException e) {
			throw new RuntimeException("can't read particle file " + path, e);
		}
	}
}

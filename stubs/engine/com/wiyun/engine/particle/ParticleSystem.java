/*
 * Stand-in for the WiEngine 2D engine, which can't be had: a particle emitter that draws nothing;
 * it stays active for its lifetime plus its particles' longest life (a lifetime of -1 never ends).
 */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;

public class ParticleSystem extends Node {
	private final String path;
	private final float lifetime, particleLife;
	private float elapsed;

	ParticleSystem(String path, float lifetime, float particleLife) {
		this.path = path;
		this.lifetime = lifetime;
		this.particleLife = particleLife;
	}

	public boolean isActive() {
		return lifetime < 0 || elapsed < lifetime + particleLife;
	}

	@Override
	protected void frame(float delta) {
		super.frame(delta);
		elapsed += delta;
	}

	@Override
	protected String describe() {
		return path;
	}
}

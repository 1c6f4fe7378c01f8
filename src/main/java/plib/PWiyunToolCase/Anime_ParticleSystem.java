/*
 * Animation over a particle system that ends once the system is inactive; the cast relies on the
 * constructor's parameter type.
 */
package plib.PWiyunToolCase;

import com.wiyun.engine.particle.ParticleSystem;

/**粒子系统不再活动时结束的动画*/
public class Anime_ParticleSystem extends Anime {
	public Anime_ParticleSystem(ParticleSystem ps) {
		super(ps);
	}

	@Override
	public boolean isEnd() {
		return !((ParticleSystem) node).isActive();
	}
}

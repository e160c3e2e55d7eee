// Stand-in for the WiEngine ParticleLoader: opens (does not parse) a particle file.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Director;

public class ParticleLoader {
	public static QuadParticleSystem load(int rawId) {
		Director.getInstance().checkRawResource(rawId);
		return new QuadParticleSystem();
	}
}

// Stand-in for the WiEngine CollisionDetector: overlap of two nodes' world rectangles.
package com.wiyun.engine.box2d;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;

public class CollisionDetector {
	public static CollisionDetector make() {
		return new CollisionDetector();
	}

	public CollisionDetector autoRelease() {
		return this;
	}

	/** AFC sprites count with their frame rectangle. */
	public boolean isCollided(Node a, Node b, Object unused) {
		WYRect r1 = a.getBoundingBoxRelativeToWorld();
		WYRect r2 = b.getBoundingBoxRelativeToWorld();
		return r1.minX() < r2.maxX() && r2.minX() < r1.maxX() && r1.minY() < r2.maxY() && r2.minY() < r1.maxY();
	}
}

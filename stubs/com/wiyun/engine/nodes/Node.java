// Stand-in for the WiEngine Node: a plain scene-graph node that draws nothing.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class Node {
	private static int arrivals;

	Node parent;
	final ArrayList<Node> children = new ArrayList<Node>();
	int z;
	int tag = -1;
	private int arrival;
	private float x, y;
	private float anchorX = 0.5f, anchorY = 0.5f;
	private float scaleX = 1, scaleY = 1;
	private float rotation;
	private float width, height;
	boolean visible = true;
	boolean enabled = true;
	int alpha = 255;
	WYColor3B color = new WYColor3B();
	private final ArrayList<Timer> timers = new ArrayList<Timer>();
	private final ArrayList<Action> actions = new ArrayList<Action>();

	private static class Timer {
		final TargetSelector selector;
		final float interval;
		float elapsed;

		Timer(TargetSelector selector, float interval) {
			this.selector = selector;
			this.interval = interval;
		}
	}

	/**
	 * Both overloads return this and do nothing else, the boolean one ignoring its argument; in
	 * WiEngine these calls hand the node's native object over to be released later, and this stub
	 * holds no native object.
	 */
	public Node autoRelease() {
		return this;
	}

	public Node autoRelease(boolean auto) {
		return this;
	}

	// ---- tree

	public void addChild(Node child) {
		addChild(child, child.z, child.tag);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(Node child, int z, int tag) {
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		child.parent = this;
		child.z = z;
		child.tag = tag;
		child.arrival = arrivals++;
		children.add(child);
		sortChildren();
	}

	/** Tolerates null and nodes that are not children; cleanup stops the subtree's actions and schedules. */
	public void removeChild(Node child, boolean cleanup) {
		if (child == null || child.parent != this) {
			return;
		}
		children.remove(child);
		child.parent = null;
		if (cleanup) {
			child.cleanup();
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node child : new ArrayList<Node>(children)) {
			removeChild(child, cleanup);
		}
	}

	public Node getChild(int tag) {
		for (Node child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	public void reorderChild(Node child, int z) {
		if (child.parent == this) {
			child.z = z;
			child.arrival = arrivals++;
			sortChildren();
		}
	}

	/** Draws the child last among the siblings of its z. */
	public void bringToFront(Node child) {
		reorderChild(child, child.z);
	}

	public Node getParent() {
		return parent;
	}

	private void sortChildren() {
		children.sort((a, b) -> a.z != b.z ? Integer.compare(a.z, b.z) : Integer.compare(a.arrival, b.arrival));
	}

	private void cleanup() {
		actions.clear();
		timers.clear();
		for (Node child : children) {
			child.cleanup();
		}
	}

	/** This node and its subtree, parents before children. */
	void collect(List<Node> out) {
		out.add(this);
		for (Node child : children) {
			child.collect(out);
		}
	}

	boolean isInRunningScene() {
		Node n = this;
		while (n.parent != null) {
			n = n.parent;
		}
		return n == Director.getInstance().running;
	}

	// ---- scheduling and actions (ticked by the Director while in the running scene)

	public void schedule(TargetSelector selector) {
		schedule(selector, 0);
	}

	public void schedule(TargetSelector selector, float interval) {
		unschedule(selector);
		timers.add(new Timer(selector, interval));
	}

	public void unschedule(TargetSelector selector) {
		timers.removeIf(t -> t.selector == selector);
	}

	void tickSchedules(float delta) {
		for (Timer t : new ArrayList<Timer>(timers)) {
			if (!timers.contains(t) || !isInRunningScene()) {
				continue;
			}
			float elapsed = delta;
			if (t.interval > 0) {
				t.elapsed += delta;
				if (t.elapsed < t.interval) {
					continue;
				}
				elapsed = t.elapsed;
				t.elapsed = 0;
			}
			t.selector.invoke(elapsed);
		}
	}

	public Action runAction(Action action) {
		actions.add(action);
		action.start(this);
		return action;
	}

	void tickActions(float delta) {
		for (Action a : new ArrayList<Action>(actions)) {
			if (!actions.contains(a) || !isInRunningScene()) {
				continue;
			}
			a.step(delta);
			if (a.isDone()) {
				actions.remove(a);
			}
		}
	}

	public void stopAllActions() {
		actions.clear();
	}

	public void stopAllActions(boolean includeChildren) {
		stopAllActions();
		if (includeChildren) {
			for (Node child : children) {
				child.stopAllActions(true);
			}
		}
	}

	// ---- properties

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setAnchorX(float x) {
		anchorX = x;
	}

	public void setAnchorY(float y) {
		anchorY = y;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getScale() {
		return scaleX;
	}

	/** Degrees, clockwise. */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** The content width, unscaled. */
	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	/** The texture the renderer would show, null for none. */
	public Texture2D getTexture() {
		return null;
	}

	public boolean onBackButton() {
		return false;
	}

	// ---- geometry

	/**
	 * The affine map {a, b, c, d, tx, ty} from this node's content space (origin at its
	 * bottom-left) to world space: x' = a*x + c*y + tx, y' = b*x + d*y + ty.
	 */
	protected float[] toWorld() {
		double rad = Math.toRadians(rotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float a = scaleX * cos, b = -scaleX * sin, c = scaleY * sin, d = scaleY * cos;
		float ax = anchorX * width, ay = anchorY * height;
		float tx = x - (a * ax + c * ay), ty = y - (b * ax + d * ay);
		if (parent == null) {
			return new float[] { a, b, c, d, tx, ty };
		}
		float[] p = parent.toWorld();
		return new float[] { p[0] * a + p[2] * b, p[1] * a + p[3] * b, p[0] * c + p[2] * d, p[1] * c + p[3] * d,
				p[0] * tx + p[2] * ty + p[4], p[1] * tx + p[3] * ty + p[5] };
	}

	/** Where the node's position (its anchor point) lies in world space: {x, y}. */
	protected float[] worldPosition() {
		if (parent == null) {
			return new float[] { x, y };
		}
		float[] p = parent.toWorld();
		return new float[] { p[0] * x + p[2] * y + p[4], p[1] * x + p[3] * y + p[5] };
	}

	/** The axis-aligned world rectangle around the node's content. */
	public WYRect getBoundingBoxRelativeToWorld() {
		float[] m = toWorld();
		float[] xs = { 0, m[0] * width, m[2] * height, m[0] * width + m[2] * height };
		float[] ys = { 0, m[1] * width, m[3] * height, m[1] * width + m[3] * height };
		float minX = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
		float maxX = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
		float minY = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3]));
		float maxY = Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3]));
		return WYRect.make(minX + m[4], minY + m[5], maxX - minX, maxY - minY);
	}
}

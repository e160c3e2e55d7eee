// Stand-in for the WiEngine Director: runs the scene, its frames on the main looper, touches and the back key.
package com.wiyun.engine.nodes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class Director {
	private static final long FRAME_MS = 16;
	private static Director instance;

	Scene running;
	private Scene pending;
	private Context context;
	private float width, height;
	private final ArrayList<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	private final ArrayList<Runnable> glQueue = new ArrayList<Runnable>();
	private boolean paused;
	private boolean looping;
	private Handler handler;
	private long lastFrame;
	// Above 0 while a frame, touch or key is being dispatched: scene changes wait for its end.
	private int dispatching;
	private Button touchButton;
	private Layer touchLayer;
	private PageControl touchPage;
	private float touchStartX;

	private final Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			frame();
		}
	};

	public interface IDirectorLifecycleListener {
		void onDirectorEnded();

		void onDirectorPaused();

		void onDirectorResumed();

		void onDirectorScreenCaptured(String path);

		void onSurfaceCreated();

		void onSurfaceChanged(int w, int h);

		void onSurfaceDestroyed();
	}

	public static Director getInstance() {
		if (instance == null) {
			instance = new Director();
		}
		return instance;
	}

	public static void printUnreleasedObjects() {
	}

	public Context getContext() {
		return context;
	}

	/** Set by each new WYGLSurfaceView. */
	public void setContext(Context context) {
		this.context = context;
	}

	public WYSize getWindowSize() {
		return WYSize.make(width, height);
	}

	/** Window (y down) to GL (y up) coordinates. */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, height - y);
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Opens and closes a raw resource: a missing id fails as on a device. */
	public void checkRawResource(int resId) {
		try {
			context.getResources().openRawResource(resId).close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// ---- scenes

	public Scene getRunningScene() {
		return running;
	}

	public void runWithScene(Scene scene) {
		replaceScene(scene);
	}

	/** Asked for during a dispatch, the change happens when that dispatch ends. */
	public void replaceScene(Scene scene) {
		pending = scene;
		applyPendingScene();
	}

	private void applyPendingScene() {
		if (dispatching == 0 && pending != null) {
			running = pending;
			pending = null;
			touchButton = null;
			touchLayer = null;
			touchPage = null;
		}
	}

	/** Runs at once when called on the engine's thread (in a frame or a touch), else at the next frame. */
	public void runOnGLThread(Runnable runnable) {
		if (dispatching > 0) {
			runnable.run();
		} else {
			glQueue.add(runnable);
		}
	}

	// ---- life cycle

	public void pause() {
		if (paused) {
			return;
		}
		paused = true;
		if (handler != null) {
			handler.removeCallbacks(frameTask);
		}
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorPaused();
		}
	}

	public void resume() {
		if (!paused) {
			return;
		}
		paused = false;
		if (looping) {
			postFrame();
		}
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorResumed();
		}
	}

	/** Drops the scene, the listeners and all pending work and stops the frames, so a new activity starts afresh. */
	public void end() {
		for (IDirectorLifecycleListener l : new ArrayList<IDirectorLifecycleListener>(listeners)) {
			l.onDirectorEnded();
		}
		running = null;
		pending = null;
		listeners.clear();
		glQueue.clear();
		touchButton = null;
		touchLayer = null;
		touchPage = null;
		paused = false;
		looping = false;
		if (handler != null) {
			handler.removeCallbacks(frameTask);
		}
	}

	/** From WYGLSurfaceView once it has a size: tells the listeners and starts the frames. */
	public void surfaceChanged(int w, int h, boolean created) {
		width = w;
		height = h;
		List<IDirectorLifecycleListener> told = new ArrayList<IDirectorLifecycleListener>(listeners);
		if (created) {
			for (IDirectorLifecycleListener l : told) {
				l.onSurfaceCreated();
			}
		}
		for (IDirectorLifecycleListener l : told) {
			l.onSurfaceChanged(w, h);
		}
		if (handler != null) {
			handler.removeCallbacks(frameTask);
		}
		handler = new Handler(Looper.getMainLooper());
		looping = true;
		if (!paused) {
			postFrame();
		}
	}

	// ---- frames

	private void postFrame() {
		lastFrame = SystemClock.uptimeMillis();
		handler.removeCallbacks(frameTask);
		handler.postDelayed(frameTask, FRAME_MS);
	}

	private void frame() {
		long now = SystemClock.uptimeMillis();
		float delta = Math.max(1, now - lastFrame) / 1000f;
		lastFrame = now;
		dispatching++;
		try {
			List<Runnable> jobs = new ArrayList<Runnable>(glQueue);
			glQueue.clear();
			for (Runnable job : jobs) {
				job.run();
			}
			if (running != null) {
				List<Node> nodes = new ArrayList<Node>();
				running.collect(nodes);
				for (Node n : nodes) {
					n.tickSchedules(delta);
				}
				nodes.clear();
				running.collect(nodes);
				for (Node n : nodes) {
					n.tickActions(delta);
					if (n instanceof QuadParticleSystem && n.isInRunningScene()) {
						((QuadParticleSystem) n).stepLife(delta);
					}
				}
			}
		} finally {
			dispatching--;
		}
		applyPendingScene();
		if (looping && !paused) {
			handler.postDelayed(frameTask, FRAME_MS);
		}
	}

	// ---- input

	/** Buttons first, then a PageControl, then the touch-enabled layers, top-most first. */
	public boolean dispatchTouch(MotionEvent event) {
		WYPoint p = convertToGL(event.getX(), event.getY());
		dispatching++;
		try {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(event, p);
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchLayer != null) {
					touchLayer.wyTouchesMoved(event);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Button button = touchButton;
				PageControl page = touchPage;
				Layer layer = touchLayer;
				touchButton = null;
				touchPage = null;
				touchLayer = null;
				if (button != null) {
					button.pressed = false;
					if (event.getActionMasked() == MotionEvent.ACTION_UP
							&& button.getBoundingBoxRelativeToWorld().containsPoint(p)) {
						button.click();
					}
				} else if (page != null) {
					page.drag(p.x - touchStartX);
				} else if (layer != null) {
					layer.wyTouchesEnded(event);
				}
				break;
			}
		} finally {
			dispatching--;
		}
		applyPendingScene();
		return true;
	}

	private void touchDown(MotionEvent event, WYPoint p) {
		touchButton = null;
		touchPage = null;
		touchLayer = null;
		if (running == null) {
			return;
		}
		List<Node> shown = new ArrayList<Node>();
		collectShown(running, shown);
		for (Node n : shown) {
			if (n instanceof Button && n.enabled && n.getBoundingBoxRelativeToWorld().containsPoint(p)) {
				Button b = (Button) n;
				if (touchButton == null || b.touchPriority >= touchButton.touchPriority) {
					touchButton = b;
				}
			} else if (n instanceof PageControl && n.getBoundingBoxRelativeToWorld().containsPoint(p)) {
				touchPage = (PageControl) n;
			}
		}
		if (touchButton != null) {
			touchButton.pressed = true;
			touchPage = null;
			return;
		}
		if (touchPage != null) {
			touchStartX = p.x;
			return;
		}
		for (int i = shown.size() - 1; i >= 0; i--) {
			Node n = shown.get(i);
			if (n instanceof Layer && ((Layer) n).touchEnabled && ((Layer) n).wyTouchesBegan(event)) {
				touchLayer = (Layer) n;
				return;
			}
		}
	}

	/** The back key: the running scene's onBackButton(); false lets the activity handle it. */
	public boolean dispatchBack() {
		if (running == null) {
			return false;
		}
		boolean handled;
		dispatching++;
		try {
			handled = running.onBackButton();
		} finally {
			dispatching--;
		}
		applyPendingScene();
		return handled;
	}

	// The nodes on screen in draw order: hidden subtrees and pages not shown are left out.
	private void collectShown(Node n, List<Node> out) {
		if (!n.visible) {
			return;
		}
		out.add(n);
		for (Node child : n.children) {
			if (!(n instanceof PageControl) || ((PageControl) n).shows(child)) {
				collectShown(child, out);
			}
		}
	}

	// ---- the renderer's stand-in

	/**
	 * One line per node on screen, top-most last, indented by depth:
	 * kind name (x,y) WxH, with (x,y) the centre in window pixels (origin top-left).
	 */
	public String describeScene() {
		StringBuilder out = new StringBuilder();
		if (running != null) {
			describe(running, 0, out);
		}
		return out.toString();
	}

	private void describe(Node n, int depth, StringBuilder out) {
		if (!n.visible) {
			return;
		}
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
		Class<?> kind = n.getClass();
		while (kind.getSimpleName().isEmpty()) {
			kind = kind.getSuperclass();
		}
		out.append(kind.getSimpleName());
		Texture2D t = n.getTexture();
		if (t != null && t.getResId() != 0) {
			out.append(' ').append(context.getResources().getResourceEntryName(t.getResId()));
		}
		WYRect r = n.getBoundingBoxRelativeToWorld();
		out.append(String.format(Locale.ROOT, " (%d,%d) %dx%d", Math.round((r.minX() + r.maxX()) / 2),
				Math.round(height - (r.minY() + r.maxY()) / 2), Math.round(r.maxX() - r.minX()),
				Math.round(r.maxY() - r.minY())));
		if (n instanceof Label) {
			out.append(" \"").append(((Label) n).text).append('"');
		} else if (n instanceof AtlasLabel) {
			out.append(" \"").append(((AtlasLabel) n).text).append('"');
		} else if (n instanceof Button) {
			Button b = (Button) n;
			out.append(" -> ").append(b.selector);
			if (b.pressed) {
				out.append(" [pressed]");
			}
			if (!b.enabled) {
				out.append(" [disabled]");
			}
		}
		out.append('\n');
		for (Node child : n.children) {
			if (!(n instanceof PageControl) || ((PageControl) n).shows(child)) {
				describe(child, depth + 1, out);
			}
		}
	}
}

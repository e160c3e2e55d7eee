// Stand-in for the WiEngine PageControl: window-sized, shows one page at a time, turned by a horizontal drag.
package com.wiyun.engine.nodes;

import java.util.ArrayList;

import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class PageControl extends Node {
	private final ArrayList<Node> pages = new ArrayList<Node>();
	private int current;
	private float spacing;
	private WYRect clipRect;
	private IPageControlCallback callback;

	public interface IPageControlCallback {
		void onPageClicked(int page, int index);

		void onPageChanged(int fromPage, int toPage);

		void onPagePositionChanged(int page, int index, float offset);
	}

	private PageControl() {
		WYSize s = Director.getInstance().getWindowSize();
		setContentSize(s.width, s.height);
		setAnchor(0, 0);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setClipRect(WYRect rect) {
		clipRect = rect;
	}

	public void setInitialPage(int index) {
		current = index;
		layout();
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
		layout();
	}

	public int getCurrentPage() {
		return current;
	}

	/** A drag by dx (GL space) beyond a quarter of the width turns one page: left goes to the next. */
	void drag(float dx) {
		WYRect r = getBoundingBoxRelativeToWorld();
		if (Math.abs(dx) <= (r.maxX() - r.minX()) / 4) {
			return;
		}
		int to = current + (dx < 0 ? 1 : -1);
		if (to < 0 || to >= pages.size()) {
			return;
		}
		int from = current;
		current = to;
		layout();
		if (callback != null) {
			callback.onPageChanged(from, to);
		}
	}

	/** Whether a child is on screen: pages other than the current one are not. */
	boolean shows(Node child) {
		int i = pages.indexOf(child);
		return i < 0 || i == current;
	}

	// Pages sit side by side, the current one centred.
	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			pages.get(i).setPosition(getWidth() / 2 + (i - current) * (getWidth() + spacing), getHeight() / 2);
		}
	}
}

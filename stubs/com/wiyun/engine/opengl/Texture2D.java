// Stand-in for the WiEngine Texture2D: a drawable's id and size, read from the image's bounds only.
package com.wiyun.engine.opengl;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.wiyun.engine.nodes.Director;

public class Texture2D {
	private final int resId;
	private int width;
	private int height;

	/** Id 0 is an empty texture; any other missing id fails as on a device. */
	Texture2D(int resId) {
		this.resId = resId;
		if (resId == 0) {
			return;
		}
		Resources res = Director.getInstance().getContext().getResources();
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = res.openRawResource(resId)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		width = o.outWidth;
		height = o.outHeight;
		if (width <= 0 || height <= 0) {
			Drawable d = res.getDrawable(resId, null);
			width = d.getIntrinsicWidth();
			height = d.getIntrinsicHeight();
		}
	}

	public static Texture2D makePNG(int resId) {
		return TextureManager.getInstance().getTexture(resId);
	}

	public Texture2D autoRelease() {
		return this;
	}

	public void loadTexture() {
	}

	public int getResId() {
		return resId;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}

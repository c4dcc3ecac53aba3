package com.dortetor.smartlaunch.components;

import android.graphics.Bitmap;

/**
 * Bottom bar background: the top corners are rounded.
 */
public class StreamDrawableB extends StreamDrawable {

	public StreamDrawableB(Bitmap bitmap, int cornerRadius) {
		super(bitmap, cornerRadius, true, true, false, false);
	}
}

package com.dortetor.smartlaunch.components;

import android.graphics.Bitmap;

/**
 * Preferences button background of a side bar: left rounds the left corners, right the right
 * corners.
 */
public class StreamDrawableForSettings extends StreamDrawable {

	public StreamDrawableForSettings(Bitmap bitmap, int cornerRadius,
			boolean left, boolean right) {
		super(bitmap, cornerRadius, left, right);
	}
}

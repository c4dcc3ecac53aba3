package com.dortetor.smartlaunch.components;

import android.graphics.Bitmap;

/**
 * Preferences button background of the bottom bar: the top corners are rounded.
 */
public class StreamDrawableForSettingsB extends StreamDrawable {

	public StreamDrawableForSettingsB(Bitmap bitmap, int cornerRadius) {
		super(bitmap, cornerRadius, true, true, false, false);
	}
}

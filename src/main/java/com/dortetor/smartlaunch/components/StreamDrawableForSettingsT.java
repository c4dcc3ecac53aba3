package com.dortetor.smartlaunch.components;

import android.graphics.Bitmap;

/**
 * Preferences button background of the top bar: the bottom corners are rounded.
 */
public class StreamDrawableForSettingsT extends StreamDrawable {

	public StreamDrawableForSettingsT(Bitmap bitmap, int cornerRadius) {
		super(bitmap, cornerRadius, false, false, true, true);
	}
}

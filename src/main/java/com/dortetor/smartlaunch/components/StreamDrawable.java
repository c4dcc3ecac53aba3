package com.dortetor.smartlaunch.components;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Paints a bitmap stretched over its bounds, with rounded corners of the given radius (in pixels)
 * on the chosen sides. Used as the background of the right and left bars.
 */
public class StreamDrawable extends Drawable {

	private final Bitmap mBitmap;
	private final BitmapShader mBitmapShader;
	private final Paint mPaint;
	private final float[] mRadii;
	private final Path mPath = new Path();

	/**
	 * left rounds the two left corners, right the two right corners.
	 */
	public StreamDrawable(Bitmap bitmap, int cornerRadius, boolean left,
			boolean right) {
		this(bitmap, cornerRadius, left, right, right, left);
	}

	/**
	 * Rounds each corner whose flag is set: top-left, top-right, bottom-right, bottom-left.
	 */
	protected StreamDrawable(Bitmap bitmap, int cornerRadius, boolean topLeft,
			boolean topRight, boolean bottomRight, boolean bottomLeft) {
		mBitmap = bitmap;
		mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setShader(mBitmapShader);
		float tl = topLeft ? cornerRadius : 0;
		float tr = topRight ? cornerRadius : 0;
		float br = bottomRight ? cornerRadius : 0;
		float bl = bottomLeft ? cornerRadius : 0;
		mRadii = new float[] { tl, tl, tr, tr, br, br, bl, bl };
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		RectF rect = new RectF(bounds);
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
				rect, Matrix.ScaleToFit.FILL);
		mBitmapShader.setLocalMatrix(matrix);
		mPath.reset();
		mPath.addRoundRect(rect, mRadii, Path.Direction.CW);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}
}

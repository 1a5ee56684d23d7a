/*
 * Glide transformation that takes the largest centred square of a bitmap and paints it as a circle
 * into an ARGB_8888 bitmap, reusing one from Glide's pool when it can.
 */
package com.cymevio.zgbx.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCrop extends BitmapTransformation {

	public CircleCrop(Context context) {
		super(context);
	}

	private static Bitmap cropCircle(BitmapPool pool, Bitmap source) {
		if (source == null) {
			return null;
		}

		int size = Math.min(source.getWidth(), source.getHeight());

		// Centre square of the source
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		// For a 300x200 source, size is 200, x is 50 and y is 0.
		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

		// Reuse a pooled bitmap when one is available
		Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The shader maps the square bitmap onto the canvas at the origin, so a circle of radius
		// size/2 centred at (r, r) covers exactly that square.
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		return result;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// outWidth and outHeight are not used; the result's side is always the source's shorter
		// side.
		return cropCircle(pool, toTransform);
	}

	@Override
	public String getId() {
		return getClass().getName();
	}
}

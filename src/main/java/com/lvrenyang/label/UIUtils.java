package com.lvrenyang.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.StaticLayout;
import android.view.View;

/**
 * Draws views and text layouts into bitmaps.
 */
public class UIUtils {

	/**
	 * The view as it is drawn on screen, at its laid-out size.
	 */
	public static Bitmap getBitmapFromView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * The laid-out text on a transparent background, layout width by layout height.
	 */
	public static Bitmap getBitmapFromStaticLayout(StaticLayout layout) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, layout.getWidth()),
				Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(bitmap));
		return bitmap;
	}
}

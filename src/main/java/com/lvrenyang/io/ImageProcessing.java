package com.lvrenyang.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Image steps for printer raster data: resize, grey, threshold to one bit per dot and pack the
 * bits into rows of bytes. Also the Base64 form of a bitmap kept in a label template.
 */
public class ImageProcessing {

	/**
	 * The image stretched to exactly dstWidth x dstHeight pixels.
	 */
	public static Bitmap resizeImage(Bitmap src, int dstWidth, int dstHeight) {
		return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
	}

	/**
	 * The image scaled by the given factors, at least one pixel each way.
	 */
	public static Bitmap resizeImage(Bitmap src, float scaleX, float scaleY) {
		int w = Math.max(1, Math.round(src.getWidth() * scaleX));
		int h = Math.max(1, Math.round(src.getHeight() * scaleY));
		return resizeImage(src, w, h);
	}

	/**
	 * One grey byte (0 black to 255 white) per ARGB pixel. A transparent pixel counts as white,
	 * as on the paper.
	 */
	public static byte[] GrayImage(int[] pixels) {
		byte[] gray = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int a = (c >>> 24) & 0xFF;
			int lum = (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
			gray[i] = (byte) ((lum * a + 255 * (255 - a)) / 255);
		}
		return gray;
	}

	/**
	 * Marks each pixel darker than the middle grey as a dot to print.
	 */
	public static void format_K_threshold(int width, int height, byte[] gray, boolean[] bits) {
		for (int i = 0; i < width * height; i++) {
			bits[i] = (gray[i] & 0xFF) < 128;
		}
	}

	/**
	 * Packs the dots row by row, eight to a byte, the leftmost dot in the high bit.
	 */
	public static byte[] Image1ToRasterData(int width, int height, boolean[] bits) {
		int rowBytes = (width + 7) / 8;
		byte[] data = new byte[rowBytes * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (bits[y * width + x]) data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
			}
		}
		return data;
	}

	/**
	 * The bitmap as PNG in Base64 with the given android.util.Base64 flags.
	 */
	public static String BitmapToBase64String(Bitmap bitmap, int flags) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), flags);
	}

	/**
	 * The bitmap back from its Base64 text; white space in the text is skipped.
	 */
	public static Bitmap Base64StringToBitmap(String text) {
		byte[] bytes = Base64.decode(text, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}

/*
 * Shows a bitmap as a label item and converts it into a 1-bit raster command. The millimetre size
 * is imgWidth and imgHeight times integer width and height scales, swapped for 90 and 270. onDraw
 * scales and rotates the bitmap with a Matrix to fill the view. getRasterData resizes the bitmap
 * to the printed dot size, converts it to gray, thresholds it and packs the bits behind a 13-byte
 * header. getViewData stores the image as a Base64 string for XML.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.lvrenyang.io.ImageProcessing;

public class DSItemBitmap extends DSItemView {
	protected Bitmap bitmap;
	protected boolean inverted;
	protected int direction;
	protected int widthScale;
	protected int heightScale;
	protected double imgWidth;
	protected double imgHeight;
	
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();

	protected DSItemBitmap(Context context, Bitmap bitmap, double x, double y,
			double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.BITMAP);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		this.bitmap = bitmap;
		inverted = false;
		direction = 0;
		widthScale = 1;
		heightScale = 1;
		imgWidth = 10;
		// Keeps the aspect ratio for the 10 mm default width. For example, a 200 x 100 bitmap gets
		// 5 mm.
		imgHeight = 10. / bitmap.getWidth() * bitmap.getHeight();
		setItemDpi(dpi_w, dpi_h);
		setItemPosition(x, y);
		setItemScale(scale);
		// Dpi, position and scale are set before updateSize.
		updateSize();
	}
	
	private void updateSize() {
		double item_w = imgWidth * widthScale;
		double item_h = imgHeight * heightScale;

		switch (direction) {
		case 0:// normal
		case 2:// 180
			setItemSize(item_w, item_h);
			break;
		case 1:// 90
		case 3:// 270
			setItemSize(item_h, item_w);
			break;
		}
	}
	
	@Override
	protected byte[] getRasterData() {
		if(bitmap == null) {
			return new byte[]{};
		}
		else {
			// Unscaled image size in dots; the scales travel separately in the flag word.
			int img_w = (int) (imgWidth / 25.4 * getItemDpiW());
			int img_h = (int) (imgHeight / 25.4 * getItemDpiH());
			// Bytes per row, rounded up. For example, 50 dots needs 7 bytes, which is 56 dots.
			int unit_w = (img_w + 7) / 8;

			byte[] raster_data = new byte[13 + unit_w * img_h];

			int item_x = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
			int item_y = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());
			
			int width_scale = this.widthScale;
			int height_scale = this.heightScale;
			// Scaled extent, used only to shift the origin for rotation.
			int real_w = img_w * width_scale;
			int real_h = img_h * height_scale;

			switch (direction) {
			case 0:// normal
				break;
			case 1:// 90
				item_x += real_h;
				break;
			case 2:// 180
				item_x += real_w;
				item_y += real_h;
				break;
			case 3:// 270
				item_y += real_w;
				break;
			}
			
			// Bit 0 is inverted, bits 1-2 direction, bits 8-11 width scale and bits 12-15 height
			// scale. For example, inverted with direction 1 and scales 2 and 3 gives 0x3203.
			int flag = 0;
			flag |= (inverted ? 1 : 0) << 0;
			flag |= (direction & 0x3) << 1;
			flag |= (width_scale & 0xF) << 8;
			flag |= (height_scale & 0xF) << 12;

			raster_data[0] = 0x1A;
			raster_data[1] = 0x21;
			raster_data[2] = 0x01;
			raster_data[3] = (byte) ((item_x >> 0) & 0xFF);
			raster_data[4] = (byte) ((item_x >> 8) & 0xFF);
			raster_data[5] = (byte) ((item_y >> 0) & 0xFF);
			raster_data[6] = (byte) ((item_y >> 8) & 0xFF);
			// The width sent is the padded row width, a multiple of 8.
			raster_data[7] = (byte) ((unit_w * 8 >> 0) & 0xFF);
			raster_data[8] = (byte) ((unit_w * 8 >> 8) & 0xFF);
			raster_data[9] = (byte) ((img_h >> 0) & 0xFF);
			raster_data[10] = (byte) ((img_h >> 8) & 0xFF);
			raster_data[11] = (byte) ((flag >> 0) & 0xFF);
			raster_data[12] = (byte) ((flag >> 8) & 0xFF);
			
			int[] pixels = new int[unit_w * 8 * img_h];
			// Resizing to the padded width fills the extra columns with stretched image rather
			// than blank space, so each row fills whole bytes.
			Bitmap input = ImageProcessing.resizeImage(bitmap, (unit_w * 8), img_h);
			input.getPixels(pixels, 0, unit_w * 8, 0, 0, unit_w * 8, img_h);
			byte[] gray = ImageProcessing.GrayImage(pixels);		
			boolean[] bits = new boolean[unit_w * 8 * img_h];
			// Gray values become one bit per pixel, which are then packed into row bytes for the
			// payload.
			ImageProcessing.format_K_threshold(unit_w * 8, img_h, gray, bits);
			byte[] rasterdata = ImageProcessing.Image1ToRasterData(unit_w * 8, img_h, bits);
			System.arraycopy(rasterdata, 0, raster_data, 13, rasterdata.length);

			return raster_data;
		}
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getDirection() {
		return direction;
	}

	public int getHeightScale() {
		return heightScale;
	}

	public double getImgHeight() {
		return imgHeight;
	}

	public double getImgWidth() {
		return imgWidth;
	}

	public int getWidthScale() {
		return widthScale;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		matrix.reset();

		float item_w = (float)getWidth();
		float item_h = (float)getHeight();
		
		float sx,sy;
		
		// sx and sy are the target sizes along the bitmap's own axes before rotation, so they swap
		// for 90 and 270.
		if (direction == 0 || direction == 2)
			sx = item_w;
		else
			sx = item_h;
		
		if (direction == 0 || direction == 2)
			sy = item_h;
		else
			sy = item_w;

		matrix.postScale( ((float)sx) /bitmap.getWidth(), ((float)sy) / bitmap.getHeight() );
		// Rotating about the origin moves the image into negative coordinates. The translate below
		// brings it back; for 90 it adds item_w to x.
		matrix.postRotate(direction * 90);

		if (direction == 0) 
			matrix.postTranslate(0, 0);
		else if (direction == 1) 
			matrix.postTranslate(item_w, 0);
		else if (direction == 2)
			matrix.postTranslate(item_w, item_h);
		else if (direction == 3)
			matrix.postTranslate(0, item_h);

		canvas.drawBitmap(bitmap, matrix, paint);
		
		super.onDraw(canvas);
	}
	
	/**
	 * Keeps the current imgWidth and imgHeight and checks for no equality.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		updateSize();
		invalidate();
	}
	
	public void setDirection(int direction) {
		if (this.direction != direction) {
			this.direction = direction;
			updateSize();
			invalidate();
		}
	}
	
	public void setHeightScale(int heightScale) {
		if (this.heightScale != heightScale) {
			this.heightScale = heightScale;
			updateSize();
			invalidate();
		}
	}
	
	public void setImgHeight(double imgHeight) {
		if (this.imgHeight != imgHeight) {
			this.imgHeight = imgHeight;
			updateSize();
			invalidate();
		}
	}
	
	public void setImgWidth(double imgWidth) {
		if(this.imgWidth != imgWidth) {
			this.imgWidth = imgWidth;
			updateSize();
			invalidate();
		}
	}
	
	public void setWidthScale(int widthScale) {
		if (this.widthScale != widthScale) {
			this.widthScale = widthScale;
			updateSize();
			invalidate();
		}
	}
	
	@Override
	public DSItemBitmapData getViewData() {
		DSItemBitmapData data = new DSItemBitmapData();
		data.typeCode = typeCode;
		data.itemName = itemName;
		data.itemPositionMmx = itemPositionMmx;
		data.itemPositionMmy = itemPositionMmy;
		data.itemSizeMmw = itemSizeMmw;
		data.itemSizeMmh = itemSizeMmh;
		data.itemDpiW = itemDpiW;
		data.itemDpiH = itemDpiH;
		data.itemScale = itemScale;
		data.widthScale = widthScale;
		data.heightScale = heightScale;
		data.direction = direction;
		data.imgWidth = imgWidth;
		data.imgHeight = imgHeight;
		data.imageData = ImageProcessing.BitmapToBase64String(bitmap, 0);
		return data;
	}
}

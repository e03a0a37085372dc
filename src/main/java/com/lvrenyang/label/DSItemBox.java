/*
 * Draws a rectangular outline as a label item and encodes it as a printer rectangle command. The
 * box's millimetre size is used directly as the item size. onDraw strokes four edges inset by half
 * the stroke width. getRasterData sends the top-left and bottom-right corners, border thickness
 * and a colour byte, converted from millimetres to dots by the item dpi.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

public class DSItemBox extends DSItemView {
	protected double boxWidth;
	protected double boxHeight;
	protected double borderWidth;
	protected int borderColor;
	
	private Paint paint = new Paint();

	protected DSItemBox(Context context, double x, double y, double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.BOX);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		boxWidth = 20;
		boxHeight = 10;
		borderWidth = 0.5;
		// In onDraw, 0 draws white and any other value black; the raw value is sent in the
		// command.
		borderColor = 1;
		setItemDpi(dpi_w, dpi_h);
		setItemPosition(x, y);
		setItemScale(scale);
		updateSize();
	}
	
	private void updateSize() {
		setItemSize(boxWidth, boxHeight);
	}
	
	@Override
	protected byte[] getRasterData() {
		// Fixed 14-byte command: header, two corners, thickness and colour.
		byte[] raster_data = new byte[14];
		
		int item_x = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
		int item_y = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());
		double dpi_w = getItemDpiW();
		double dpi_h = getItemDpiH();
		int item_w = (int) (boxWidth / 25.4 * dpi_w);
		int item_h = (int) (boxHeight / 25.4 * dpi_h);
		// Right and bottom edges in dots. For example, x 10 mm and width 20 mm at 203 dpi give 79
		// + 159 = 238.
		int area_x = item_x + item_w;
		int area_y = item_y + item_h;
		// Thickness uses the horizontal dpi for all four edges.
		int abssize = (int) (borderWidth / 25.4 * dpi_w);
		int color = borderColor;
		
		raster_data[0] = 0x1A;
		raster_data[1] = 0x26;
		raster_data[2] = 0x01;
		raster_data[3] = (byte) ((item_x >> 0) & 0xFF);
		raster_data[4] = (byte) ((item_x >> 8) & 0xFF);
		raster_data[5] = (byte) ((item_y >> 0) & 0xFF);
		raster_data[6] = (byte) ((item_y >> 8) & 0xFF);
		raster_data[7] = (byte) ((area_x >> 0) & 0xFF);
		raster_data[8] = (byte) ((area_x >> 8) & 0xFF);
		raster_data[9] = (byte) ((area_y >> 0) & 0xFF);
		raster_data[10] = (byte) ((area_y >> 8) & 0xFF);
		raster_data[11] = (byte) ((abssize >> 0) & 0xFF);
		raster_data[12] = (byte) ((abssize >> 8) & 0xFF);
		raster_data[13] = (byte) ((color >> 0) & 0xFF);

		return raster_data;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public double getBorderWidth() {
		return borderWidth;
	}

	public double getBoxHeight() {
		return boxHeight;
	}

	public double getBoxWidth() {
		return boxWidth;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		
		int item_w = getWidth();
		int item_h = getHeight();
		// Border width in view pixels: millimetres to dots, then times the item scale.
		float abssize = (float) (borderWidth / 25.4 * getItemDpiW() * getItemScale());
		
		paint.setStrokeWidth(abssize);
		if (borderColor == 0)
			paint.setColor(Color.WHITE);
		else
			paint.setColor(Color.BLACK);
		
		// A 4 px stroke puts the lines at 2 and w-2, so the whole stroke stays inside the view.
		float half = paint.getStrokeWidth() / 2;

		canvas.drawLine(half, 0, half, item_h, paint);
		canvas.drawLine(item_w - half, 0, item_w - half, item_h, paint);
		canvas.drawLine(0, half, item_w, half, paint);
		canvas.drawLine(0, item_h - half, item_w, item_h - half, paint);
		
		super.onDraw(canvas);
	}
	
	public void setBorderColor(int borderColor) {
		if(this.borderColor != borderColor) {
			this.borderColor = borderColor;
			updateSize();
			invalidate();
		}
	}
	
	/**
	 * Only repaints, since the item size does not depend on the border.
	 */
	public void setBorderWidth(double borderWidth) {
		if(this.borderWidth != borderWidth) {
			this.borderWidth = borderWidth;
			invalidate();
		}
	}
	
	public void setBoxHeight(double boxHeight) {
		if(this.boxHeight != boxHeight) {
			this.boxHeight = boxHeight;
			updateSize();
			invalidate();
		}
	}
	
	public void setBoxWidth(double boxWidth) {
		if(this.boxWidth != boxWidth) {
			this.boxWidth = boxWidth;
			updateSize();
			invalidate();
		}
	}
	
	@Override
	public DSItemBoxData getViewData() {
		DSItemBoxData data = new DSItemBoxData();
		data.typeCode = typeCode;
		data.itemName = itemName;
		data.itemPositionMmx = itemPositionMmx;
		data.itemPositionMmy = itemPositionMmy;
		data.itemSizeMmw = itemSizeMmw;
		data.itemSizeMmh = itemSizeMmh;
		data.itemDpiW = itemDpiW;
		data.itemDpiH = itemDpiH;
		data.itemScale = itemScale;
		data.boxWidth = boxWidth;
		data.boxHeight = boxHeight;
		data.borderWidth = borderWidth;
		data.borderColor = borderColor;
		return data;
	}
}

/*
 * Models a straight line of given length, thickness and angle, kept in millimetres. updateSize
 * turns these into the bounding box of the rotated stroke and into start and end points inside it.
 * onDraw scales those points to screen pixels, getRasterData converts them to printer dots with
 * the item position added, and getViewData copies the settings to DSItemLineData. Angle, length
 * and width setters resize and repaint; colour only repaints.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

public class DSItemLine extends DSItemView {
	
	/**
	 * Angle in degrees; updateSize sets the end points only for 0 up to but not including 180,
	 * other angles keep the previous ones.
	 */
	protected double degree;
	/**
	 * Length and thickness in millimetres, 20 and 0.5 by default.
	 */
	protected double lineLength;
	protected double lineWidth;
	protected int lineColor;								// 0: white, otherwise black
	
	private Paint paint = new Paint();
	
	/**
	 * End points in millimetres relative to the item's top-left corner, with y growing downward.
	 */
	protected double startX, startY;
	protected double endX, endY;

	protected DSItemLine(Context context, double itemPositionMmx,
			double itemPositionMmy, double itemDpiW, double itemDpiH,
			double itemScale) {
		super(context, DSItemType.LINE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		setLayoutParams(params);
		
		lineLength = 20.0;
		lineWidth = 0.5;
		lineColor = 1;
		degree = 0f;
		
		setItemDpi(itemDpiW, itemDpiH);
		setItemPosition(itemPositionMmx, itemPositionMmy);
		setItemScale(itemScale);
		
		updateSize();
	}
	
	private void updateSize() {
		// Bounding box of the rotated stroke from the cosine and sine parts of length and
		// thickness, e.g. 20 by 0.5 at 0 degrees gives a box 20 wide and 0.5 high.
		double newLineLength1 = Math.abs(lineLength * Math.cos(degree * (Math.PI / 180.0)));
		double newLineLength2 = Math.abs(lineLength * Math.sin(degree * (Math.PI / 180.0)));
		double newLineWidth1 = Math.abs(lineWidth * Math.sin(degree * (Math.PI / 180.0)));
		double newLineWidth2 = Math.abs(lineWidth * Math.cos(degree * (Math.PI / 180.0)));
		
		double newItemSizeMmw = newLineLength1 + newLineWidth1;
		double newItemSizeMmh = newLineLength2 + newLineWidth2;
		// Below 90 degrees the line rises from bottom-left to top-right, half the thickness in
		// from the edges: at 0 degrees it runs from (0, 0.25) to (20, 0.25).
		if (degree >= 0 && degree < 90) {
			startX = newLineWidth1 / 2.0;
			startY = newItemSizeMmh - newLineWidth2 / 2.0;
			
			endX = newItemSizeMmw - newLineWidth1 / 2.0;
			endY = newLineWidth2 / 2.0;
		} else if (degree >= 90 && degree < 180) {
			startX = newLineWidth1 / 2.0;
			startY = newLineWidth2 / 2.0;
			
			endX = newItemSizeMmw - newLineWidth1 / 2.0;
			endY = newItemSizeMmh - newLineWidth2 / 2.0;
		}
		setItemSize(newItemSizeMmw, newItemSizeMmh);
	}

	@Override
	protected byte[] getRasterData() {
		byte[] cmd = new byte[14];
		
		// Item position plus end point, converted to dots and truncated.
		int x1 = (int) ((getItemPositionMmx() + startX) / 25.4d * getItemDpiW());
		int y1 = (int) ((getItemPositionMmy() + startY) / 25.4d * getItemDpiH());
		
		int x2 = (int) ((getItemPositionMmx() + endX) / 25.4d * getItemDpiW());
		int y2 = (int) ((getItemPositionMmy() + endY) / 25.4d * getItemDpiH());
		
		// Thickness is rounded and uses the horizontal dpi only: 0.5 mm at 203 dpi is 3.996, sent
		// as 4.
		int lineWidth = (int) Math.round(this.lineWidth / 25.4d * getItemDpiW());
		int lineMode = lineColor;
		
		// Header bytes, then both points and the width as two bytes each, low byte first, and a
		// final mode byte taken from lineColor.
		cmd[0] = 0x1A;
		cmd[1] = '\\';
		cmd[2] = 1;
		cmd[3] = (byte) ((x1 >> 0) & 0xFF);
		cmd[4] = (byte) ((x1 >> 8) & 0xFF);
		cmd[5] = (byte) ((y1 >> 0) & 0xFF);
		cmd[6] = (byte) ((y1 >> 8) & 0xFF);
		cmd[7] = (byte) ((x2 >> 0) & 0xFF);
		cmd[8] = (byte) ((x2 >> 8) & 0xFF);
		cmd[9] = (byte) ((y2 >> 0) & 0xFF);
		cmd[10] = (byte) ((y2 >> 8) & 0xFF);
		cmd[11] = (byte) ((lineWidth >> 0) & 0xFF);
		cmd[12] = (byte) ((lineWidth >> 8) & 0xFF);
		cmd[13] = (byte) ((lineMode >> 0) & 0xFF);
		
		return cmd;
	}

	public double getDegree() {
		return degree;
	}

	public int getLineColor() {
		return lineColor;
	}

	public double getLineLength() {
		return lineLength;
	}

	public double getLineWidth() {
		return lineWidth;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		// Screen pixels are millimetres times dpi over 25.4 times the item scale, for the stroke
		// and each coordinate.
		float strokeWidth = (float) (lineWidth / 25.4d * getItemDpiW() * getItemScale());
		paint.setStrokeWidth(strokeWidth);
		
		if(lineColor == 0)
		{
			paint.setColor(Color.WHITE);
		}
		else
		{
			paint.setColor(Color.BLACK);
		}
		
		canvas.drawLine((float)(startX / 25.4d * getItemDpiW() * getItemScale()), 
				(float)(startY / 25.4d * getItemDpiH() * getItemScale()),
				(float)(endX / 25.4d * getItemDpiW() * getItemScale()),
				(float)(endY / 25.4d * getItemDpiH() * getItemScale()), paint);
		
		super.onDraw(canvas);
	}

	/**
	 * Angle, length and width change the bounding box, so they resize before repainting; equal
	 * values are ignored.
	 */
	public void setDegree(double degree) {
		if(this.degree != degree)
		{
			this.degree = degree;
			updateSize();
			invalidate();
		}
	}

	public void setLineColor(int lineColor) {
		if(this.lineColor != lineColor)
		{
			this.lineColor = lineColor;
			invalidate();
		}
	}

	public void setLineLength(double length) {
		if(lineLength != length)
		{
			lineLength = length;
			updateSize();
			invalidate();
		}
	}

	public void setLineWidth(double width) {
		if(lineWidth != width)
		{
			lineWidth = width;
			updateSize();
			invalidate();
		}
	}
	
	/**
	 * The end points are not stored; updateSize derives them from these four settings.
	 */
	@Override
	public DSItemLineData getViewData() {
		DSItemLineData data = new DSItemLineData();
		data.typeCode = this.typeCode;
		data.itemName = this.itemName;
		data.itemPositionMmx = this.itemPositionMmx;
		data.itemPositionMmy = this.itemPositionMmy;
		data.itemSizeMmw = this.itemSizeMmw;
		data.itemSizeMmh = this.itemSizeMmh;
		data.itemDpiW = this.itemDpiW;
		data.itemDpiH = this.itemDpiH;
		data.itemScale = this.itemScale;
		
		data.lineLength = this.lineLength;
		data.lineWidth = this.lineWidth;
		data.lineColor = this.lineColor;
		data.degree = this.degree;
		
		return data;
	}

}

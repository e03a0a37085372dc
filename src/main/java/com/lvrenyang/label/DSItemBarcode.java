/*
 * Shows a one-dimensional barcode as a label item and turns it into a printer command. The text is
 * encoded into a bar pattern, and only Code128 is handled here. updateSize turns that pattern into
 * a millimetre item size using the dpi. onDraw stretches the pattern across the view's pixel
 * length for the chosen rotation and fits the readable text into a band beside the bars.
 * getRasterData sends the text itself with position, bar height, module width and rotation, rather
 * than the drawn bars, and getViewData copies the state into DSItemBarcodeData for XML storage.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;

public class DSItemBarcode extends DSItemView {

	/**
	 * Rotation in quarter turns, per the switch comments: 0 normal, 1 is 90, 2 is 180, 3 is 270.
	 * Any other value sets no size in updateSize and draws no bars in onDraw.
	 */
	protected int direction;

	protected int barcodeType;

	/**
	 * In millimetres: updateSize adds it to a millimetre text height, and getRasterData converts
	 * it to dots.
	 */
	protected double barcodeHeight;

	protected String text;

	/**
	 * Dots per pattern module, so the printed width in dots is pattern.length * unitWidth.
	 */
	protected int unitWidth;

	/**
	 * In printer dots, divided by dpi in updateSize and multiplied by the item scale in onDraw.
	 */
	protected int textHeight;

	protected int textMargin;

	/**
	 * One entry per module, where true draws a bar. For Code128 the constructor replaces this
	 * initial array.
	 */
	protected boolean[] pattern = new boolean[20];

	private Paint paint = new Paint();

	private Path path = new Path();

	protected DSItemBarcode(Context context, String text, double x, double y,
			double dpi_w, double dpi_h, double scale) {
		super(context, DSItemType.BARCODE);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		this.text = text;
		direction = 0;
		barcodeType = DSBarcodeType.Code128.getIntValue();
		barcodeHeight = 6;
		unitWidth = 1;
		textHeight = 24;
		textMargin = 1;
		setItemDpi(dpi_w, dpi_h);
		setItemPosition(x, y);
		setItemScale(scale);
		// Dpi must be set and the pattern built before updateSize, which reads both.
		updatePattern();
		updateSize();
	}

	/**
	 * Only Code128 re-encodes; any other type keeps the previous pattern.
	 */
	private void updatePattern() {
		if (barcodeType == DSBarcodeType.Code128.getIntValue()) {
			DSCode128 code128 = new DSCode128();
			pattern = code128.Encode(text);
		}
	}

	private void updateSize() {
		double dpi_w = getItemDpiW();
		double dpi_h = getItemDpiH();
		// A null or empty pattern falls back to a 10 x 10 mm item.
		if (pattern == null || pattern.length <= 0) {
			setItemSize(10, 10);
		} else {
			double len = pattern.length;
			// Example at 203 dpi with 100 modules and unitWidth 1: the width is 100/203*25.4 ≈
			// 12.5 mm, and the height is 6 + 25/203*25.4 ≈ 9.1 mm.
			double min_item_w = len / dpi_w * 25.4 * unitWidth;
			double min_item_h = barcodeHeight + (textHeight + textMargin)
					/ dpi_h * 25.4;
			switch (direction) {
			case 0:// normal
			case 2:// 180
				setItemSize(min_item_w, min_item_h);
				break;
			case 1:// 90
			case 3:// 270
				setItemSize(min_item_h, min_item_w);
				break;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		path.reset();

		double item_w = getWidth();
		double item_h = getHeight();
		double len;
		if (direction == 0 || direction == 2)
			len = item_w;
		else
			len = item_h;

		double min_pixel;
		if (direction == 0 || direction == 2)
			min_pixel = item_h;
		else
			min_pixel = item_w;

		// Bar length across the short side, leaving (textHeight + textMargin) * scale pixels for
		// the text band.
		double poi = min_pixel - (textHeight + textMargin) * getItemScale();
		double textHeight = this.textHeight * getItemScale();

		// 画条形码
		for (int i = 0; i < len; i++) {
			// Each pixel i maps to module floor(length * i / len). For example, 100 modules over
			// 250 px sends pixel 125 to module 50. The index stays below length because i < len.
			if (pattern[(int) (pattern.length * (i * 1.f / len))]) {
				if (direction == 0) {
					canvas.drawLine((float) i, (float) 0, (float) i, (float) poi,
							paint);
				} else if (direction == 1) {
					// For 90 the bars sit at the right with the text band on the left; 180 and 270
					// also run i backwards so the pattern reads reversed on screen.
					canvas.drawLine((float) (min_pixel - poi), (float) i,
							(float) (min_pixel), (float) i,
							paint);
				} else if (direction == 2) {
					canvas.drawLine((float) (len - 1 - i),
							(float) (min_pixel - poi), (float) (len - 1 - i),
							(float) min_pixel, paint);
				} else if (direction == 3) {
					canvas.drawLine((float) 0, (float) (len - 1 - i),
							(float) poi, (float) (len - 1 - i), paint);
				}
			}
		}

		// Tries font sizes from textHeight downward until the ascent-to-descent span fits the
		// band, then scales the text horizontally to span len. If no size fits, the paint keeps
		// its default size.
		for (float f = (float) textHeight; f > 0; f--) {
			paint.setTextSize(f);
			Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			if (fontMetrics.descent - fontMetrics.ascent < textHeight) {
				float w = paint.measureText(text);
				paint.setTextScaleX((float) len / w);
				break;
			}
		}
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		// Centres the glyph box in the band and converts it to a baseline, since ascent is
		// negative. Example: band 24, ascent -18, descent 5 gives (24-23)/2 + 18 = 18.
		int offset = ((int) textHeight - (fontMetrics.descent - fontMetrics.ascent))
				/ 2 - fontMetrics.ascent;
		// drawTextOnPath follows the path's direction, so each rotation uses a path running the
		// matching way along the text band.
		if (direction == 0) {
			float text_y = (float) (min_pixel - textHeight + offset);
			path.moveTo(0, text_y);
			path.lineTo((float) len, text_y);
		} else if (direction == 1) {
			float text_x = (float) (textHeight - offset);
			path.moveTo(text_x, 0);
			path.lineTo(text_x, (float) len);
		} else if (direction == 2) {
			float text_y = (float) (textHeight - offset);
			path.moveTo((float) len, text_y);
			path.lineTo(0, text_y);
		} else if (direction == 3) {
			float text_x = (float) (min_pixel - textHeight + offset);
			path.moveTo(text_x, (float) len);
			path.lineTo(text_x, 0);
		}

		canvas.drawTextOnPath(text, path, 0, 0, paint);

		super.onDraw(canvas);
	}

	@Override
	protected byte[] getRasterData() {
		byte[] xml_text = null;
		try {
			// If GBK is unavailable the exception is printed and an empty array is returned.
			xml_text = text.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (xml_text == null)
			return new byte[] {};

		// 11 header bytes, the text bytes, and one last byte left zero.
		byte[] raster_data = new byte[11 + xml_text.length + 1];

		// x、y、w、h
		int item_x = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
		int item_y = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());
		int barcode_h = (int) (barcodeHeight / 25.4 * getItemDpiH());
		int barcode_w = pattern.length * unitWidth;
		// Total extent across the bars in dots: bar height plus text margin plus text height.
		int text_h = barcode_h + textMargin + textHeight;
		// Moves the sent origin by the rotated extent. For example, 90 adds text_h to x, and 180
		// adds barcode_w to x and text_h to y.
		switch (direction) {
		case 0:// normal
			break;
		case 1:// 90
			item_x += text_h;
			break;
		case 2:// 180
			item_x += barcode_w;
			item_y += text_h;
			break;
		case 3:// 270
			item_y += barcode_w;
			break;
		}

		int direction = this.direction;
		int unit_w = unitWidth;
		int barcode_type = barcodeType;

		raster_data[0] = 0x1A;
		raster_data[1] = 0x30;
		raster_data[2] = 0x00;
		// Coordinates go low byte first in 16 bits, so values above 65535 wrap.
		raster_data[3] = (byte) ((item_x >> 0) & 0xFF);
		raster_data[4] = (byte) ((item_x >> 8) & 0xFF);
		raster_data[5] = (byte) ((item_y >> 0) & 0xFF);
		raster_data[6] = (byte) ((item_y >> 8) & 0xFF);

		// Type, bar height, unit width and direction each get one byte; values over 255 keep only
		// their low byte.
		raster_data[7] = (byte) ((barcode_type >> 0) & 0xFF);

		raster_data[8] = (byte) ((barcode_h >> 0) & 0xFF);
		raster_data[9] = (byte) ((unit_w >> 0) & 0xFF);

		raster_data[10] = (byte) ((direction >> 0) & 0xFF);

		System.arraycopy(xml_text, 0, raster_data, 11, xml_text.length);

		return raster_data;
	}

	public double getBarcodeHeight() {
		return barcodeHeight;
	}

	public DSBarcodeType getBarcodeType() {
		return DSBarcodeType.valueOf(barcodeType);
	}

	public int getDirection() {
		return direction;
	}

	public String getText() {
		return text;
	}

	public int getUnitWidth() {
		return unitWidth;
	}

	public void setBarcodeHeight(double barcodeHeight) {
		if (this.barcodeHeight != barcodeHeight) {
			this.barcodeHeight = barcodeHeight;
			updateSize();
			invalidate();
		}
	}

	/**
	 * Re-encodes before updateSize, because the size depends on the new pattern length.
	 */
	public void setBarcodeType(int barcodeType) {
		if (this.barcodeType != barcodeType) {
			this.barcodeType = barcodeType;
			updatePattern();
			updateSize();
			invalidate();
		}
	}

	public void setDirection(int direction) {
		if (this.direction != direction) {
			this.direction = direction;
			updateSize();
			invalidate();
		}
	}

	/**
	 * There is no equality check, so every call re-encodes and repaints.
	 */
	public void setText(String text) {
		this.text = text;
		updatePattern();
		updateSize();
		invalidate();
	}

	public void setUnitWidth(int unitWidth) {
		if (this.unitWidth != unitWidth) {
			this.unitWidth = unitWidth;
			updateSize();
			invalidate();
		}
	}

	@Override
	public DSItemBarcodeData getViewData() {
		DSItemBarcodeData data = new DSItemBarcodeData();
		data.typeCode = typeCode;
		data.itemName = itemName;
		data.itemPositionMmx = itemPositionMmx;
		data.itemPositionMmy = itemPositionMmy;
		data.itemSizeMmw = itemSizeMmw;
		data.itemSizeMmh = itemSizeMmh;
		data.itemDpiW = itemDpiW;
		data.itemDpiH = itemDpiH;
		data.itemScale = itemScale;
		data.barcodeHeight = barcodeHeight;
		data.textHeight = textHeight;
		data.textMargin = textMargin;
		data.unitWidth = unitWidth;
		data.direction = direction;
		data.barcodeType = barcodeType;
		data.text = text;
		return data;
	}
}

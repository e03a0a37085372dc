/*
 * Models one text field of a label both as an on-screen view and as a printer command. Character
 * counts, per-character dot sizes and scale factors give the item's size in millimetres through
 * updateSize, which each size-affecting setter calls before invalidate. onDraw then fits the
 * string into the laid-out view and draws it along a path turned by direction. getRasterData
 * encodes position, font height and a packed style word, followed by the GBK bytes of the text,
 * and getViewData copies the state into DSItemHardtextData for XML storage.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import java.io.UnsupportedEncodingException;

public class DSItemHardtext extends DSItemView {

	protected int asciiCharCount;			// characters up to 0xFF
	protected int asciiFontHeight;			// in dots
	protected int asciiCharWidth;			// in dots
	protected int wideCharCount;				// characters above 0xFF
	protected int wideFontHeight;			// in dots
	protected int wideCharWidth;			// in dots
	protected boolean bold;
	protected boolean underline;
	protected boolean highlight;
	protected boolean strikethrough;
	protected int direction;					// 0-3, quarter turns clockwise
	protected String text;
	/**
	 * Multipliers applied to the dot width and height of every character; getRasterData packs only
	 * their low four bits.
	 */
	protected int widthScale;
	protected int heightScale;
	
	private Paint paint = new Paint();
	private Path path = new Path();
	
	/**
	 * Counts and dpi must both be set before updateSize, which reads the counts and divides by the
	 * dpi; a null text gives zero counts and so a zero width.
	 */
	protected DSItemHardtext(Context context, String text , double itemPositionMmx, double itemPositionMmy,
			double itemDpiW, double itemDpiH, double itemScale) {
		super(context, DSItemType.HARDTEXT);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		
		this.text = text;
		asciiFontHeight = 24;
		asciiCharWidth = 12;
		wideFontHeight = 24;
		wideCharWidth = 24;
		bold = false;
		underline = false;
		highlight = false;
		strikethrough = false;
		direction = 0;
		widthScale = 1;
		heightScale = 1;

		updateCharCount();
		
		setItemDpi(itemDpiW, itemDpiH);
		setItemPosition(itemPositionMmx, itemPositionMmy);
		setItemScale(itemScale);
		
		updateSize();
	}
	
	/**
	 * Height of the tallest character class present; with no narrow characters, including an empty
	 * text, the wide height is used.
	 */
	private int getMaxFontHeight()
	{
		if(asciiCharCount == 0)
		{
			return wideFontHeight;
		}
		else if(wideCharCount == 0)
		{
			return asciiFontHeight;
		}
		else
		{
			return Math.max(asciiFontHeight, wideFontHeight);
		}
	}

	/**
	 * Splits the UTF-16 units of the text at 0xFF: "AB中" gives two narrow and one wide, and each
	 * unit of a surrogate pair counts as wide.
	 */
	private void updateCharCount()
	{
		asciiCharCount = 0;
		wideCharCount = 0;
		if(null != text)
		{
			for(int i = 0; i < text.length(); ++i)
			{
				if(text.charAt(i) > 0xFF )
					wideCharCount++;
				else
					asciiCharCount++;
			}
		}
	}
	
	private void updateSize()
	{
		double dpiW = getItemDpiW();
		double dpiH = getItemDpiH();
		
		// Example: "AB中" at 203 dpi and scale 1 is 2*12 + 24 = 48 dots, 48 / 203 * 25.4 ≈ 6.01 mm
		// wide, and 24 dots ≈ 3.00 mm high.
		double widthMm = (double)(asciiCharCount * asciiCharWidth + wideCharCount * wideCharWidth) / dpiW * 25.4d * widthScale;
		double heightMm = (double)getMaxFontHeight() / dpiH * 25.4d * heightScale;
		
		// Quarter turns 1 and 3 swap width and height; a direction outside 0-3 leaves the size as
		// it was.
		switch(direction)
		{
		case 0:
		case 2:
			setItemSize(widthMm, heightMm);
			break;
		case 1:
		case 3:
			setItemSize(heightMm, widthMm);
			break;
		}
	}
	
	@Override
	protected byte[] getRasterData() {

		byte[] bTextData = null;
		try {
			// GBK gives one byte per ASCII character and two per Chinese character; if the charset
			// is missing the item yields an empty command.
			bTextData = text.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
		if(null == bTextData) return new byte[0];
		
		// Eleven header bytes, then the text, then one byte left at 0 after it.
		byte[] cmd = new byte[1 + 11 + bTextData.length];
		
		// Millimetres to dots, truncated: 10 mm at 203 dpi is 79.9, sent as 79.
		int position_x = (int) (getItemPositionMmx() / 25.4d * getItemDpiW());
		int position_y = (int) (getItemPositionMmy() / 25.4d * getItemDpiH());
		
		int thisWidth = (asciiCharCount * asciiCharWidth + wideCharCount * wideCharWidth) * widthScale;
		int thisHeight = wideFontHeight * heightScale;
	
		// Moves the anchor by the rotated text's extent: direction 1 adds the height to x, 2 adds
		// the width to x and the height to y, 3 adds the width to y.
		if(direction == 1)
		{				
			position_x += thisHeight;
		}
		else if(direction == 2)
		{					
			position_x += thisWidth;
			position_y += thisHeight;
		}
		else if(direction == 3)
		{					
			position_y += thisWidth;
		}
		
		int fontHeight = wideFontHeight;
		
		// Bits 0-3 hold the style flags, 4-5 the direction, 8-11 the width scale and 12-15 the
		// height scale; bold, direction 1 and both scales 2 give 0x2211, sent as 0x11 then 0x22.
		int format = 0;
		if(bold) format += (1<<0);
		if(underline) format += (1<<1);
		if(highlight) format += (1<<2);
		if(strikethrough) format += (1<<3);
		format += (direction&0x03) << 4;
		format += (widthScale&0x0F) << 8;
		format += (heightScale&0x0F) << 12;
		
		cmd[0] = 0x1A;
		cmd[1] = 'T';
		cmd[2] = 1;
		// Position, font height and format each go out as two bytes, low byte first, so values
		// above 65535 lose their high bits.
		cmd[3] = (byte)((position_x >> 0) & 0xFF);
		cmd[4] = (byte)((position_x >> 8) & 0xFF);
		cmd[5] = (byte)((position_y >> 0) & 0xFF);
		cmd[6] = (byte)((position_y >> 8) & 0xFF);
		cmd[7] = (byte)((fontHeight >> 0) & 0xFF);
		cmd[8] = (byte)((fontHeight >> 8) & 0xFF);
		cmd[9] = (byte)((format >> 0) & 0xFF);
		cmd[10] = (byte)((format >> 8) & 0xFF);
		
		System.arraycopy(bTextData, 0, cmd, 11, bTextData.length);
		
		return cmd;
	}
	
	public boolean getBold()
	{
		return bold;
	}

	public int getDirection()
	{
		return direction;
	}

	public int getHeightScale()
	{
		return heightScale;
	}

	public boolean getHighlight()
	{
		return highlight;
	}

	public boolean getStrikethrough()
	{
		return strikethrough;
	}

	public String getText()
	{
		return text;
	}

	public boolean getUnderline()
	{
		return underline;
	}

	public int getWidthScale()
	{
		return widthScale;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		path.reset();
		
		int actualWidth = getWidth();
		int actualHeight = getHeight();
		
		// Works from the view's laid-out size; for directions 1 and 3 the text's length runs along
		// the view's height.
		int textWidth = (direction == 0 || direction == 2) ? actualWidth : actualHeight;
		int textHeight = (direction == 0 || direction == 2) ? actualHeight : actualWidth;
		
		// largest text size whose line height fits, then stretch the text to the full width
		for(float i = textHeight; i > 0; i -= 1f)
		{
			paint.setTextSize(i);
			Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			// Strictly smaller, so a view 40 px high accepts a size whose line height is at most
			// 39.
			if(fontMetrics.descent - fontMetrics.ascent < textHeight)
			{
				paint.setTextScaleX(textWidth / paint.measureText(text));
				break;
			}
		}
		
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

		// Baseline distance from the top that centres the line; ascent is negative, so with height
		// 40, ascent -30 and descent 8 this is 1 + 30 = 31.
		int ofs = (textHeight - (fontMetrics.descent - fontMetrics.ascent)) / 2 - fontMetrics.ascent;
		
		// The baseline runs left to right for 0, down the view for 1, right to left for 2 and up
		// for 3, and drawTextOnPath turns the glyphs to follow it.
		if(direction == 0)
		{
			path.moveTo(0f, ofs);
			path.lineTo(textWidth, ofs);
		}
		else if(direction == 1)
		{
			path.moveTo(textHeight - ofs, 0f);
			path.lineTo(textHeight - ofs, textWidth);
		}
		else if(direction == 2)
		{
			path.moveTo(textWidth, textHeight - ofs);
			path.lineTo(0f, textHeight - ofs);
		}
		else if(direction == 3)
		{
			path.moveTo(ofs, textWidth);
			path.lineTo(ofs, 0f);
		}

		canvas.drawTextOnPath(text, path, 0, 0, paint);
		
		// The base view draws after the text, so its output lands on top.
		super.onDraw(canvas);
	}

	/**
	 * Style flags do not change the size, so only a repaint is requested, and only when the value
	 * differs.
	 */
	public void setBold(boolean bold)
	{
		if(this.bold != bold)
		{
			this.bold = bold;
			invalidate();
		}
	}

	/**
	 * Direction and scale changes resize before repainting because the view's bounds follow
	 * updateSize.
	 */
	public void setDirection(int direction)
	{
		if(this.direction != direction)
		{
			this.direction = direction;
			updateSize();
			invalidate();
		}
	}

	public void setHeightScale(int heightScale)
	{
		if(this.heightScale != heightScale)
		{
			this.heightScale = heightScale;
			updateSize();
			invalidate();
		}
	}

	public void setHighlight(boolean highlight)
	{
		if(this.highlight != highlight)
		{
			this.highlight = highlight;
			invalidate();
		}
	}

	public void setStrikethrough(boolean strikethrough)
	{
		if(this.strikethrough != strikethrough)
		{
			this.strikethrough = strikethrough;
			invalidate();
		}
	}

	/**
	 * Always recounts and then resizes, even for equal text; the counts must be current before
	 * updateSize reads them.
	 */
	public void setText(String text)
	{
		this.text = text;
		updateCharCount();
		updateSize();
		invalidate();
	}

	public void setUnderline(boolean underline)
	{
		if(this.underline != underline)
		{
			this.underline = underline;
			invalidate();
		}
	}

	public void setWidthScale(int widthScale)
	{
		if(this.widthScale != widthScale)
		{
			this.widthScale = widthScale;
			updateSize();
			invalidate(); 
		}
	}
	
	/**
	 * Snapshot for storage; the character counts are saved too, although updateCharCount derives
	 * them from the text.
	 */
	@Override
	public DSItemHardtextData getViewData() {
		DSItemHardtextData data = new DSItemHardtextData();
		data.typeCode = this.typeCode;
		data.itemName = this.itemName;
		data.itemPositionMmx = this.itemPositionMmx;
		data.itemPositionMmy = this.itemPositionMmy;
		data.itemSizeMmw = this.itemSizeMmw;
		data.itemSizeMmh = this.itemSizeMmh;
		data.itemDpiW = this.itemDpiW;
		data.itemDpiH = this.itemDpiH;
		data.itemScale = this.itemScale;
		
		data.asciiCharCount = this.asciiCharCount;
		data.asciiFontHeight = this.asciiFontHeight;
		data.asciiCharWidth = this.asciiCharWidth;

		data.wideCharCount = this.wideCharCount;
		data.wideFontHeight = this.wideFontHeight;
		data.wideCharWidth = this.wideCharWidth;

		data.bold = this.bold;
		data.underline = this.underline;
		data.highlight = this.highlight;
		data.strikethrough = this.strikethrough;
		
		data.direction = this.direction;
		data.widthScale = this.widthScale;
		data.heightScale = this.heightScale;
				
		data.text = this.text;
		
		return data;
	}
}

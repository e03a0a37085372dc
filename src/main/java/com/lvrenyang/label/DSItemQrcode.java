/*
 * Models a QR code item that builds its symbol from the text through the QRCode library and keeps
 * it as a bitmap with one pixel per module. updateBitmap must run before updateSize, which sizes
 * the item from that bitmap and unitWidth, so setters that change the symbol call both in that
 * order. onDraw scales and rotates the bitmap into the view, getRasterData sends the text with
 * version, error correction level, position, module size and direction, and getViewData copies the
 * settings to DSItemQrcodeData.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.FrameLayout;

import com.lvrenyang.qrcode.QRCode;

public class DSItemQrcode extends DSItemView {

	protected String text;
	protected int version;
	protected int ecc;
	protected int direction;
	/**
	 * Dots per module on the printer, and the multiplier from modules to item size.
	 */
	protected int unitWidth;
	
	/**
	 * Null until a symbol has been built; while null the item is 10 by 10 mm, draws nothing of its
	 * own and yields an empty command.
	 */
	protected Bitmap qrBitmap;
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	
	protected DSItemQrcode(Context context, String text, double itemPositionMmx,
			double itemPositionMmy, double itemDpiW, double itemDpiH,
			double itemScale) {
		super(context, DSItemType.QRCODE);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		setLayoutParams(params);
		
		this.text = text;
		direction = 0;
		version = 0;
		unitWidth = 4;
		ecc = 4;
		
		setItemDpi(itemDpiW, itemDpiH);
		setItemPosition(itemPositionMmx, itemPositionMmy);
		setItemScale(itemScale);
		
		updateBitmap();
		updateSize();
	}
	
	/**
	 * Row i of the module matrix becomes pixel row i, black for filled modules and white
	 * otherwise.
	 */
	private Bitmap CreateBitmap(Boolean[][] isFillSquare) {
		int n = isFillSquare.length;
		int width = n;
		int height = n;
		int[] pixels = new int[width * height];
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				pixels[i * width + j] = isFillSquare[i][j] ? Color.BLACK
						: Color.WHITE;
			}
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	
	private void updateBitmap()
	{
		// The library calls take ecc minus one, while getRasterData sends ecc as stored.
		int defaultVersion = QRCode.getMinimumQRCodeTypeNumber(text, ecc-1);
		// A version below the minimum for the text is raised to it, so the constructor's 0 becomes
		// that minimum whenever the minimum is larger.
		if(version < defaultVersion)
			version = defaultVersion;
		QRCode qrcode = QRCode.getFixedSizeQRCode(text, ecc-1, version);
		// If no symbol is returned the previous bitmap stays.
		if(null != qrcode)
		{
			qrBitmap = CreateBitmap(qrcode.getModules());
		}
	}
	
	private void updateSize()
	{
		double dpiW = getItemDpiW();
		double dpiH = getItemDpiH();
		
		double widthMm = 10d;
		double heightMm = 10d;
		
		if(null != qrBitmap)
		{
			// Example: 21 modules with unitWidth 4 is 84 dots, 84 / 203 * 25.4 ≈ 10.51 mm at 203
			// dpi.
			widthMm = (double)qrBitmap.getWidth() / dpiW * 25.4d * unitWidth;
			heightMm = (double)qrBitmap.getHeight() / dpiH * 25.4d * unitWidth;
			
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
		else
		{
			setItemSize(widthMm, heightMm);
		}
	}

	@Override
	protected byte[] getRasterData() {
		
		if(null == qrBitmap)
			return new byte[0];
		
		// Uses the platform default charset, unlike the GBK used for hard text.
		byte[] bQrData = text.getBytes();
		
		// Eleven header bytes, then the text, then a trailing byte left at 0.
		byte[] cmd = new byte[1+11+bQrData.length];

		int position_x = (int) (getItemPositionMmx() / 25.4d * getItemDpiW());
		int position_y = (int) (getItemPositionMmy() / 25.4d * getItemDpiH());
		
		// Symbol side in dots; the anchor moves by it along the axes the rotation turns, e.g. 84
		// dots on both axes for direction 2.
		int thisWidth = unitWidth * qrBitmap.getWidth();
		
		if(direction == 1)
		{				
			position_x += thisWidth;
		}
		else if(direction == 2)
		{					
			position_x += thisWidth;
			position_y += thisWidth;
		}
		else if(direction == 3)
		{					
			position_y += thisWidth;
		}
		
		int moduleSize = unitWidth;
		int dir = direction;
		
		// Version, ecc, module size and direction take one byte each; the position takes two bytes
		// per axis, low byte first.
		cmd[0] = 0x1A;
		cmd[1] = '1';
		cmd[2] = 0;
		cmd[3] = (byte)((version >> 0) & 0xFF);
		cmd[4] = (byte)((ecc >> 0) & 0xFF);
		cmd[5] = (byte)((position_x >> 0) & 0xFF);
		cmd[6] = (byte)((position_x >> 8) & 0xFF);
		cmd[7] = (byte)((position_y >> 0) & 0xFF);
		cmd[8] = (byte)((position_y >> 8) & 0xFF);
		cmd[9] = (byte)((moduleSize >> 0) & 0xFF);
		cmd[10] = (byte)((dir >> 0) & 0xFF);
		
		System.arraycopy(bQrData, 0, cmd, 11, bQrData.length);
		
		return cmd;
	}

	public int getDirection() {
		return direction;
	}

	public int getEcc() {
		return ecc;
	}

	public String getText() {
		return text;
	}

	public int getUnitWidth() {
		return unitWidth;
	}

	public int getVersion() {
		return version;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();
		matrix.reset();
		
		if(null == qrBitmap)
		{
			super.onDraw(canvas);
			return;
		}
		
		float actualWidth = getWidth();
		float actualHeight = getHeight();
		
		float textWidth = (direction == 0 || direction == 2) ? actualWidth : actualHeight;
		float textHeight = (direction == 0 || direction == 2) ? actualHeight : actualWidth;
		
		// Stretches the one-pixel-per-module bitmap to the view; the rotation below turns about
		// the origin, so each direction is translated back, e.g. a quarter turn leaves the image
		// left of x 0 and moves it right by the view width.
		float scaleX = textWidth / qrBitmap.getWidth();
		float scaleY = textHeight / qrBitmap.getHeight();
		matrix.postScale(scaleX, scaleY);
		
		matrix.postRotate(direction * 90);
		if(direction == 0)
		{
			matrix.postTranslate(0, 0);
		}
		else if(direction == 1)
		{
			matrix.postTranslate(actualWidth, 0);
		}
		else if(direction == 2)
		{
			matrix.postTranslate(actualWidth, actualHeight);
		}
		else if(direction == 3)
		{
			matrix.postTranslate(0, actualHeight);
		}

		canvas.drawBitmap(qrBitmap, matrix, paint);
		
		super.onDraw(canvas);
	}

	/**
	 * Direction and unitWidth only change size and drawing, so the existing bitmap is kept.
	 */
	public void setDirection(int direction) {
		if(this.direction != direction)
		{
			this.direction = direction;
			updateSize();
			invalidate();
		}
	}

	/**
	 * Ecc, text and version always rebuild the symbol and then resize, even for equal values.
	 */
	public void setEcc(int ecc) {
		this.ecc = ecc;
		updateBitmap();
		updateSize();
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		updateBitmap();
		updateSize();
		invalidate();
	}

	public void setUnitWidth(int unitWidth) {
		if(this.unitWidth != unitWidth)
		{
			this.unitWidth = unitWidth;
			updateSize();
			invalidate();
		}
	}

	public void setVersion(int version) {
		this.version = version;
		updateBitmap();
		updateSize();
		invalidate();
	}
	
	/**
	 * The bitmap is not stored; updateBitmap derives it from text, ecc and version.
	 */
	@Override
	public DSItemQrcodeData getViewData() {
		DSItemQrcodeData data = new DSItemQrcodeData();
		data.typeCode = this.typeCode;
		data.itemName = this.itemName;
		data.itemPositionMmx = this.itemPositionMmx;
		data.itemPositionMmy = this.itemPositionMmy;
		data.itemSizeMmw = this.itemSizeMmw;
		data.itemSizeMmh = this.itemSizeMmh;
		data.itemDpiW = this.itemDpiW;
		data.itemDpiH = this.itemDpiH;
		data.itemScale = this.itemScale;
		
		data.version = this.version;
		data.ecc = this.ecc;
		data.unitWidth = this.unitWidth;
		data.direction = this.direction;
		data.text = this.text;
		
		return data;
	}

}

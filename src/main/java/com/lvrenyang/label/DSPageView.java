/*
 * Holds the label page at its physical size in millimetres and printer dpi. It sizes itself to
 * mm/25.4*dpi*scale pixels and draws a light grey grid every 10 mm. Item views are its children:
 * getCmdBytes wraps their raster data between page-begin, page-end and print commands, and
 * getViewData gathers their data for saving. The size, dpi and scale setters each resize the
 * layout params, so the page must already have layout params when they are called.
 */
package com.lvrenyang.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面类，可以添加各种Item项view
 */
@SuppressLint("ClickableViewAccessibility")
public class DSPageView extends FrameLayout {

	/**
	 * Reused across draws and reset at the start of every onDraw.
	 */
	private Paint paint = new Paint();

	/**
	 * 页面宽，厂商尺寸（mm）
	 */
	protected double mmw;

	/**
	 * 页面高，厂商尺寸（mm）
	 */
	protected double mmh;
	
	/**
	 * 页面宽，厂商分辨率（Dpi）
	 */
	protected double dpiw;
	
	/**
	 * 页面高，厂商分辨率（Dpi）
	 */
	protected double dpih;
	
	/**
	 * 缩放值，1.0表示实际分辨率显示，1.2表示实际分辨率的1.2倍显示，以此类推
	 */
	protected double scale;
	
	/**
	 * 模版版本版本
	 */
	protected String pageVersion;

	/**
	 * 构造函数
	 * @param context
	 */
	protected DSPageView(Context context) {
		super(context);
		setWillNotDraw(false);
		
		// Starts as an empty string rather than null, so a page whose version was never set still
		// has a value for the pageVersion attribute.
		pageVersion = "";
	}
	
	/**
	 * 开始页命令数据
	 * @return 命令数据的byte数组
	 */
	private byte[] cmdBytesPageBegin()
	{
		byte[] bytesPageBegin = new byte[12];
		// Page size in printer dots, rounded, then sent as two little-endian bytes each. Example:
		// 50 mm at 203 dpi is 399.6, which rounds to 400 = 0x0190 and gives 0x90 then 0x01. Only
		// the low 16 bits are kept.
		int PageWidth = (int)Math.round(mmw / 25.4 * dpiw);
		int PageHeight = (int)Math.round(mmh / 25.4 * dpih);
		int i = 0;
		bytesPageBegin[i++] = 0x1A;
		bytesPageBegin[i++] = 0x5B;
		bytesPageBegin[i++] = 0x01; // PARA1
		bytesPageBegin[i++] = 0x00; // LINETOP
		bytesPageBegin[i++] = 0x00; // LINEBOTTOM
		bytesPageBegin[i++] = (byte)(0x00); // LAEBELGAPHI
		bytesPageBegin[i++] = (byte)(0x00); // LAEBELGAPLO
		bytesPageBegin[i++] = (byte) (PageWidth & 0xff);
		bytesPageBegin[i++] = (byte) (PageWidth >> 8 & 0xff);
		bytesPageBegin[i++] = (byte) (PageHeight & 0xff);
		bytesPageBegin[i++] = (byte) (PageHeight >> 8 & 0xff);
		bytesPageBegin[i++] = 0x00; // PARA2
		
		return bytesPageBegin;
	}

	/**
	 * 结束页命令数据
	 * @return 命令数据的byte数组
	 */
	private byte[] cmdBytesPageEnd()
	{
		byte[] bytesPageEnd = new byte[3];
		int i = 0;
		bytesPageEnd[i++] = 0x1A;
		bytesPageEnd[i++] = 0x5D;
		bytesPageEnd[i++] = 0x00;
		
		return bytesPageEnd;
	}

	/**
	 * 打印页命令数据
	 * @return 命令数据的byte数组
	 */
	private byte[] cmdBytesPagePrint()
	{
		byte[] bytes = new byte[4];
		int i = 0;
		bytes[i++] = 0x1A;
		bytes[i++] = 0x4F;
		bytes[i++] = 0x01;
		bytes[i++] = 0x01;

		return bytes;
	}
	
	/**
	 * 重新计算
	 */
	private void resize() {

		ViewGroup.LayoutParams lParam = getLayoutParams();
		// Truncates rather than rounds: 40 mm at 203 dpi and scale 2.0 is 639.37, so 639 px.
		lParam.width = (int) (mmw / 25.4 * dpiw * scale);
		lParam.height = (int) (mmh / 25.4 * dpih * scale);
		setLayoutParams(lParam);
		
	}
	
	/*
	 * 获得页面的Cmd数据
	 */
	protected byte[] getCmdBytes() {
		List<byte[]> items = new ArrayList<byte[]>();
		
		// Order matters: the begin command, then each child's raster data in child order, then the
		// end and print commands. Every child is cast to DSItemView.
		items.add(cmdBytesPageBegin());
		
		for (int i = 0; i<getChildCount(); i++) {
			DSItemView view = (DSItemView) getChildAt(i);
			byte[] item = view.getRasterData();
			items.add(item);
		}
		
		items.add(cmdBytesPageEnd());
		items.add(cmdBytesPagePrint());
		
		// Two passes: sum the lengths to size the buffer once, then copy each part in order.
		int length = 0;
		for (int i = 0; i<items.size(); i++) {
			length += items.get(i).length;
		}
		
		byte[] buffer = new byte[length];
		int idx = 0;
		for (int i = 0; i<items.size(); i++) {
			byte[] t = items.get(i);
			System.arraycopy(t, 0, buffer, idx, t.length);
			idx += t.length;
		}
		
		return buffer;
	}

	@Override
	public void addView(View view) {
		super.addView(view);
	}

	/*
	 * 获得页面的纵向Dpi
	 */
	public double getDpih() {
		return dpih;
	}

	/*
	 * 获得页面的横向Dpi
	 */
	public double getDpiw() {
		return dpiw;
	}

	/*
	 * 获得页面纵向毫米大小
	 */
	public double getMmh() {
		return mmh;
	}

	/*
	 * 获得页面横向毫米大小
	 */
	public double getMmw() {
		return mmw;
	}

	/*
	 * 获得页面版本
	 */
	public String getPageVersion() {
		return pageVersion;
	}
	
	/*
	 * 获得页面缩放值
	 */
	public double getScale() {
		return scale;
	}

	/*
	 * 获得页面的数据结构
	 */
	public DSPageViewData getViewData() {
		DSPageViewData obj = new DSPageViewData();
		
		obj.mmw = mmw;
		obj.mmh = mmh;
		obj.dpiw = dpiw;
		obj.dpih = dpih;
		obj.scale = scale;
		obj.pageVersion = pageVersion;
		
		// Items are stored in child order, and read re-adds them in that same list order, so the
		// stacking order survives a save and load.
		for (int i = 0; i<getChildCount(); i++) {
			DSItemView view = (DSItemView) getChildAt(i);
			DSItemViewData objItem = view.getViewData();
			obj.items.add(objItem);
		}
		
		return obj;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint.reset();
		paint.setColor(Color.LTGRAY);
		paint.setStyle(Paint.Style.STROKE);
		
		int width = getWidth();
		int height = getHeight();
		
		// width/mmw is pixels per millimetre, so lines fall at 0, 10, 20 … mm. With mmw 0 the loop
		// does not run.
		for (int i = 0; i<mmw; i=i+10) {
			float x = (float) (width / mmw * i);
			canvas.drawLine(x, 0.0f, x, height / 1.0f, paint);
		}
		
		for (int i = 0; i<mmh; i=i+10) {
			float y = (float) (height / mmh * i);
			canvas.drawLine(0.0f, y, width / 1.0f, y, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the measured size with the page's scaled pixel size, whatever the parent
		// offered. super is called first so the children still get measured.
		setMeasuredDimension((int) (mmw / 25.4 * dpiw * scale), (int) (mmh / 25.4 * dpih * scale));
	}
	
	@Override
	public void removeAllViews() {
		super.removeAllViews();
	}

	@Override
	public void removeView(View view) {
		super.removeView(view);
	}
	
	/**
	 * 设置页面的厂商分辨率
	 * @param dpiw 横向分辨率
	 * @param dpih 纵向分辨率
	 */
	public void setPageDpi(double dpiw, double dpih) {
		this.dpiw = dpiw;
		this.dpih = dpih;
		resize();
	}
	/**
	 * 设置页面的缩放值
	 * @param scale 缩放值
	 */
	public void setPageScale(double scale) {
		this.scale = scale;
		resize();
		
		// Pushes the new scale to every existing item. The dpi and size setters do not touch
		// items.
		for (int i = 0; i<getChildCount(); i++) {
			DSItemView view = (DSItemView) getChildAt(i);
			view.setItemScale(scale);
		}
	}
	
	/**
	 * 设置页面的尺寸
	 * @param mmw 横向毫米
	 * @param mmh 纵向毫米
	 */
	public void setPageSize(double mmw, double mmh) {
		this.mmw = mmw;
		this.mmh = mmh;
		resize();
	}

	/**
	 * 设置页面的版本
	 * @param pageVersion 页面版本
	 */
	public void setPageVersion(String pageVersion) {
		this.pageVersion = pageVersion;
	}

}

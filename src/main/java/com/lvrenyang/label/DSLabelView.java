/*
 * Hosts a label design surface: a padded scroll view holding a white page, with a horizontal and a
 * vertical ruler laid over its top and left edges. The item-adding methods create each item at 0,0
 * with the page's current dpi and scale and append it to the page. Most other public methods pass
 * straight through to the page. read rebuilds the page from an XML file by setting the size first
 * and then adding the items, and write saves the page's data object. Each redraw turns the scroll
 * offset into the millimetre range the rulers show.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.lvrenyang.io.ImageProcessing;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * 标签图形化设计View
 */
public class DSLabelView extends FrameLayout {

	/**
	 * 标尺
	 */
	private DSRulerView hRuler;
	/**
	 * Orientation is set afterwards through the public direction field: 0 makes the horizontal
	 * ruler and 1 the vertical one.
	 */
	private DSRulerView vRuler;
	
	/**
	 * 标尺望高度
	 */
	private int mRulerHeight;
	
	/**
	 * 滚动Scroll
	 */
	private DSScrollView mScroll;
	
	/**
	 * 距离Scroll的边框
	 */
	private int mScrollPadding;

	/**
	 * 页面View
	 */
	private DSPageView mPage;

	/**
	 * 构造函数
	 * @param context
	 */
	public DSLabelView(Context context) {
		super(context);

		// A FrameLayout skips onDraw by default; enabling drawing lets onDraw below recompute the
		// ruler ranges.
		setWillNotDraw(false);
		
		// Pixel gap around the page inside the scroll view. It is wider than the 40-pixel rulers,
		// so at scroll 0 the page starts clear of them. The tick and fit-to-size maths subtract
		// it.
		mScrollPadding = 60;
		
		// scroll
		{
			LayoutParams lParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mScroll = new DSScrollView(context);
			mScroll.setLayoutParams(lParam);
			mScroll.setPadding(mScrollPadding, mScrollPadding, mScrollPadding, mScrollPadding);
			// The scroll view is added before the rulers, so FrameLayout draws the rulers on top
			// of the scrolled content.
			addView(mScroll);
		}
		
		// page
		{
			LayoutParams lParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mPage = new DSPageView(context);
			// MATCH_PARENT is only a starting value: DSPageView.resize overwrites width and height
			// with the page size in pixels, and it needs these params to exist before any setPage
			// call.
			mPage.setLayoutParams(lParam);
			mPage.setBackgroundColor(Color.WHITE);
			mScroll.addView(mPage);
		}

		// ruler
		{
			mRulerHeight = 40;
			
			// Full width and mRulerHeight pixels tall, placed at the top-left by FrameLayout's
			// default gravity.
			LayoutParams lParam = new LayoutParams(LayoutParams.MATCH_PARENT, mRulerHeight);
			hRuler = new DSRulerView(context);
			hRuler.direction = 0;
			hRuler.setLayoutParams(lParam);
			addView(hRuler);
			
			// Same thickness turned on its side: mRulerHeight pixels wide and full height.
			lParam = new LayoutParams(mRulerHeight, LayoutParams.MATCH_PARENT);
			vRuler = new DSRulerView(context);
			vRuler.direction = 1;
			vRuler.setLayoutParams(lParam);
			addView(vRuler);
		}
	}
	
	/**
	 * 在页面中添加一个条形码Item项
	 * @param text 条形码文本
	 * @return DSItemBarcode
	 */
	public DSItemBarcode addPageItemBarcode(String text) {
		// The item takes the dpi and scale the page has right now, so the page size must be set
		// first, and read keeps that order. Later scale changes reach the item through
		// DSPageView.setPageScale.
		final DSItemBarcode view = new DSItemBarcode(getContext(), text, 0, 0, 
				mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(view);
		return view;
	}

	/*
	 * 在页面中添加一个图像Item项
	 */
	public DSItemBitmap addPageItemBitmap(Bitmap bmp) {
		final DSItemBitmap view = new DSItemBitmap(getContext(), bmp, 0, 0, 
				mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(view);
		return view;
	}
	
	/*
	 * 在页面中添加一个矩形Item项
	 */
	public DSItemBox addPageItemBox() {
		// Box and line items take no text, only the shared position, dpi and scale arguments.
		final DSItemBox view = new DSItemBox(getContext(), 0, 0, 
				mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(view);
		return view;
	}
	
	/*
	 * 在页面中添加一个字库文本Item项
	 */
	public DSItemHardtext addPageItemHardtext(String text) {
		final DSItemHardtext view = new DSItemHardtext(getContext(), text, 0, 0, 
				mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(view);
		return view;
	}
	
	/*
	 * 在页面中添加一个水平线Item项
	 */
	public DSItemLine addPageItemLine() {
		final DSItemLine view = new DSItemLine(getContext(), 0, 0, 
				mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(view);
		return view;
	}

	/*
	 * 在页面中添加一个QrCode图像Item项
	 */
	public DSItemQrcode addPageItemQrcode(String text) {
		final DSItemQrcode view = new DSItemQrcode(getContext(), text, 0, 0, 
				mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(view);
		return view;
	}
	
	/*
	 * 在页面中添加一个TTF文本Item项
	 */
	public DSItemText addPageItemText(String text) {
		final DSItemText view = new DSItemText(getContext(), text, 0, 0, 
				mPage.getDpiw(), mPage.getDpih(), mPage.getScale());
		mPage.addView(view);
		return view;
	}

	/*
	 * 清空页面中的Item项
	 */
	public void clearPageItems() {
		mPage.removeAllViews();
	}
	
	/*
	 * 获得页面中的Item项的Cmd数据
	 */
	public byte[] cmdBytes() {
		// The page joins a page-begin command, each item's raster data in child order, a page-end
		// command and a print command into one array.
		return mPage.getCmdBytes();
	}

	/*
	 * 删除页面中指定的Item项
	 */
	public void deletePageItem(DSItemView view) {
		mPage.removeView(view);
	}

	/*
	 * 获得页面的纵向Dpi
	 */
	public double getPageDpiH() {
		return mPage.getDpih();
	}

	/*
	 * 获得页面的横向Dpi
	 */
	public double getPageDpiW() {
		return mPage.getDpiw();
	}

	/*
	 * 获得页面中指定的Item项
	 */
	public DSItemView getPageItem(String itemName) {
		// Linear scan in child order. Children that are not DSItemView are skipped, and when names
		// repeat the first match wins. Returns null when nothing matches.
		for (int i = 0; i<mPage.getChildCount(); i++) {
			if (DSItemView.class.isInstance(mPage.getChildAt(i))) {
				DSItemView view = (DSItemView) mPage.getChildAt(i);
				if (itemName.equals(view.itemName))return view;
			}
		}
		return null;
	}
	
	/*
	 * 获得页面Item项列表
	 */
	public ArrayList<DSItemView> getPageItems() {
		// A new list on every call, so adding or removing entries does not change the page; the
		// entries are the live item views.
		ArrayList<DSItemView> list = new ArrayList<DSItemView>();
		for (int i = 0; i<mPage.getChildCount(); i++) {
			if (DSItemView.class.isInstance(mPage.getChildAt(i))) {
				DSItemView view = (DSItemView) mPage.getChildAt(i);
				list.add(view);
			}
		}
		return list;
	}

	/*
	 * 获得页面缩放值
	 */
	public double getPageScale() {
		return mPage.getScale();
	}

	/*
	 * 获得页面纵向毫米大小
	 */
	public double getPageSizeMmh() {
		return mPage.getMmh();
	}

	/*
	 * 获得页面横向毫米大小
	 */
	public double getPageSizeMmw() {
		return mPage.getMmw();
	}
	
	/*
	 * 获得页面版本
	 */
	public String getPageVersion() {
		return mPage.getPageVersion();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Uses the laid-out page size, which already includes the scale, so pageWidth/mmw is
		// on-screen pixels per millimetre.
		double viewWidth = getWidth();
		double viewHeight = getHeight();
		
		double pageWidth = mPage.getWidth();
		double pageHeight = mPage.getHeight();
		
		double scrollX = mScroll.getScrollX();
		double scrollY = mScroll.getScrollY();

		// Example: scrollX 0, padding 60, a page 800 px wide for 100 mm and a view 1000 px wide
		// give sTickX = -60/800*100 = -7.5 and eTickX = 940/800*100 = 117.5. The ruler therefore
		// starts 7.5 mm left of the page edge.
		double sTickX = (scrollX - mScrollPadding) / pageWidth * mPage.getMmw();
		double eTickX = (scrollX - mScrollPadding + viewWidth) / pageWidth * mPage.getMmw();

		double sTickY = (scrollY - mScrollPadding) / pageHeight * mPage.getMmh();
		double eTickY = (scrollY - mScrollPadding + viewHeight) / pageHeight * mPage.getMmh();
		
		// setTick redraws a ruler only when its range has changed.
		hRuler.setTick(sTickX, eTickX);
		vRuler.setTick(sTickY, eTickY);
	}
	
	/*
	 * 从文件中读入页面数据
	 */
	public boolean read(String fileName) {
		// Returns true only when parsing and rebuilding both finish without an exception. Any
		// exception, from a missing file to a failed cast, yields false.
		boolean rt = false;
		
		try {
			Serializer serializer = new Persister();
			DSPageViewData obj = serializer.read(DSPageViewData.class, new File(fileName));
			// Old items are cleared only after parsing succeeds, so a file that fails to parse
			// leaves the page as it was. A failure later in the loop leaves the items added so
			// far.
			clearPageItems();
			// Size, dpi and scale are applied before any item is added, because each add method
			// reads them from the page.
			setPageSize(obj.mmw, obj.mmh, obj.dpiw, obj.dpih, obj.scale);
			setPageVersion(obj.pageVersion);
			
			for (int i = 0; i<obj.items.size(); i++) {
				DSItemViewData item = obj.items.get(i);
				
				// Branches on the stored type code and casts to the matching data subclass, which
				// assumes code and class agree. An item whose code matches no branch is skipped.
				if (item.typeCode == DSItemType.HARDTEXT.getIntValue()) {
					DSItemHardtextData ht = (DSItemHardtextData)item;
					DSItemHardtext view = addPageItemHardtext(ht.text);
					view.setDirection(ht.direction);
					view.setWidthScale(ht.widthScale);
					view.setHeightScale(ht.heightScale);
					view.setBold(ht.bold);
					view.setUnderline(ht.underline);
					view.setHighlight(ht.highlight);
					view.setStrikethrough(ht.strikethrough);
					view.setItemPosition(ht.itemPositionMmx, ht.itemPositionMmy);
					view.setItemName(ht.itemName);
				} else if (item.typeCode == DSItemType.TEXT.getIntValue()) {
					DSItemTextData t = (DSItemTextData)item;
					DSItemText view = addPageItemText(t.text);
					view.setDirection(t.direction);
					view.setTextSize(t.textSize);
					view.setOuterWidth(t.outerWidth);
					view.setWidthScale(t.widthScale);
					view.setHeightScale(t.heightScale);
					view.setBold(t.bold);
					view.setItemPosition(t.itemPositionMmx, t.itemPositionMmy);
					view.setItemName(t.itemName);
				} else if (item.typeCode == DSItemType.BARCODE.getIntValue()) {
					DSItemBarcodeData b = (DSItemBarcodeData)item;
					DSItemBarcode view = addPageItemBarcode(b.text);
					view.setDirection(b.direction);
					view.setUnitWidth(b.unitWidth);
					view.setBarcodeHeight(b.barcodeHeight);
					view.setBarcodeType(b.barcodeType);
					view.setItemPosition(b.itemPositionMmx, b.itemPositionMmy);
					view.setItemName(b.itemName);
				} else if (item.typeCode == DSItemType.QRCODE.getIntValue()) {
					DSItemQrcodeData q = (DSItemQrcodeData)item;
					DSItemQrcode view = addPageItemQrcode(q.text);
					view.setDirection(q.direction);
					view.setUnitWidth(q.unitWidth);
					view.setEcc(q.ecc);
					view.setVersion(q.version);
					view.setItemPosition(q.itemPositionMmx, q.itemPositionMmy);
					view.setItemName(q.itemName);
				} else if (item.typeCode == DSItemType.BITMAP.getIntValue()) {
					DSItemBitmapData bm = (DSItemBitmapData)item;
					// The image is kept in the XML as a Base64 string and decoded back into a
					// Bitmap before the item is created.
					Bitmap bmp = ImageProcessing.Base64StringToBitmap(bm.imageData);
					DSItemBitmap view = addPageItemBitmap(bmp);
					view.setDirection(bm.direction);
					view.setImgWidth(bm.imgWidth);
					view.setImgHeight(bm.imgHeight);
					view.setWidthScale(bm.widthScale);
					view.setHeightScale(bm.heightScale);
					view.setItemPosition(bm.itemPositionMmx, bm.itemPositionMmy);
					view.setItemName(bm.itemName);
				}  else if (item.typeCode == DSItemType.LINE.getIntValue()) {
					DSItemLineData l = (DSItemLineData)item;
					DSItemLine view = addPageItemLine();
					view.setLineLength(l.lineLength);
					view.setLineWidth(l.lineWidth);
					view.setLineColor(l.lineColor);
					view.setDegree(l.degree);
					view.setItemPosition(l.itemPositionMmx, l.itemPositionMmy);
					view.setItemName(l.itemName);
				}  else if (item.typeCode == DSItemType.BOX.getIntValue()) {
					DSItemBoxData b = (DSItemBoxData)item;
					DSItemBox view = addPageItemBox();
					view.setBoxWidth(b.boxWidth);
					view.setBoxHeight(b.boxHeight);
					view.setBorderWidth(b.borderWidth);
					view.setBorderColor(b.borderColor);
					view.setItemPosition(b.itemPositionMmx, b.itemPositionMmy);
					view.setItemName(b.itemName);
				}
			}
			
			rt = true;
		} catch (Exception e) {
			rt = false;
		}

		return rt;
	}
	
	/*
	 * 设置页面的缩放值
	 */
	public void setPageScale(double scale) {
		mPage.setPageScale(scale);
	}
	
	/*
	 * 设置页面的缩放值，以适合高度为标准
	 */
	public void setPageScaleToFitHeight() {
		// Example: 40 mm at 203 dpi is 40/25.4*203 ≈ 319.7 px at scale 1. A 760 px tall view minus
		// 2*60 padding leaves 640 px, so the scale becomes about 2.0.
		double mmh = mPage.getMmh();
		double dpih = mPage.getDpih();
		
		// getHeight is 0 before layout, which gives 0 - 120 and a negative scale, so call this
		// only after the view has been laid out.
		double viewHeight = getHeight() - mScrollPadding * 2;
		double pageHeight = mmh / 25.4 * dpih;
		double pageScale = viewHeight / pageHeight;
		
		mPage.setPageScale(pageScale);
	}

	/*
	 * 设置页面的缩放值，以适合宽度为标准
	 */
	public void setPageScaleToFitWidth() {
		// Same calculation as fit-to-height, using width and dpiw; the page height then follows
		// whatever scale results.
		double mmw = mPage.getMmw();
		double dpiw = mPage.getDpiw();
		
		double viewWidth = getWidth() - mScrollPadding * 2;
		double pageWidth = mmw / 25.4 * dpiw;
		double pageScale = viewWidth / pageWidth;
		
		mPage.setPageScale(pageScale);
	}

	/*
	 * 设置页面的大小，分别率，缩放值
	 */
	public void setPageSize(double mmw, double mmh, double dpiw, double dpih, double scale) {
		// Each setter resizes the page. Dpi and size go in before the scale, so the last resize
		// uses all new values and setPageScale also passes the scale on to existing items.
		mPage.setPageDpi(dpiw, dpih);
		mPage.setPageSize(mmw, mmh);
		mPage.setPageScale(scale);
	}
	
	/*
	 * 设置页面版本
	 */
	public void setPageVersion(String pageVersion) {
		mPage.setPageVersion(pageVersion);
	}

	/*
	 * 获得页面的位图数据
	 */
	public Bitmap toBitmap() {
		// Only the page view is passed, so the rulers and scroll padding are not part of the
		// image.
		return UIUtils.getBitmapFromView(mPage);
	}

	/*
	 * 向指定文件写页面数据
	 */
	public boolean write(String fileName) {
		// Serializes the page's data object to the file as XML with Simple XML. Returns false on
		// any exception.
		boolean rt = false;
		
		try {
			
			Serializer serializer = new Persister();
			// Builds a fresh object from the current page settings and from the items in child
			// order.
			DSPageViewData obj = mPage.getViewData();
			serializer.write(obj, new File(fileName));
			
			rt = true;
		} catch (Exception e) {
			rt = false;
		}
		
		return rt;
	}

}

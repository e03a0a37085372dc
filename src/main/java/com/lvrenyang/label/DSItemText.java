/*
 * Renders a string into a bitmap with Android text layout, shows it as a draggable label item and
 * turns it into a printer raster command. Text settings feed reloadTextPaint; createBitmap lays
 * the text out at the print dpi and stretches it by widthScale and heightScale; updateSize
 * converts the bitmap's pixels into the item's millimetre size. The cached mBitmap is shared by
 * onDraw, which scales and rotates it into the view, and by getRasterData, which resamples it to a
 * byte-aligned width, thresholds it to one bit per pixel and puts a 13-byte header in front.
 * Setters that change the text's look rebuild the bitmap before updating size and redrawing, while
 * a direction change only updates size.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.FrameLayout;

import com.lvrenyang.io.ImageProcessing;

public class DSItemText extends DSItemView {

    private float 						fTextSize;
    private boolean 					bBold;
    private boolean 					bUnderline;
    /**
     * Layout width in millimetres, including the widthScale stretch; createBitmap divides it back
     * by widthScale to get the unstretched wrap width in pixels.
     */
    private double 						mmOuterWidth;
    private float 						fSpacingMult;
    private float 						fSpacingAdd;
    /**
     * Expected to be 0 to 3 quarter turns; updateSize ignores any other value, and getRasterData
     * keeps only its low two bits in the mode field.
     */
    private int 						nDirection;
    protected double 					widthScale;
    protected double 					heightScale;
    private String 						mStr;
    private TextPaint 					textpaint;
    private Typeface 					tf;

    private Bitmap 						mBitmap;
    private Paint 						paint = new Paint();
    private Matrix						matrix = new Matrix();

    protected DSItemText(Context context, String str, double positionMmx, double positionMmy,
                         double dpiW, double dpiH, double scale) {
        super(context, DSItemType.TEXT);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textpaint = new TextPaint();
        tf = Typeface.DEFAULT;
        fTextSize = 24;
        bBold = false;
        bUnderline = false;

        fSpacingMult = 1;
        fSpacingAdd = 0;

        nDirection = 0;

        widthScale = 1.0;
        heightScale = 1.0;

        // Dpi must be set before measuring, since caculateWidthMM divides by getItemDpiW; the
        // relay calls made here run while the item size is still zero.
        setItemDpi(dpiW, dpiH);
        setItemPosition(positionMmx, positionMmy);
        setItemScale(scale);

        mStr = str;

        // The first outer width is the measured text width, so the initial layout does not wrap
        // the text.
        mmOuterWidth = caculateWidthMM();
        mBitmap = createBitmap();
        updateSize();
    }

    /**
     * Measures the unwrapped text with the current paint, stretches it by widthScale and converts
     * pixels to millimetres at the horizontal dpi; e.g. 100 px, widthScale 2 and 254 dpi give 200
     * px, which is 20 mm.
     */
    private double caculateWidthMM() {

        reloadTextPaint();
        double widthPixel = StaticLayout.getDesiredWidth(mStr, textpaint) * widthScale;
        double widthMM = widthPixel / getItemDpiW() * 25.4;
        return widthMM;
    }

    private Bitmap createBitmap() {

        reloadTextPaint();

        // Undoes the stretch to get the wrap width in unscaled pixels; in the example above 20 mm
        // gives about 100 px, and the added pixel stops integer truncation from making the layout
        // narrower than the measured text.
        int w = (int) ((mmOuterWidth * getItemDpiW()) / 25.4 / widthScale) + 1;

        StaticLayout staticLayout = new StaticLayout(mStr, textpaint, w, Layout.Alignment.ALIGN_NORMAL,fSpacingMult, fSpacingAdd, false);
        Bitmap bitmap = UIUtils.getBitmapFromStaticLayout(staticLayout);
        // The layout is drawn unstretched and then resized by both factors, so the bitmap's pixel
        // size already includes widthScale and heightScale.
        Bitmap result = ImageProcessing.resizeImage(bitmap, (float) widthScale, (float) heightScale);
        return result;
    }

    /**
     * Reapplies every text attribute to the shared paint; measuring and layout both call it first
     * so they use the same settings.
     */
    private void reloadTextPaint() {
        textpaint.setColor(Color.BLACK);
        textpaint.setTypeface(tf);
        textpaint.setTextSize(fTextSize);
        textpaint.setFakeBoldText(bBold);
        textpaint.setUnderlineText(bUnderline);
    }

    /**
     * Pixels become millimetres at the print dpi, without itemScale, which relay applies for the
     * screen; directions 1 and 3 swap width and height for the quarter turn, and any other value
     * leaves the size as it was.
     */
    private void updateSize() {
        double width_mm = 0;
        double height_mm = 0;

        width_mm = mBitmap.getWidth() / getItemDpiW() * 25.4;
        height_mm = mBitmap.getHeight() / getItemDpiH() * 25.4;

        switch (nDirection) {
            case 0:
            case 2:
                setItemSize(width_mm, height_mm);
                break;
            case 1:
            case 3:
                setItemSize(height_mm, width_mm);
                break;
            default:
                break;
        }
    }

    @Override
    protected byte[] getRasterData() {
        if (mBitmap == null) {
            return new byte[0];
        }

        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        // Each row is padded to whole bytes; e.g. a 101 px wide bitmap gives 13 bytes per row and
        // a raster width of 104, and the buffer adds 13 header bytes.
        int rowwidth = (bitmapWidth + 7) / 8;
        byte[] rv = new byte[rowwidth * bitmapHeight + 13];
        // Position goes from millimetres to printer dots and is truncated; e.g. 10 mm at 203 dpi
        // gives 79.
        int mmx = (int) (getItemPositionMmx() / 25.4 * getItemDpiW());
        int mmy = (int) (getItemPositionMmy() / 25.4 * getItemDpiH());
        // Rotated directions move the anchor by the bitmap's height or width, to the same corners
        // that onDraw translates to after rotating.
        switch (nDirection) {
            case 1:
                mmx += bitmapHeight;
                break;
            case 2:
                mmx += bitmapWidth;
                mmy += bitmapHeight;
                break;
            case 3:
                mmy += bitmapWidth;
                break;
            case 0:
            default:
                break;
        }

        // Only bits 1 and 2 are used, and they hold the direction, so direction 3 gives mode 6.
        int nmode = (int) ((0 << 4) | ((nDirection & 0x03) << 1) | (0x00));
        int nwidth_adapted = rowwidth * 8;
        int nwidth = nwidth_adapted;
        int nheight = bitmapHeight;

        // The header holds three fixed bytes followed by x, y, raster width, height and mode, each
        // written as two bytes with the low byte first.
        rv[0] = 0x1A;
        rv[1] = 0x21;
        rv[2] = 0x01;
        rv[3] = (byte) (mmx & 0x00FF);
        rv[4] = (byte) (((mmx) >> 8) & 0x00FF);
        rv[5] = (byte) (mmy & 0x00FF);
        rv[6] = (byte) (((mmy) >> 8) & 0x00FF);
        rv[7] = (byte) (nwidth & 0x00FF);
        rv[8] = (byte) ((nwidth >> 8) & 0x00FF);
        rv[9] = (byte) (nheight & 0x00FF);
        rv[10] = (byte) ((nheight >> 8) & 0x00FF);
        rv[11] = (byte) (nmode & 0x00FF);
        rv[12] = (byte) ((nmode >> 8) & 0x00FF);

        int pixelWidth = nwidth_adapted;
        int pixelHeight = nheight;
        int[] mPixel = new int[pixelWidth * pixelHeight];
        // The bitmap is resampled to the padded width so each packed row fills exactly rowwidth
        // bytes; it is then converted to gray, thresholded to one flag per pixel and packed, and
        // the packed data must fit the space after the header.
        Bitmap bmp = ImageProcessing.resizeImage(mBitmap, pixelWidth, pixelHeight);
        bmp.getPixels(mPixel, 0, pixelWidth, 0, 0, pixelWidth, pixelHeight);
        byte[] data = ImageProcessing.GrayImage(mPixel);
        boolean[] dithered = new boolean[pixelWidth * pixelHeight];
        ImageProcessing.format_K_threshold(pixelWidth, pixelHeight, data, dithered);
        byte[] rasterdata = ImageProcessing.Image1ToRasterData(pixelWidth, pixelHeight, dithered);
        System.arraycopy(rasterdata, 0, rv, 13, rasterdata.length);
        return rv;
    }

    public boolean getBold() {
        return bBold;
    }

    public int getDirection() {
        return nDirection;
    }

    public double getHeightScale() {
        return heightScale;
    }

    public double getOuterWidth() {
        return mmOuterWidth;
    }

    public String getText() {
        return mStr;
    }

    public float getTextSize() {
        return fTextSize;
    }

    public double getWidthScale() {
        return widthScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.reset();
        matrix.reset();
        float w = getWidth(), h = getHeight();
        // Scale targets swap for directions 1 and 3 because the bitmap is rotated a quarter turn
        // after scaling.
        float scalew = (nDirection == 0 || nDirection == 2) ? w : h;
        float scaleh = (nDirection == 0 || nDirection == 2) ? h : w;
        matrix.postScale(scalew / mBitmap.getWidth(),
                scaleh / mBitmap.getHeight());
        matrix.postRotate(nDirection * 90);
        // Rotation is about the origin; for direction 1 it puts the image at x from -w to 0, and
        // translating by w brings it back to 0..w, with similar shifts for directions 2 and 3.
        switch (nDirection) {
            case 1:
                matrix.postTranslate(w, 0);
                break;
            case 2:
                matrix.postTranslate(w, h);
                break;
            case 3:
                matrix.postTranslate(0, h);
                break;
            case 0:
            default:
                matrix.postTranslate(0, 0);
                break;
        }
        canvas.drawBitmap(mBitmap, matrix, paint);

        // The base class draws the selection borders over the text.
        super.onDraw(canvas);
    }

    public void setBold(boolean bBold) {
        this.bBold = bBold;
        mBitmap = createBitmap();
        updateSize();
        this.invalidate();
    }

    /**
     * An unchanged direction returns early; otherwise the bitmap is kept, because rotation is
     * applied only when drawing and rastering, and only the size is swapped.
     */
    public void setDirection(int nDirection) {
        if (this.nDirection == nDirection)
            return;
        this.nDirection = nDirection;
        updateSize();
        this.invalidate();
    }

    /**
     * Non-positive values fall back to 1.0 before the bitmap is rebuilt.
     */
    public void setHeightScale(double heightScale) {
        if (heightScale <= 0) heightScale = 1.0;
        this.heightScale = heightScale;
        mBitmap = createBitmap();
        updateSize();
        this.invalidate();
    }

    /**
     * A non-positive width resets to the measured text width, which already includes widthScale.
     */
    public void setOuterWidth(double outerWidth) {

        if (outerWidth <= 0) outerWidth = caculateWidthMM();

        this.mmOuterWidth = outerWidth;
        mBitmap = createBitmap();
        updateSize();
        this.invalidate();
    }

    /**
     * The outer width is kept, so longer text wraps inside it and the item grows taller.
     */
    public void setText(String str) {
        mStr = str;
        mBitmap = createBitmap();
        updateSize();
        this.invalidate();
    }

    /**
     * The outer width is kept here too, so a larger size can push the text onto more lines.
     */
    public void setTextSize(float size) {
        fTextSize = size;
        mBitmap = createBitmap();
        updateSize();
        this.invalidate();
    }

    /**
     * Non-positive values fall back to 1.0; the outer width is not recomputed, so a bigger stretch
     * shrinks the unscaled wrap width and can wrap the text.
     */
    public void setWidthScale(double widthScale) {
        if (widthScale <= 0) widthScale = 1.0;
        this.widthScale = widthScale;
        mBitmap = createBitmap();
        updateSize();
        this.invalidate();
    }

    /**
     * Copies the base fields and the text settings into a serializable snapshot; it holds no
     * bitmap, only the values that createBitmap uses.
     */
    @Override
    public DSItemTextData getViewData() {
        DSItemTextData ref = new DSItemTextData();
        ref.typeCode = typeCode;
        ref.itemName = itemName;
        ref.itemPositionMmx = itemPositionMmx;
        ref.itemPositionMmy = itemPositionMmy;
        ref.itemSizeMmw = itemSizeMmw;
        ref.itemSizeMmh = itemSizeMmh;
        ref.itemDpiW = itemDpiW;
        ref.itemDpiH = itemDpiH;
        ref.itemScale = itemScale;

        ref.textSize = fTextSize;
        ref.bold = bBold;
        ref.underline = bUnderline;
        ref.outerWidth = mmOuterWidth;
        ref.spacingMult = fSpacingMult;
        ref.spacingAdd = fSpacingAdd;
        ref.direction = nDirection;
        ref.widthScale = widthScale;
        ref.heightScale = heightScale;
        ref.text = mStr;
        return ref;
    }

}

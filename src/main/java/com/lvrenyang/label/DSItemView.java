/*
 * Base view for a label item that keeps its position and size in millimetres, plus dpi for each
 * axis and a display scale, and places itself in its parent FrameLayout from those values. Each
 * position, size, dpi or scale setter calls relay, which turns millimetres into screen pixels and
 * replaces the layout params. Touch input drags the item within the parent page's millimetre
 * bounds, and a touch with no move step of 5 px or more toggles the checked state. onDraw paints
 * only the checked and pressed borders; DSItemText draws its content and then calls it.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DSItemView extends View {

    protected double 	itemPositionMmx;
    protected double 	itemPositionMmy;
    protected double 	itemSizeMmw;
    protected double 	itemSizeMmh;
    protected double	itemDpiW;
    protected double	itemDpiH;
    protected int 		typeCode;
    protected String	itemName;
    protected double 	itemScale;
    private boolean 	isChecked;
    private boolean 	isPressing;
    private float 		lastX;
    private float 		lastY;
    /**
     * Stays 0 while the touch counts as a tap and is set to 1 once any single move step reaches 5
     * px.
     */
    private int 		nGesture;

    private Paint 		p = new Paint();

    //构造
    protected DSItemView(Context context, DSItemType itemType) {
        super(context);
        typeCode = itemType.getIntValue();
        itemName = "";
    }

    //itemDpiH
    public double getItemDpiH(){
        return itemDpiH;
    }

    //itemDpiW
    public double getItemDpiW(){
        return itemDpiW;
    }

    //itemName
    public String getItemName(){
        return itemName;
    }

    //itemPositionMmx
    public double getItemPositionMmx(){
        return itemPositionMmx;
    }

    //itemPositionMmy
    public double getItemPositionMmy(){
        return itemPositionMmy;
    }

    //itemScale
    public double getItemScale(){
        return itemScale;
    }

    //itemSizeMmh
    public double getItemSizeMmh(){
        return itemSizeMmh;
    }

    //itemSizeMmw
    public double getItemSizeMmw(){
        return itemSizeMmw;
    }

    //type
    public DSItemType getItemType(){
        return DSItemType.valueOf(typeCode);
    }

    /**
     * Items with no printable content return an empty array; DSItemText overrides this.
     */
    protected byte[] getRasterData(){
        return new byte[0];
    }

    /**
     * Snapshot of the base fields; DSItemText returns its own data type with these fields copied
     * as well.
     */
    public DSItemViewData getViewData(){

        DSItemViewData ref = new DSItemViewData();

        ref.typeCode = typeCode;
        ref.itemName = itemName;
        ref.itemPositionMmx = itemPositionMmx;
        ref.itemPositionMmy = itemPositionMmy;
        ref.itemSizeMmw = itemSizeMmw;
        ref.itemSizeMmh = itemSizeMmh;
        ref.itemDpiW = itemDpiW;
        ref.itemDpiH = itemDpiH;
        ref.itemScale = itemScale;
        return ref;
    }

    //isChecked
    public boolean isChecked(){
        return isChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        p.reset();

        int left = 0, top = 0;
        int right = getWidth();
        int bottom = getHeight();

        // Lines are inset by half of the 5 px stroke so the whole stroke lies inside the view; the
        // pressed border is drawn after the checked one and covers it.
        if (isChecked) {
            p.setColor(Color.RED);
            p.setStrokeWidth(5.0f);
            float strokeWidth = p.getStrokeWidth();
            canvas.drawLine(strokeWidth / 2, top, strokeWidth / 2, bottom, p); //左
            canvas.drawLine(right - strokeWidth / 2, top, right - strokeWidth / 2, bottom, p); //右
            canvas.drawLine(left, strokeWidth / 2, right, strokeWidth / 2, p); //上
            canvas.drawLine(left, bottom - strokeWidth / 2, right, bottom - strokeWidth / 2, p); //下
        }
        if (isPressing) {
            p.setColor(Color.GREEN);
            p.setStrokeWidth(5.0f);
            float strokeWidth = p.getStrokeWidth();
            canvas.drawLine(strokeWidth / 2, top, strokeWidth / 2, bottom, p); //左
            canvas.drawLine(right - strokeWidth / 2, top, right - strokeWidth / 2, bottom, p); //右
            canvas.drawLine(left, strokeWidth / 2, right, strokeWidth / 2, p); //上
            canvas.drawLine(left, bottom - strokeWidth / 2, right, bottom - strokeWidth / 2, p); //下
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressing = true;
                this.invalidate();

                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-relative coordinates.
                lastX = event.getRawX();
                lastY = event.getRawY();
                nGesture = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // The new pixel position is turned back into millimetres by inverting relay; e.g.
                // 40 px at scale 0.5 and 203 dpi gives about 10 mm.
                float left = getLeft() + dx;
                float top = getTop() + dy;

                double mmx = (left / itemScale) / itemDpiW * 25.4;

                double mmy = top / itemScale / itemDpiH * 25.4;

                // The parent must be a DSPageView; its getMmw and getMmh values bound the drag.
                DSPageView pView = (DSPageView) getParent();
                double width = pView.getMmw();
                double height = pView.getMmh();

                // The far edges are clamped first and the near edges last, so an item larger than
                // the page ends up at 0.
                if (mmx + this.getItemSizeMmw() > width)
                    mmx = width - this.getItemSizeMmw();
                if (mmy + this.getItemSizeMmh() > height)
                    mmy = height - this.getItemSizeMmh();

                if (mmx < 0)
                    mmx = 0;
                if (mmy < 0)
                    mmy = 0;

                setItemPosition(mmx, mmy);

                // The reference point moves on each event, so dx and dy are deltas for one step,
                // and the 5 px tap test checks each step, not the total drag.
                lastX = event.getRawX();
                lastY = event.getRawY();

                if (Math.abs(dx) >= 5.0f || Math.abs(dy) >= 5.0f)
                    nGesture = 1;
                break;
            case MotionEvent.ACTION_UP:
                isPressing = false;
                this.invalidate();

                // A touch with no large move step counts as a click and toggles the checked state
                // through performClick.
                if (nGesture == 0)
                    return performClick();
                break;
            default:
                break;
        }

        // Returning true consumes the gesture, so later move and up events keep coming to this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        setChecked(!isChecked());

        return super.performClick();
    }

    /**
     * Millimetres become screen pixels as mm / 25.4 * dpi * itemScale, truncated; e.g. 10 mm at
     * 203 dpi and scale 0.5 gives 39 px.
     */
    public void relay() {

        double pixelFloatX = itemPositionMmx / 25.4 * itemDpiW * itemScale;
        double pixelFloatY = itemPositionMmy / 25.4 * itemDpiH * itemScale;
        double pixelFloatW = itemSizeMmw / 25.4 * itemDpiW * itemScale;
        double pixelFloatH = itemSizeMmh / 25.4 * itemDpiH * itemScale;

        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams((int) pixelFloatW, (int) pixelFloatH);
        fp.leftMargin = (int) pixelFloatX;
        fp.topMargin = (int) pixelFloatY;

        setLayoutParams(fp);
    }

    //isChecked
    public void setChecked(boolean isChecked){
        this.isChecked = isChecked;
        this.invalidate();
    }

    //itemDpiW,itemDpiH
    public void setItemDpi(double itemDpiW, double itemDpiH) {
        this.itemDpiW = itemDpiW;
        this.itemDpiH = itemDpiH;
        relay();
    }

    //itemName
    public void setItemName(String name){
        this.itemName = name;
    }

    //itemPositionmmx, itemPositionmmy
    public void setItemPosition(double mmx, double mmy) {
        this.itemPositionMmx = mmx;
        this.itemPositionMmy = mmy;
        relay();
    }

    //itemScale
    public void setItemScale(double itemScale){
        this.itemScale = itemScale;
        relay();
    }

    //itemSizemmw, itemSizemmh
    public void setItemSize(double mmw, double mmh) {
        this.itemSizeMmw = mmw;
        this.itemSizeMmh = mmh;
        relay();
    }

}

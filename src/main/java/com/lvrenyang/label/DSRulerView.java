/*
 * Draws a millimetre ruler for the range set by setTick, across its width when direction is 0 and
 * down its height when direction is 1. Each whole millimetre gets a tick, and every tenth one is
 * full length and labelled with its centimetre count. Negative positions get ticks but no labels.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 标尺类，用来构造横向或是竖向标尺
 */
public class DSRulerView extends View {

	private Paint paint = new Paint();

	/**
	 * 0 draws horizontally and 1 vertically; any other value draws nothing.
	 */
	public int direction;
	
	private double sTick;
	private double eTick;

	protected DSRulerView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.reset();

		if (direction == 0) {
			/* 水平标尺 */
			int width = getWidth();
			int height = getHeight();

			// width/range is pixels per millimetre, and tick i sits at (i - sTick) times that.
			// With sTick -7.5, the cast gives i = -7, so the first tick lands half a millimetre
			// in.
			float range = (float) (eTick - sTick);

			paint.setColor(Color.BLUE);
			for (int i = (int) sTick; i < eTick; i++) {
				float x = (float) (width / range * (i - sTick));
				if (i % 10 == 0)
					canvas.drawLine(x, 0.0f, x, height / 1.0f, paint);
				else
					canvas.drawLine(x, 0.0f, x, height / 2.0f, paint);
			}

			paint.setColor(Color.RED);
			// Text is half the ruler's thickness and sits on the bottom edge.
			paint.setTextSize(height / 2);
			for (int i = (int) sTick; i < eTick; i++) {
				float x = (float) (width / range * (i - sTick));
				if (i % 10 == 0) {
					if (i >= 0)
						canvas.drawText(String.format("%d", i / 10), x,
								height * 1.0f, paint);
				}
			}
		}

		if (direction == 1) {
			/* 垂直标尺 */
			int width = getWidth();
			int height = getHeight();

			float range = (float) (eTick - sTick);

			paint.setColor(Color.BLUE);
			for (int i = (int) sTick; i < eTick; i++) {
				float y = (float) (height / range * (i - sTick));
				if (i % 10 == 0)
					canvas.drawLine(0.0f, y, width / 1.0f, y, paint);
				else
					canvas.drawLine(0.0f, y, width / 2.0f, y, paint);
			}

			paint.setColor(Color.RED);
			paint.setTextSize(width / 2);
			for (int i = (int) sTick; i < eTick; i++) {
				float y = (float) (height / range * (i - sTick));
				if (i % 10 == 0) {
					// Labels sit at mid-width, 20 px below their tick line.
					if (i >= 0)
						canvas.drawText(String.format("%d", i / 10),
								width / 2, 20.0f + y, paint);
				}
			}
		}

	}

	/**
	 * 设置刻度标尺的起始和终止刻度值
	 * @param sTick 起始刻度值
	 * @param eTick 终止刻度值
	 */
	public void setTick(double sTick, double eTick) {
		// Invalidates only when a bound changed, so repeated calls with the same scroll position
		// cause no redraw.
		boolean b = false;

		if (this.sTick != sTick) {
			this.sTick = sTick;
			b = true;
		}

		if (this.eTick != eTick) {
			this.eTick = eTick;
			b = true;
		}

		if (b) {
			invalidate();
		}
	}
}

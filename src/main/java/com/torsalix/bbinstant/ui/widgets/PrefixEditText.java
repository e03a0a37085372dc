/*
 * An EditText that draws the currency symbol from R.string.rupee_symbol before its text. onMeasure
 * sizes the prefix plus one space, getCompoundPaddingLeft widens the left padding by that width,
 * and onDraw paints the prefix inside the added space on the text baseline.
 */
package com.torsalix.bbinstant.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.torsalix.bbinstant.R;

public class PrefixEditText extends AppCompatEditText {

    private String mPrefix = "";
    /**
     * This stays empty, with width 0, until the first onMeasure, so the padding does not include
     * the prefix before measuring.
     */
    private Rect mPrefixRect = new Rect();

    /**
     * This is the only constructor, so the view can be created only with attributes, for example
     * from XML.
     */
    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPrefix = context.getResources().getString(R.string.rupee_symbol);
    }

    @Override
    public int getCompoundPaddingLeft() {
        // The added width moves the cursor and text to the right of the prefix.
        return super.getCompoundPaddingLeft() + mPrefixRect.width();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // super.getCompoundPaddingLeft() excludes the prefix width, so the symbol starts where
        // plain text would have started.
        canvas.drawText(mPrefix, super.getCompoundPaddingLeft(),
                getBaseline(), getPaint());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // calculate the bounding rectangle for prefix text
        getPaint().getTextBounds(mPrefix, 0, mPrefix.length(), mPrefixRect);

        // add some extra padding to the text prefix bounding rectangle
        mPrefixRect.right += getPaint().measureText(" ");

        // The prefix rectangle is updated before super measures, so the widened padding is already
        // in effect during this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

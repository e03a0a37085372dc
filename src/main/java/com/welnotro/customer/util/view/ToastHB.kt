/*
 * Builds a custom Toast by inflating toast_layout, then setting its background, text color,
 * optional icon, text and duration. The toast is returned without being shown, so the caller must
 * call show().
 */
package com.welnotro.customer.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.welnotro.customer.R

class ToastHB {
    /**
     * Returns a filled, anti-aliased rounded rectangle with all eight corner radii (x and y for
     * each corner) at 75 pixels, wrapped as a one-layer LayerDrawable. A null color throws
     * NullPointerException at the !!.
     */
    private fun toastBackground(color: Int?): LayerDrawable {
        val radius = 75f
        val r = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

        val shape = ShapeDrawable()
        shape.shape = RoundRectShape(r, null, null)

        shape.paint.color = color!!
        shape.paint.style = Paint.Style.FILL
        shape.paint.isAntiAlias = true

        return LayerDrawable(arrayOf<Drawable>(shape))
    }


    @SuppressLint("InflateParams")
    fun make(context: Context, text: CharSequence?, duration: Int, color: Int?, textColor: String?, iconID: Int?): Toast {
        val toast = Toast(context)
        val layoutIflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutIflater.inflate(R.layout.toast_layout, null)
        val textview = view.findViewById(R.id.text) as TextView
        val ln2 = view.findViewById(R.id.ln) as LinearLayout
        val iconiview = view.findViewById(R.id.toasticon) as ImageView


        // color is applied as a drawable resource id, not as a color value; null throws
        // NullPointerException.
        ln2.setBackgroundResource(color!!)
        // Null or blank textColor falls back to white. Otherwise parseColor needs a form like
        // "#RRGGBB" and throws IllegalArgumentException on text it cannot parse.
        if (textColor.isNullOrBlank()) {
            textview.setTextColor(Color.parseColor("#ffffff"))
        } else {
            textview.setTextColor(Color.parseColor(textColor))
        }

        if (iconID == null) {
            // GONE rather than INVISIBLE, so the missing icon takes no space.
            iconiview.visibility = View.GONE
        } else {
            iconiview.setBackgroundResource(iconID)
        }


        textview.text = text
        toast.duration = duration
        toast.view = view
        return toast
    }

}

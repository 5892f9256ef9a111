/*
 * A ConstraintLayout that paints its own rounded-rectangle background from two XML attributes, a
 * corner radius and a color, which default to 8 px and black. It also attaches the shared
 * PressTintListener, which darkens whatever background is current while the view is pressed.
 */
package com.dranotix.presencesdk.customui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dranotix.presencesdk.R

class ConstraintWithBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The styled attributes are read inside setAttributes before the array is recycled, so the
        // recycle must stay after that call.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintWithBackground)
        setAttributes(typeArray)
        typeArray.recycle()
        setOnTouchListener(PressTintListener)
    }

    private fun setAttributes(typedArray: TypedArray) {
        // The fallback 8 is used as raw pixels, not dp, when the attribute is absent.
        val cornerRadius = typedArray.getDimensionPixelSize(
            R.styleable.ConstraintWithBackground_cornerRadius,
            8
        )
        val boxBackgroundColor =
            typedArray.getColor(
                R.styleable.ConstraintWithBackground_boxBackgroundColor,
                Color.BLACK
            )
        setCustomBackground(boxBackgroundColor, cornerRadius)
    }

    @JvmOverloads
    fun setCustomBackground(color: Int = Color.BLACK, cornerRadius: Int = 8) {
        val corners = cornerRadius.toFloat()
        // RoundRectShape takes eight radii, an x and y pair for each corner; the null inset and
        // inner radii give a solid filled shape.
        val d = ShapeDrawable(
            RoundRectShape(
                floatArrayOf(
                    corners, corners,
                    corners, corners,
                    corners, corners,
                    corners, corners
                ), null, null
            )
        )
        d.paint.color = color
        background = d
    }
}

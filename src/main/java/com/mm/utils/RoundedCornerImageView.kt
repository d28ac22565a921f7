/*
 * An ImageView that clips its drawing to a rounded rectangle, with the radius and the set of
 * rounded corners taken from XML attributes. The attributes are read once at construction. The
 * clip path is rebuilt in onSizeChanged from the new width and height, and onDraw clips the canvas
 * with it before the image is drawn.
 */
package com.mm.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.mm.R

class RoundedCornerImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Radius in pixels from roundedCornerRadius; 0 when the attribute is absent.
     */
    private var cornerRadius = 0
    private  val path = Path()
    /**
     * Selects which corners are rounded: 0 means all, 1 to 4 single corners, and 5 to 8 pairs of
     * adjacent corners. It is 0 when the attribute is absent.
     */
    private var roundedCorner = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView)
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedCornerImageView_roundedCornerRadius, 0)
        roundedCorner = a.getInt(R.styleable.RoundedCornerImageView_roundedCorner, 0)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // The path is empty until the first size change, so the view draws unclipped until then.
        if (!path.isEmpty) {
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setPath()
    }

    private fun setPath() {
        // Rewinding clears the previous outline, so a resize replaces the rectangle instead of
        // adding a second one.
        path.rewind()
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // x/y radius pairs: top-left, top-right, bottom-right, bottom-left
        val radius = FloatArray(8)
        // Cases 1 to 4 round the top-left, top-right, bottom-right and bottom-left corner alone.
        // Cases 5 to 8 round the left side, the right side, the top and the bottom. Any other
        // value leaves all radii at 0, giving a plain rectangular clip. For example, case 5 with a
        // radius of 12 sets indices 0, 1, 6 and 7 to 12.
        when (roundedCorner) {
            0 -> {
                for (i in 0 until 8) {
                    radius[i] = cornerRadius.toFloat()
                }
            }
            1 -> {
                radius[0] = cornerRadius.toFloat()
                radius[1] = cornerRadius.toFloat()
            }
            2 -> {
                radius[2] = cornerRadius.toFloat()
                radius[3] = cornerRadius.toFloat()
            }
            3 -> {
                radius[4]=cornerRadius.toFloat()
                radius[5]=cornerRadius.toFloat()
            }
            4 -> {
                radius[6]=cornerRadius.toFloat()
                radius[7]=cornerRadius.toFloat()
            }
            5 -> {
                radius[0]=cornerRadius.toFloat()
                radius[1]=cornerRadius.toFloat()
                radius[6]=cornerRadius.toFloat()
                radius[7]=cornerRadius.toFloat()
            }
            6 -> {
                radius[2]=cornerRadius.toFloat()
                radius[3]=cornerRadius.toFloat()
                radius[4]=cornerRadius.toFloat()
                radius[5]=cornerRadius.toFloat()
            }
            7 -> {
                radius[0]=cornerRadius.toFloat()
                radius[1]=cornerRadius.toFloat()
                radius[2]=cornerRadius.toFloat()
                radius[3]=cornerRadius.toFloat()
            }
            8 -> {
                radius[4]=cornerRadius.toFloat()
                radius[5]=cornerRadius.toFloat()
                radius[6]=cornerRadius.toFloat()
                radius[7]=cornerRadius.toFloat()
            }
        }
        path.addRoundRect(rect, radius, Path.Direction.CW)
    }
}

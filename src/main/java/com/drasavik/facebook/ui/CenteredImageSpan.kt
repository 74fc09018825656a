/*
 * An ImageSpan that takes its width from the drawable's bounds and, when drawing, shifts the
 * drawable down so it sits vertically centred against the text's font metrics.
 */
package com.drasavik.facebook.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

internal class CenteredImageSpan constructor(drawable:Drawable): ImageSpan(drawable){
    private var drawableRef: WeakReference<Drawable>? = null

    /**
     * Caches the drawable in a weak reference and fetches it again through getDrawable when the
     * reference is unset or cleared.
     */
    private fun resolveDrawable(): Drawable{
        var drawable = if (drawableRef != null) drawableRef!!.get() else null
        if (drawable == null) {
            drawable = getDrawable()
            drawableRef = WeakReference(drawable)
        }
        return drawable!!
    }

    // 根据图片计算可绘制的范围
    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
       val rect: Rect = resolveDrawable().bounds

        // Copies the paint's font metrics so the line height follows the text instead of growing
        // to fit the image.
        if (fm != null) {
            // 根据字体获取详细的尺寸
            val fmPaint: Paint.FontMetricsInt = paint.fontMetricsInt
            fm.ascent = fmPaint.ascent
            fm.descent = fmPaint.descent
            fm.top = fmPaint.top
            fm.bottom = fmPaint.bottom
        }

        return rect.right
    }

    // 重写绘图方法,使其能够根据数据垂直居中显示
    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val drawable: Drawable = resolveDrawable()
        // The save and restore pair keeps the translation from affecting later drawing on the
        // canvas.
        canvas.save()
        val fontAscent: Int = paint.fontMetricsInt.ascent
        val fontDescent: Int = paint.fontMetricsInt.descent
        // 整数运算计算图片向下移动的距离
        val transY = bottom - drawable.bounds.bottom + (drawable.intrinsicHeight - fontDescent + fontAscent/2)/2

        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}

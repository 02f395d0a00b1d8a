package app.core.res

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Bitmaps made from drawables. */
object BitmapDecoder {
    @JvmField val instance = this

    /** The drawable drawn at its own size (1x1 when it has none); a null drawable gives an empty 1x1 bitmap. */
    fun toBitmap(drawable: Drawable?): Bitmap {
        val width = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: 1
        val height = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable?.setBounds(0, 0, width, height)
        drawable?.draw(Canvas(bitmap))
        return bitmap
    }
}

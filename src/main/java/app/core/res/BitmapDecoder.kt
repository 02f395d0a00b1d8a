package app.core.res

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import java.io.File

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

    /** The view drawn scaled into a [width] x [height] bitmap of [config]. */
    fun decode(view: View, config: Bitmap.Config, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), config)
        val canvas = Canvas(bitmap)
        if (view.width > 0 && view.height > 0) canvas.scale(width.toFloat() / view.width, height.toFloat() / view.height)
        view.draw(canvas)
        return bitmap
    }

    /** The image in [file], read at the largest power-of-two reduction that still covers [width] x [height]. */
    fun decode(file: File, width: Int, height: Int): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
        return BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}

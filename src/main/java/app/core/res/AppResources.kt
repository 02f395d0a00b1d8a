/*
 * Reads strings, colours, dimensions and drawables through App.instance.context, looked up again
 * on every call, so nothing is cached here. Most members are other names for a few core methods
 * (getString, getColor, getDimension, getDrawable, getColorDrawable), so a change to a core method
 * reaches all of its aliases. The five-argument drawable forms read only bit 2 of mask and ignore
 * the object and marker passed to them.
 */
package app.core.res

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import app.App

/** The app's resources: strings, colours, dimensions and drawables, tinted on request. */
object AppResources {
    /**
     * These five fields all hold this same object, so callers that reach it by any of these names
     * share one set of methods.
     */
    @JvmField val instance = this
    @JvmField val res = this
    @JvmField val resources = this
    @JvmField val strings = this
    @JvmField val Companion = this

    private val context get() = App.instance.context

    @JvmStatic
    fun getString(id: Int): String = context.getString(id)

    @JvmStatic
    fun get(id: Int): String = getString(id)

    @JvmStatic
    fun getFormattedString(id: Int, vararg args: Any?): String = context.getString(id, *args)

    @JvmStatic
    fun formatString(id: Int, vararg args: Any?): String = getFormattedString(id, *args)

    @JvmStatic
    fun getStringArray(id: Int): Array<String> = context.resources.getStringArray(id)

    @JvmStatic
    fun getColor(id: Int): Int = context.getColor(id)

    @JvmStatic
    fun get_color(id: Int): Int = getColor(id)

    @JvmStatic
    fun color(id: Int): Int = getColor(id)

    @JvmStatic
    fun colorOf(id: Int): Int = getColor(id)

    /** A colour is dark when its luminance is under one half. */
    @JvmStatic
    fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    /**
     * Luminance of exactly 0.5 counts as light: white (1.0) is light, black (0.0) is dark.
     */
    @JvmStatic
    fun isLightColor(color: Int): Boolean = !isDarkColor(color)

    @JvmStatic
    fun getDimension(id: Int): Float = context.resources.getDimension(id)

    @JvmStatic
    fun dimension(id: Int): Float = getDimension(id)

    @JvmStatic
    fun dimenFloat(id: Int): Float = getDimension(id)

    /** The drawable, tinted with the colour resource tintColorRes unless that is 0. */
    @JvmStatic
    @JvmOverloads
    fun getDrawable(id: Int, tintColorRes: Int = 0): Drawable {
        // mutate() gives this drawable its own state, so tinting it below does not change other
        // drawables loaded from the same resource.
        val drawable = context.getDrawable(id)!!.mutate()
        // 0 is never a valid resource id, so it means no tint.
        if (tintColorRes != 0) {
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(getColor(tintColorRes)))
        }
        return drawable
    }

    /** Kotlin's default-argument form of getDrawable, as Java callers write it: bit 2 of mask leaves the tint out. */
    @JvmStatic
    @JvmName("getDrawable\$default")
    fun getDrawableWithDefaults(self: AppResources, id: Int, tintColorRes: Int, mask: Int, marker: Any?): Drawable =
        getDrawable(id, if (mask and 2 != 0) 0 else tintColorRes)

    /**
     * Example: mask 2 with any tintColorRes gives the drawable untinted; mask 0 with a colour
     * resource gives it tinted with that colour.
     */
    @JvmStatic
    @JvmName("getDrawable")
    fun getDrawableOf(self: AppResources, id: Int, tintColorRes: Int, mask: Int, marker: Any?): Drawable =
        getDrawableWithDefaults(self, id, tintColorRes, mask, marker)

    @JvmStatic
    @JvmName("get_drawable\$default")
    fun get_drawable(self: AppResources, id: Int, tintColorRes: Int, mask: Int, marker: Any?): Drawable =
        getDrawableWithDefaults(self, id, tintColorRes, mask, marker)

    @JvmStatic
    fun getDrawableDefault(self: AppResources, id: Int, tintColorRes: Int, mask: Int, marker: Any?): Drawable =
        getDrawableWithDefaults(self, id, tintColorRes, mask, marker)

    @JvmStatic
    fun loadDrawable(self: AppResources, id: Int, tintColorRes: Int, mask: Int, marker: Any?): Drawable =
        getDrawableWithDefaults(self, id, tintColorRes, mask, marker)

    @JvmStatic
    fun drawable(id: Int): Drawable = getDrawable(id)

    @JvmStatic
    fun getTintedDrawable(id: Int, tintColorRes: Int): Drawable = getDrawable(id, tintColorRes)

    /**
     * Returns a new ColorDrawable on each call, filled with the colour the resource resolves to
     * now.
     */
    @JvmStatic
    fun getColorDrawable(colorRes: Int): Drawable = ColorDrawable(getColor(colorRes))

    /** Kotlin's default-argument form of getColorDrawable, as Java callers write it with mask 2: the colour alone. */
    @JvmStatic
    @JvmName("getColorDrawable\$default")
    fun getColorDrawableWithDefaults(self: AppResources, colorRes: Int, unused: Int, mask: Int, marker: Any?): Drawable =
        getColorDrawable(colorRes)

    @JvmStatic
    fun tint(colorRes: Int): Drawable = getColorDrawable(colorRes)

    /** The android.resource URI of a drawable. */
    @JvmStatic
    fun uri(id: Int): Uri = Uri.parse(
        "android.resource://${context.packageName}/${context.resources.getResourceTypeName(id)}/" +
            context.resources.getResourceEntryName(id)
    )

    /**
     * With a null parent, the layout_ attributes on the layout's root view are not applied until
     * the caller adds the view to a parent.
     */
    @JvmStatic
    fun inflate(layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, null)

    @JvmStatic
    fun setVisible(views: RemoteViews, id: Int, visible: Boolean) {
        // A hidden view is GONE rather than INVISIBLE, so it takes no space in the remote layout.
        views.setViewVisibility(id, if (visible) View.VISIBLE else View.GONE)
    }
}

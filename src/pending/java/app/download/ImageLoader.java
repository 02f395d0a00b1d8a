package app.download;

import android.net.Uri;
import android.widget.ImageView;

import c.e.a.D;
import c.e.a.K;

public final class ImageLoader
{
    public static final ImageLoader INSTANCE = new ImageLoader();

    // Fills in the default values for the arguments whose bit is set in mask.
    public static void load$default(ImageLoader imageloader, ImageView view, String url, int placeholderResId, boolean centerCrop, int mask, Object marker) {
        imageloader.load(view, url, (mask & 4) != 0 ? 0 : placeholderResId, (mask & 8) != 0 ? false : centerCrop);
    }

    public final void load(ImageView view, String url, int placeholderResId, boolean centerCrop) {
        if (view == null) {
            f.c.b.h.a("view");
            throw null;
        }
        if (url == null) {
            f.c.b.h.a("url");
            throw null;
        }
        Uri uri = Uri.parse(url);
        f.c.b.h.a(uri, "Uri.parse(url)");
        this.load(view, uri, placeholderResId, centerCrop);
    }

    // Fills in the default values for the arguments whose bit is set in mask.
    public static void load$default(ImageLoader imageloader, ImageView view, Uri uri, int placeholderResId, boolean centerCrop, int mask, Object marker) {
        imageloader.load(view, uri, (mask & 4) != 0 ? 0 : placeholderResId, (mask & 8) != 0 ? false : centerCrop);
    }

    public final void load(ImageView view, Uri uri, int placeholderResId, boolean centerCrop) {
        if (view == null) {
            f.c.b.h.a("view");
            throw null;
        }
        if (uri == null) {
            f.c.b.h.a("uri");
            throw null;
        }
        K k = D.a(view.getContext()).a(uri);
        k.e = true;
        if (placeholderResId > 0) {
            // Only a positive placeholder id is applied; zero or a negative value means no
            // placeholder.
            if (!k.f) {
                throw new IllegalStateException("Already explicitly declared as no placeholder.");
            }
            if (placeholderResId == 0) {
                throw new IllegalArgumentException("Placeholder image resource invalid.");
            }
            if (k.k != null) {
                throw new IllegalStateException("Placeholder image already set.");
            }
            k.g_3 = placeholderResId;
        }
        // Exactly one scale mode is set: true asks for center crop, false for center inside, and
        // the request throws IllegalStateException if the opposite one was already chosen.
        if (centerCrop) {
            if (k.c_3.g) {
                throw new IllegalStateException("Center crop can not be used after calling centerInside");
            }
            k.c_3.f = true;
        }
        else {
            if (k.c_3.f) {
                throw new IllegalStateException("Center inside can not be used after calling centerCrop");
            }
            k.c_3.g = true;
        }
        k.a((ImageView)view, null);
    }
}

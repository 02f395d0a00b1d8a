package app.download;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader
{
    public static final ImageLoader INSTANCE = new ImageLoader();

    // Fills in the default values for the arguments whose bit is set in mask.
    public static void load$default(ImageLoader loader, ImageView view, String url, int placeholderResId, boolean centerCrop, int mask, Object marker) {
        loader.load(view, url, (mask & 4) != 0 ? 0 : placeholderResId, (mask & 8) != 0 ? false : centerCrop);
    }

    public final void load(ImageView view, String url, int placeholderResId, boolean centerCrop) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (url == null) {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(url)");
        this.load(view, uri, placeholderResId, centerCrop);
    }

    // Fills in the default values for the arguments whose bit is set in mask.
    public static void load$default(ImageLoader loader, ImageView view, Uri uri, int placeholderResId, boolean centerCrop, int mask, Object marker) {
        loader.load(view, uri, (mask & 4) != 0 ? 0 : placeholderResId, (mask & 8) != 0 ? false : centerCrop);
    }

    public final void load(ImageView view, Uri uri, int placeholderResId, boolean centerCrop) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (uri == null) {
            Intrinsics.checkNotNullParameter(null, "uri");
            throw null;
        }
        RequestCreator request = Picasso.with(view.getContext()).load(uri).fit();
        if (placeholderResId > 0) {
            // Only a positive placeholder id is applied; zero or a negative value means no
            // placeholder.
            request.placeholder(placeholderResId);
        }
        // Exactly one scale mode is set: true asks for center crop, false for center inside.
        if (centerCrop) {
            request.centerCrop();
        }
        else {
            request.centerInside();
        }
        request.into(view, null);
    }
}

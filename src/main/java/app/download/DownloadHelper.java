/*
 * Starts and confirms file downloads from an Activity and picks an icon for a MIME type. A
 * download begins in startDownload, which asks for external storage read and write permission and
 * hands PermissionHelper a DownloadTask holding all the arguments. confirmDownload checks the
 * network first. On Wi-Fi it opens the download dialog at once; on another connection it shows a
 * data warning whose confirm button runs StartDownloadAction; offline it only shows a message.
 * showDownloadDialog builds the name and folder dialog around a DownloadRequest, resets a missing
 * folder and fills in the file size from response headers fetched in the background.
 */
package app.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event.EventCodes;
import app.core.res.AppResources;
import app.common.NetworkState;
import app.permission.PermissionHelper;
import app.push.popup.ConfirmDialog;
import app.downloader.DownloadRequest;
import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;
import com.quamevel.video.browser.global.settings.KTSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.File;

public final class DownloadHelper
{
    /**
     * Shared instance; the static startDownload and the $default forms route their calls through
     * it.
     */
    public static final DownloadHelper INSTANCE = new DownloadHelper();

    // Fills in the default values for the arguments whose bit is set in mask.
    public static void startDownload$default(DownloadHelper helper, Activity activity, String url, String contentDisposition, String mimeType, String referer, int type, int mask, Object marker) {
        // Bits 4, 8, 0x10 and 0x20 stand for contentDisposition, mimeType, referer and type, and a
        // set bit replaces that argument with "" or 0. For example, mask 0x30 keeps the first two
        // arguments and passes "" and 0 for the others.
        helper.startDownload(activity, url, (mask & 4) != 0 ? "" : contentDisposition, (mask & 8) != 0 ? "" : mimeType, (mask & 0x10) != 0 ? "" : referer, (mask & 0x20) != 0 ? 0 : type);
    }

    /** The call form of the Kotlin callers: no referer, type 0. */
    public static void startDownload(Activity activity, String url, String contentDisposition, String mimeType) {
        // Mask 0x30 replaces the null referer with "" before it reaches the non-null check in
        // startDownload, so this form never fails on referer.
        startDownload$default(INSTANCE, activity, url, contentDisposition, mimeType, null, 0, 0x30, null);
    }

    /**
     * Every reference argument must be non-null. A null one makes checkNotNullParameter throw,
     * naming the parameter, before any permission is asked for.
     */
    public final void startDownload(Activity activity, String url, String contentDisposition, String mimeType, String referer, int type) {
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        if (url == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
        if (contentDisposition == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "contentDisposition");
            throw null;
        }
        if (mimeType == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "mimeType");
            throw null;
        }
        if (referer == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "referer");
            throw null;
        }
        // The DownloadTask carries every argument, including the activity, and is passed as the
        // action of the storage permission request; the last argument is null.
        PermissionHelper.INSTANCE.requestPermissions(activity, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, new DownloadTask(url, contentDisposition, mimeType, activity, referer, type), null);
    }

    public final void confirmDownload(Activity activity, DownloadRequest request) {
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        if (request == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }
        if (NetworkState.isConnected()) {
            if (NetworkState.isWifi()) {
                // Mask 4 makes the default path supply a DownloadFolderSetup listener for this
                // activity instead of the null passed here.
                showDownloadDialog$default(this, activity, request, null, 4, null);
                return;
            }
            ConfirmDialog warningDialog = new ConfirmDialog(activity);
            warningDialog.message = AppResources.INSTANCE.getString(R.string.str_download_network_data_warning);
            // Only the confirm button of the warning leads on, through StartDownloadAction with
            // the same activity and request.
            warningDialog.positiveListener = new StartDownloadAction(activity, request);
            warningDialog.show();
            return;
        }
        ConfirmDialog offlineDialog = new ConfirmDialog(activity);
        offlineDialog.message = AppResources.INSTANCE.getString(R.string.str_download_network_not_available);
        // The offline dialog gets a message and a null cancel listener but no positive listener,
        // so nothing here starts a download.
        offlineDialog.setCancelListener(null);
        offlineDialog.show();
    }

    // Fills in the default listener when its bit is set in mask.
    @SuppressLint({ "SetTextI18n" })
    public static void showDownloadDialog$default(DownloadHelper helper, Activity activity, DownloadRequest request, Function1 listener, int mask, Object marker) {
        // With bit 4 set, the passed listener is ignored, even if it is not null.
        helper.showDownloadDialog(activity, request, (mask & 4) != 0 ? new DownloadFolderSetup(activity) : listener);
    }

    /**
     * Forwards every argument unchanged to showDownloadDialog$default.
     */
    public static void showDownloadDialogDefault(DownloadHelper helper, Activity activity, DownloadRequest request, Function1 listener, int mask, Object marker) {
        showDownloadDialog$default(helper, activity, request, listener, mask, marker);
    }

    @SuppressLint({ "SetTextI18n" })
    public final void showDownloadDialog(Activity activity, DownloadRequest request, Function1<? super DownloadRequest, Unit> listener) {
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "activity");
            throw null;
        }
        if (request == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }
        if (listener == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        View view = View.inflate(activity, R.layout.m, null);
        TextView nameLabel = view.findViewById(R.id.k_);
        KTViewInput downloadNameEt = view.findViewById(R.id.bp);
        TextView folderLabel = view.findViewById(R.id.kb);
        LinearLayout downloadPathLy = view.findViewById(R.id.gt);
        ImageView pathArrow = view.findViewById(R.id.eq);
        TextView downloadPathTv = view.findViewById(R.id.ka);
        TextView downloadSizeTv = view.findViewById(R.id.kd);
        nameLabel.setTextColor(AppResources.INSTANCE.getColor(R.color.color_text_default));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadNameEt, "downloadNameEt");
        downloadNameEt.setBackground(AppResources.getDrawable$default(AppResources.INSTANCE, R.drawable.drawable_input_bg, 0, 2, null));
        folderLabel.setTextColor(AppResources.INSTANCE.getColor(R.color.color_text_default));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadPathLy, "downloadPathLy");
        downloadPathLy.setBackground(AppResources.getDrawable$default(AppResources.INSTANCE, R.drawable.drawable_input_bg, 0, 2, null));
        downloadPathTv.setTextColor(AppResources.INSTANCE.getColor(R.color.color_text_default));
        pathArrow.setImageDrawable(AppResources.INSTANCE.getDrawable(R.drawable.ic_settings_right_arrow, R.color.color_text_default));
        downloadSizeTv.setTextColor(AppResources.INSTANCE.getColor(R.color.color_text_default));
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.customView = view;
        dialog.setPositiveText(AppResources.INSTANCE.getString(R.string.str_global_confirm));
        // The focus and confirm handlers receive the same view, path text, request, name input and
        // listener, so both act on the same edited values.
        dialog.focusListener = new DownloadPathUpdater(view, downloadPathTv, request, downloadNameEt, listener);
        dialog.positiveListener = new DownloadNameCheck(view, downloadPathTv, request, downloadNameEt, listener);
        // The dialog is shown before the name text, click handlers, folder check and size lookup
        // are set, so these steps act on a dialog already on screen.
        dialog.show();
        // A mutable flag starting at false, shared with NameSelectClickListener so a value it sets
        // lasts across clicks on the name input.
        final Ref.BooleanRef editNameInitialized = new Ref.BooleanRef();
        editNameInitialized.element = false;
        downloadNameEt.setText(request.getDownloadInfo().getName());
        // Puts the cursor after the last character; for example, the name "clip.mp4" gives
        // selection 8.
        downloadNameEt.setSelection(downloadNameEt.getText().length());
        downloadNameEt.setOnClickListener(new NameSelectClickListener(editNameInitialized, downloadNameEt));
        // request.path must be non-null here; a null one throws before the folder check.
        if (request.path == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        // A stored folder that is gone (a removed SD card) is reset to EventCodes.getDownloadFolder(),
        // and the request points at it before the path text is set below.
        if (!new File(request.folder).exists()) {
            KTSettings.INSTANCE.setDownloadFolder(EventCodes.getDownloadFolder());
            request.setFolder(KTSettings.INSTANCE.getDownloadFolder());
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadPathTv, "downloadPathTv");
        // The replace is case-sensitive (ignoreCase false) and covers every occurrence. With a
        // download root R and path R + "/a.mp4", the text reads "/KTDownload/a.mp4"; a path
        // outside R is shown unchanged.
        if (request.path == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        }
        // Show the path with the default download root replaced by a short folder name
        downloadPathTv.setText(StringsKt.replace(request.path, EventCodes.getDownloadFolder(), "/KTDownload", false));
        // A click on the path text goes to a SelectFolderClickListener bound to the activity.
        downloadPathTv.setOnClickListener(new SelectFolderClickListener(activity));
        // For m3u8 media no header request is made, so the size text keeps its inflated content.
        // Otherwise the headers of request.url are fetched on the app executor and go to a
        // DownloadSizeUpdater that holds the dialog and the size text.
        if (!request.getMediaInfo().isM3u8()) {
            HeaderFetcher.INSTANCE.fetchHeaders(request.url, new DownloadSizeUpdater(dialog, downloadSizeTv));
        }
    }

    /**
     * Maps a MIME type to a download icon resource; mimeType must be non-null.
     */
    public static int getMimeIcon(String mimeType) {
        if (mimeType == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "mimeType");
            throw null;
        }
        // Checks run in this order and the first match wins, all case-sensitive except the mpegurl
        // test. "image/png" gives the image icon, "video/mp4" the video icon and "text/plain" the
        // text icon, while "IMAGE/PNG" matches nothing and falls through to unknown.
        if (StringsKt.contains(mimeType, "image", false)) {
            return R.drawable.ic_download_img;
        }
        if (StringsKt.contains(mimeType, "audio", false)) {
            return R.drawable.ic_download_audio;
        }
        // The mpegurl comparison ignores case, so "APPLICATION/VND.APPLE.MPEGURL" also gives the
        // video icon.
        if (StringsKt.equals(mimeType, "application/vnd.apple.mpegurl", true) || StringsKt.contains(mimeType, "video", false)) {
            return R.drawable.ic_download_video;
        }
        if (StringsKt.contains(mimeType, "text", false)) {
            return R.drawable.ic_download_txt;
        }
        // Prefix test; for example, "application/vnd.android.package-archive" gives the apk icon.
        if (StringsKt.startsWith(mimeType, "application/vnd.android", false)) {
            return R.drawable.ic_download_apk;
        }
        // From here on only exact, case-sensitive equality counts, so "application/PDF" or
        // "application/pdf;charset=x" ends at the unknown icon.
        if (kotlin.jvm.internal.Intrinsics.areEqual(mimeType, "application/ms-word")) {
            return R.drawable.ic_download_doc;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(mimeType, "application/ms-powerpoint")) {
            return R.drawable.ic_download_ppt;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(mimeType, "application/ms-excel")) {
            return R.drawable.ic_download_els;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(mimeType, "application/pdf")) {
            return R.drawable.ic_download_pdf;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(mimeType, "application/zip")) {
            return R.drawable.ic_download_zip;
        }
        return R.drawable.ic_download_unknown;
    }
}

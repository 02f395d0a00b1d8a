package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.App;

/**
 * Common helper functions.
 */
public class CommonHelpers {
    // Length of the string value plus an offset
    public static int lengthPlus(Object value, int offset) {
        // String.valueOf turns a null value into "null", so null with offset 2 gives 4 + 2 = 6
        // rather than throwing.
        return String.valueOf(value).length() + offset;
    }

    // Display metrics of the app context
    public static DisplayMetrics displayMetricsOf(Context app) {
        return app.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context app) {
        return displayMetricsOf(app);
    }

    // Find view by id in the null-checked window content
    public static View findPopupView(PopupWindow window, String label, int viewId) {
        View contentView = window.getContentView();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentView, label);
        return contentView.findViewById(viewId);
    }

    // Concat string and int with capacity
    public static String concatStringInt(int capacity, String s1, int s2) {
        // The capacity is only the initial buffer size. Longer text still fits because the builder
        // grows, and a negative capacity throws NegativeArraySizeException.
        return new StringBuilder(capacity).append(s1).append(s2).toString();
    }

    // Concat string, int, string, int with capacity
    public static String concatStringIntStringInt(int capacity, String s1, int n1, String s2, int n2) {
        return new StringBuilder(capacity).append(s1).append(n1).append(s2).append(n2).toString();
    }

    // Concat string and long with capacity
    public static String concatStringLong(int capacity, String s1, long s2) {
        return new StringBuilder(capacity).append(s1).append(s2).toString();
    }

    // Concat 2 Strings with capacity
    public static String concatTwoWithCapacity(int capacity, String s1, String s2) {
        return new StringBuilder(capacity).append(s1).append(s2).toString();
    }

    // Concat 3 Strings with capacity
    public static String concatThreeWithCapacity(int capacity, String s1, String s2, String s3) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).toString();
    }

    // Concat 4 Strings with capacity
    public static String concatFourWithCapacity(int capacity, String s1, String s2, String s3, String s4) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).append(s4).toString();
    }

    // Concat String and Object
    public static String concatObject(String s1, Object s2) {
        // Java string concatenation writes a null operand as "null", so concatObject("id=", null)
        // gives "id=null".
        return s1 + s2;
    }

    // Concat OBJECT between Strings
    public static String concatObjectWrapped(String s1, Object s2, String s3) {
        return s1 + s2 + s3;
    }

    // Concat 2 Strings
    public static String concatStrings(String s1, String s2) {
        return s1 + s2;
    }

    // Concat 3 Strings
    public static String concatStringsThree(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    // Append 2 strings to StringBuilder (no capacity)
    public static String appendPair(StringBuilder b, String s1, String s2) {
        // The caller's builder keeps both appended strings after this returns.
        b.append(s1);
        b.append(s2);
        return b.toString();
    }

    // New StringBuilder starting with s
    public static StringBuilder startBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder stringBuilderOf(String s) {
        return startBuilder(s);
    }

    // Start an animation resource on the view
    public static void animateView(Context app, int resId, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(app, resId));
    }

    // Make toast with text + length
    public static void showToast(App.Companion app, CharSequence text, int length) {
        showToast(app.getContext(), text, length);
    }

    public static void showToast(Context context, CharSequence text, int length) {
        // The length is passed straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context, text, length).show();
    }

    // StringBuilder(capacity) with 4 strings appended
    public static StringBuilder buildFourStrings(int cap, String a, String b, String c, String d) {
        return new StringBuilder(cap).append(a).append(b).append(c).append(d);
    }

    // Log.v(tag, prefix + value)
    public static void logVerbose(String prefix, Object value, String tag) {
        // The message string is built before Log.v is called, even when verbose logging is off for
        // the tag.
        Log.v(tag, prefix + value);
    }

    public static void log(String msg) {
        App.log(msg);
    }
}

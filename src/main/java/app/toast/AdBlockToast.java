/*
 * Toast with a custom view that shows a count formatted into the ad-block message string. The text
 * and the icon both take the default text color, over the menu background drawable.
 */
package app.toast;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.res.AppResources;

import com.quamevel.video.browser.R;

public final class AdBlockToast extends Toast {
    public AdBlockToast(Context context, int count) {
        super(context);
        View view = View.inflate(context, R.layout.c2, null);
        view.setBackground(AppResources.getDrawableDefault(AppResources.INSTANCE, R.drawable.ic_web_menu_bg, 0, 2, null));
        TextView textView = (TextView) view.findViewById(R.id.j6);
        textView.setText(AppResources.INSTANCE.getFormattedString(R.string.str_ad_block_toast, Integer.valueOf(count)));
        textView.setTextColor(AppResources.INSTANCE.getColor(R.color.color_text_default));
        ((ImageView) view.findViewById(R.id.e8)).setImageDrawable(AppResources.INSTANCE.getDrawable(R.drawable.ic_menu_ad_block, R.color.color_text_default));
        // The inflated view replaces the toast's default view.
        setView(view);
    }
}

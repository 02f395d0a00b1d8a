/*
 * Full-screen popup inflated from a layout that holds a left and a right arrow image. It keeps
 * both arrow views and the owning activity in final fields, so a runnable can later show the popup
 * and animate the arrows.
 */
package app.browser.web.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.util.CommonHelpers;

import com.quamevel.video.browser.R;

public final class ArrowPopup extends PopupWindow {
  public ArrowPopup(Activity activity) {
    // The popup fills the window.
    super(View.inflate(activity, R.layout.a6, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.activity = activity;
    // Both arrows are looked up inside the popup's content view and cast to ImageView, so these
    // ids must name image views in the inflated layout.
    this.leftArrow = (ImageView) CommonHelpers.findPopupView(this, "contentView", R.id.ey);
    this.rightArrow = (ImageView) CommonHelpers.findPopupView(this, "contentView", R.id.f0);
    // Focusable lets the popup take key events, such as back.
    this.setFocusable(true);
    this.setBackgroundDrawable(new ColorDrawable());
  }

  public final Activity activity;
  public final ImageView leftArrow;
  public final ImageView rightArrow;
}

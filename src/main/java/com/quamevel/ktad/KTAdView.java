/*
 * Shows one banner chosen from several ad views, all loaded under the same placement and size. XML
 * attributes set the placement and size, and a non-empty placement queues a load once construction
 * finishes. loadAds starts a load on each ad view that is not holding an unused loaded ad, then
 * posts a delayed runnable. showBanner adds the loaded, unused ad view with the highest priority.
 * The shown flag stops showBanner from replacing the banner until the next loadAds clears it.
 */
package com.quamevel.ktad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quamevel.core.AdSdk;
import app.screen.Logger;
import com.quamevel.ktad.platforms.base.KTBaseView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class KTAdView extends FrameLayout {
  public static final KProperty[] properties;
  /**
   * The factory builds the ad view array on the first getAdViews call, and every later call
   * returns that same cached array.
   */
  public final Lazy adViewsHolder$delegate = LazyKt.lazy(new AdViewsFactory(this));
  public AdListener adListener;
  public AdSize adSize;
  public boolean shown;
  public String placement = "";
  public long loadTime;

  static {
    KProperty[] delegated = new KProperty[1];
    PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTAdView.class), "adViews", "getAdViews()[Lcom/quamevel/ktad/platforms/base/KTBaseView;");
    delegated[0] = Reflection.property1(reference);
    properties = delegated;
  }

  public static final AdListener access$getAdListener$p(KTAdView view) {
    return view.adListener;
  }

  public static final long access$getLoadTime$p(KTAdView view) {
    return view.loadTime;
  }

  public static final boolean access$getShown$p(KTAdView view) {
    return view.shown;
  }

  public final void setAdListener(AdListener listener) {
    this.adListener = listener;
  }

  public final void setAdSize(AdSize size) {
    Intrinsics.checkParameterIsNotNull(size, "size");
    this.adSize = size;
  }

  public final void setPlacement(String placement) {
    Intrinsics.checkParameterIsNotNull(placement, "placement");
    this.placement = placement;
  }

  public final KTBaseView[] getAdViews() {
    Lazy holder = this.adViewsHolder$delegate;
    KProperty property = properties[0];
    return (KTBaseView[]) holder.getValue();
  }

  public KTAdView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    Intrinsics.checkParameterIsNotNull(context, "context");
    // getIndex only lists attributes that are actually set, so an absent attribute leaves its
    // field unchanged; without adSize, adSize stays null.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, com.quamevel.video.browser.R.styleable.KTAdView);
    Intrinsics.checkExpressionValueIsNotNull(typedArray, "typedArray");
    int indexCount = typedArray.getIndexCount();

    for (int i = 0; i < indexCount; i++) {
      int index = typedArray.getIndex(i);
      if (index == com.quamevel.video.browser.R.styleable.KTAdView_placement) {
        String value = typedArray.getString(index);
        if (value == null) {
          value = "";
        }

        this.placement = value;
      } else if (index == com.quamevel.video.browser.R.styleable.KTAdView_adSize) {
        // A value of 0 gives BANNER, 1 gives LARGE_BANNER, and any other value, such as 2 or -1,
        // gives RECTANGLE.
        switch (typedArray.getInteger(index, 0)) {
          case 0:
            this.adSize = AdSize.BANNER;
            break;
          case 1:
            this.adSize = AdSize.LARGE_BANNER;
            break;
          default:
            this.adSize = AdSize.RECTANGLE;
            break;
        }
      }
    }

    typedArray.recycle();
    if (this.placement.length() > 0) {
      // Posting runs the load after construction, on the view's message queue. With an empty
      // placement nothing is queued, so loading waits for an explicit call.
      this.post(new LoadRunnable(this));
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // showBanner skips ads while the view is detached, so an ad that loaded during that time gets
    // its chance here.
    if (this.hasLoadedAd()) {
      this.showBanner();
    }
  }

  /**
   * This does not check isUsed, so it can return true when every loaded ad has already been shown.
   */
  public final boolean hasLoadedAd() {
    KTBaseView[] adViews = this.getAdViews();
    for (KTBaseView adView : adViews) {
      if (adView.isLoaded) {
        return true;
      }
    }

    return false;
  }

  public final void loadAds() {
    if (!AdConfig.INSTANCE.isSwitchOn()) {
      Logger.INSTANCE.log("KTAdView", "ignore load ad view, switch off");
    } else {
      this.loadTime = System.currentTimeMillis();
      // Clearing shown lets the next showBanner swap in a new ad.
      this.shown = false;
      int length = this.getAdViews().length;

      for (int i = 0; i < length; i++) {
        KTBaseView adView = this.getAdViews()[i];
        // Reloading here would throw away a loaded ad that was never shown.
        if (adView.isLoaded && !adView.isUsed) {
          StringBuilder message = new StringBuilder();
          message.append("ad is isLoaded and never isUsed, no need to load again, type=");
          message.append(adView.getType());
          Logger.INSTANCE.log("KTAdView", message.toString());
        } else {
          adView.setPlacement(this.placement);
          adView.adSize = this.adSize;
          // A fresh listener on each load ties the callbacks to this container and to this
          // particular ad view.
          adView.loadListener = new AdLoadListener(adView, this);
          adView.load();
        }
      }

      // This runs 2000 ms after the loads start, whatever their outcome.
      AdSdk.Companion.getMainHandler().postDelayed(new ReloadRunnable(this), 2000L);
    }
  }

  public final void showBanner() {
    if (!this.shown) {
      if (!this.isAttachedToWindow()) {
        Logger.INSTANCE.log("KTAdView", "banner view is detached");
      } else {
        KTBaseView[] adViews = this.getAdViews();
        KTBaseView best = null;

        // Reload failed ads and pick the loaded, unused ad with the highest priority
        for (KTBaseView adView : adViews) {
          // An ad that failed to load is retried here and cannot win in this pass.
          if (adView.isLoadFailed) {
            StringBuilder message = new StringBuilder();
            message.append("last ad load failed, re-load, type=");
            message.append(adView.getType());
            Logger.INSTANCE.log("KTAdView", message.toString());
            adView.load();
          } else if (adView.isLoaded && !adView.isUsed) {
            int priority = adView.getPriority();
            // The -1 baseline lets any non-negative priority win first, and a tie keeps the
            // earlier view. For priorities 3, 5, 5, the second view wins.
            int bestPriority = best != null ? best.getPriority() : -1;
            if (priority > bestPriority) {
              best = adView;
            }
          }
        }

        if (best != null) {
          AdListener listener = this.adListener;
          if (listener != null) {
            listener.onAdShown();
          }

          // Marking the ad as used makes the next loadAds load that ad view again.
          best.isUsed = true;
          this.shown = true;
          StringBuilder message = new StringBuilder();
          message.append("show banner view, type=");
          message.append(best.getType());
          Logger.INSTANCE.log("KTAdView", message.toString());
          this.removeAllViews();
          ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
          // Missing layout params, or a height of zero or below (match_parent is -1, wrap_content
          // is -2), give a wrap-content child. A fixed height such as 250 px makes the child fill
          // the container.
          if ((layoutParams != null ? layoutParams.height : 0) <= 0) {
            this.addView(best.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          } else {
            this.addView(best.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          }
        }
      }
    }
  }
}

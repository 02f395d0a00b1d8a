/*
 * Kotlin no-argument function object for the DLNA screen's banner. The ad unit id comes from the
 * dlna_ad_unit setting, and the attached TabAdListener only logs when an ad loads.
 */
package app.dlna.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.App;
import common.kit.service.remote.AppSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Singleton factory. Each invoke() call builds a new ad view and issues its load request before
 * returning it.
 */
public final class AdLoader extends Lambda implements Function0 {
  public static final AdLoader INSTANCE = new AdLoader();

  @Override
  public Object invoke() {
    App app = App.instance;
    AdView adView = new AdView(app.getContext());
    adView.setAdSize(AdSize.LARGE_BANNER);
    adView.setAdUnitId(AppSettings.getString(AppSettings.prefs, "dlna_ad_unit", false, 2, null));
    adView.setAdListener(new TabAdListener());

    AdRequest.Builder builder = new AdRequest.Builder();
    // Test devices must be added to the builder before build() so they apply to this request; the
    // second one is added only when the app reports debug mode.
    builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

    if (app.isDebug()) {
      builder.addTestDevice("23531DE19541D0DC4E58AA85D95481C8");
    }

    AdRequest request = builder.build();
    adView.loadAd(request);

    return adView;
  }

  public AdLoader() {
    // Arity 0 matches the Function0 interface that invoke() implements.
    super(0);
  }
}

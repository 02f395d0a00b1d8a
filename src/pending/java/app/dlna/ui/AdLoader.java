package app.dlna.ui;

import c.c.b.a.a.e_2;
import c.c.b.a.a.f_2;
import c.c.b.a.a.g_2;
import c.c.b.a.f.a.v;
import c.c.b.a.f.a.w;
import app.App;
import common.kit.service.remote.AppSettings;

import f.c.a.a_2;
import collections.util.i;

/**
 * Singleton factory. Each b() call builds a new ad view and issues its load request before
 * returning it.
 */
public final class AdLoader extends i implements a_2 {
  public static final AdLoader INSTANCE = new AdLoader();

  @Override
  public Object b() {
    App app = App.instance;
    g_2 adView = new f_2(app.getContext());
    adView.setAdSize(e_2.c_3);
    // The ad unit comes from the "dlna_ad_unit" setting, so it can change without touching this
    // code.
    adView.a.a(AppSettings.getString(AppSettings.prefs, "dlna_ad_unit", false, 2, null));
    adView.setAdListener(new TabAdListener());

    w builder = new w();
    builder.a("B3EEABB8EE11C2BE770B684D95219ECB");

    // Debug builds add a second id to the builder before the request is built.
    if (app.isDebug()) {
      builder.a("236951D97EDBE641BA7079A43B7A34A9");
    }

    v request = new v(builder);
    adView.a.a(request);

    return adView;
  }

  public AdLoader() {
    super(0);
  }
}

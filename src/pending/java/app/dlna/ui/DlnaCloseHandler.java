package app.dlna.ui;

import android.view.View;

import com.quamevel.dlna.ui.KTActivityDLNA;

import f.c.a.b_2;
import collections.util.h;
import collections.util.i;
import f.j;

/**
 * Click callback that finishes the DLNA activity it was created with.
 */
public final class DlnaCloseHandler extends i implements b_2 {
  public final KTActivityDLNA activity;

  @Override
  public Object a(Object obj) {

    // A null view never finishes the activity; that branch ends in a thrown exception.
    if ((View) obj != null) {
      this.activity.finish();
      return j.a;
    } else {
      h.a("it");
      throw null;
    }
  }

  public DlnaCloseHandler(KTActivityDLNA dlna) {
    super(1);
    this.activity = dlna;
  }
}

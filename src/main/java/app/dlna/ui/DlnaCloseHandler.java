/*
 * One-argument Kotlin function object that finishes the held activity when invoked with a non-null
 * view and returns Unit. A null argument fails the Kotlin parameter check and throws instead.
 */
package app.dlna.ui;

import android.view.View;

import com.quamevel.dlna.ui.KTActivityDLNA;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DlnaCloseHandler extends Lambda implements Function1 {
  public final KTActivityDLNA activity;

  @Override
  public Object invoke(Object view) {

    if ((View) view != null) {
      this.activity.finish();
      return Unit.INSTANCE;
    } else {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
      throw null;
    }
  }

  public DlnaCloseHandler(KTActivityDLNA dlna) {
    super(1);
    this.activity = dlna;
  }
}

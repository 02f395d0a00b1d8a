/*
 * Adapts a one-argument callback to a click listener, passing the clicked view straight through to
 * it.
 */
package app.browser.input.fragment;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardClickListener implements View.OnClickListener {
   public final Function1 callback;

   public ForwardClickListener(Function1 callback) {
      super();
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      // The callback's result must not be null. A null return throws an IllegalStateException
      // here.
      Intrinsics.checkExpressionValueIsNotNull(this.callback.invoke(view), "invoke(...)");
   }
}

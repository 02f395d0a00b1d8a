/*
 * Sets the bottom padding of the fragment's input panel to a given number of pixels and sets the
 * other three sides to zero.
 */
package app.browser.input.fragment;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdatePaddingAction extends Lambda implements Function1 {
   public final InputFragment fragment;

   @Override
   public Object invoke(Object value) {
      int padding = ((Number)value).intValue();
      View panel = this.fragment.inputPanel;
      // With no panel, nothing is set. When the padding is already equal, for example 48 against
      // 48, the call is skipped.
      if (panel == null || panel.getPaddingBottom() != padding) {
         View target = this.fragment.inputPanel;
         if (target != null) {
            target.setPaddingRelative(0 , 0 , 0 , padding);
         }
      }

      return Unit.INSTANCE;
   }

   public UpdatePaddingAction(InputFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}

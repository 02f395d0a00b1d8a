/*
 * Hides the fragment's input panel when the input field is empty and the panel is showing, as a
 * no-argument callback that always returns Unit.
 */
package app.browser.input.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HidePanelAction extends Lambda implements Function0 {
   public final InputFragment fragment;

   public HidePanelAction(InputFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      EditText input = (KTViewInput)this.fragment.findCachedView(R.id.br);
      Intrinsics.checkExpressionValueIsNotNull(input, "et_input");
      CharSequence text = input.getText();
      Intrinsics.checkExpressionValueIsNotNull(text, "et_input.text");
      // Both tests must pass. If any text is typed, or the panel is INVISIBLE or GONE, nothing
      // happens and hidePanel is not called.
      if (text.length() == 0) {
         LinearLayout panel = (LinearLayout)this.fragment.findCachedView(R.id.h5);
         Intrinsics.checkExpressionValueIsNotNull(panel, "ly_input_panel");
         if (panel.getVisibility() == View.VISIBLE) {
            this.fragment.hidePanel();
         }
      }

      return Unit.INSTANCE;
   }
}

/*
 * Appends the text of a clicked view to the fragment's input field and moves the cursor to its
 * end, as a one-argument callback.
 */
package app.browser.input.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppendTextAction extends Lambda implements Function1 {
   public final InputFragment fragment;

   @Override
   public Object invoke(Object value) {
      // The argument must be a TextView, because its text is read below. A null view throws at
      // once.
      View view = (View)value;
      if (view == null) {
         Intrinsics.checkNotNullParameter(null, "v");
         throw null;
      }

      EditText input = (KTViewInput)this.fragment.findCachedView(R.id.br);
      StringBuilder builder = new StringBuilder();
      EditText current = (KTViewInput)this.fragment.findCachedView(R.id.br);
      Intrinsics.checkExpressionValueIsNotNull(current, "et_input");
      // Builds the old text followed by the clicked text. For example, "abc" plus ".com" gives
      // "abc.com", and the next line then puts the cursor at 7, the new length.
      input.setText(builder.append(current.getText().toString()).append(((TextView)view).getText()).toString());
      ((KTViewInput)this.fragment.findCachedView(R.id.br)).setSelection(((KTViewInput)this.fragment.findCachedView(R.id.br)).length());
      return Unit.INSTANCE;
   }

   public AppendTextAction(InputFragment fragment) {
      super(1);
      this.fragment = fragment;
   }
}

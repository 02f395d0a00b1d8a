package app.browser.input.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.quamevel.video.browser.R;

import app.event.EventCodes;
import kotlin.jvm.internal.Intrinsics;

public final class InputTextWatcher implements TextWatcher {
   public final InputFragment fragment;

   public InputTextWatcher(InputFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // These two calls run before the null check, so they still happen for a null text, which
      // then throws.
      InputFragment.resetState(this.fragment);
      InputFragment.refreshState(this.fragment);
      boolean hasInput;
      if (text == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         // A bare scheme prefix counts as empty input
         if (text.length() > 0 && !Intrinsics.areEqual(text.toString(), "http://") && !Intrinsics.areEqual(text.toString(), "https://")) {
            hasInput = true;
         } else {
            hasInput = false;
         }

         TextView hint1;
         TextView hint2;
         TextView hint3;
         TextView hint4;
         EventCodes codes;
         // Indexes 0 to 3 go to the views l2, l3, l4 and l5 in order, so both text arrays must
         // hold at least four entries. Each array is fetched again for every view.
         if (hasInput) {
            hint1 = (TextView)this.fragment.findCachedView(R.id.l2);
            Intrinsics.checkExpressionValueIsNotNull(hint1, "tv_input_h1");
            codes = EventCodes.INSTANCE;
            hint1.setText(EventCodes.highlightTexts()[0]);
            hint2 = (TextView)this.fragment.findCachedView(R.id.l3);
            Intrinsics.checkExpressionValueIsNotNull(hint2, "tv_input_h2");
            codes = EventCodes.INSTANCE;
            hint2.setText(EventCodes.highlightTexts()[1]);
            hint3 = (TextView)this.fragment.findCachedView(R.id.l4);
            Intrinsics.checkExpressionValueIsNotNull(hint3, "tv_input_h3");
            codes = EventCodes.INSTANCE;
            hint3.setText(EventCodes.highlightTexts()[2]);
            hint4 = (TextView)this.fragment.findCachedView(R.id.l5);
            Intrinsics.checkExpressionValueIsNotNull(hint4, "tv_input_h4");
            codes = EventCodes.INSTANCE;
            hint4.setText(EventCodes.highlightTexts()[3]);
         } else {
            hint1 = (TextView)this.fragment.findCachedView(R.id.l2);
            Intrinsics.checkExpressionValueIsNotNull(hint1, "tv_input_h1");
            codes = EventCodes.INSTANCE;
            hint1.setText(EventCodes.defaultTexts()[0]);
            hint2 = (TextView)this.fragment.findCachedView(R.id.l3);
            Intrinsics.checkExpressionValueIsNotNull(hint2, "tv_input_h2");
            codes = EventCodes.INSTANCE;
            hint2.setText(EventCodes.defaultTexts()[1]);
            hint3 = (TextView)this.fragment.findCachedView(R.id.l4);
            Intrinsics.checkExpressionValueIsNotNull(hint3, "tv_input_h3");
            codes = EventCodes.INSTANCE;
            hint3.setText(EventCodes.defaultTexts()[2]);
            hint4 = (TextView)this.fragment.findCachedView(R.id.l5);
            Intrinsics.checkExpressionValueIsNotNull(hint4, "tv_input_h4");
            codes = EventCodes.INSTANCE;
            hint4.setText(EventCodes.defaultTexts()[3]);
         }

      }
   }
}

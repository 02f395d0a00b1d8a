package app.browser.input.fragment;

import android.view.View;
import android.widget.EditText;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import app.push.event.EventCenter;
import app.event.EventCodes;
import app.db.InputRecentDao;
import app.video.config.TabManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * Empty input posts event 3 and shows the suggestions. Any other text is
 * saved as a keyword and opened, as on the keyboard action.
 */
public final class SubmitClickListener implements View.OnClickListener {
   public final InputFragment fragment;

   public SubmitClickListener(InputFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      EditText input = (KTViewInput)this.fragment.findCachedView(R.id.br);
      Intrinsics.checkExpressionValueIsNotNull(input, "et_input");
      CharSequence text = input.getText();
      Intrinsics.checkExpressionValueIsNotNull(text, "et_input.text");
      if (text.length() == 0) {
         EventCenter eventCenter = EventCenter.INSTANCE;
         EventCodes.EventCode code = EventCodes.EventCode.instance;
         EventCodes.EventCode.report();
         // Mask 6: the second and third arguments keep their default values
         EventCenter.post$default(eventCenter, 3, null, null, 6, null);
         this.fragment.setSuggestionsVisible(true);
      } else {
         InputRecentDao recentDao = InputRecentDao.INSTANCE;
         EditText keywordInput = (KTViewInput)this.fragment.findCachedView(R.id.br);
         Intrinsics.checkExpressionValueIsNotNull(keywordInput, "et_input");
         recentDao.saveKeyword(keywordInput.getText().toString());
         TabManager tabManager = TabManager.INSTANCE;
         EditText urlInput = (KTViewInput)this.fragment.findCachedView(R.id.br);
         Intrinsics.checkExpressionValueIsNotNull(urlInput, "et_input");
         // Mask 2: the second argument keeps its default value
         TabManager.openUrl$default(tabManager, urlInput.getText().toString(), false, 2, null);
      }

   }
}

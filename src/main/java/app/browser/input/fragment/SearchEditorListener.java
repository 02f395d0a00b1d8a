/*
 * Submits the input field from the keyboard. On the Go action or an Enter key press, non-empty
 * text is saved as a recent keyword and then opened through TabManager. It returns true only when
 * it submitted, so the editor's default handling still runs for other actions and for empty text.
 */
package app.browser.input.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevel.peldenia.view.KTViewInput;
import com.quamevel.video.browser.R;

import app.db.InputRecentDao;
import app.video.config.TabManager;
import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
   public final InputFragment fragment;

   public SearchEditorListener(InputFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // Stays false unless text is actually submitted below.
      boolean handled = false;
      // For the Enter key only ACTION_DOWN counts, so one press does not submit twice.
      if (actionId == EditorInfo.IME_ACTION_GO || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
         EditText input = (KTViewInput)this.fragment.findCachedView(R.id.br);
         Intrinsics.checkExpressionValueIsNotNull(input, "et_input");
         CharSequence text = input.getText();
         Intrinsics.checkExpressionValueIsNotNull(text, "et_input.text");
         // Empty text does nothing and returns false, even on the Go action.
         if (text.length() > 0) {
            InputRecentDao recentDao = InputRecentDao.INSTANCE;
            EditText keywordInput = (KTViewInput)this.fragment.findCachedView(R.id.br);
            Intrinsics.checkExpressionValueIsNotNull(keywordInput, "et_input");
            // The keyword is saved before the URL is opened, and both use the same current text of
            // the field.
            recentDao.saveKeyword(keywordInput.getText().toString());
            TabManager tabManager = TabManager.INSTANCE;
            EditText urlInput = (KTViewInput)this.fragment.findCachedView(R.id.br);
            Intrinsics.checkExpressionValueIsNotNull(urlInput, "et_input");
            // Mask 2: the second argument keeps its default value
            TabManager.openUrl$default(tabManager, urlInput.getText().toString(), false, 2, null);
            // Returning true tells the editor the action was consumed.
            handled = true;
         }
      }

      return handled;
   }
}

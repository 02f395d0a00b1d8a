/*
 * Delivers a final pattern result string to the lock view's listener when run. Because it is a
 * Runnable, the delivery can be scheduled to happen later.
 */
package app.lock;

import com.quamevel.video.browser.privacy.view.KTViewPatternLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PatternLockNotifier implements Runnable {
   public final KTViewPatternLock view;
   public final String finalResult;

   public PatternLockNotifier(KTViewPatternLock view, String finalResult) {
      this.view = view;
      this.finalResult = finalResult;
   }

   @Override
   public final void run() {
      Function1<String, Unit> listener = this.view.getListener();
      // With no listener set, the result is dropped.
      if (listener != null) {
         Unit result = listener.invoke(this.finalResult);
      }

   }
}

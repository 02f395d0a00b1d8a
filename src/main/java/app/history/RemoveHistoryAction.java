/*
 * Deletes one recent input entry from storage and from the list shown in the adapter when the
 * confirm dialog's callback fires.
 */
package app.history;

import com.quamevel.video.browser.global.bean.KTInputRecent;

import app.push.popup.ConfirmDialog;
import app.db.InputRecentDao;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class RemoveHistoryAction extends Lambda implements Function1 {
   public final InputRecentClickListener owner;

   @Override
   public Object invoke(Object dialog) {
      if ((ConfirmDialog)dialog == null) {
         Intrinsics.checkNotNullParameter(null, "it");
         throw null;
      }

      // The database row goes first, found by the recent entry's id. The in-memory list is then
      // updated to match, and the adapter is refreshed with false.
      InputRecentDao.INSTANCE.deleteById(this.owner.holder.getRecent().get_id());
      ArrayList<KTInputRecent> items = this.owner.holder.getRecentAdapter().getItems();
      if (items != null) {
         items.remove(this.owner.holder.getItem());
         this.owner.holder.getAdapter().refresh(false);
         return false;
      } else {
         // A null item list throws here, after the row has already been deleted.
         Intrinsics.throwNpe();
         throw null;
      }
   }

   public RemoveHistoryAction(InputRecentClickListener owner) {
      super(1);
      this.owner = owner;
   }
}

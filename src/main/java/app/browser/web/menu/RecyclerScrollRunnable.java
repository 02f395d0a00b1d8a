/*
 * Runnable holding a root view. When run, it finds the recycler under R.id.nd and reads its
 * adapter's item count, so the recycler must already have an adapter set.
 */
package app.browser.web.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quamevel.peldenia.view.list.KTViewRecycler;
import com.quamevel.video.browser.R;

// Scrolls the list to its last item, if it has any
public final class RecyclerScrollRunnable implements Runnable {
  public RecyclerScrollRunnable(View view) {
    this.view = view;
  }

  public final View view;

  public final void run() {
    KTViewRecycler vrList = (KTViewRecycler) this.view.findViewById(R.id.nd);
    RecyclerView.Adapter adapter = vrList.getAdapter();
    // The guard keeps the target from being -1 on an empty list. With 5 items the list scrolls to
    // position 4.
    if (adapter.getItemCount() > 0) {
      KTViewRecycler vrListForScroll = (KTViewRecycler) this.view.findViewById(R.id.nd);
      KTViewRecycler vrListForAdapter = (KTViewRecycler) this.view.findViewById(R.id.nd);
      RecyclerView.Adapter scrollAdapter = vrListForAdapter.getAdapter();
      vrListForScroll.smoothScrollToPosition(scrollAdapter.getItemCount() - 1);
    }
  }
}

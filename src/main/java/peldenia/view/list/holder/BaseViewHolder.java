package peldenia.view.list.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import peldenia.view.list.adapter.BaseRecyclerAdapter;

/** A row of a BaseRecyclerAdapter: gives the row's item, adapter and list. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** The list the row is shown in, or null while it is detached. */
    public RecyclerView getRecyclerView() {
        ViewParent parent = itemView.getParent();
        return parent instanceof RecyclerView ? (RecyclerView) parent : null;
    }

    public BaseRecyclerAdapter<?, ?> getAdapter() {
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        RecyclerView list = getRecyclerView();
        if (adapter == null && list != null) adapter = list.getAdapter();
        return (BaseRecyclerAdapter<?, ?>) adapter;
    }

    /** The adapter's item at this row's position; null when there is none. */
    public Object getItem() {
        BaseRecyclerAdapter<?, ?> adapter = getAdapter();
        List<?> items = adapter == null ? null : adapter.getItems();
        int position = getBindingAdapterPosition();
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getItemPosition() {
        return getBindingAdapterPosition();
    }

    public Object getData() {
        return getItem();
    }

    public View getSelectableView() {
        return itemView;
    }
}

/*
 * Base list adapter that keeps its own copy of the items and inflates the subclass's single layout
 * for each row. Each item is passed to convert when its row is bound. A row click reports the
 * holder, the item at the holder's current position and that position to the listener.
 */
package cn.com.pelribex.xiaomancall.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One layout per adapter. The items are copied into its own list, so callers may pass views of
 * lists they later change.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    /**
     * setData replaces the contents of this list in place, so the final reference never changes
     * and the adapter never shares a caller's list.
     */
    private final List<T> list = new ArrayList<>();
    private OnItemClickListener<T> listener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list leaves the adapter empty.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    /**
     * Null means an empty list.
     */
    public void setData(List<T> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // The listener is read at click time, so it may be set after the rows exist.
        view.setOnClickListener(v -> {
            // Read at click time, so a row moved after binding reports its current position.
            // NO_POSITION, returned while the holder has no valid position, skips the click, which
            // also keeps list.get from being called with -1.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(holder, list.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position comes from RecyclerView and indexes the copied list, whose size getItemCount
        // reports.
        convert(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected abstract int getLayoutId();

    protected abstract void convert(BaseViewHolder holder, T item);

}

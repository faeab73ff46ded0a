// Stand-in for the multi-type RecyclerView adapter library (not served): an adapter that inflates
// one layout per view type, the type of a row being its item's ItemType.getItemType().
package com.b.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T, K extends c_2> extends RecyclerView.Adapter<K> {
    private final SparseIntArray layouts = new SparseIntArray();
    private List<T> data;

    public a_2(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Registers the layout of a view type. */
    protected void a(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** Binds one item into its row. */
    protected abstract void a(K helper, T item);

    /** Row count. */
    public int a() {
        return data.size();
    }

    /** View type of a position: its item's type, 0 for an item without one. */
    public int b(int position) {
        T item = e(position);
        return item instanceof ItemType ? ((ItemType) item).getItemType() : 0;
    }

    public void a(RecyclerView.ViewHolder holder, int position) {
        a((c_2) holder, position);
    }

    @SuppressWarnings("unchecked")
    public void a(c_2 helper, int position) {
        a((K) helper, e(position - k()));
    }

    public T e(int position) {
        return data.get(position);
    }

    public List<T> j() {
        return data;
    }

    /** Header count: this adapter has no headers. */
    public int k() {
        return 0;
    }

    /** Replaces the items with a copy of the list (null empties it). */
    public void setData(List<T> list) {
        data = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public int getItemViewType(int position) {
        return b(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new c_2(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a((RecyclerView.ViewHolder) holder, position);
    }
}

/*
 * ViewHolder that caches child views by id so repeated lookups skip findViewById. Its setters each
 * look up one view, set one property and return this, so several calls can be chained during a
 * bind.
 */
package cn.com.pelribex.xiaomancall.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 简单进行扩展的 RecyclerView.ViewHolder.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    /**
     * Maps a view id to the child found under rootView. findView fills it lazily.
     */
    private SparseArray<View> viewCache;


    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.viewCache = new SparseArray<View>();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The cast to T is unchecked, so asking for the wrong widget type throws ClassCastException in
     * the caller. A null lookup is stored too, but get returns null for it, so the search repeats
     * on the next call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, String value) {
        // An id not found under the root leaves view null, and the setter call then throws
        // NullPointerException. The same holds for every setter below.
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setSelected(int viewId, boolean selected) {
        View view = findView(viewId);
        view.setSelected(selected);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        CheckBox view = findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visible) {
        View view = findView(viewId);
        view.setVisibility(visible);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int res) {
        ImageView view = findView(id);
        view.setImageResource(res);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int id, int res) {
        View view = findView(id);
        view.setBackgroundResource(res);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView view = findView(id);
        view.setTextColor(color);
        return this;
    }

}

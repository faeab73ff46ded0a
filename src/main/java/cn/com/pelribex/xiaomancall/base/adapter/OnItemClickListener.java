/*
 * Callback a BaseRecyclerAdapter calls when one of its rows is tapped.
 */
package cn.com.pelribex.xiaomancall.base.adapter;

/**
 * 列表项点击回调, position is the holder's adapter position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(BaseViewHolder holder, T item, int position);
}

// Stand-in for the multi-type RecyclerView adapter library (not served): the view holder that
// a_2 binds rows through.
package com.b.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class c_2 extends RecyclerView.ViewHolder {

    public c_2(View view) {
        super(view);
    }

    /** The view of the row with the given id. */
    public View c(int id) {
        return itemView.findViewById(id);
    }

    /** Sets the text of a TextView. */
    public c_2 a(int id, CharSequence text) {
        ((TextView) c(id)).setText(text);
        return this;
    }

    /** Shows the view, or hides it as GONE. */
    public void b(int id, boolean visible) {
        c(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The view type of this row. */
    public int h() {
        return getItemViewType();
    }
}

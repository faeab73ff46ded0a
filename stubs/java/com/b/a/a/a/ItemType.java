// Stand-in for the multi-type RecyclerView adapter library (not served): what an item implements
// to give a_2 its view type.
package com.b.a.a.a;

public interface ItemType {
    int getItemType();
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from its callers:
// an item that tells its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

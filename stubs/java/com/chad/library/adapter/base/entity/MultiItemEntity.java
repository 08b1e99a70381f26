// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library): an item that says which
// view type (layout) BaseMultiItemQuickAdapter uses for it.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves at a
 * support-library version: a small working replacement with only the members the app calls.
 */
package com.chad.library.adapter.base.entity;

/** An item of a multi-type list: its type picks the item's layout. */
public interface MultiItemEntity {
    int getItemType();
}

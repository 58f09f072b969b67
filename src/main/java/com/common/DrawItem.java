package com.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of the lucky-draw grid; its type picks the cell layout
 * (1 description, 2 phone part, 3 start button, 4 empty).
 */
public abstract class DrawItem implements MultiItemEntity {

    public static final int TYPE_PART = 2;
    public static final int TYPE_MAIN = 3;

    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

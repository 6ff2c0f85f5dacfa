package com.oppo.ubeauty.usercenter.view.product;

/**
 * The items a WheelView shows.
 */
public interface CategoryModule {

    int getItemsCount();

    String getItem(int index);

    /**
     * The length of the longest item, or 0 to let the wheel measure the items itself.
     */
    int getMaximumLength();
}

package com.telnolia.zqt_gasstation._view._wheel;

/**
 * 滚动条适配器
 */
public interface WheelViewAdapter<T> {

    /**
     * 获得索引位置的数据
     */
    T getItem(int index);

    /**
     * 数据条数
     */
    int getItemsCount();

    /**
     * 查找数据的索引
     */
    int indexOf(T o);

}

package com.telnolia.zqt_gasstation._view._wheel;

/**
 *
 * 选择条目接口
 */
public interface OnItemSelectedListener {

    /**
     * 条目选中处理
     * @param	index 索引
     */
    void onItemSelected(int index);
}

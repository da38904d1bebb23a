/*
 * Callback raised when the table's top-left header cell is tapped.
 */
package com.tortatix.zhsqd2c.other.widget.table;

public interface TRListener {
    //清空Item数据筛选
    void onTRClear();
}

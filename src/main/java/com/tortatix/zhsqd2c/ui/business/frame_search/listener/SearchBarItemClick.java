/*
 * Declares two no-argument callbacks, one for a menu tap and one for an area tap.
 */
package com.tortatix.zhsqd2c.ui.business.frame_search.listener;

public interface SearchBarItemClick {
    void onClickMenu();

    void onClickArea();
}

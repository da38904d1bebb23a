package com.tortatix.zhsqd2c.ui.map.func.listener;

/**
 * 顶部导航栏 item 监听
 */
public interface NavigationBarItemClick {
    /**
     * 点击用户
     */
    void onClickUser();
}

/*
 * Holds two callback interfaces: ViewClickListener carries expand and detail taps from the adapter
 * to the helper, and ItemClickListener carries each kind of click from the helper to its owner.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.func;

import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.MenuExpandBean;

public class MenuHotExpandListener {
    public interface ViewClickListener {

        void onMenuExpand(int position);

        void onDetailClick(MenuExpandBean expandBean);


    }


    public interface ItemClickListener {
        void onMenuClick(MenuExpandBean xBean);

        void onStyleClick(MenuExpandBean xBean);

        void onDetailClick(MenuExpandBean xBean);

        void onFileClick(MenuExpandBean xBean);

        void onHtmlClick(MenuExpandBean xBean);

        void on720Click(MenuExpandBean xBean);

    }
}

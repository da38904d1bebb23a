/*
 * Groups the nav bar's MVP types: View and Model add nothing to IView and IModel, and Presenter is
 * an empty BasePresenter over them.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.contract;

import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

public interface NavBarContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

    }

    //Presenter层
    @SuppressWarnings("unused")
    
    abstract class Presenter extends BasePresenter<View, Model> {

    }
}

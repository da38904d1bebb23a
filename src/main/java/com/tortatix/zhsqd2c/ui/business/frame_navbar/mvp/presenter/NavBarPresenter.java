package com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.presenter;

import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.contract.NavBarContract;

/**
 * MVP中presenter的实现类
 */
public class NavBarPresenter extends NavBarContract.Presenter {

}

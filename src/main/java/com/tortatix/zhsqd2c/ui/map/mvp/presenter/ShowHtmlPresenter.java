package com.tortatix.zhsqd2c.ui.map.mvp.presenter;

import com.tortatix.zhsqd2c.ui.map.mvp.contract.ShowHtmlContract;

/**
 * html模块的Presenter
 */
public class ShowHtmlPresenter extends ShowHtmlContract.Presenter{

}

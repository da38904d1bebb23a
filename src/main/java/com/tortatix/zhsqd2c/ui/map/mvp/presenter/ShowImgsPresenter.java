package com.tortatix.zhsqd2c.ui.map.mvp.presenter;

import com.tortatix.zhsqd2c.ui.map.mvp.contract.ShowImgsContract;

/**
 * 图片模块的Presenter
 */
public class ShowImgsPresenter extends ShowImgsContract.Presenter{

}

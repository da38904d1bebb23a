package com.tortatix.zhsqd2c.ui.map.mvp.presenter;

import com.tortatix.zhsqd2c.ui.map.mvp.contract.ImageItemContract;

/**
 * 图片模块的Presenter
 */
public class ImageItemPresenter extends ImageItemContract.Presenter{

}

package com.tortatix.zhsqd2c.ui.map.mvp.presenter;

import com.tortatix.zhsqd2c.ui.map.mvp.contract.Show720Contract;

/**
 * 720全景模块的Presenter
 */
public class Show720Presenter extends Show720Contract.Presenter{

}

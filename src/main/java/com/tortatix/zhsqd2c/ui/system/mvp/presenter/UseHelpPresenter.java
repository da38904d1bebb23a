package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.ui.system.mvp.contract.UseHelpContract;

/**
 * 使用帮助页的Presenter层
 */
public class UseHelpPresenter extends UseHelpContract.Presenter {

}

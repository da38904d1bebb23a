package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.ui.system.mvp.contract.UseHelpItemContract;

/**
 * 使用帮助子页的Presenter层
 */
public class UseHelpItemPresenter extends UseHelpItemContract.Presenter {

}

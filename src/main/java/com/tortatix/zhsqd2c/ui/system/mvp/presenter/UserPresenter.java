package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.ui.system.mvp.contract.UserContract;

/**
 * 用户页的Presenter层
 */
public class UserPresenter extends UserContract.Presenter {

}

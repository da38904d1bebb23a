package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.ui.system.mvp.contract.UserRetrievePasswordContract;

/**
 * 找回密码页的Presenter层
 */
public class UserRetrievePasswordPresenter extends UserRetrievePasswordContract.Presenter {

}

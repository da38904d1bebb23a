/*
 * Adds no behaviour of its own to the presenter base declared by MoreContract.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.ui.system.mvp.contract.MoreContract;

public class MorePresenter extends MoreContract.Presenter {
}

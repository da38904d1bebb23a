/*
 * Adds no behaviour of its own to the presenter base declared by ElectronicMapNumberContract.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.presenter;

import com.tortatix.zhsqd2c.ui.system.mvp.contract.ElectronicMapNumberContract;

public class ElectronicMapNumberPresenter extends ElectronicMapNumberContract.Presenter {
}

/*
 * Presenter for the simple-map screen; it adds no behaviour to its contract.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.mvp.presenter;

import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract.SimplemapContract;

public class SimplemapPresenter extends SimplemapContract.Presenter {

    public SimplemapPresenter() {
    }
}

/*
 * Model for the simple-map screen; it adds nothing to the framework BaseModel.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.mvp.model;

import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract.SimplemapContract;
import com.frame.zxmvp.base.BaseModel;

public class SimplemapModel extends BaseModel implements SimplemapContract.Model {

    public SimplemapModel() {
    }
}

/*
 * Model for the survey-detail screen; it adds nothing to BaseModel, since downloads go through the
 * presenter.
 */
package com.tortatix.zhsqd2c.ui.business.act_survery.mvp.model;

import com.tortatix.zhsqd2c.ui.business.act_survery.mvp.contract.SurveyDetailContract;
import com.frame.zxmvp.base.BaseModel;

public class SurveyDetailModel extends BaseModel implements SurveyDetailContract.Model {

    public SurveyDetailModel() {
    }
}

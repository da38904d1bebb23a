/*
 * Declares no requests of its own; it only ties BaseModel to UserContract.Model.
 */
package com.tortatix.zhsqd2c.ui.system.mvp.model;

import com.tortatix.zhsqd2c.ui.system.mvp.contract.UserContract;
import com.frame.zxmvp.base.BaseModel;

public class UserModel extends BaseModel implements UserContract.Model {

}

package com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.model;

import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.contract.NavBarContract;
import com.frame.zxmvp.base.BaseModel;

/**
 * MVP设计模式的model实现类
 */
public class NavBarModel extends BaseModel implements NavBarContract.Model {

}

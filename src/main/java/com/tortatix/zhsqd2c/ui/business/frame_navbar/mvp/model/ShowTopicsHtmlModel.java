package com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.model;

import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.contract.ShowTopicsHtmlContract;
import com.frame.zxmvp.base.BaseModel;

/**
 * MVP设计模式的model实现类
 */
public class ShowTopicsHtmlModel extends BaseModel implements ShowTopicsHtmlContract.Model {

}

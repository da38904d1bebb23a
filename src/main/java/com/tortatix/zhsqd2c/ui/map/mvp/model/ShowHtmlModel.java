package com.tortatix.zhsqd2c.ui.map.mvp.model;

import com.tortatix.zhsqd2c.ui.map.mvp.contract.ShowHtmlContract;
import com.frame.zxmvp.base.BaseModel;

/**
 * html页面展示模块的数据获取类
 */
public class ShowHtmlModel extends BaseModel implements ShowHtmlContract.Model{

}

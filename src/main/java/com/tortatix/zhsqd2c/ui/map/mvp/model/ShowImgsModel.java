package com.tortatix.zhsqd2c.ui.map.mvp.model;

import com.tortatix.zhsqd2c.ui.map.mvp.contract.ShowImgsContract;
import com.frame.zxmvp.base.BaseModel;

/**
 * 图片展示模块的数据获取类
 */
public class ShowImgsModel extends BaseModel implements ShowImgsContract.Model{

}

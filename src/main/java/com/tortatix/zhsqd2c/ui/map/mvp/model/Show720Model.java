package com.tortatix.zhsqd2c.ui.map.mvp.model;

import com.tortatix.zhsqd2c.ui.map.mvp.contract.Show720Contract;
import com.frame.zxmvp.base.BaseModel;

/**
 * 720全景模块的数据获取类
 */
public class Show720Model extends BaseModel implements Show720Contract.Model{

}

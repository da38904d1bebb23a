package com.tortatix.zhsqd2c.ui.map.mvp.model;

import com.tortatix.zhsqd2c.ui.map.mvp.contract.ImageItemContract;
import com.frame.zxmvp.base.BaseModel;

/**
 * 图片模块的数据获取类
 */
public class ImageItemModel extends BaseModel implements ImageItemContract.Model{

}

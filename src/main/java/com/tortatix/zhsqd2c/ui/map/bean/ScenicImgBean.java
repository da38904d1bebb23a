package com.tortatix.zhsqd2c.ui.map.bean;

/**
 * The element type of ApiService.getScenicImgs. Nothing calls that method, so no field is read.
 */
public class ScenicImgBean {
}

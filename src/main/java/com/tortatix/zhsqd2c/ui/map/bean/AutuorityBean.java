package com.tortatix.zhsqd2c.ui.map.bean;

/**
 * The reply type of ApiService.getAutuority. Nothing calls that method, so no field is read.
 */
public class AutuorityBean {
}

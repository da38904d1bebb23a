package com.tortatix.zhsqd2c.ui.system.bean;

/**
 * The reply to getAreaRelief, handed whole to the register screen. No field of it is read.
 */
public class RegisterAreaBean {
}

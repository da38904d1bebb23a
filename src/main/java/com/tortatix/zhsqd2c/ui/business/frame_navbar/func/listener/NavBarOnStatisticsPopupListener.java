/*
 * Declares an empty public listener interface with no methods to implement.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.func.listener;

public interface NavBarOnStatisticsPopupListener{

}

/*
 * Concrete presenter for ShowTopicsHtmlContract that adds nothing to its abstract base.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.presenter;

import com.tortatix.zhsqd2c.ui.business.frame_navbar.mvp.contract.ShowTopicsHtmlContract;

public class ShowTopicsHtmlPresenter extends ShowTopicsHtmlContract.Presenter{

}

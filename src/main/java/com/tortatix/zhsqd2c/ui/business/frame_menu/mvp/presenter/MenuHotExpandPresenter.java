/*
 * Presenter that loads detail entries for a code and area code. It builds parameters with
 * ApiParams, subscribes through ResponseSubscriber bound to the view's lifecycle, and chooses the
 * empty or success callback from the list's size.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.presenter;

import android.text.TextUtils;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_menu.mvp.contract.MenuHotExpandContract;
import com.frame.zxmvp.baserx.RxHelper;

import java.util.List;

public class MenuHotExpandPresenter extends MenuHotExpandContract.Presenter {


    @Override
    public void getHotDetails(String code, String areacode) {
        // A null or empty code sends no request and gives the view no callback at all.
        if (!TextUtils.isEmpty(code)) {
            // The lifecycle binding is composed before subscribing, so it wraps the model's
            // already-scheduled stream.
            mModel.getHotDetails(ApiParams.getDataInfoAll(code, areacode))
                    .compose(RxHelper.bindToLifecycle(mView))
                    .subscribe(new ResponseSubscriber<List<DetailsEntity>>(mView, mContext) {
                        @Override
                        protected void _onNext(List<DetailsEntity> detailsEntityList) {
                            // An empty list goes to onHotDetailsEmpty. A list of one or more
                            // entries goes to onHotDetailsSuccess with resetOpen set to true.
                            if(detailsEntityList.isEmpty())
                                mView.onHotDetailsEmpty();
                            else
                                mView.onHotDetailsSuccess(detailsEntityList, true);
                        }

                        // Error handling is left entirely to ResponseSubscriber's default
                        // behaviour.
                        @Override
                        public void _onError(int error, String msg) {
                            super._onError(error, msg);
                        }
                    });

        }
    }
}

/*
 * Declares the table screen's MVP roles: the presenter asks the model for detail data and passes
 * the period headers and built rows to the view.
 */
package com.tortatix.zhsqd2c.ui.business.frame_table.mvp.contract;

import com.tortatix.zhsqd2c.other.widget.table.TRItem;
import com.frame.zxmvp.base.BasePresenter;
import com.frame.zxmvp.base.IModel;
import com.frame.zxmvp.base.IView;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * MVP的contract，使用接口集合把Model、View、Presenter的功能全部罗列到一起，一目了然
 * has a IModel、IView
 * has a BasePresenter
 */
public interface TableContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Receives the period column headers and one row per type, in the same column order.
         */
        void onloadData(List<String> yearList, List<TRItem> data);
    }

    //Model层定义接口,外部只需关心Model返回的数据，无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Returns the raw detail response as an untyped Observable.
         */
        Observable<Object> onGetDetail(Map<String, String> param);
    }

    //Persenter定义抽象方法,具体实现在TablePresenter中完成
    abstract class Presenter extends BasePresenter<TableContract.View, TableContract.Model> {

        /**
         * 获取热度数据详情
         *
         * @param areaId
         * @param styleIds
         * @param nameList
         */
        public abstract void geiHotDataDetails(String areaId, List<String> styleIds, Map<String, String> nameList);
    }
}

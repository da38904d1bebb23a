/*
 * Requests detail data for one area and the given style ids, keeps the response entries for the
 * ids held in DataManger, builds the table with a fresh HandleData and hands the period headers
 * and rows to the view.
 */
package com.tortatix.zhsqd2c.ui.business.frame_table.mvp.presenter;

import com.tortatix.zhsqd2c.api.ApiParams;
import com.tortatix.zhsqd2c.other.utils.ResponseSubscriber;
import com.tortatix.zhsqd2c.ui.business.frame_table.func.HandleData;
import com.tortatix.zhsqd2c.ui.business.frame_table.mvp.contract.TableContract;
import com.tortatix.zhsqd2c.ui.map.func.manger.DataManger;
import com.frame.zxmvp.baserx.RxHelper;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TablePresenter extends TableContract.Presenter {

    @Override
    public void geiHotDataDetails(String areaId, List<String> styleIds, Map<String, String> nameList) {
        // Joins ids with commas: ["a","b"] becomes ",a,b" and the substring drops the leading
        // comma to give "a,b"; an empty list stays "".
        String dataIds = "";
        for (String styleId : styleIds) {
            dataIds += "," + styleId;
        }
        dataIds = dataIds.substring(styleIds.size() > 0 ? 1 : 0, dataIds.length());
        mModel.onGetDetail(ApiParams.getHotDataDetails(areaId, dataIds))
                .compose(RxHelper.bindToLifecycle(mView))
                .subscribe(new ResponseSubscriber<Object>(mView, mContext) {
                    @Override
                    protected void _onNext(Object response) {
                        TablePresenter.this.mView.showLoading();
                        try {
                            // The untyped response is turned back into JSON text with Gson so
                            // org.json can walk its keys.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response));
                            JSONObject copy = new JSONObject();
                            // Only ids from DataManger are copied, in its order, which may differ
                            // from the requested styleIds; an id missing from the response throws,
                            // is printed, and is left out.
                            for (String dataId : DataManger.getInstance().getStyleIds()) {
                                try {
                                    JSONObject object = jsonObject.getJSONObject(dataId);
                                    copy.put(dataId, object);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // A new HandleData per response, because it accumulates state and
                            // handleMap must run before getYearList and getDataList.
                            HandleData handleData = new HandleData();
                            handleData.handleMap(copy);
                            TablePresenter.this.mView.onloadData(handleData.getYearList(), handleData.getDataList(nameList));
                            TablePresenter.this.mView.dismissLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                            TablePresenter.this.mView.dismissLoading();
                        }
                    }

                    @Override
                    public void _onError(int code, String msg) {
                        super._onError(code, msg);
                        // Errors are shown to the user as a toast with the message.
                        TablePresenter.this.mView.showToast(msg);
                    }
                });
    }
}

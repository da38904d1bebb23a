package com.tortatix.zhsqd2c.ui.map.func.listener;

import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;
import com.tortatix.zhsqd2c.ui.business.frame_navbar.bean.TopicsBean;
import com.tortatix.zhsqd2c.ui.business.frame_search.bean.SearchBean;
import com.tortatix.zhsqd2c.ui.map.bean.HtmlBean;
import com.zxmap.zxmapsdk.geometry.LatLng;

import java.util.ArrayList;

/**
 * 地图页面功能 监听类
 */
public interface MapFuncListener {
    /**
     * 勾绘多边形区域发生变化：程序切换多边形，或 用户操作恢复，或 用户切换多边形中的条件
     * @param areaCode  多边形编码
     * @param areaName  多边形名称
     * @param level     多边形等级
     * @param changeType    变化类型
     */
    void onAreaChanged(String areaCode, String areaName, int level, ChangeType changeType);

    /**
     * <p>打开/关闭</p>
     * @param show      true 打开；false 关闭；
     */
    void onShowRightMenu(boolean show);
    /**
     * <p>打开/关闭</p>
     * @param layerName      图层名称
     */
    void onShowRightMenu(String layerName);

    /**
     * <p>打开/关闭</p>
     * @param show true 打开；false 关闭；
     */
    void onShowLeftMenu(boolean show);


    /**
     * <p>打开</p>
     */
    void onShowArea();

    /**
     * 我的位置
     */
    void onLocation();

    /**
     * 搜索
     */
    void onDoSearch(String classType,LatLng locationLatLng);

    /**
     * 勾绘多边形区域
     * @param areaCode  多边形编码
     * @param areaName  多边形名称
     */
    void onDrawArea(String areaCode, String areaName, boolean isCancel);

    /**
     *  显示html
     */
    void onShowHtml(HtmlBean htmlBean);

    /**
     * 显示 问卷调查
     */
    void onShowSurvey(String menuId, String name);

    /**
     * 显示 右侧 面板；查看更多
     * @param isTopics      true 行政区划面板；false 表格面板；
     */
    void onShowRightTopics(boolean isTopics);

    /**
     * 地图点击事件；显示 周边
     */
    void onShowPeriphery(LatLng latLng);

    /**
     * 显示 缓存文件
     */
    void onShowFile(String fileName, String filePath);

    /**
     * 地图筛选新增 图层
     */
    void onStyleAdd(String layerId, TopicsBean.MsTabDatainfoListBean msTabDatainfoListBean);

    /**
     * 地图筛选新增 图层
     */
    void onStyleAdd(String layerId, SearchBean.MacroBean itemData);

    /**
     * 地图筛选新增 图层
     */
    void onStyleAdd(String layerId, DetailsEntity detailsEntity);
    /**
     * 地图筛选 移除 图层
     */
    void onStyleRemove(String layerId);
    /**
     * 地图 清空图层
     */
    void onStyleDataClear();
    /**
     * 显示 全局详情
     */
    void onShowDatails(String key, ArrayList<String> firstData, ArrayList<String> SecondData);

    /**
     * 地图筛选新增 layer 图层
     */
    void onLayerAdd(String layerId,String menuId);
    /**
     * 地图筛选移除 layer 图层
     */
    void onLayerRemove(String layerId);

    /**
     * 刷新 图层菜单
     */
    void onRefreshMenu();


    /**
     * 清除 用户
     */
    void onUserClear();

    /**
     * 清空 右侧menu 详情
     */
    void onResetDetailsView(boolean isShow);

    /**
     * 详情 数据刷新
     */
    void onDetailsDataRefresh(boolean requestNetwork);

    /**
     * 勾绘多边形类型：程序切换多边形，或 用户操作恢复，或 用户切换多边形中的条件
     */
    enum ChangeType{
        /**
         * 程序切换多边形，地图出现或视角变化
         */
        AllChange,
        /**
         * 用户操作恢复，多边形选项值发生变化
         */
        Recovery,
        /**
         * 用户切换多边形中的条件，单选或多选值发生变化
         */
        JustFilter
    }

    /**
     * Removes the layer with this layerId. It belongs to the interface itself, not to ChangeType,
     * even though it follows the enum.
     */
    void onHotRemove(String layerId);


    /**
     * 显示 区域概况详情
     */
    void onshowTableThemeHelpDetails(String areaCode, String wyName);
}

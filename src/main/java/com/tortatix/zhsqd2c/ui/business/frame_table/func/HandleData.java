/*
 * Turns a JSON response keyed by type id, then area id, then period key into table rows with one
 * column per period. handleMap must run first: it calls handleYearList to build the sorted,
 * de-duplicated period list and the type names, then fills dataMap with one SynInfoBean per type,
 * area and period. getDataList then builds one TRItem per type with a cell per field name.
 * putDataIntoList regroups those cells, pads every cell with "--" for each period, and writes each
 * field value into the column chosen by getIndex. mYearList, typeNameMap and dataMap are instance
 * state, so one instance serves one response.
 */
package com.tortatix.zhsqd2c.ui.business.frame_table.func;

import com.tortatix.zhsqd2c.other.widget.table.TRItem;
import com.tortatix.zhsqd2c.ui.business.frame_table.bean.SynInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HandleData {
    private Gson gson = new Gson();
    /**
     * Type id to the name read from that type's first bean in handleYearList; types without such a
     * bean use the caller's nameList instead.
     */
    private Map<String, String> typeNameMap = new HashMap<>();
    /**
     * Sorted, de-duplicated period keys that fix the column order; null until handleMap has run.
     */
    private List<String> mYearList;

    // 最外层是ID，次外层是区域，最内层是年份，数据
    private LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, SynInfoBean>>> dataMap = new LinkedHashMap<>();

    /**
     * 获取行列合成数据
     *
     * @param nameList
     * @return
     */
    public List<TRItem> getDataList(Map<String, String> nameList) throws Exception {
        // One row per type in dataMap order, each cell later identified by typeId + areaId + field
        // key.
        List<TRItem> trItems = new ArrayList<>();
        // 变量第一层表格
        for (String typeId : dataMap.keySet()) {
            LinkedHashMap<String, LinkedHashMap<String, SynInfoBean>> areaMap = dataMap.get(typeId);
            // 构建表行
            TRItem trItem;
            List<TRItem.CellItem> cellItems = new ArrayList<>();
            // A type with no name from the response (none stored, null or empty) falls back to
            // nameList. It also gets a placeholder first cell with an empty area and an empty id.
            if (typeNameMap.get(typeId) != null && typeNameMap.get(typeId).length() > 0) {
                trItem = new TRItem(typeNameMap.get(typeId), typeId);
            } else {
                trItem = new TRItem(nameList.get(typeId), typeId);
                cellItems.add(new TRItem.CellItem("暂无详情数据", "", ""));
            }
            // 找到每一个区域
            for (String areaId : areaMap.keySet()) {
                Map<String, SynInfoBean> synMap = areaMap.get(areaId);
                for (String synId : synMap.keySet()) {
                    List<SynInfoBean.MacroDataInfolistBean> fileds = synMap.get(synId).getMacroDataInfolist();
                    for (SynInfoBean.MacroDataInfolistBean filed : fileds) {
                        String cellName = filed.getMKey();
                        // The check is by title across all areas and years of the row, so a field
                        // key already added from an earlier area or year adds no new cell and the
                        // cell keeps the first area's name and id.
                        boolean isHave = false;
                        for (TRItem.CellItem cell : cellItems) {
                            if (cell.getHorTitle().equals(cellName)) {
                                isHave = true;
                                break;
                            }
                        }
                        if (!isHave) {
                            // 创建行头标题
                            TRItem.CellItem cellItem = new TRItem.CellItem(cellName, synMap.get(synId).getAreaName(), typeId + areaId + cellName);
                            cellItems.add(cellItem);
                        }
                    }
                }
            }
            trItem.setCellItems(cellItems);
            trItems.add(trItem);
        }
        // This needs mYearList, so handleMap must have been called first.
        return putDataIntoList(trItems);
    }

    /**
     * 将数据添加到表格中
     *
     * @param dataList
     * @return
     */
    private List<TRItem> putDataIntoList(List<TRItem> dataList) {
        // 先将行头相同部分处理
        for (int i = 0; i < dataList.size(); i++) {
            // Rebuilds each row's cell list, blanking a title and inserting the cell right after a
            // kept cell with the same title from another area, so repeated titles show once.
            List<TRItem.CellItem> tempList = new ArrayList<>();
            for (int j = 0; j < dataList.get(i).getCellItems().size(); j++) {
                boolean isHave = false;
                for (int k = 0; k < tempList.size(); k++) {
                    // A cell whose title contains the placeholder text also matches any kept cell;
                    // as the first cell it meets an empty tempList and is added normally.
                    if (tempList.get(k).getHorTitle().equals(dataList.get(i).getCellItems().get(j).getHorTitle()) && !tempList.get(k).getArea().equals(dataList.get(i).getCellItems().get(j).getArea())
                    || dataList.get(i).getCellItems().get(j).getHorTitle().contains("暂无详情数据")) {
                        dataList.get(i).getCellItems().get(j).setHorTitle("");
                        tempList.add(k + 1, dataList.get(i).getCellItems().get(j));
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) tempList.add(dataList.get(i).getCellItems().get(j));
            }
            dataList.get(i).setCellItems(tempList);
        }

        // 将只创建行但没添加数据列的行头数据赋值--为横向数据行
        for (int i = 0; i < dataList.size(); i++) {
            // 如果存在第二列
            if (dataList.get(i).getCellItems() != null) {
                for (int j = 0; j < dataList.get(i).getCellItems().size(); j++) {
                    // 根据年份数量创建横向数据
                    List<String> tempLst = new ArrayList<String>();
                    // Each cell gets exactly one "--" per period, so the index from getIndex is
                    // always within range in addDataToTrItem.
                    for (int k = 0; k < mYearList.size(); k++) {
                        tempLst.add("--");
                    }
                    dataList.get(i).getCellItems().get(j).setDatas(tempLst);
                }
            }
        }

        // 将数据点放入到相应的格子当中
        // 变量第一层表格
        for (String typeId : dataMap.keySet()) {
            LinkedHashMap<String, LinkedHashMap<String, SynInfoBean>> areaMap = dataMap.get(typeId);
            // 找到每一个区域
            for (String areaId : areaMap.keySet()) {
                Map<String, SynInfoBean> synMap = areaMap.get(areaId);
                for (String synId : synMap.keySet()) {
                    List<SynInfoBean.MacroDataInfolistBean> fileds = synMap.get(synId).getMacroDataInfolist();
                    String year = synMap.get(synId).getYear();
                    for (SynInfoBean.MacroDataInfolistBean filed : fileds) {
                        String cellName = filed.getMKey();
                        // Fields whose id matches no cell, such as a field key already seen in an
                        // earlier area, find no cell and their value is dropped.
                        addDataToTrItem(dataList, typeId + areaId + cellName, getIndex(year), filed.getMValue());
                    }
                }
            }
        }

        return dataList;
    }

    /**
     * 获取所属年份的索引
     *
     * @param year
     * @return
     */
    private int getIndex(String year) {
        // A year such as "2019年1季度" takes the first period it contains; if none matches, the value
        // goes to column 0.
        int index = 0;
        for (int i = 0; i < mYearList.size(); i++) {
            if (year.contains(mYearList.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 将数据添加到结构中
     *
     * @param dataList
     * @param trId
     * @param index
     * @param trData
     */
    private void addDataToTrItem(List<TRItem> dataList, String trId, int index, String trData) {
        // Every row is scanned, and each row stops at its first cell with the matching id.
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getCellItems().size(); j++) {
                TRItem.CellItem cellItem = dataList.get(i).getCellItems().get(j);
                // Empty ids, such as the placeholder's, are skipped. The id must equal trId, so a
                // field whose name starts with another field's name keeps its own cell. break only
                // ends the search in the current row.
                if (cellItem.getId().length() > 0 && trId.equals(cellItem.getId())) {
                    // Replaces the "--" placeholder; a later value with the same id and index
                    // overwrites it.
                    cellItem.getDatas().set(index, trData);
                    break;
                }
            }
        }
    }

    /**
     * 处理数据，按表格结构整理
     *
     * @param result
     * @throws Exception
     */
    public void handleMap(JSONObject result) throws Exception {
        // 第一步，先获取key年份的List
        handleYearList(result);
        // Types and areas are stored in JSON key order, areas inside each type.
        Iterator<String> typeIterator = result.keys();
        while (typeIterator.hasNext()) {
            String typeId = typeIterator.next();
            JSONObject obj = result.getJSONObject(typeId);
            Iterator<String> areaIterator = obj.keys();
            LinkedHashMap<String, LinkedHashMap<String, SynInfoBean>> areaMap = new LinkedHashMap<>();
            while (areaIterator.hasNext()) {
                String areaId = areaIterator.next();
                JSONObject areaObj = obj.getJSONObject(areaId);
                if (areaObj == null) continue;
                LinkedHashMap<String, SynInfoBean> synMap = new LinkedHashMap<>();
                // Only periods in mYearList are read, and only the first element of each period
                // array becomes the bean; empty or absent periods get no entry.
                for (int i = 0; i < mYearList.size(); i++) {
                    // 获取年份数据 && 年份数据不为空
                    if (areaObj.has(mYearList.get(i)) && areaObj.getJSONArray(mYearList.get(i)).length() > 0) {
                        SynInfoBean synInfoBean = gson.fromJson(areaObj.getJSONArray(mYearList.get(i)).get(0).toString(), SynInfoBean.class);
                        synMap.put(mYearList.get(i), synInfoBean);
                    }
                }
                areaMap.put(areaId, synMap);
            }
            // dataMap is never cleared, so calling handleMap again adds types and replaces ones
            // already present.
            dataMap.put(typeId, areaMap);
        }
    }

    /**
     * 处理年份List
     *
     * @param result
     * @throws Exception
     */
    private void handleYearList(JSONObject result) throws Exception {
        List<String> yearList = new ArrayList<>();
        // Per type only the first area is read, both for its "year" list and for the type name.
        Iterator<String> typeIterator = result.keys();
        while (typeIterator.hasNext()) {
            String typeId = typeIterator.next();
            JSONObject obj = result.getJSONObject(typeId);
            JSONObject areaObj = null;
            Iterator<String> areaIterator = obj.keys();
            List<String> yearTempLsit;
            if (areaIterator.hasNext()) {
                areaObj = obj.getJSONObject(areaIterator.next());
            }
            if (areaObj == null) continue;
            JSONArray array = areaObj.optJSONArray("year");
            // optJSONArray gives null when "year" is absent or not an array, and that type then
            // adds no periods and no name.
            if (array == null) continue;
            if (array.length() > 0) {
                yearTempLsit = gson.fromJson(array.toString(), new TypeToken<List<String>>() {
                }.getType());
                yearList.addAll(yearTempLsit);
                // The type name comes from the first bean of the first listed year in that first
                // area, when that year has an array.
                if (areaObj.has(array.getString(0)) && areaObj.getJSONArray(array.getString(0)).length() > 0) {
                    SynInfoBean synInfoBean = gson.fromJson(areaObj.getJSONArray(array.getString(0)).get(0).toString(), SynInfoBean.class);
                    typeNameMap.put(typeId, synInfoBean.getName());
                }
            }
        }
        try {
            // Keys of length 4 or less sort newest first, so "2019","2021" becomes "2021","2019".
            // Longer keys that are both quarters or both months sort oldest first by year, then
            // by the number after index 5: "2018年4季度" before "2019年1季度", "2019年9月" before
            // "2019年10月". A month sorts before a quarter, and any other mix returns -1.
            Collections.sort(yearList, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    int i = -1;
                    if (s1.length() > 4) {
                        // 都是季度
                        if (s1.contains("季度") && s2.contains("季度")) {
                            i = period(s1) - period(s2);
                        }
                        // 都是月
                        else if (s1.contains("月") && s2.contains("月")) {
                            i = period(s1) - period(s2);
                        }
                        // 月在季度前
                        else if (s1.contains("月") && s2.contains("季度")) {
                            i = -1;
                        }
                        // 季度在月后
                        else if (s1.contains("季度") && s2.contains("月")) {
                            i = 1;
                        }
                    } else {
                        i = Integer.valueOf(s2.substring(0, 4)) - Integer.valueOf(s1.substring(0, 4));
                    }
                    return i;
                }

                // "2019年10月" gives 201910: the year, then the number that follows index 4.
                private int period(String key) {
                    return Integer.valueOf(key.substring(0, 4)) * 100 + Integer.valueOf(key.substring(5).replaceAll("\\D", ""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the first occurrence of each key, so the sorted order survives; several types
        // often list the same periods.
        List<String> newList = new ArrayList<>();
        for (String year : yearList) {
            // 去重
            if (!newList.contains("" + year)) {
                newList.add("" + year);
            }
        }
        this.mYearList = newList;
    }

    /**
     * 获取年份列表集合
     *
     * @return
     * @throws Exception
     */
    public List<String> getYearList() throws Exception {
        // Null until handleMap has run.
        return this.mYearList;
    }
}

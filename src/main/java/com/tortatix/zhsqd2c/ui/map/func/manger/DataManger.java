/*
 * Holds shared map state in one lazily created instance: an insertion-ordered map of style objects
 * keyed by id, with a parallel id list, lists of data ids and 720 layer ids, and a cache of drawn
 * area geometry keyed by area code. Add methods skip ids already present and remove methods skip
 * absent ones, so each list holds an id at most once. Getters return the live collections, so a
 * caller's changes show up here. finish() drops every collection and the instance, so the next
 * getInstance() starts empty.
 */
package com.tortatix.zhsqd2c.ui.map.func.manger;

import com.tortatix.zhsqd2c.ui.business.frame_area.bean.AreaDrawEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataManger {
    /**
     * Created on the first getInstance() call and reset to null by finish().
     */
    private static DataManger manager = null;
    /**
     * Kept in step with styleIds: putStyle, removeStyle and removeAllStyle change both together.
     */
    private LinkedHashMap<String, Object> styles = new LinkedHashMap<>();
    private List<String> styleIds = new ArrayList<>();
    private List<String> m720List = new ArrayList<>();
    private List<String> dataIds = new ArrayList<>();

    private Map<String, AreaDrawEntity> geojsonAreaMap = new HashMap<>();

    public static DataManger getInstance() {
        if (manager == null) {
            manager = new DataManger();
        }
        return manager;
    }

    public Map<String, AreaDrawEntity> getGeojsonAreaMap() {
        return geojsonAreaMap;
    }

    public LinkedHashMap<String, Object> getStylesMap() {
        return styles;
    }
    public List<String> getStyleIds() {
        return styleIds;
    }
    public List<String> getDataIds() {
        return dataIds;
    }

    public void putDataId(String id) {
        if (!dataIds.contains(id)) {
            dataIds.add(id);
        }
    }



    /**
     * Returns true only when the id was new; for an id already present the old object is kept, not
     * replaced, and false is returned.
     */
    public boolean putStyle(String id, Object object) {
        boolean isAdd = false;
        if (!styleIds.contains(id)) {
            styles.put(id, object);
            styleIds.add(id);
            isAdd = true;
        }
        return isAdd;
    }

    public void removeDataId(String id) {
        if (dataIds.contains(id)) {
            dataIds.remove(id);
        }
    }

    public void removeStyle(String id) {
        if (styleIds.contains(id)) {
            styles.remove(id);
            styleIds.remove(id);
        }
    }

    public void removeAllStyle() {
        styles.clear();
        styleIds.clear();
    }

    public List<String> getM720List() {
        return m720List;
    }

    public void put720(String id) {
        if (!m720List.contains(id)) {
            m720List.add(id);
        }
    }
    public void remove720(String id) {
        if (m720List.contains(id)) {
            m720List.remove(id);
        }
    }

    public void putGeojsonArea(String areaCode, AreaDrawEntity geojson){
        // An existing entry for the same areaCode is overwritten.
        geojsonAreaMap.put(areaCode,geojson);
    }

    /**
     * Returns null both for an unknown code and for a code stored with a null value.
     */
    public AreaDrawEntity getGeojsonArea(String areaCode){
        if(geojsonAreaMap.containsKey(areaCode)){
            return geojsonAreaMap.get(areaCode);
        }
        return null;
    }

    public boolean isGeojsonIn(String areaCode){
        return geojsonAreaMap.containsKey(areaCode);
    }

    /**
     * Checks the map rather than styleIds; the two agree as long as they are changed only through
     * this class.
     */
    public boolean isStyleIn(String styleId){
        return styles.containsKey(styleId);
    }

    /**
     * After this call the old instance must not be used, since its collections are null; callers
     * must fetch a fresh one through getInstance().
     */
    public void finish() {

        styles = null;
        styleIds = null;
        m720List = null;
        dataIds = null;
        geojsonAreaMap = null;
        manager = null;
    }

}

/*
 * A process-wide event hub for the menu, built on one shared instance with two listener lists: one
 * for style add and remove events, one for maps of detail data ids. Each post method calls every
 * registered listener of its kind in the order it was added, passing the same arguments to each.
 * Listeners are only ever added, so they stay registered as long as the instance lives.
 * postDetailData sends the add and remove maps together in one call, next to the deprecated posts
 * that send one map each.
 */
package com.tortatix.zhsqd2c.ui.business.frame_menu.func;

import com.tortatix.zhsqd2c.ui.business.frame_menu.bean.DetailsEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MenuHotDetailListener {
    private static MenuHotDetailListener instance;
    private List<HotStyleListeners> mHotStyleListeners = new ArrayList<>();
    private List<HotDetailDataListeners> mDetailDataListeners = new ArrayList<>();


    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static MenuHotDetailListener getInstance() {
        if (instance == null)
            synchronized (MenuHotDetailListener.class) {
                instance = new MenuHotDetailListener();
            }
        return instance;
    }

    public void addHotStyleListeners(HotStyleListeners listener) {
        mHotStyleListeners.add(listener);
    }

    /**
     * Every style listener receives the same styleId and entity, and a post with no listeners
     * registered does nothing.
     */
    public void postHotStyleAdd(String styleId, DetailsEntity detailsEntity) {
        for (HotStyleListeners showDetailListener : mHotStyleListeners) {
            showDetailListener.onStyleAdd(styleId, detailsEntity);
        }
    }

    public void postHotStyleRemove(String styleId, DetailsEntity detailsEntity) {
        for (HotStyleListeners showDetailListener : mHotStyleListeners) {
            showDetailListener.onStyleRemove(styleId, detailsEntity);
        }
    }

    public void addHotDetailDataListeners(HotDetailDataListeners listener) {
        mDetailDataListeners.add(listener);
    }

    /**
     * Both maps are handed to each listener as the same objects, so if one listener changes a map,
     * the listeners after it see the change.
     */
    public void postDetailData(LinkedHashMap<String, String> dataIdHashMapAdd, LinkedHashMap<String, String> dataIdHashMapRemove) {
        for (HotDetailDataListeners detailDataListener : mDetailDataListeners) {
            detailDataListener.onDetailData(dataIdHashMapAdd, dataIdHashMapRemove);
        }
    }

    @Deprecated
    public void postDetailDataAdd(LinkedHashMap<String, String> dataIdHashMap) {
        for (HotDetailDataListeners detailDataListener : mDetailDataListeners) {
            detailDataListener.onDetailDataAdd(dataIdHashMap);
        }
    }

    @Deprecated
    public void postDetailDataRemove(LinkedHashMap<String, String> dataIdHashMap) {
        for (HotDetailDataListeners detailDataListener : mDetailDataListeners) {
            detailDataListener.onDetailDataRemove(dataIdHashMap);
        }
    }

    /**
     * Receives the style id and its entity for each add or remove post.
     */
    public interface HotStyleListeners {

        void onStyleAdd(String styleId, DetailsEntity detailsEntity);

        void onStyleRemove(String styleId, DetailsEntity detailsEntity);
    }

    /**
     * Implementers must write all three methods, including the deprecated single-map ones, because
     * the interface gives no default bodies.
     */
    public interface HotDetailDataListeners {

        void onDetailData(LinkedHashMap<String, String> add, LinkedHashMap<String, String> remove);

        @Deprecated
        void onDetailDataAdd(LinkedHashMap<String, String> dataIdHashMap);

        @Deprecated
        void onDetailDataRemove(LinkedHashMap<String, String> dataIdHashMap);
    }
}

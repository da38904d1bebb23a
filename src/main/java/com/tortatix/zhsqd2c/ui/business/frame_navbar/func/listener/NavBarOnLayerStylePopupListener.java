/*
 * Callback set the layer-style popup is given: removing one topic or all of them, showing, alpha,
 * layer changes and the topic count.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.func.listener;

public interface NavBarOnLayerStylePopupListener {
    void remove(String id);

    void removeAll();

    void show(String docid, String dataPath, boolean showAll, int progress);

    void onLayerChanged();

    void alpha(String id, int alpha);

    void amount(int amount);
}

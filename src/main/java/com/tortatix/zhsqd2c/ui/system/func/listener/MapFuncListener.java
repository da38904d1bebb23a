/*
 * Declares only a nested package-private enum, ShowIdentifyType, with three constants.
 */
package com.tortatix.zhsqd2c.ui.system.func.listener;

public class MapFuncListener {

    enum ShowIdentifyType {
        Area, Map, Search
    }

}

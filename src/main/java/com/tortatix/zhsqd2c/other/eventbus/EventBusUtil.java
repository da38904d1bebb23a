/*
 * Wraps posting to the default EventBus. A bare object is posted as is, and a type string plus an
 * object or list is first wrapped in a response type.
 */
package com.tortatix.zhsqd2c.other.eventbus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBusUtil
 */

public class EventBusUtil {
    public static void post(Object object) {
        EventBus.getDefault().post(object);
    }

    public static void post(String type, Object object) {
        EventBus.getDefault().post(new EventBusResponse(type, object));
    }

    /**
     * Only an argument declared as List<Object> selects this overload; other list types resolve to
     * the Object variant and are sent as EventBusResponse.
     */
    public static void post(String type, List<Object> object) {
        EventBus.getDefault().post(new EventBusListResponse(type, object));
    }
}

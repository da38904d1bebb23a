package com.tortatix.zhsqd2c.other.eventbus;

import java.util.List;

/**
 * An event posted through EventBusUtil.post(String, List): code names the event, data is its list
 * payload.
 */
public class EventBusListResponse {
    private String code;
    private List<Object> data;

    public EventBusListResponse(String code, List<Object> data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public List<Object> getData() {
        return data;
    }
}

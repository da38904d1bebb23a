package com.tortatix.zhsqd2c.other.eventbus;

/**
 * An event posted through EventBusUtil.post(String, Object): code names the event, data is its
 * payload.
 */
public class EventBusResponse {
    private String code;
    private Object data;

    public EventBusResponse(String code, Object data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}

// Stand-in for the unavailable com.zx.zxutils library, written from the app's calls.
package com.zx.zxutils.entity;

/**
 * A plain key/value pair.
 */
public class KeyValueEntity {
    private String key;
    private Object value;

    public KeyValueEntity() {
    }

    public KeyValueEntity(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}

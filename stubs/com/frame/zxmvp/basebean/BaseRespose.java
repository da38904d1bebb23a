/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.basebean;

import java.io.Serializable;

/** The server's reply envelope: code, message and data; 20000 is success. */
public class BaseRespose<T> implements Serializable {
    public String code;
    public String message;
    public T data;

    public boolean success() {
        return "20000".equals(code);
    }
}

/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.baserx;

/** A reply whose code is not success. */
public class ServerException extends RuntimeException {
    final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}

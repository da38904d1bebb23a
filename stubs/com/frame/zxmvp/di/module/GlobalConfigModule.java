/*
 * Stand-in for the maker's MVP framework com.frame.zxmvp, which can't be had here:
 * written from the app's calls, with only the members it uses.
 */
package com.frame.zxmvp.di.module;

import com.frame.zxmvp.http.GlobalHttpHandler;
import com.frame.zxmvp.http.ResponseErroListener;

/** The options a ConfigModule gives: base URL, HTTP handler and error listener. */
public class GlobalConfigModule {
    private final String baseUrl;
    private final GlobalHttpHandler handler;
    private final ResponseErroListener erroListener;

    private GlobalConfigModule(Builder builder) {
        baseUrl = builder.baseUrl;
        handler = builder.handler;
        erroListener = builder.erroListener;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public GlobalHttpHandler globalHttpHandler() {
        return handler;
    }

    public ResponseErroListener responseErroListener() {
        return erroListener;
    }

    public static class Builder {
        private String baseUrl;
        private GlobalHttpHandler handler;
        private ResponseErroListener erroListener = (context, t) -> {
        };

        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder responseErroListener(ResponseErroListener listener) {
            this.erroListener = listener;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}

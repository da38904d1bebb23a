package com.tortatix.zhsqd2c.ui.system.bean;

/**
 * The reply to getVersionInfo. version.url is the server path of the latest apk.
 */
public class InitDataBean {
    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public static class VersionBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

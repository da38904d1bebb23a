package com.tortatix.zhsqd2c.ui.system.bean;

/**
 * A tourist account handed out by the server: name, code, and the e value that is salted
 * before the tourist logs in with it.
 */
public class TouristLoginBean {
    private String name;
    private String code;
    private String e;
    private String salt;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getE() {
        return e;
    }

    public String getSalt() {
        return salt;
    }
}

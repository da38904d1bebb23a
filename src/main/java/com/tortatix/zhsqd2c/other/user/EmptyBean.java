package com.tortatix.zhsqd2c.other.user;

/**
 * A reply with no payload worth reading. As the whole body of sendSurveyInfo and sendUserAction it
 * carries the envelope's code and message ("20000" means success); as the data of
 * deleteSurveyData it is never read.
 */
public class EmptyBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Holds one user record as a flat set of fields with a matching getter and setter for each. The
 * class does no parsing or validation and has no other logic. Each getter returns exactly what the
 * last setter call stored. Until a setter runs, String fields are null and int fields are 0.
 */
package com.tortatix.zhsqd2c.ui.system.bean;

public class UserDataBean {

    /**
     * Kept apart from arId: id is a String and arId an int, and setting one never touches the
     * other.
     */
    private String id;
    private int arId;
    private String arActive;
    /**
     * arRegtime, arLastlogintime and addTime are kept as raw strings. Nothing here turns them into
     * dates, unlike the adapters, which format long epoch seconds.
     */
    private String arRegtime;
    private String arRegip;
    private String arLastlogintime;
    /**
     * Stored as a String even though it holds a count, so a caller doing arithmetic on it must
     * parse it first and handle text that is not a number.
     */
    private String arLogincount;
    private String arOs;
    private String arToken;
    private String arCodeBind;
    /**
     * sysId, grId and arId default to 0, so a 0 read back cannot be told apart from a field that
     * was never set.
     */
    private int sysId;
    private String arEmail;
    private String arLoginname;
    private String arTruename;
    /**
     * arPassword and arSalt are plain fields like the rest: stored and returned unchanged, with no
     * transformation in this class.
     */
    private String arPassword;
    private String arSalt;
    private String arMobile;
    private String arTel;
    private String arFax;
    private int grId;
    private String arBranch;
    /**
     * arBranch and arBranchName are separate fields, as are arAreacode and arAreaname; the class
     * does not keep a code and its name in step.
     */
    private String arBranchName;
    private String arAreacode;
    private String arAreaname;
    private String arSource;
    private String addTime;
    private String imagePath;
    /**
     * An int rather than a boolean, and setEnable accepts any value with no range check. Any
     * meaning given to particular numbers is set by the callers.
     */
    private int enable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getArId() {
        return arId;
    }

    public void setArId(int arId) {
        this.arId = arId;
    }

    public String getArActive() {
        return arActive;
    }

    public void setArActive(String arActive) {
        this.arActive = arActive;
    }

    public String getArRegtime() {
        return arRegtime;
    }

    public void setArRegtime(String arRegtime) {
        this.arRegtime = arRegtime;
    }

    public String getArRegip() {
        return arRegip;
    }

    public void setArRegip(String arRegip) {
        this.arRegip = arRegip;
    }

    public String getArLastlogintime() {
        return arLastlogintime;
    }

    public void setArLastlogintime(String arLastlogintime) {
        this.arLastlogintime = arLastlogintime;
    }

    public String getArLogincount() {
        return arLogincount;
    }

    public void setArLogincount(String arLogincount) {
        this.arLogincount = arLogincount;
    }

    public String getArOs() {
        return arOs;
    }

    public void setArOs(String arOs) {
        this.arOs = arOs;
    }

    public String getArToken() {
        return arToken;
    }

    public void setArToken(String arToken) {
        this.arToken = arToken;
    }

    public String getArCodeBind() {
        return arCodeBind;
    }

    public void setArCodeBind(String arCodeBind) {
        this.arCodeBind = arCodeBind;
    }

    public int getSysId() {
        return sysId;
    }

    public void setSysId(int sysId) {
        this.sysId = sysId;
    }

    public String getArEmail() {
        return arEmail;
    }

    public void setArEmail(String arEmail) {
        this.arEmail = arEmail;
    }

    public String getArLoginname() {
        return arLoginname;
    }

    public void setArLoginname(String arLoginname) {
        this.arLoginname = arLoginname;
    }

    public String getArTruename() {
        return arTruename;
    }

    public void setArTruename(String arTruename) {
        this.arTruename = arTruename;
    }

    public String getArPassword() {
        return arPassword;
    }

    public void setArPassword(String arPassword) {
        this.arPassword = arPassword;
    }

    public String getArSalt() {
        return arSalt;
    }

    public void setArSalt(String arSalt) {
        this.arSalt = arSalt;
    }

    public String getArMobile() {
        return arMobile;
    }

    public void setArMobile(String arMobile) {
        this.arMobile = arMobile;
    }

    public String getArTel() {
        return arTel;
    }

    public void setArTel(String arTel) {
        this.arTel = arTel;
    }

    public String getArFax() {
        return arFax;
    }

    public void setArFax(String arFax) {
        this.arFax = arFax;
    }

    public int getGrId() {
        return grId;
    }

    public void setGrId(int grId) {
        this.grId = grId;
    }

    public String getArBranch() {
        return arBranch;
    }

    public void setArBranch(String arBranch) {
        this.arBranch = arBranch;
    }

    public String getArBranchName() {
        return arBranchName;
    }

    public void setArBranchName(String arBranchName) {
        this.arBranchName = arBranchName;
    }

    public String getArAreacode() {
        return arAreacode;
    }

    public void setArAreacode(String arAreacode) {
        this.arAreacode = arAreacode;
    }

    public String getArAreaname() {
        return arAreaname;
    }

    public void setArAreaname(String arAreaname) {
        this.arAreaname = arAreaname;
    }

    public String getArSource() {
        return arSource;
    }

    public void setArSource(String arSource) {
        this.arSource = arSource;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}

/*
 * Holds one person's record as public String fields with matching getters and setters, so callers
 * may read or write a field directly or through its accessor. No setter trims, validates or
 * converts its input. getShowDw holds the only logic: it picks a display value from DWMC_SHOW and
 * falls back to DWMC. Every field starts as null until it is assigned.
 */
package app.bean;

import android.text.TextUtils;

public class StudentInfo {
    public String BJDM;
    public String BJMC;
    public String DWH;
    public String DWMC;
    public String DWH_SHOW;
    /**
     * getShowDw returns this value instead of DWMC whenever it is neither null nor empty.
     */
    public String DWMC_SHOW;
    public String GH;
    public String ICON;
    public String IDENTITY;
    public String IDENTITY_NAME; //身份名称
    public String IM_ACCOUNT;
    public String KEY_ID;
    public String KSH; //账号
    public String NJH; //年级号
    /**
     * A plain public string, so any holder of this object can read or overwrite it directly, not
     * only through the getter.
     */
    public String SESSION_TOKEN;
    public String SF; //身份标志
    public String SFZJH; //身份证号
    public String SYD;
    public String TEL;//电话号码
    public String USER_ID;
    public String XBM; //性别
    public String XH; //学号
    public String XM; //姓名
    public String XQM;
    public String XQMC;
    public String YHH;
    public String YQH;

    public String getBJDM() {
        return BJDM;
    }

    public String getBJMC() {
        return BJMC;
    }

    public String getDWH() {
        return DWH;
    }

    public String getDWMC() {
        return DWMC;
    }

    public String getGH() {
        return GH;
    }

    public String getICON() {
        return ICON;
    }

    public String getIDENTITY() {
        return IDENTITY;
    }

    public String getIDENTITY_NAME() {
        return IDENTITY_NAME;
    }

    public String getIM_ACCOUNT() {
        return IM_ACCOUNT;
    }

    public String getKEY_ID() {
        return KEY_ID;
    }

    public String getKSH() {
        return KSH;
    }

    public String getNJH() {
        return NJH;
    }

    public String getSESSION_TOKEN() {
        return SESSION_TOKEN;
    }

    public String getSF() {
        return SF;
    }

    public String getSFZJH() {
        return SFZJH;
    }

    public String getSYD() {
        return SYD;
    }


    /**
     * TextUtils.isEmpty treats null and "" alike. With DWMC_SHOW null or "" and DWMC "A", the
     * result is "A". With DWMC_SHOW " " (a single space), that string counts as non-empty and is
     * returned as is. If both fields are empty, DWMC is returned, so the result can be null.
     */
    public String getShowDw(){
        if(TextUtils.isEmpty(DWMC_SHOW)){
            return DWMC;
        }else {
            return DWMC_SHOW;
        }
    }

    public String getTEL() {
        return TEL;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public String getXBM() {
        return XBM;
    }

    public String getXH() {
        return XH;
    }

    public String getXM() {
        return XM;
    }

    public String getXQM() {
        return XQM;
    }

    public String getXQMC() {
        return XQMC;
    }

    public String getYHH() {
        return YHH;
    }

    public String getYQH() {
        return YQH;
    }

    public void setBJDM(String BJDM) {
        this.BJDM = BJDM;
    }

    public void setBJMC(String BJMC) {
        this.BJMC = BJMC;
    }

    public void setDWH(String DWH) {
        this.DWH = DWH;
    }

    /**
     * Feeds the fallback branch of getShowDw directly and stores the value exactly as given.
     */
    public void setDWMC(String DWMC) {
        this.DWMC = DWMC;
    }

    public void setGH(String GH) {
        this.GH = GH;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public void setIDENTITY(String IDENTITY) {
        this.IDENTITY = IDENTITY;
    }

    public void setIDENTITY_NAME(String IDENTITY_NAME) {
        this.IDENTITY_NAME = IDENTITY_NAME;
    }

    public void setIM_ACCOUNT(String IM_ACCOUNT) {
        this.IM_ACCOUNT = IM_ACCOUNT;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public void setKSH(String KSH) {
        this.KSH = KSH;
    }

    public void setNJH(String NJH) {
        this.NJH = NJH;
    }

    public void setSESSION_TOKEN(String SESSION_TOKEN) {
        this.SESSION_TOKEN = SESSION_TOKEN;
    }

    public void setSF(String SF) {
        this.SF = SF;
    }

    public void setSFZJH(String SFZJH) {
        this.SFZJH = SFZJH;
    }

    public void setSYD(String SYD) {
        this.SYD = SYD;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public void setXBM(String XBM) {
        this.XBM = XBM;
    }

    public void setXH(String XH) {
        this.XH = XH;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public void setXQM(String XQM) {
        this.XQM = XQM;
    }

    public void setXQMC(String XQMC) {
        this.XQMC = XQMC;
    }

    public void setYHH(String YHH) {
        this.YHH = YHH;
    }

    public void setYQH(String YQH) {
        this.YQH = YQH;
    }

}

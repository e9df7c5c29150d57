/*
 * Holds session tokens, ids and profile values as public fields, almost all strings, with plain
 * accessors for most. Nothing here checks, parses or refreshes a value: EF_TIME and the tokens are
 * stored as text and returned unchanged. A few fields have only a getter, and status is reached
 * through uppercase-named accessors, so field names and accessor-derived property names do not
 * always agree.
 */
package app.bean;

import java.util.List;

public class UserSession {

    /**
     * The only int field, so it defaults to 0 when unset while the string and list fields default
     * to null.
     */
    public int XBM;
    public String KEY_ID;
    public String SESSION_TOKEN;
    public String USER_ID;
    /**
     * Lowercase, unlike every other field, yet its accessors are getSTATUS and setSTATUS, so the
     * bean property name derived from them is STATUS.
     */
    public String status;
    public String XM;
    public String YXM;
    public String YXMC;
    public String TEL;
    public String ROLE;
    public String XQM;
    public String XQMC;
    public String IM;

    public String NJH;
    public String ALIAS;
    public String BJDM;
    public String BJMC;
    public String IDENTITY;
    public String IDENTITY_NAME;

    public String getIDENTITY_NAME() {
        return IDENTITY_NAME;
    }

    public void setIDENTITY_NAME(String IDENTITY_NAME) {
        this.IDENTITY_NAME = IDENTITY_NAME;
    }

    public String getIDENTITY() {
        return IDENTITY;
    }

    public void setIDENTITY(String IDENTITY) {
        this.IDENTITY = IDENTITY;
    }

    public String getBJMC() {
        return BJMC;
    }

    public void setBJMC(String BJMC) {
        this.BJMC = BJMC;
    }

    public String getBJDM() {
        return BJDM;
    }

    public void setBJDM(String BJDM) {
        this.BJDM = BJDM;
    }

    /**
     * ALIAS has a getter but no setter, so it can be written only by assigning the public field.
     */
    public String getALIAS() {
        return ALIAS;
    }



    public String getNJH() {
        return NJH;
    }

    public void setNJH(String NJH) {
        this.NJH = NJH;
    }

    /**
     * Elements are typed as Object, so callers cast each one; the getter returns the stored list,
     * not a copy.
     */
    public List<Object> getROLELIST() {
        return ROLELIST;
    }

    public void setROLELIST(List<Object> ROLELIST) {
        this.ROLELIST = ROLELIST;
    }

    public List<Object> ROLELIST;

    public int getXBM() {
        return XBM;
    }

    public void setXBM(int XBM) {
        this.XBM = XBM;
    }



    public String getXQMC() {
        return XQMC;
    }

    public void setXQMC(String XQMC) {
        this.XQMC = XQMC;
    }



    public String getIM() {
        return IM;
    }

    public void setIM(String IM) {
        this.IM = IM;
    }





    public String getROLE() {
        return ROLE;
    }

    public void setROLE(String ROLE) {
        this.ROLE = ROLE;
    }



    /**
     * A string that is never parsed here, so any time comparison has to parse it first.
     */
    public String EF_TIME;
    /**
     * REFRESH_TOKEN and AUTO_LOGIN_INFO also lack setters and are written only by assigning their
     * public fields.
     */
    public String REFRESH_TOKEN;
    public String ICON;
    public String SFZJH;

    public String KSH;

    public String getKSH() {
        return KSH;
    }

    public void setKSH(String KSH) {
        this.KSH = KSH;
    }

    public String getAUTO_LOGIN_INFO() {
        return AUTO_LOGIN_INFO;
    }

    public String AUTO_LOGIN_INFO;

    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getSESSION_TOKEN() {
        return SESSION_TOKEN;
    }

    public void setSESSION_TOKEN(String SESSION_TOKEN) {
        this.SESSION_TOKEN = SESSION_TOKEN;
    }

    public String getREFRESH_TOKEN() {
        return REFRESH_TOKEN;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getEF_TIME() {
        return EF_TIME;
    }

    public void setEF_TIME(String EF_TIME) {
        this.EF_TIME = EF_TIME;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getXQM() {
        return XQM;
    }

    public void setXQM(String XQM) {
        this.XQM = XQM;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getYXM() {
        return YXM;
    }

    public void setYXM(String YXM) {
        this.YXM = YXM;
    }

    public String getYXMC() {
        return YXMC;
    }

    public void setYXMC(String YXMC) {
        this.YXMC = YXMC;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public String getSFZJH() {
        return SFZJH;
    }

    public void setSFZJH(String SFZJH) {
        this.SFZJH = SFZJH;
    }

    public String getSTATUS() {
        return status;
    }

    public void setSTATUS(String status) {
        this.status = status;
    }
}

package com.edu.eduapp.xmpp.bean;

import android.content.Context;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.util.PreferenceUtils;

/**
 * A region (country / province / city / district) a new room is filed under. The user's default
 * region ids are kept in the IM preferences ("area_default_country", "area_default_province",
 * "area_default_city", "area_default_district" + city id); a level that was never set has no
 * default, and the country defaults to China.
 */
public class Area {
    /** 中国 */
    public static final int COUNTRY_CHINA = 1;

    public int id;
    public int parentId;

    public Area(int id, int parentId) {
        this.id = id;
        this.parentId = parentId;
    }

    public int getId() { return id; }

    public static int getDefaultCountyId() {
        int id = read("area_default_country");
        return id > 0 ? id : COUNTRY_CHINA;
    }

    public static Area getDefaultProvince() {
        int id = read("area_default_province");
        return id > 0 ? new Area(id, getDefaultCountyId()) : null;
    }

    public static Area getDefaultCity() {
        Area province = getDefaultProvince();
        int id = read("area_default_city");
        return province != null && id > 0 ? new Area(id, province.id) : null;
    }

    public static Area getDefaultDistrict(int cityId) {
        int id = read("area_default_district" + cityId);
        return id > 0 ? new Area(id, cityId) : null;
    }

    private static int read(String key) {
        Context context = MyApplication.appContext;
        return context == null ? 0 : PreferenceUtils.getInt(context, key, 0);
    }
}

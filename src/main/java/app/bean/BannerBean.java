/*
 * Describes one banner item: an id, a title and an image URL, plus an optional drawable, footer
 * colour and detail link. Equality and hashing use only id, title and imgUrl, so two banners that
 * differ only in the other fields compare equal.
 */
package app.bean;

import androidx.annotation.Nullable;

import java.util.Objects;

public class BannerBean {
    public String id;
    public String title;

    public String imgUrl;
    public String footColor;
    public int drawable;
    public String detailUrl;

    public String emptyMsg;
    /**
     * Initialised to 0, so a bean that never sets it reads as 0 rather than 1.
     */
    public int dataType = 0;//1 本地文件


    public String getDetailUrl() {
        return detailUrl;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getFootColor() {
        return footColor;
    }

    public void setFootColor(String footColor) {
        this.footColor = footColor;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if(o == null)
            return false;
        BannerBean item = (BannerBean) o;
        // Objects.equals treats two nulls as equal, so two banners whose id, title and imgUrl are
        // all null are equal.
        return Objects.equals(this.id, item.id) && Objects.equals(this.title, item.title) && Objects.equals(this.imgUrl, item.imgUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal banners get equal hash
        // codes, as HashSet and HashMap require.
        return Objects.hash(id, title, imgUrl);
    }
}

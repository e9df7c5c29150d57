/*
 * Holds an image name and a timeStame value, both strings stored as given; neither is parsed or
 * checked for format.
 */
package app.bean;

public class ImageInfo {

    public String imgName;
    public String timeStame;

    public String getImgName() {
        return imgName;
    }

    public String getTimeStame() {
        return timeStame;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setTimeStame(String timeStame) {
        this.timeStame = timeStame;
    }
}

/*
 * Carries a face image local directory reply as two strings.
 */
package app.account.model;

/**
 * 人脸图片本地目录返回
 */

public class DataPathInfo {

    public String data;
    public String path;

    /**
     * Returns the field named data; the accessor pair is named getDate and setDate.
     */
    public String getDate() {
        return data;
    }

    public String getPath() {
        return path;
    }

    public void setDate(String data) {
        this.data = data;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

/*
 * Maps a response carrying a status, an image description in result, a casConfigMap object and a
 * casStatus value. The nested static classes CasConfig and ImageInfo hold the inner objects and
 * can be created without an outer instance.
 */
package app.bean;

public class CasConfigResponse {

    /**
     * status : 200
     * casConfigMap : {"casCompany":0,"casLonginAddr":""}
     * casStatus : 0
     */

    public int status;
    public ImageInfo result;
    /**
     * casConfigMap and casStatus have getters but no setters, so they can be written only through
     * the public fields.
     */
    public CasConfig casConfigMap;
    public int casStatus;

    public CasConfig getCasConfigMap() {
        return casConfigMap;
    }

    public int getCasStatus() {
        return casStatus;
    }

    public ImageInfo getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setResult(ImageInfo result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * casCompany is an int and casLonginAddr a String; both are stored without checks.
     */
    public static class CasConfig {
        /**
         * casCompany : 0
         * casLonginAddr :
         */

        public int casCompany;
        public String casLonginAddr;

        public int getCasCompany() {
            return casCompany;
        }

        public String getCasLonginAddr() {
            return casLonginAddr;
        }

        public void setCasCompany(int casCompany) {
            this.casCompany = casCompany;
        }

        public void setCasLonginAddr(String casLonginAddr) {
            this.casLonginAddr = casLonginAddr;
        }
    }

    /**
     * imgName, imgUrl and timeStamp are stored as given; timeStamp is a long.
     */
    public static class ImageInfo {
        /**
         * imgName : file_13F400228052B7.png
         * timeStamp : 1574643065000
         */

        public String imgName;
        public String imgUrl;
        public long timeStamp;

        public String getImgName() {
            return imgName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}

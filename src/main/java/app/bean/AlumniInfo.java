/*
 * Holds one alumni record: an AlumniUser with profile and status values, plus an isInit number.
 * Both are exposed as public fields and as getter/setter pairs. The types do no checking or
 * conversion, and each accessor reads or writes its field directly, so setting a field directly
 * and setting it through its setter give the same result.
 */
package app.bean;

public class AlumniInfo {
    public AlumniUser alumniUser;
    /**
     * A plain int with no range check; a new instance holds 0 until it is set.
     */
    public int isInit;

    public AlumniUser getAlumniUser() {
        return alumniUser;
    }

    public int getIsInit() {
        return isInit;
    }

    public void setAlumniUser(AlumniUser alumniUser) {
        this.alumniUser = alumniUser;
    }

    public void setIsInit(int isInit) {
        this.isInit = isInit;
    }

    /**
     * A static nested type, so it can be created without an AlumniInfo instance; the outer class
     * holds at most one reference to it, and that reference stays null until assigned.
     */
    public static class AlumniUser {
        public int forbiddenTime;
        /**
         * id is an int while userId below is a long, so the two are separate values with different
         * ranges and nothing keeps them in step.
         */
        public int id;
        public int isAddFrends;
        /**
         * An int kept apart from forbiddenTime; nothing here ties the two together.
         */
        public int isForbidden;
        public int isMessage;
        public String nickname;
        public String photo;
        public String sign;
        public long userId;

        public int getForbiddenTime() {
            return forbiddenTime;
        }

        public int getId() {
            return id;
        }

        public int getIsAddFrends() {
            return isAddFrends;
        }

        public int getIsForbidden() {
            return isForbidden;
        }

        public int getIsMessage() {
            return isMessage;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSign() {
            return sign;
        }

        public long getUserId() {
            return userId;
        }

        public void setForbiddenTime(int forbiddenTime) {
            this.forbiddenTime = forbiddenTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAddFrends(int isAddFrends) {
            this.isAddFrends = isAddFrends;
        }

        public void setIsForbidden(int isForbidden) {
            this.isForbidden = isForbidden;
        }

        public void setIsMessage(int isMessage) {
            this.isMessage = isMessage;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }
}

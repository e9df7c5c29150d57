/*
 * Bundles a user id string with an int field named usestatusrId as public fields with plain
 * accessors; the int defaults to 0 when never set.
 */
package app.bean;

public class FaceStatusRequest {

        public int getUsestatusrId() {
            return usestatusrId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUsestatusrId(int usestatusrId) {
            this.usestatusrId = usestatusrId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int usestatusrId;
        public String userId;
    }

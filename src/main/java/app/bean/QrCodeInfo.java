/*
 * Holds a user id, an equipment code, a timestamp string and an int type, each public with a plain
 * getter and setter.
 */
package app.bean;

public class QrCodeInfo {
        public String getEquipmentCode() {
            return equipmentCode;
        }

        public String getQrCodeTimestemp() {
            return qrCodeTimestemp;
        }

        public int getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public void setEquipmentCode(String equipmentCode) {
            this.equipmentCode = equipmentCode;
        }

        public void setQrCodeTimestemp(String qrCodeTimestemp) {
            this.qrCodeTimestemp = qrCodeTimestemp;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String userId;
        public String equipmentCode;
        /**
         * The timestamp is a string that this class never parses; the field and accessors keep the
         * spelling qrCodeTimestemp.
         */
        public String qrCodeTimestemp;
        public int type;



    }

/*
 * Wraps a single teaKeyId string with a plain getter and setter.
 */
package app.bean;

public class TeaKeyInfo {

        public String teaKeyId;


        public String getTeaKeyId() {
            return teaKeyId;
        }

        public void setTeaKeyId(String teaKeyId) {
            this.teaKeyId = teaKeyId;
        }
    }

/*
 * Holds two separate lists of OptionItem entries, each entry a key, value and photo string plus an
 * int type; the outer class only stores and returns the lists, without merging, ordering or
 * copying them.
 */
package app.bean;

import java.util.List;

public class GroupedOptions {
        /**
         * Either list stays null if never set; the getters return the stored reference, so edits
         * through it change this object.
         */
        public List<OptionItem> groupOne;

        public List<OptionItem> getGroupOne() {
            return groupOne;
        }

        public List<OptionItem> getGroupTwo() {
            return groupTwo;
        }

        public void setGroupOne(List<OptionItem> groupOne) {
            this.groupOne = groupOne;
        }

        public void setGroupTwo(List<OptionItem> groupTwo) {
            this.groupTwo = groupTwo;
        }

        public List<OptionItem> groupTwo;

        public static class OptionItem{
            public String key;
            public String value;
            public String photo;
            /**
             * The only non-string field of an entry; defaults to 0 when unset.
             */
            public int type;

            public String getKey() {
                return key;
            }

            public String getPhoto() {
                return photo;
            }

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }




    }

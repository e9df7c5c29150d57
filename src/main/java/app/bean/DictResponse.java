/*
 * Models a response envelope of a numeric code, a message, a success flag and a single nested
 * DictItem record. The envelope and DictItem both read and write their public fields directly, so
 * reading a value is getData() followed by the item's getters. Nothing ties code, success and data
 * together: any combination, including success true with null data, can be stored.
 */
package app.bean;

public class DictResponse {

        public int code;

        public int getCode() {
            return code;
        }

        public DictItem getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(DictItem data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        /**
         * A single DictItem, not a list; getData returns null until set, so callers check it
         * before reading item fields.
         */
        public DictItem data;
        public String msg;
        public boolean success;

        public static class DictItem {

            public String code;
            /**
             * The key is an int while code, id and parentId are strings, so they are compared in
             * different ways.
             */
            public int dictKey;
            public String dictValue;
            public String id;
            /**
             * An int, not a boolean; this class gives its values no meaning and filters nothing by
             * it.
             */
            public int isDeleted;
            public String parentId;
            public String remark;
            /**
             * Numeric, so comparing two items orders 2 before 10, unlike a string comparison.
             */
            public int sort;

            public String getCode() {
                return code;
            }

            public int getDictKey() {
                return dictKey;
            }

            public String getDictValue() {
                return dictValue;
            }

            public String getId() {
                return id;
            }

            public int getIsDeleted() {
                return isDeleted;
            }

            public String getParentId() {
                return parentId;
            }

            public String getRemark() {
                return remark;
            }

            public int getSort() {
                return sort;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDictKey(int dictKey) {
                this.dictKey = dictKey;
            }

            public void setDictValue(String dictValue) {
                this.dictValue = dictValue;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsDeleted(int isDeleted) {
                this.isDeleted = isDeleted;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

        }

    }

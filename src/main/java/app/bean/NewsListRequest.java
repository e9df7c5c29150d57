/*
 * Collects the values for a news list request: two id strings, a user id, and an int page index
 * and page size, each with plain accessors.
 */
package app.bean;

public class NewsListRequest {

        /**
         * A single string despite the plural name; this class does no splitting or joining.
         */
        public String mpImIds;
        public String newsSectionId;
        /**
         * Both ints default to 0 and are not range-checked, so a zero or negative page size is
         * stored as given.
         */
        public int pageIndex;
        public int pageSize;
        public String userId;
        public String getMpImIds() {
            return mpImIds;
        }

        public String getNewsSectionId() {
            return newsSectionId;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getUserId() {
            return userId;
        }

        public void setMpImIds(String mpImIds) {
            this.mpImIds = mpImIds;
        }

        public void setNewsSectionId(String newsSectionId) {
            this.newsSectionId = newsSectionId;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


    }

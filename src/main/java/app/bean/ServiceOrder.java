/*
 * Carries a user id plus a list of ServiceSortItem entries, each a service id and a sort number.
 * ServiceItem adds nothing to ServiceSortItem, so its instances fit the same list.
 */
package app.bean;

import java.util.List;

public class ServiceOrder {

        public String userId;
        public List<ServiceSortItem> serviceArray;
        public String getUserId() {
            return userId;
        }

        public List<ServiceSortItem> getServiceArray() {
            return serviceArray;
        }

        public void setServiceArray(List<ServiceSortItem> serviceArray) {
            this.serviceArray = serviceArray;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


    public static class ServiceSortItem{

        public String getServiceId() {
            return serviceId;
        }

        public String getSortNum() {
            return sortNum;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setSortNum(String sortNum) {
            this.sortNum = sortNum;
        }

        public String serviceId;
        /**
         * A string, so ordering by it needs parsing first: as text, "10" comes before "2".
         */
        public String sortNum;

        }

        /**
         * The name EditAppHallActivity builds the order with.
         */
        public static class ServiceItem extends ServiceSortItem {
        }
    }

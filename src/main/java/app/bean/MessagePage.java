/*
 * Pairs a list of NewsItem entries with an int total.
 */
package app.bean;

import java.util.List;

public class MessagePage {

        /**
         * The accessors call this property data while the field is resultList, so field-based and
         * accessor-based readers see different names.
         */
        public List<NewsItem> getData() {
            return resultList;
        }

        public int getTotal() {
            return total;
        }

        public void setData(List<NewsItem> resultList) {
            this.resultList = resultList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<NewsItem> resultList;
        public int total;
    }

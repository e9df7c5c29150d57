/*
 * Holds three public string fields with a plain getter and setter for each; nothing checks or
 * converts the values, so callers parse any flag or count themselves.
 */
package app.bean;

public class BindingStatus {
        public String getIs_binding_account() {
            return is_binding_account;
        }

        public void setIs_binding_account(String is_binding_account) {
            this.is_binding_account = is_binding_account;
        }

        public String getNode_total() {
            return node_total;
        }

        public void setNode_total(String node_total) {
            this.node_total = node_total;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String is_binding_account;
        /**
         * Stored as text, so a node_total of "3" stays a string until a caller parses it.
         */
        public String node_total;
        public String description;
    }

/*
 * Represents one notice about a workflow process: its number, type, status and current node, who
 * launched it, who acts next, the tenant, a detail URL, a read flag, and creation and update
 * times. Field names use snake_case to match the keys in the sample block. Extending
 * EmptyViewConfig lets an instance be passed wherever that type is expected.
 */
package app.bean;

import app.view.model.EmptyViewConfig;

public class ProcessNotice extends EmptyViewConfig {

    /**
     * create_time : 2019-08-05 18:46:20.0
     * current_node : 第1圈步骤1
     * id : 4
     * is_read : 1
     * launch_people_id : 1234
     * launch_people_name : 张三
     * process_number : 3434243
     * process_status : 0
     * process_type : 等待预约信息
     * service_name : 挖掘机能耗平台
     * tenant_id : 1
     * update_time : 2019-08-05 18:46:20.0
     */

    public String create_time;
    /**
     * create_time and update_time are plain strings. Like the sample, they carry a
     * fractional-second suffix and are not parsed here.
     */
    public String current_node;
    /**
     * current_operate_user_id and detail_url do not appear in the sample block and stay null until
     * set.
     */
    public String current_operate_user_id;
    public String detail_url;
    /**
     * id is a String here although the sample shows a number, so compare it as text.
     */
    public String id;
    /**
     * is_read is the only int field, so an unset value is 0 rather than null.
     */
    public int is_read;
    public String launch_people_id;
    public String launch_people_name;
    public String process_number;
    /**
     * process_status is a String although the sample value is numeric, so compare it with "0"
     * rather than 0.
     */
    public String process_status;
    public String process_type;
    public String service_name;
    /**
     * tenant_id is also a String, so numeric-looking values still compare as text.
     */
    public String tenant_id;
    public String update_time;

    /**
     * Getter and setter names keep the fields' underscores, for example getIs_read and
     * setCurrent_node.
     */
    public String getCreate_time() {
        return create_time;
    }

    public String getCurrent_node() {
        return current_node;
    }

    public String getCurrent_operate_user_id() {
        return current_operate_user_id;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getId() {
        return id;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getLaunch_people_id() {
        return launch_people_id;
    }

    public String getLaunch_people_name() {
        return launch_people_name;
    }

    public String getProcess_number() {
        return process_number;
    }

    public String getProcess_status() {
        return process_status;
    }

    public String getProcess_type() {
        return process_type;
    }

    public String getService_name() {
        return service_name;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCurrent_node(String current_node) {
        this.current_node = current_node;
    }

    public void setCurrent_operate_user_id(String current_operate_user_id) {
        this.current_operate_user_id = current_operate_user_id;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setLaunch_people_id(String launch_people_id) {
        this.launch_people_id = launch_people_id;
    }

    public void setLaunch_people_name(String launch_people_name) {
        this.launch_people_name = launch_people_name;
    }

    public void setProcess_number(String process_number) {
        this.process_number = process_number;
    }

    public void setProcess_status(String process_status) {
        this.process_status = process_status;
    }

    public void setProcess_type(String process_type) {
        this.process_type = process_type;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

}

/*
 * Carries a query for one verification batch: the user id, the caller's batch id and an id-card
 * number, each with a getter and setter.
 */
package app.bean;

public class VerifyBatchQuery {
    public String userId;//用户id
    public String verifyBatchId;//接口调用方唯一批次号
    public String idNumber;//身份证号 /身份证素材

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVerifyBatchId() {
        return verifyBatchId;
    }

    public void setVerifyBatchId(String verifyBatchId) {
        this.verifyBatchId = verifyBatchId;
    }
}

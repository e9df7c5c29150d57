/*
 * Carries one verification request: the caller's batch id, user id, identity data, name, id-card
 * number, caller appId and verification method, all Strings with getters and setters.
 */
package app.bean;

/**
 * Description : 验证请求实体类
 */
public class VerifyRequest {

    //接口调用方唯一批次号
    public String verifyBatchId;
    //用户id
    public String userId;
    //校验身份证信息
    public String identity;
    //名称
    public String name;
    //身份证
    public String idNumber;
    //调用方appId
    public String serviceCaller;
    //校验方式
    public String verifyFacility;


    /**
     * idNumber and identity are separate fields, and this class does not fill one from the other.
     */
    public String getIdNumber() {
        return idNumber;
    }

    public String getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getServiceCaller() {
        return serviceCaller;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * verifyBatchId is stored as given; this class does not enforce its uniqueness.
     */
    public String getVerifyBatchId() {
        return verifyBatchId;
    }

    /**
     * verifyFacility is free text; no set of allowed values is enforced here.
     */
    public String getVerifyFacility() {
        return verifyFacility;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceCaller(String serviceCaller) {
        this.serviceCaller = serviceCaller;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyBatchId(String verifyBatchId) {
        this.verifyBatchId = verifyBatchId;
    }

    public void setVerifyFacility(String verifyFacility) {
        this.verifyFacility = verifyFacility;
    }
}

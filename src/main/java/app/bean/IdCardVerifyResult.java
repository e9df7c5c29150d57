/*
 * Result of matching an identity-card photo. All eight fields are Strings. The class is
 * Serializable without a serialVersionUID, so changing its fields breaks reading copies serialized
 * earlier.
 */
package app.bean;

import java.io.Serializable;

/**
 * Person recognised on an identity-card photo and matched to a campus account.
 */
public class IdCardVerifyResult implements Serializable {

    public String id;
    public String name;
    /**
     * idNumber is text, so leading zeros or a letter are kept exactly as given.
     */
    public String idNumber;
    public String type;
    public String identity;
    public String ksh;
    /**
     * key_id keeps its underscore in the field and in getKey_id and setKey_id, so a rename must
     * change all three together.
     */
    public String key_id;
    public String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getKsh() {
        return ksh;
    }

    public void setKsh(String ksh) {
        this.ksh = ksh;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

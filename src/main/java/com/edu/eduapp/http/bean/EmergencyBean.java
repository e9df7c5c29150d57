/*
 * Plain data record of one emergency contact: an id, a name and a phone number, plus the
 * relationship kept as a numeric id and as a display name. It extends EmptyViewConfig, is
 * Serializable, and its public fields share storage with their accessors.
 */
package com.edu.eduapp.http.bean;

import app.view.model.EmptyViewConfig;
import java.io.Serializable;

/**
 * An emergency contact of the user.
 */
public class EmergencyBean extends EmptyViewConfig implements Serializable {

    public String id;
    public String name;
    public String tel;
    /**
     * The numeric id and the name beside it are set independently, and nothing in this class keeps
     * the two in step.
     */
    public int relationshipId;
    public String relationshipName;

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(int relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public void setRelationshipName(String relationshipName) {
        this.relationshipName = relationshipName;
    }
}

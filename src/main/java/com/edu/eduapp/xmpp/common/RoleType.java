package com.edu.eduapp.xmpp.common;

import java.io.Serializable;

/**
 * A role tag of a contact row (for example 班主任 in a class).
 */
public class RoleType implements Serializable {
    public String roleId;
    public String roleName;
}

package com.edu.eduapp.xmpp.common;

import java.util.List;

/**
 * A row of the contact picker: a person, a class or a department. T is the type of its role
 * tags.
 */
public interface ContactType<T> {
    String getImId();

    int getViewType();

    boolean isEnable();

    String getCode();

    String getName();

    String getType();

    int getUserNum();

    boolean isCheck();

    void setCheck(boolean check);

    String getProfession();

    List<T> getRoleList();
}

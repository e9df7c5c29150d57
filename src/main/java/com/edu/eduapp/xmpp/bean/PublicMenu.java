package com.edu.eduapp.xmpp.bean;

import java.util.List;

/**
 * A menu entry of a subscription account (USER_GET_PUBLIC_MENU); menuList holds its sub entries.
 */
public class PublicMenu {
    public String id;
    public String name;
    public String url;
    public List<PublicMenu> menuList;
}

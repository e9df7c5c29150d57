package com.edu.eduapp.xmpp.bean;

/**
 * One article of a picture-and-text message.
 */
public class TextImgBean {
    public String title;
    public String img;
    public String url;
}

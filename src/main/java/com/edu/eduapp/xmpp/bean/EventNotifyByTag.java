package com.edu.eduapp.xmpp.bean;

/**
 * Posted on the EventBus to ask the open screens to refresh one part, named by tag (for example
 * "GroupAssistant").
 */
public class EventNotifyByTag {
    public final String tag;

    public EventNotifyByTag(String tag) {
        this.tag = tag;
    }
}

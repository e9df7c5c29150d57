package com.edu.eduapp.xmpp.xmpp;

/**
 * Told when the chat core of a screen (its CoreManager) is ready to be used.
 */
public interface CoreStatusListener {
    void onCoreReady();
}

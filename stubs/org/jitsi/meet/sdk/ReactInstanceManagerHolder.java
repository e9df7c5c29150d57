// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk), not served by any registry: holds no React Native instance, so no event can be emitted.
package org.jitsi.meet.sdk;

public final class ReactInstanceManagerHolder {

    private ReactInstanceManagerHolder() {
    }

    /** Returns false: without a React instance the event reaches no JavaScript listener. */
    public static boolean emitEvent(String eventName, Object data) {
        return false;
    }
}

/*
 * Contract for selecting a tab by index and setting unread and badge counts.
 */
package app.account.security;

public interface TabListener {

    void setCurrentTab(int index);

    void setUnreadCount(int count);

    void setBadgeCount(int count);

}

/*
 * Static methods that take a WorkbenchPresenter.WorkbenchView together with lists, a
 * WaitMeHandleBean or a SchoolCalendar, each with an empty body. A call through here changes no
 * view state. Null or empty arguments cannot fail, because nothing is dereferenced.
 */
package app.chat.menu;

import app.bean.SchoolCalendar;
import app.bean.WaitMeHandleBean;

import java.util.List;

// No-op handlers for the WorkbenchView callbacks.
public final class GroupMemberUpdater {
    /**
     * The type, the bean and the empty flag are all ignored.
     */
    public static void setStatus(WorkbenchPresenter.WorkbenchView workbenchView, int type, WaitMeHandleBean bean, boolean empty) {
    }

    public static void removeItems(WorkbenchPresenter.WorkbenchView workbenchView, List items, boolean empty) {
    }

    public static void refreshItems(WorkbenchPresenter.WorkbenchView workbenchView, List items, boolean empty) {
    }

    /**
     * Unlike the other list methods it takes no empty flag, and the list is left as passed, not
     * cleared.
     */
    public static void clearItems(WorkbenchPresenter.WorkbenchView view, List items) {
    }

    public static void insertItems(WorkbenchPresenter.WorkbenchView workbenchView, List items, boolean empty) {
    }

    public static void addItems(WorkbenchPresenter.WorkbenchView workbenchView, List items, boolean empty) {
    }

    public static void replaceItems(WorkbenchPresenter.WorkbenchView workbenchView, List items, boolean empty) {
    }

    public static void updateItems(WorkbenchPresenter.WorkbenchView workbenchView, List items, boolean empty) {
    }

    /**
     * The calendar passed in is neither stored nor shown.
     */
    public static void setDetail(WorkbenchPresenter.WorkbenchView workbenchView, SchoolCalendar schoolCalendar, boolean empty) {
    }


}

/*
 * Adapts AppUtils' permission callback, a Kotlin Function1 taking a Boolean, to
 * CalendarHelper.PermissionResultListener. invoke casts the argument, forwards it and returns null
 * in place of Unit.
 */
package app.util3;

import kotlin.jvm.functions.Function1;

public final class CalendarPermissionCallback implements Function1 {

    public final CalendarHelper.PermissionResultListener listener;

    public CalendarPermissionCallback(CalendarHelper.PermissionResultListener listener) {
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object isGranted) {
        CalendarHelper.notifyPermissionResult(this.listener, (Boolean) isGranted);
        return null;
    }
}

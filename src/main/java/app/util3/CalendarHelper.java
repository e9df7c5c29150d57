/*
 * Writes an event and a reminder into the system calendar through the CalendarContract content
 * provider, and asks for calendar permissions. requestCalendarPermission hands AppUtils a
 * CalendarPermissionCallback, which forwards the Boolean result through notifyPermissionResult to
 * the caller's listener. addCalendarEvent picks a calendar id with findCalendarId, creating a
 * local calendar when none exists, then inserts the event and its reminder. These provider calls
 * need both calendar permissions, so addCalendarEvent belongs after a granted result.
 */
package app.util3;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.Unit;

/**
 * 日历工具类 — 管理日历事件的创建与权限申请
 */
public class CalendarHelper {

    /**
     * 权限申请结果回调接口
     */
    public interface PermissionResultListener {
        void onPermissionResult(boolean granted);
    }

    /**
     * 申请日历读写权限
     */
    public static void requestCalendarPermission(AppCompatActivity activity, PermissionResultListener listener) {
        // The third argument is passed to AppUtils as is. CalendarPermissionCallback adapts
        // AppUtils' Kotlin function type to PermissionResultListener.
        AppUtils.requestPermissionsForActivity(activity,
                new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                "读写日历",
                new CalendarPermissionCallback(listener));
    }

    /**
     * Returns null where Kotlin expects Unit. The Boolean is unboxed when it is passed to the
     * listener.
     */
    public static Unit notifyPermissionResult(PermissionResultListener listener, Boolean isGranted) {
        listener.onPermissionResult(isGranted);
        return null;
    }

    /**
     * 添加日历事件到系统日历
     */
    public static boolean addCalendarEvent(Context context, String title, String description,
                                           String location, long startMillis, long endMillis, long reminderMinutes) {
        // A null context gives false before any provider access.
        if (context == null) {
            return false;
        }

        int calendarId = findCalendarId(context);

        // No calendar row was found, so a local calendar is inserted to hold the event.
        if (calendarId < 0) {
            // 尝试创建日历账户
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues contentValues = new ContentValues();
            contentValues.put(CalendarContract.Calendars.NAME, "EDU");
            contentValues.put(CalendarContract.Calendars.ACCOUNT_NAME, "EDU_APP");
            contentValues.put(CalendarContract.Calendars.ACCOUNT_TYPE,
                    CalendarContract.ACCOUNT_TYPE_LOCAL);
            contentValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "智慧校园");
            contentValues.put(CalendarContract.Calendars.VISIBLE, 1);
            contentValues.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            contentValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                    CalendarContract.Calendars.CAL_ACCESS_OWNER);
            contentValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            contentValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            contentValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, "EDU_APP");
            contentValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            // Only sync adapters may insert into Calendars. The URI therefore carries
            // CALLER_IS_SYNCADAPTER, plus an account name and type that match the values put
            // above.
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "EDU_APP")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                            CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build();

            Uri insertedUri = context.getContentResolver().insert(calendarUri, contentValues);

            // A null insert result counts as failure (-1). On success the id is looked up again
            // through findCalendarId rather than taken from the parsed id, and that method returns
            // whichever calendar row comes first.
            long eventId = insertedUri == null ? -1L :
                    android.content.ContentUris.parseId(insertedUri);
            if (eventId >= 0) {
                calendarId = findCalendarId(context);
            } else {
                calendarId = -1;
            }
        }

        if (calendarId < 0) {
            return false;
        }

        // 构建事件
        Calendar cal = Calendar.getInstance();
        // The Calendar round trip returns the same millisecond values, so DTSTART and DTEND equal
        // startMillis and endMillis; for example, 1000 in gives 1000 out.
        cal.setTimeInMillis(startMillis);
        long beginTimeStart = cal.getTime().getTime();

        cal.setTimeInMillis(endMillis);
        long beginTimeEnd = cal.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, beginTimeStart);
        event.put(CalendarContract.Events.DTEND, beginTimeEnd);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.EVENT_TIMEZONE,
                TimeZone.getDefault().getID());

        // The event is stored with the default time zone id. The returned URI ends in the new
        // event id, which the reminder row needs below.
        Uri uri = context.getContentResolver().insert(
                Uri.parse("content://com.android.calendar/events"), event);

        if (uri == null) {
            return false;
        }

        // 添加提醒
        ContentValues reminderEvent = new ContentValues();
        reminderEvent.put(CalendarContract.Reminders.EVENT_ID,
                android.content.ContentUris.parseId(uri));
        // MINUTES is the lead time before DTSTART; for example, 15 raises the alert a quarter hour
        // before the start.
        reminderEvent.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
        reminderEvent.put(CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT);

        Uri reminderUri = context.getContentResolver().insert(
                Uri.parse("content://com.android.calendar/reminders"), reminderEvent);

        // Returns true only when both inserts give a URI. If the reminder insert fails, the event
        // already written stays in the calendar while the method returns false.
        return reminderUri != null;
    }

    /**
     * 查找日历ID
     */
    public static int findCalendarId(Context context) {
        // Queries every calendar with no selection or sort order and returns the _ID of the first
        // row, or -1 when the cursor is null or empty. Which calendar comes first is up to the
        // provider.
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse("content://com.android.calendar/calendars");

        Cursor myCursor = cr.query(uri, null, null, null, null);
        if (myCursor == null) {
            if (myCursor != null) {
                myCursor.close();
            }
            return -1;
        }

        try {
            if (myCursor.getCount() <= 0) {
                return -1;
            }

            myCursor.moveToFirst();
            return myCursor.getInt(myCursor.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            // finally closes the cursor on both the empty path and the found path.
            myCursor.close();
        }
    }
}

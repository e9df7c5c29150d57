/*
 * Turns timestamps into short Chinese labels for lists and chats, and parses date texts back into
 * milliseconds, through static methods that build a new SimpleDateFormat on each call in the
 * default time zone. Most formatters accept a timestamp in seconds or milliseconds and choose the
 * unit by counting its decimal digits. The "recent" methods add a "今天" case and then hand the
 * original value to formatSmartDate or formatDayLabel. Calendar fields of the timestamp are
 * compared with those of the current moment, or of a given reference in formatDateRelativeTo, to
 * choose the label.
 */
package app.util3;

import android.annotation.SuppressLint;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;

import app.util.bundle.Helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

    static {
        // Runs once when the class is first loaded; reading R.array.msg_time needs
        // MyApplication.appContext to be set by then, or loading the class fails.
        new SimpleDateFormat("h:mm");
        new SimpleDateFormat("yyyy年MM月dd日");
        new SimpleDateFormat("yyyy/MM/dd");
        MyApplication.appContext.getResources().getStringArray(R.array.msg_time);
    }

    /**
     * Labels a message time against now: the same day gives "H:mm" and the day before gives "昨天
     * H:mm". Another year gives the full date with time, another month or week gives "M月d日 H:mm",
     * and an earlier day of the current week gives the weekday and time; 0 gives "".
     */
    public static String formatSmartDate(long time) {
        if (time == 0) {
            return "";
        } else {
            Date date;
            // Exactly 13 digits is read as milliseconds and any other length as seconds, so
            // 1700000000 becomes 1700000000000 ms.
            if (String.valueOf(time).length() == 13) {
                long millionSeconds = time;//毫秒
                date = new Date(millionSeconds);
            } else {
                //如果不是 则改为  1000l*time
                long millionSeconds = time * 1000L;//秒
                date = new Date(millionSeconds);
            }
            Date date1 = new Date();
            long dangqian = date1.getTime() / 1000L;
            Calendar messageCalendar = Calendar.getInstance();
            messageCalendar.setTime(date);
            Calendar now = Calendar.getInstance();
            now.setTime(date1);
            // The day difference only counts together with sameYear, because day-of-year restarts
            // each year; a message from the last day of the previous year goes to the other-year
            // branch, not to "昨天".
            int differDay = now.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR);
            boolean sameYear = now.get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR);
            if (differDay == 0 && sameYear) {
                return new SimpleDateFormat("H:mm").format(date);
            }
            if (differDay == 1 && sameYear) {
                SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
                String hourMinute = sdf.format(date);
                return Helpers.newStringBuilderOf("昨天 ").append(hourMinute).toString();
            }
            if (now.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy年M月d日 H:mm").format(date);
            }
            if (now.get(Calendar.MONTH) != messageCalendar.get(Calendar.MONTH)) {
                return new SimpleDateFormat("M月d日 H:mm").format(date);
            }
            if (now.get(Calendar.WEEK_OF_YEAR) != messageCalendar.get(Calendar.WEEK_OF_YEAR)) {
                return new SimpleDateFormat("M月d日 H:mm").format(date);
            }
            if (now.get(Calendar.DATE) != messageCalendar.get(Calendar.DATE)) {
                SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
                String hourMinute = sdf.format(date);

                String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // the array, whose first entry is Sunday.
                String weekDay = weeks[messageCalendar.get(Calendar.DAY_OF_WEEK) - 1];
                return Helpers.newStringBuilderOf(weekDay).append(' ').append(hourMinute).toString();
            }
            return "";

        }

    }

    /**
     * Applies day-level rules and shows a time only for today: today gives "H:mm", the previous
     * day "昨天", the same week the weekday, any other day of this year "M月d日", and another year
     * "yyyy年M月d日".
     */
    public static String formatDayLabel(long time) {
        if (time == 0) {
            return "";
        } else {
            Date date;
            if (String.valueOf(time).length() == 13) {
                long millionSeconds = time;//毫秒
                date = new Date(millionSeconds);
            } else {
                //如果不是 则改为  1000l*time
                long millionSeconds = time * 1000L;//秒
                date = new Date(millionSeconds);
            }
            Date date1 = new Date();
            long dangqian = date1.getTime() / 1000L;
            Calendar messageCalendar = Calendar.getInstance();
            messageCalendar.setTime(date);
            Calendar now = Calendar.getInstance();
            now.setTime(date1);
            if (now.get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR)) {
                int differDay = now.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) == messageCalendar.get(Calendar.DAY_OF_YEAR))
                    return new SimpleDateFormat("H:mm").format(date);
                if (differDay == 1) {
                    return "昨天";
                } else if (now.get(Calendar.WEEK_OF_YEAR) == messageCalendar.get(Calendar.WEEK_OF_YEAR)) {
                    String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                    String weekDay = weeks[messageCalendar.get(Calendar.DAY_OF_WEEK) - 1];
                    return weekDay;
                } else {
                    return new SimpleDateFormat("M月d日").format(date);
                }
            }
            return new SimpleDateFormat("yyyy年M月d日").format(date);
        }
    }

    /**
     * Works like formatDayLabel but compares against messageDate instead of now; messageDate is
     * always read as seconds, while time follows the 13-digit rule.
     */
    public static String formatDateRelativeTo(long time, long messageDate) {
        if (time == 0) {
            return "";
        } else {
            Date date;
            if (String.valueOf(time).length() == 13) {
                long millionSeconds = time;//毫秒
                date = new Date(millionSeconds);
            } else {
                //如果不是 则改为  1000l*time
                long millionSeconds = time * 1000L;//秒
                date = new Date(millionSeconds);
            }
            Date date1 = new Date(messageDate * 1000);
            long dangqian = date1.getTime() / 1000L;
            Calendar messageCalendar = Calendar.getInstance();
            messageCalendar.setTime(date);
            Calendar now = Calendar.getInstance();
            now.setTime(date1);
            if (now.get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR)) {
                int differDay = now.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) == messageCalendar.get(Calendar.DAY_OF_YEAR))
                    return new SimpleDateFormat("H:mm").format(date);
                if (differDay == 1) {
                    return "昨天";
                } else if (now.get(Calendar.WEEK_OF_YEAR) == messageCalendar.get(Calendar.WEEK_OF_YEAR)) {
                    String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                    String weekDay = weeks[messageCalendar.get(Calendar.DAY_OF_WEEK) - 1];
                    return weekDay;
                } else {
                    return new SimpleDateFormat("M月d日").format(date);
                }
            }
            return new SimpleDateFormat("yyyy年M月d日").format(date);
        }
    }

    /**
     * time is used as milliseconds as it is; the month number is not zero-padded, so a time in
     * March gives "3".
     */
    public static String formatMonth(long time) {
        return new SimpleDateFormat("M").format(new Date(time));
    }


    /**
     * Maps a duration in seconds, given as text, to a label: "1800" is 30 minutes, "86400" is 24 ×
     * 3600 seconds, one day, and "2592000" is 30 days. Any text not listed gives "1年".
     */
    public static String formatPeriod(String time) {
        String text = "";
        if (time.equals("1800")) {
            text = "30分钟";
        } else if (time.equals("3600")) {
            text = "一个小时";
        } else if (time.equals("86400")) {
            text = "1天";
        } else if (time.equals("259200")) {
            text = "3天";
        } else if (time.equals("604800")) {
            text = "1周";
        } else if (time.equals("2592000")) {
            text = "1个月";
        } else {
            text = "1年";
        }
        return text;
    }


    /**
     * Here only a 10-digit value is taken as seconds and every other length as milliseconds,
     * unlike the methods above, which treat every non-13-digit value as seconds.
     */
    public static String formatDateTime(long timestamp) {
        if(timestamp == 0){
            return "";
        }
        if (String.valueOf(timestamp).length() == 10)
            timestamp = timestamp * 1000;
        return new SimpleDateFormat("yyyy年M月d HH:mm").format(timestamp);
    }


    /**
     * @param time 时间戳
     * @return 最近一天的时间
     */
    public static String formatRecentTime(long time) {
        // Only today's times get the "今天 " prefix; for other days the unchanged argument goes to
        // formatSmartDate, which repeats the unit check.
        if (time == 0) {
            return "";
        } else {
            Date date = new Date();
            if (String.valueOf(time).length() == 13) {
                long millionSeconds = time;//毫秒
                date = new Date(millionSeconds);
            } else {
                //如果不是 则改为  1000l*time
                long millionSeconds = time * 1000L;//秒
                date = new Date(millionSeconds);
            }
            Date date1 = new Date();
            Calendar messageCalendar = Calendar.getInstance();
            messageCalendar.setTime(date);
            Calendar now = Calendar.getInstance();
            now.setTime(date1);
            int differDay = now.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR);
            if (differDay == 0 && now.get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR)) {
                SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
                String hourMinute = sdf.format(date);
                return Helpers.newStringBuilderOf("今天 ").append(hourMinute).toString();
            } else {
                return formatSmartDate(time);
            }
        }

    }

    /**
     * @param time 时间戳
     * @return 最近一天的时间
     */
    public static String formatRecentDay(long time) {
        // Like formatRecentTime, but other days are labelled by formatDayLabel, so they carry no
        // time of day.
        if (time == 0) {
            return "";
        } else {
            Date date = new Date();
            if (String.valueOf(time).length() == 13) {
                long millionSeconds = time;//毫秒
                date = new Date(millionSeconds);
            } else {
                //如果不是 则改为  1000l*time
                long millionSeconds = time * 1000L;//秒
                date = new Date(millionSeconds);
            }
            Date date1 = new Date();
            long dangqian = date1.getTime() / 1000L;
            Calendar messageCalendar = Calendar.getInstance();
            messageCalendar.setTime(date);
            Calendar now = Calendar.getInstance();
            now.setTime(date1);
            int differDay = now.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR);
            if (differDay == 0 && now.get(Calendar.YEAR) == messageCalendar.get(Calendar.YEAR)) {
                SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
                String hourMinute = sdf.format(date);
                return Helpers.newStringBuilderOf("今天 ").append(hourMinute).toString();
            } else {
                return formatDayLabel(time);
            }
        }

    }


    /**
     * 获取当前时间
     */
    public static String formatCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 时间戳转化成 刚刚 xx分钟前 xx小时前 月/日或年/月/日
     *
     * @param ts 时间戳
     */
    public static String formatTimeAgo(long ts) {
        if (ts == 0) {
            return "";
        }
        if (String.valueOf(ts).length() == 10)
            ts = ts * 1000;
        // A timestamp in the future gives a negative difference and so falls through to "刚刚".
        long mis = System.currentTimeMillis() - ts;
        // The year limit is 12 × 31 = 372 days; 12*31*24*60*60 = 32,140,800 still fits an int, and
        // the final 1000l makes the product a long, 32,140,800,000 ms, which an int could not
        // hold.
        if (mis >= 12 * 31 * 24 * 60 * 60 * 1000l) { // 一年前
            return new SimpleDateFormat("yyyy年MM月dd日").format(ts);
        } else if (mis >= 24 * 60 * 60 * 1000l && mis < 12 * 31 * 24 * 60 * 60 * 1000l) { // 一天之前 MM月dd日
            return new SimpleDateFormat("MM月dd日").format(ts);
        } else if (mis >= 60 * 60 * 1000l && mis < 24 * 60 * 60 * 1000l) { // 一小时前
            // Integer division rounds down: 2.5 hours, 9,000,000 ms, divided by 3,600,000 gives
            // "2小时前".
            return mis / (60 * 60 * 1000l) + "小时前";
        } else if (mis >= 60 * 1000l && mis < 60 * 60 * 1000l) { // 一分 ~
            return mis / (60 * 1000l) + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" in the default time zone and returns milliseconds, or 0 after
     * printing the stack trace when the text does not match.
     */
    public static long parseDateTime(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    /**
     * 将毫秒数转换成mm:ss 或 HH:mm:ss
     *
     * @param time 毫秒数
     */
    public static String formatElapsed(long time) {
        // Below 3,600,000 ms, one hour, only minutes and seconds are shown: 75,000 ms gives
        // "01:15".
        SimpleDateFormat format = time < 3600 * 1000 ? new SimpleDateFormat("mm:ss") : new SimpleDateFormat("HH:mm:ss");
        // 时长按UTC格式化，避免加上本地时区偏移
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }


    public static String formatDate(long time) {
        if(time == 0){
            return "";
        }
        // Same unit rule as formatDateTime: only 10 digits mean seconds.
        if (String.valueOf(time).length() == 10)
            time = time * 1000;
        return new SimpleDateFormat("yyyy年M月d日").format(time);
    }

    /**
     * 判断时间戳和当前时间差是否在一分钟之内
     */
    public static boolean isWithinMinute(long timestamp) {
        // The timestamp must be in milliseconds; a timestamp ahead of the clock gives a negative
        // distance and so also counts as within the minute.
        long current = System.currentTimeMillis();
        long distance = current - timestamp;//时间差
        if (distance < (long) (60 * 1000)) {
            return true;
        }
        return false;
    }

    /**
     * A card QR code carries the time it was made (milliseconds); it stays valid for one minute.
     */
    public static boolean isNotExpired(long timestamp) {
        return isWithinMinute(timestamp);
    }

    /**
     * Milliseconds of a date text such as "2024-02-26", "2024-02-26 08:00[:00]" or "2024/02/26"
     * (default time zone); a text of digits is taken as a timestamp, 10 digits as seconds. 0 when
     * the text cannot be read.
     */
    public static long toTimestamp(String date) {
        if (date == null || date.trim().isEmpty()) {
            return 0;
        }
        String text = date.trim();
        // Any run of digits is returned as a number; lengths other than 10 are taken as
        // milliseconds as they are.
        if (text.matches("\\d+")) {
            long value = Long.parseLong(text);
            return text.length() == 10 ? value * 1000 : value;
        }
        // Patterns with a time come before their date-only forms because parse accepts a text
        // whose start matches and ignores the rest, so trying "yyyy-MM-dd" first would drop the
        // time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            try {
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
                // tries the next pattern
            }
        }
        return 0;
    }
}

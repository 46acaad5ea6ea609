// Stand-in for XUtil's DateUtils (com.xuexiang:xutil-core, not served): per-thread date formats
// (yyyy-MM-dd and yyyy-MM-dd HH:mm:ss) and formatting of given, current and later dates.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final ThreadLocal<SimpleDateFormat> yyyyMMdd =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));

    public static final ThreadLocal<SimpleDateFormat> yyyyMMddHHmmss =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));

    private DateUtils() {
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    /** The moment n days from now, as yyyy-MM-dd HH:mm:ss when withTime is set, else yyyy-MM-dd. */
    public static String nDaysAfterToday(int n, boolean withTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return (withTime ? yyyyMMddHHmmss : yyyyMMdd).get().format(calendar.getTime());
    }
}

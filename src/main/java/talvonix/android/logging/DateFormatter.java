/*
 * Turns server date strings into display text or Date values by trying fixed patterns in turn, and
 * gathers small static lookups on colour strings, this app's resource URIs, connectivity and the
 * default WebView user agent. Parsing and formatting share parseOrNull; nothing keeps state, and
 * each call makes its own SimpleDateFormat.
 */
package talvonix.android.logging;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import talvonix.android.R;

/**
 * Static helpers for dates sent by the server, colours, resource URIs and the device state.
 * The server sends dates as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd".
 */
public class DateFormatter {

    /**
     * Tried in this order: a date-only string fails the longer pattern and is read by the shorter
     * one.
     */
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
    private static final String DATE_PATTERN = "dd MMM yyyy";
    private static final String DATE_TIME_PATTERN = "dd MMM yyyy HH:mm";

    public static String format(long millis, String pattern) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and none is shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Same as formatDate.
     */
    public static String format(String serverDate) {
        return formatDate(serverDate);
    }

    /**
     * A date the server sent, shown as day, month and year. Text that is no server date is shown
     * as it came, null as "".
     */
    public static String formatDate(String serverDate) {
        return formatServerDate(serverDate, DATE_PATTERN);
    }

    public static String formatDateTime(String serverDate) {
        return formatServerDate(serverDate, DATE_TIME_PATTERN);
    }

    private static String formatServerDate(String serverDate, String pattern) {
        Date date = parseOrNull(serverDate);
        if (date == null) {
            // Null becomes an empty string and unreadable text is returned unchanged, so callers
            // can always display the result.
            return serverDate == null ? "" : serverDate;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Never null: a missing or unreadable date gives the epoch, so it sorts as the oldest.
     */
    public static Date parseDate(String serverDate) {
        Date date = parseOrNull(serverDate);
        return date != null ? date : new Date(0);
    }

    private static Date parseOrNull(String serverDate) {
        if (TextUtils.isEmpty(serverDate)) {
            return null;
        }
        for (String pattern : SERVER_PATTERNS) {
            try {
                // Parsing uses Locale.US so the server's numeric form is read the same on any
                // device; only output uses the device locale. DateFormat.parse(String) need not
                // consume the whole text, so anything after a match is ignored.
                return new SimpleDateFormat(pattern, Locale.US).parse(serverDate);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * A colour such as "#3366cc" or "3366cc" with the given alpha (0-255). Returns 0 for a missing
     * or unreadable colour.
     */
    public static int parseColor(String color, int alpha) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            // Worked case: "3366cc" with alpha 128 becomes "#3366cc", then argb(128, 0x33, 0x66,
            // 0xcc); text that Color.parseColor rejects falls to the catch.
            int rgb = Color.parseColor(color.startsWith("#") ? color : "#" + color);
            return Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * An android.resource URI for an image resource of this app, which Picasso can load.
     */
    public static String toResourceUri(int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + R.class.getPackage().getName() + "/" + resId;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}

package com.bralera.intl.yyn.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;

import com.google.gson.Gson;

import logging.core.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's string helpers. Every method is null-safe: a null argument is treated as an empty
 * string unless its Javadoc says otherwise.
 */
public class StringUtils {

    /**
     * Lowercase digits, so hashes are always lowercase.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private StringUtils() {
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, "" and strings made only of whitespace.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first argument that is neither null nor empty, or "" when there is none.
     */
    public static String firstNonEmpty(String... values) {
        // A null varargs array is treated like no arguments.
        if (values != null) {
            for (String value : values) {
                if (!isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    public static boolean startsWithIgnoreCase(String str, String prefix) {
        // A prefix longer than str gives false. An empty prefix gives true.
        return str != null && prefix != null
                && str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /**
     * UTF-8 text to Base64 without line breaks; null gives "".
     */
    public static String base64Encode(String str) {
        if (isEmpty(str)) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Base64 back to UTF-8 text. Line breaks in the input are accepted; null or malformed input
     * gives "".
     */
    public static String base64Decode(String str) {
        if (isEmpty(str)) {
            return "";
        }
        try {
            // Base64.DEFAULT skips line breaks. Bytes that are not valid UTF-8 become U+FFFD
            // instead of failing.
            return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Logger.error(e);
            return "";
        }
    }

    /**
     * 32 lowercase hex digits of the MD5 of the UTF-8 bytes; null is hashed as "".
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // null and "" give the same hash.
            return toHex(digest.digest(nullToEmpty(str).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    /**
     * MD5 of the file's contents as 32 lowercase hex digits, or "" when the path is empty, the
     * file is missing or cannot be read.
     */
    public static String getFileMd5(String path) {
        if (isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        // Directories also give "".
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks, so the file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because bytes are signed. (byte) 0xAB >> 4 is -6, and -6 & 0x0F
            // gives 0xA.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Gson JSON of the object; "" for null or when serialization fails.
     */
    public static String toJson3(Object object) {
        if (object == null) {
            return "";
        }
        try {
            // Any Gson exception is logged and gives "".
            return new Gson().toJson(object);
        } catch (Exception e) {
            Logger.error(e);
            return "";
        }
    }

    /**
     * Up to two decimals without trailing zeros, e.g. 125.5f gives "125.5" and 10f gives "10".
     */
    public static String formatNumber(float number) {
        return formatNumberWithPattern(number, "#.##");
    }

    /**
     * Formats with a {@link DecimalFormat} pattern, rounding half up and always with ASCII digits
     * and a "." separator. The float is read as its shortest decimal form, so 4.55f with "#.#"
     * gives "4.6".
     */
    public static String formatNumberWithPattern(float number, String pattern) {
        // English symbols keep "." as the decimal separator even in locales that use ",".
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        if (Float.isNaN(number) || Float.isInfinite(number)) {
            // NaN and infinity cannot become a BigDecimal, so they are formatted directly.
            return format.format(number);
        }
        // Float.toString gives "4.55". The exact binary value, 4.5499999…, would round to "4.5".
        return format.format(new BigDecimal(Float.toString(number)));
    }

    /**
     * Same as {@link #formatNumberWithPattern(float, String)} for a double, read as its shortest
     * decimal form.
     */
    public static String formatNumberWithPattern(double number, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return format.format(number);
        }
        // BigDecimal.valueOf uses Double.toString, the same shortest form.
        return format.format(BigDecimal.valueOf(number));
    }

    /**
     * Formats a time in milliseconds with a {@link SimpleDateFormat} pattern in the default time
     * zone.
     */
    public static String formatMillis(long millis, String pattern) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. Names in
        // the pattern follow the device locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Same as {@link #formatMillis(long, String)} for a Unix time in seconds.
     */
    public static String formatUnixTime(long seconds, String pattern) {
        return formatMillis(seconds * 1000L, pattern);
    }

    /**
     * Midnight, in the default time zone, of the day that contains the given time.
     */
    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Month, day and weekday, e.g. "3月5日 周四". weekNames is indexed from Sunday (0) to Saturday
     * (6); when it is null or too short the Chinese short weekday name is used.
     */
    public static String formatWeekLabel(Calendar calendar, String[] weekNames) {
        if (calendar == null) {
            return "";
        }
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String week;
        if (weekNames != null && weekNames.length >= 7) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Thursday (5) reads index 4.
            week = nullToEmpty(weekNames[dayOfWeek - Calendar.SUNDAY]);
        } else {
            // getShortWeekdays is indexed by the Calendar constants directly; element 0 is empty.
            week = new DateFormatSymbols(Locale.CHINA).getShortWeekdays()[dayOfWeek];
        }
        // MONTH is zero-based, so March is 2 + 1.
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + week;
    }

    /**
     * Straight-line distance between the two points, in metres below 1 km ("850m") and otherwise
     * in kilometres with at most one decimal ("3.2km"). The context is not read.
     */
    public static String formatDistanceBetween(Context context, double startLat, double startLng,
                                               double endLat, double endLng) {
        float[] results = new float[1];
        // Only results[0], the distance in metres, is filled and read here.
        Location.distanceBetween(startLat, startLng, endLat, endLng, results);
        float meters = results[0];
        // Values are rounded to whole metres, so 999.6 gives "1000m".
        if (meters < 1000f) {
            return Math.round(meters) + "m";
        }
        // For example, 3249m gives "3.2km" and exactly 1000m gives "1km".
        return formatNumberWithPattern(meters / 1000f, "#.#") + "km";
    }

    /**
     * Parses a colour such as "#FF6600", "#80FF6600" or "FF6600"; a missing "#" is added. Null,
     * empty or invalid input gives defaultColor.
     */
    public static int parseColorOr(String color, int defaultColor) {
        if (isBlank(color)) {
            return defaultColor;
        }
        String value = color.trim();
        // Colour names such as "red" become "#red" and so give defaultColor.
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        try {
            // Only #RRGGBB and #AARRGGBB parse. Other lengths throw and give defaultColor.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * The int value of the trimmed string, or 0 when it is null, empty or not an int.
     */
    public static int parseIntOrZero(String str) {
        if (isBlank(str)) {
            return 0;
        }
        try {
            // Overflowing values such as "3000000000" and decimals such as "1.5" give 0. A leading
            // "+" is accepted.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True unless the trimmed string is a number greater than zero, so null, empty, "0", "-3" and
     * non-numeric text such as "1.2w" all give true.
     */
    public static boolean isNonPositiveNumber(String str) {
        if (isBlank(str)) {
            return true;
        }
        try {
            // BigDecimal also accepts "+5" and "1e3". "0.00" has signum 0 and so gives true.
            return new BigDecimal(str.trim()).signum() <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Makes text[start, end) bold. The range is clamped to the text, so a negative end leaves the
     * text plain.
     */
    public static SpannableString createBoldSpan(String text, int start, int end) {
        SpannableString span = new SpannableString(nullToEmpty(text));
        setSpanClamped(span, new StyleSpan(Typeface.BOLD), start, end);
        return span;
    }

    /**
     * Colours text[start, end) with color. The range is clamped to the text as in
     * {@link #createBoldSpan(String, int, int)}.
     */
    public static SpannableString createColorSpan(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(nullToEmpty(text));
        setSpanClamped(span, new ForegroundColorSpan(color), start, end);
        return span;
    }

    private static void setSpanClamped(SpannableString span, Object what, int start, int end) {
        int from = Math.max(0, start);
        // For example, text of length 5 with start -2 and end 10 spans 0 to 5. An empty range sets
        // nothing.
        int to = Math.min(span.length(), end);
        if (from < to) {
            span.setSpan(what, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The URL-decoded value of the first name=value pair in the query (between "?" and "#"), or
     * "" when the url has no such parameter. A parameter without "=" gives "".
     */
    public static String getQueryParam(String url, String name) {
        if (isEmpty(url) || isEmpty(name)) {
            return "";
        }
        // The fragment is cut off first, so a "?" after "#" is not taken as the query.
        int hash = url.indexOf('#');
        String beforeFragment = hash >= 0 ? url.substring(0, hash) : url;
        int question = beforeFragment.indexOf('?');
        if (question < 0) {
            return "";
        }
        String value = findParam(beforeFragment.substring(question + 1), name);
        return value == null ? "" : value;
    }

    /**
     * Like {@link #getQueryParam(String, String)}, but when the query has no such parameter the
     * query of a hash route ("#/page?screen=full") is searched too, and the value is trimmed.
     * Never null.
     */
    public static String getSanitizedQueryParam(String url, String name) {
        if (isEmpty(url) || isEmpty(name)) {
            return "";
        }
        String value = getQueryParam(url, name);
        // The fallback also runs when the parameter is present but empty.
        if (isEmpty(value)) {
            int hash = url.indexOf('#');
            if (hash >= 0) {
                // For example, "#/page?screen=full" gives the query "screen=full".
                String fragment = url.substring(hash + 1);
                int question = fragment.indexOf('?');
                if (question >= 0) {
                    value = nullToEmpty(findParam(fragment.substring(question + 1), name));
                }
            }
        }
        return value.trim();
    }

    /**
     * The decoded value of name in an "a=1&b=2" string, or null when it is absent.
     */
    private static String findParam(String query, String name) {
        // Keys are decoded before comparing, so "a%20b" matches the name "a b". The first matching
        // pair wins.
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(decode(key))) {
                // URLDecoder turns "+" into a space, so "q=a+b%26c" gives "a b&c".
                return eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            }
        }
        return null;
    }

    private static String decode(String str) {
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            // A malformed escape such as "%zz" is kept as it is.
            return str;
        }
    }
}

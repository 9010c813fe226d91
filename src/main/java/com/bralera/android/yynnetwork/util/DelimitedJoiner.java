/*
 * Joins elements with a delimiter between them inside a fixed prefix and suffix. add calls
 * prepareBuffer, which starts the buffer with the prefix on the first call and appends the
 * delimiter on later calls, then appends the element. toString adds the suffix only to the
 * returned string.
 */
package com.bralera.android.yynnetwork.util;

/**
 * DelimitedJoiner
 */
public final class DelimitedJoiner {
    private final String prefix;
    private final String delimiter;
    private final String suffix;

    /*
     * 已拼接的内容，首次 add 前为 null
     */
    private StringBuilder buffer;

    /*
     * 未添加任何元素时 toString() 返回的值，即 prefix + suffix
     */
    private String emptyValue;

    public DelimitedJoiner(CharSequence delimiter, CharSequence prefix, CharSequence suffix) {
        requireNonNull(prefix, "The prefix must not be null");
        requireNonNull(delimiter, "The delimiter must not be null");
        requireNonNull(suffix, "The suffix must not be null");
        this.prefix = prefix.toString();
        this.delimiter = delimiter.toString();
        this.suffix = suffix.toString();
        this.emptyValue = this.prefix + this.suffix;
    }

    public DelimitedJoiner add(CharSequence newElement) {
        // StringBuilder appends a null element as the text null.
        prepareBuffer().append(newElement);
        return this;
    }

    /**
     * 返回 prefix、以 delimiter 分隔的已添加元素和 suffix 拼成的字符串；
     * 未添加任何元素时返回 {@code emptyValue}
     *
     * @return 拼接结果
     */
    @Override
    public String toString() {
        if (buffer == null) {
            return emptyValue;
        } else {
            if (suffix.equals("")) {
                return buffer.toString();
            } else {
                // The suffix is appended and then cut off again, so later add calls continue
                // without it. E.g. prefix "[", delimiter "," and elements a, b return "[a,b]"
                // while the buffer stays "[a,b".
                int initialLength = buffer.length();
                String result = buffer.append(suffix).toString();
                buffer.setLength(initialLength);
                return result;
            }
        }
    }

    private StringBuilder prepareBuffer() {
        if (buffer != null) {
            buffer.append(delimiter);
        } else {
            buffer = new StringBuilder().append(prefix);
        }
        return buffer;
    }

    private static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}

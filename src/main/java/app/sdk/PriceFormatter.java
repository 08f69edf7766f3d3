package app.sdk;

/**
 * Lenient conversions of configured values; anything that does not parse gives the default.
 */
public class PriceFormatter {

    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // trim lets " 42 " give 42. "4.2", "" and out-of-range values give defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toInt(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    public static int toInt(double value) {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values
        // past the int range clamp to its bounds.
        return (int) value;
    }

    public static boolean parseBoolean(String value) {
        // Only "true", in any case, gives true. null and "yes" give false.
        return Boolean.parseBoolean(value);
    }

    /**
     * A Boolean as it is; "true"/"false" in any case, or a number (non-zero is true).
     */
    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString().trim();
        if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
            return Boolean.parseBoolean(text);
        }
        try {
            // "1" and "0.5" give true, "0" and "0.0" give false, and "abc" gives defaultValue.
            return Double.parseDouble(text) != 0;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String orDefault(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /** A platform id as the bid server takes it. */
    public static String formatId(int id) {
        return String.valueOf(id);
    }

    public static String objectToString(Object value) {
        return value == null ? "" : value.toString();
    }

    /** An ad network's price in micros as currency units: 20000 gives "0.02". */
    public static String microsToPrice(long micros) {
        // valueOf with scale 6 divides by a million: 1500000 gives "1.5". toPlainString keeps out
        // exponent forms such as "2E-2".
        return java.math.BigDecimal.valueOf(micros, 6).stripTrailingZeros().toPlainString();
    }
}

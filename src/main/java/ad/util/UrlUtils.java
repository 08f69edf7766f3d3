/*
 * URL-encodes a string as UTF-8, returning an empty string and logging the input when it is null
 * or empty or when encoding throws.
 */
package ad.util;

import java.net.URLEncoder;

import utils.LogUtil;

public class UrlUtils {

    public static String toURLEncoded(String original) {
        if (original == null || original.equals("")) {
            LogUtil.LogDByDebug("toURLEncoded error:" + original);
            return "";
        }
        try {
            String encoded = new String(original.getBytes(), "UTF-8");
            return URLEncoder.encode(encoded, "UTF-8");
        } catch (Exception e) {
            LogUtil.LogDByDebug("toURLEncoded error:" + original + e);
        }
        return "";
    }
}

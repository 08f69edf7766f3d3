/*
 * Handles the "commenturl" cookie attribute. Parsing stores the raw value as the comment URL on
 * cookies of type fh. Validation accepts everything and matching always succeeds, so this
 * attribute never rejects or filters out a cookie.
 */
package cz.msebera.android.httpclient.impl.cookie;

import cz.msebera.android.httpclient.annotation.Immutable;
import cz.msebera.android.httpclient.cookie.MalformedCookieException;

@Immutable
public class Onhb implements cz.msebera.android.httpclient.cookie.FaL {

    public Onhb() {
        super();
    }

    @Override
    public void rajP(final cz.msebera.android.httpclient.cookie.Sht cookie, final String value) throws MalformedCookieException {
        // Cookies that are not fh silently drop the value, and no exception is raised.
        if (cookie instanceof cz.msebera.android.httpclient.cookie.fh) {
            ((cz.msebera.android.httpclient.cookie.fh)cookie).setCommentURL(value);
        }
    }

    @Override
    public String Bfz() {
        return "commenturl";
    }

    @Override
    public void zc(final cz.msebera.android.httpclient.cookie.rajP cookie, final cz.msebera.android.httpclient.cookie.Obqt origin) throws MalformedCookieException {
        // Do nothing
    }

    @Override
    public boolean FaL(final cz.msebera.android.httpclient.cookie.rajP cookie, final cz.msebera.android.httpclient.cookie.Obqt origin) {
        return true; // Always match
    }

}

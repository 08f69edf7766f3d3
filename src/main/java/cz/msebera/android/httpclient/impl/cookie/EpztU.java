/*
 * A cookie-spec factory that builds a new IHu on every call, ignoring both the context and the
 * params argument and keeping no state between calls.
 */
package cz.msebera.android.httpclient.impl.cookie;

import cz.msebera.android.httpclient.annotation.Immutable;

@Deprecated
@Immutable
public class EpztU implements cz.msebera.android.httpclient.cookie.JeC, cz.msebera.android.httpclient.cookie.vYH {

    @Override
    public cz.msebera.android.httpclient.cookie.omcZ FaL(cz.msebera.android.httpclient.GSQkL.Obqt context) {
        return new IHu();
    }

    @Override
    public cz.msebera.android.httpclient.cookie.omcZ zc(cz.msebera.android.httpclient.params.Bfz_2 params) {
        return new IHu();
    }
}

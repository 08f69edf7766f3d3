/*
 * Declares a request that returns a FaL, waiting at most the given timeout and throwing on
 * interrupt or pool timeout, plus a no-argument zc.
 */
package cz.msebera.android.httpclient.impl.conn.dlc;

import cz.msebera.android.httpclient.conn.ConnectionPoolTimeoutException;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface Obqt {

    FaL FaL(
            long timeout,
            TimeUnit tunit) throws InterruptedException, ConnectionPoolTimeoutException;

    void zc();

}

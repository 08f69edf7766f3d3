/*
 * Supplies an HttpClient SSL socket factory whose sockets come from a TLS context initialized with
 * the platform's default key and trust managers. getFixedSocketFactory pairs it with an empty key
 * store from getKeystore and the browser-compatible hostname verifier. If building either throws,
 * it returns the library's default factory instead.
 */
package com.loopj.android.http;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Socket creation goes through its own TLS SSLContext rather than the one the superclass built
 * from the key store; the configured hostname verifier still checks each layered socket.
 */
public class MySSLSocketFactory extends SSLSocketFactory {
    /**
     * Created during field initialization, before the constructor body calls init; a getInstance
     * failure surfaces as the constructor's NoSuchAlgorithmException.
     */
    final SSLContext sslContext = SSLContext.getInstance("TLS");

    public MySSLSocketFactory(KeyStore keyStore) throws
            NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(keyStore);

        // Null arguments make the context use the default key managers, trust managers and secure
        // random source.
        sslContext.init(null, null, null);
    }

    public static SSLSocketFactory getFixedSocketFactory() {
        SSLSocketFactory f = null;
        try {
            f = new MySSLSocketFactory(getKeystore());
            f.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (Throwable t) {
            t.printStackTrace();
            f = SSLSocketFactory.getSocketFactory();
        }
        return f;
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                      boolean autoClose) throws IOException {
        SSLSocket ssl = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket,
                host, port, autoClose);
        try {
            // The layered socket is checked against the host name; on failure it is closed before
            // the exception is rethrown, so the caller never receives an unverified socket.
            getHostnameVerifier().verify(host, ssl);
        } catch (IOException e) {
            ssl.close();
            throw e;
        }
        return ssl;
    }

    public static KeyStore getKeystore() {
        KeyStore ks = null;
        try {
            ks = KeyStore.getInstance(KeyStore.getDefaultType());

            // Loading with a null stream creates an empty store; on any failure the method returns
            // null.
            ks.load(null, null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return ks;
    }
}

/*
 * Builds a TLS SSLContext once, lazily and under the class lock, and then returns its socket
 * factory on every call. Its X509TrustManager passes server chains to the first trust manager of
 * the default TrustManagerFactory, which a null KeyStore sets up on the platform's default trust
 * store. If building fails, the platform default factory is returned and the next call tries
 * again.
 */
package com.foxykeep.datadroid.ssl;

import android.util.Log;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory for the connections of CommunicationHelper.openSecureConnection:
 * its trust manager checks server certificates with the platform's default trust manager.
 */
public class SocketFactories {

    private static final String TAG = "SocketFactories";

    private static SSLSocketFactory sFactory;

    public static synchronized SSLSocketFactory getSocketFactory() {
        if (sFactory == null) {
            try {
                final SSLContext context = SSLContext.getInstance("TLS");
                final TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                // The cast expects the first trust manager to be an X509 one; anything else throws
                // ClassCastException, which the catch below handles.
                final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
                context.init(null, new TrustManager[]{new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType)
                            throws CertificateException {
                        // Throws CertificateException for any chain the default trust manager
                        // rejects, which fails the handshake.
                        defaultTm.checkServerTrusted(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, null);
                sFactory = context.getSocketFactory();
            } catch (Exception e) {
                Log.e(TAG, "No TLS context", e);
                // Nothing is cached on failure, so sFactory stays null and the build is retried on
                // the next call.
                return HttpsURLConnection.getDefaultSSLSocketFactory();
            }
        }
        return sFactory;
    }
}

/*
 * X509TrustManager whose client check does nothing beyond its null checks and whose server check
 * uses the platform's default X509 trust manager. Each server check builds a new default
 * TrustManagerFactory, initialized with a null KeyStore so it uses the system trust store, and
 * delegates to the first X509TrustManager it returns. A rejected chain or a setup failure surfaces
 * as CertificateException. HttpClient.configureSsl installs this manager in its TLS context.
 */
package app.screen.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllCertificates implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        if (chain == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "chain");
        }

        if (authType == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "authType");
        }

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "chain");
        }

        if (authType == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "authType");
        }

        // Server certificates are validated against the platform trust store
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than the platform's issuer list.
        return new X509Certificate[0];
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Factory errors are wrapped, so callers see only CertificateException.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}

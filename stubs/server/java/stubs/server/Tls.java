// Stand-in server part: HTTPS on loopback, for the app hosts that the code reaches over https (the
// Alix host). The certificate is self-signed and made at run time by the JDK's keytool for
// 127.0.0.1; a trust store holding it is written beside it, which the app's JVM trusts through its
// own setting (javax.net.ssl.trustStore, set by the test runner).
package stubs.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Tls {
    static final String PASSWORD = "changeit";

    private Tls() {
    }

    /** An HTTPS server on a free loopback port with a new self-signed certificate; its trust store is dir/trust.p12. */
    static HttpsServer create(Path dir) throws IOException {
        Path keys = dir.resolve("server.p12");
        Files.deleteIfExists(keys);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "7", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keys.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            if (p.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys)) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stub", ks.getCertificate("stub"));
            try (OutputStream out = Files.newOutputStream(dir.resolve("trust.p12"))) {
                trust.store(out, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            // sets up the JDK's TLS classes now, with the JDK's own providers (the test host later puts Conscrypt
            // first, whose EC parameters the JDK's named groups can't be made with)
            ssl.createSSLEngine();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            return https;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}

package fax;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the fax service at https://fax-service.example/api/, which can't be had here. It
 * serves ProductMaster/faxSent and ProductMasterRecevied over HTTPS on 127.0.0.1 from a data file
 * (users with their passwords, and sent and received fax records), answering each user that the
 * Basic credentials name with that user's records, as a JSON array on one line. While it runs, the
 * JVM's HTTPS for that host, and only it, goes to it through a tunnelling proxy and trusts its
 * certificate, so the app's URLs stay as they are.
 */
public class FaxService extends Dispatcher implements Closeable {
    static final String HOST = "fax-service.example";
    private static final Map<String, String> LISTS = Map.of(
            "/api/ProductMaster/faxSent", "faxSent", "/api/ProductMasterRecevied", "faxReceived");

    private final JsonObject data;
    private final MockWebServer server = new MockWebServer();
    private final ProxySelector oldProxySelector = ProxySelector.getDefault();
    private final SSLSocketFactory oldSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    /** How many requests of the app have been answered. */
    final AtomicInteger answered = new AtomicInteger();

    public FaxService(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(HOST).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build()
                .sslSocketFactory(), true);
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return HOST.equalsIgnoreCase(uri.getHost()) ? List.of(proxy) : oldProxySelector.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).addPlatformTrustedCertificates()
                .build().sslSocketFactory());
    }

    /** Read before each request: a CONNECT answered under this policy turns its socket into TLS. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().clearHeaders();
        }
        try {
            String list = LISTS.get(request.getPath());
            if (list == null) {
                return new MockResponse().setResponseCode(404);
            }
            String user = user(request.getHeader("Authorization"));
            if (user == null) {
                return new MockResponse().setResponseCode(401);
            }
            JsonArray records = new JsonArray();
            for (JsonElement record : data.getAsJsonArray(list)) {
                if (user.equals(record.getAsJsonObject().get("user").getAsString())) {
                    records.add(record);
                }
            }
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(records.toString());
        } finally {
            answered.incrementAndGet();
        }
    }

    /** The user that a Basic header names with the right password, else null. */
    private String user(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String[] credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8).split(":", 2);
        } catch (IllegalArgumentException e) {
            return null;
        }
        JsonElement password = data.getAsJsonObject("users").get(credentials[0]);
        return credentials.length == 2 && password != null && password.getAsString().equals(credentials[1])
                ? credentials[0] : null;
    }

    @Override
    public void close() throws IOException {
        ProxySelector.setDefault(oldProxySelector);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldSocketFactory);
        server.close();
    }
}

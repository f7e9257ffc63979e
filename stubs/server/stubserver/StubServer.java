// Stand-in server: answers on 127.0.0.1 (http 80, https 443) for the remote hosts the app
// fetched from (query service, ads feed, app catalog, league feed, images), from files in the
// folder given by -Dstubs.data (default stubs/data), read again on every request.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import org.json.JSONObject;

public class StubServer {
    static final String TLS_HOST = "www.apps-catalog.example";
    static final String PASS = "changeit";
    static final File KEY = new File("target/stubs-tls.p12").getAbsoluteFile();
    static final File TRUST = new File("target/stubs-trust.p12").getAbsoluteFile();
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server running on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** Starts both servers once (daemon threads); later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        try {
            makeKeys();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            SSLContext ssl = sslContext();
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", StubServer::handle);
                s.setExecutor(pool);
            }
            // the servers' dispatcher threads take their daemon flag from the thread starting them
            Thread t = new Thread(() -> { http.start(); https.start(); });
            t.setDaemon(true);
            t.start();
            t.join();
            warmUp(ssl);
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    static void handle(HttpExchange ex) {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"))
                    .replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = params(ex.getRequestURI().getRawQuery());
            File data = new File(System.getProperty("stubs.data", "stubs/data"));
            if (host.equals("query.yahooapis.com") && path.equals("/v1/public/yql")) {
                try {
                    body = bytes(QueryEngine.run(params.get("q"), new File(data, "yql")));
                } catch (Exception e) {
                    status = 400;
                    body = bytes(new JSONObject().put("error", new JSONObject().put("lang", "en-US")
                            .put("description", String.valueOf(e.getMessage()))).toString());
                }
            } else if (host.equals("ads.example") && path.equals("/adjson/ad_json_ipl.html")) {
                body = file(new File(data, "ads.json"));
            } else if (host.equals(TLS_HOST) && path.equals("/appjson/app_json.html")) {
                body = file(new File(data, "apps.json"));
            } else if (host.equals("leaguefeed.example") && path.equals("/IPL_LeagueTableJson/leagueTable_Json.html")) {
                body = file(new File(data, "leagueTable.json"));
            } else if (host.equals("api.leaguefeed.example") && path.equals("/create_ipl_league_tables")) {
                body = bytes(LeagueTables.build(params.get("year"), new File(data, "yql")));
            } else if (host.equals("images.example")) {
                body = png(path.hashCode());
                type = "image/png";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = bytes(e.toString());
            type = "text/plain; charset=utf-8";
        }
        if (body == null) {
            status = 404;
            body = bytes("not found");
            type = "text/plain; charset=utf-8";
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            out.write(body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /** Splits the raw query string on '&' and URL-decodes each name and value. */
    static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String name = i < 0 ? kv : kv.substring(0, i), value = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return m;
    }

    static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static byte[] file(File f) throws Exception {
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** A 48x48 PNG of one colour taken from the hash. */
    static byte[] png(int hash) throws Exception {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++)
            for (int y = 0; y < 48; y++) img.setRGB(x, y, hash & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Makes, if missing, the self-signed key for TLS_HOST and a trust store holding its certificate. */
    static void makeKeys() throws Exception {
        KEY.getParentFile().mkdirs();
        if (!KEY.exists())
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + TLS_HOST, "-ext", "SAN=dns:" + TLS_HOST, "-keystore", KEY.getPath(),
                    "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
        if (!TRUST.exists()) {
            File cer = File.createTempFile("stubs-tls", ".cer");
            keytool("-exportcert", "-alias", "stub", "-keystore", KEY.getPath(), "-storetype", "PKCS12",
                    "-storepass", PASS, "-file", cer.getPath());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cer.getPath(),
                    "-keystore", TRUST.getPath(), "-storetype", "PKCS12", "-storepass", PASS);
            cer.delete();
        }
    }

    static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + out);
    }

    /**
     * One handshake with itself, so the JDK's TLS classes are set up now: Robolectric later puts
     * Conscrypt first among the security providers, and the server's first handshake would then
     * fail in the JDK's setup (the https client hangs).
     */
    static void warmUp(SSLContext ssl) {
        try (SSLSocket s = (SSLSocket) ssl.getSocketFactory().createSocket("127.0.0.1", 443)) {
            s.startHandshake();
        } catch (Exception e) {
            // a refused certificate is fine: the classes are set up either way
        }
    }

    static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY)) {
            ks.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}

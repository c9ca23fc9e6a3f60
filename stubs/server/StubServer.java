// Stand-in for the app's backend and the WeChat sign-in exchange: a small stateful HTTP (127.0.0.1:80) and HTTPS (:443) server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts an HTTP server and an HTTPS server on the loopback ports. Both send every path to handle
 * unless the content or Ximalaya routes register a longer matching prefix. If the HTTP port is
 * already taken, start returns quietly when another process answers the config probe, and
 * otherwise fails. The first time the SSL context is built, keytool from the JDK recreates a key
 * pair whose certificate names the loopback address and every host in stubs/hosts, and imports
 * that certificate into the trust store. Each request is parsed into a Req from its query, its
 * form or multipart body and its Bearer token, and Backend answers it under the Backend class
 * lock. A thrown Fail becomes JSON with a code and a message and its own status, and any other
 * runtime error becomes a 500. Every request is appended to a log file in the temp directory.
 */
public final class StubServer {
    /** Password of the key store and of the trust store the app JVM reads. */
    public static final String PASSWORD = "changeit";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer http;
    private static HttpsServer https;
    private static SSLContext ssl;

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.err.println("stand-in server on 127.0.0.1:80 and :443; trust store " + trustStore() + "; log " + logFile());
        Thread.currentThread().join();
    }

    /** Starts both servers (once); if another process already serves the ports, uses that one. */
    public static synchronized void start() throws IOException {
        if (http != null) return;
        Backend.S.size();
        HttpServer h;
        try {
            h = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            if (alive()) return;
            throw e;
        }
        try {
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            if (ssl == null) ssl = sslContext();
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer srv : new HttpServer[]{h, s}) {
                srv.createContext("/", StubServer::handle);
                ContentRoutes.register(srv);
                XimalayaRoutes.register(srv);
                srv.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                srv.start();
            }
            http = h;
            https = s;
        } catch (Exception e) {
            h.stop(0);
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        https.stop(0);
        http = null;
        https = null;
    }

    /** The last SMS code sent to a phone (the log has it too). */
    public static String smsCode(String phone) {
        return Backend.smsCode(phone);
    }

    static File dir() {
        File d = new File(System.getProperty("java.io.tmpdir"), "pedometer-stub");
        d.mkdirs();
        return d;
    }

    /** Where the trust store goes: -Djavax.net.ssl.trustStore when set, else pedometer-stub/truststore.p12 in the temp dir. */
    public static File trustStore() {
        String p = System.getProperty("javax.net.ssl.trustStore");
        return p != null ? new File(p) : new File(dir(), "truststore.p12");
    }

    public static File logFile() {
        return new File(dir(), "server.log");
    }

    static synchronized void log(String line) {
        try (FileWriter w = new FileWriter(logFile(), StandardCharsets.UTF_8, true)) {
            w.write(line + "\n");
        } catch (IOException ignored) {
        }
    }

    private static boolean alive() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/api/config/serve_time").openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** Host names from stubs/hosts, for the certificate's subject alternative names. */
    static Set<String> hosts() {
        Set<String> names = new LinkedHashSet<>(List.of("localhost"));
        try {
            for (String line : Files.readAllLines(new File("stubs/hosts").toPath())) {
                String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < f.length; i++) names.add(f[i]);
            }
        } catch (IOException e) {
            log("stubs/hosts not read: " + e);
        }
        return names;
    }

    private static SSLContext sslContext() throws Exception {
        File ks = new File(dir(), "server.p12"), crt = new File(dir(), "server.crt"), ts = trustStore();
        ks.delete();
        crt.delete();
        ts.delete();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : hosts()) san.append(",dns:").append(h);
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=pedometer-stub",
                "-ext", san.toString(), "-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", ks.getPath(), "-storepass", PASSWORD, "-file", crt.getPath());
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", crt.getPath(), "-keystore", ts.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            k.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, PASSWORD.toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    /** One request: what it asks (query, form or multipart values), who asks (Bearer token), and where it came in. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String path, base, token = "";
    }

    /** An answer that is not the JSON of an object. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A refusal: JSON {code, message}, with HTTP status http. */
    static final class Fail extends RuntimeException {
        final int code, http;

        Fail(int code, String message) {
            this(code, message, 200);
        }

        Fail(int code, String message, int http) {
            super(message);
            this.code = code;
            this.http = http;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host == null ? "127.0.0.1" : host);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) r.token = auth.substring(7).trim();
        byte[] body = ex.getRequestBody().readAllBytes();
        form(ex.getRequestURI().getRawQuery(), r.p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), r.p);
        Object out;
        int status = 200;
        try {
            synchronized (Backend.class) {
                out = Backend.serve(r);
            }
        } catch (Fail f) {
            out = Backend.m("code", f.code, "message", f.getMessage());
            status = f.http;
        } catch (RuntimeException e) {
            log("error " + r.path + ": " + e);
            out = Backend.m("code", 500, "message", String.valueOf(e));
            status = 500;
        }
        log(ex.getRequestMethod() + " " + r.base + r.path + " " + r.p + " -> " + status);
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(status, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = part.substring(0, i), data = part.substring(i + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) r.files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            else r.p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}

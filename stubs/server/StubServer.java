// Stands in for the app's backend, which can't be had: HTTP on 127.0.0.1 serving /api/<Name>, /img/, /apk/ and uploads.
package server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {
    static final Charset UTF8 = Charset.forName("UTF-8"), ISO = Charset.forName("ISO-8859-1");
    static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool;
    /** The seed's folder: its img/ and apk/ are served as they are. */
    private final File dataDir;
    private final Api api;

    private StubServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        File seed = new File(seedPath);
        dataDir = seed.getParentFile();
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        api = new Api(new String(Files.readAllBytes(seed.toPath()), UTF8), base);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", this);
    }

    public static StubServer start(int port) {
        return start(port, "stubs/server/seed.json");
    }

    public static StubServer start(int port, String seedPath) {
        try {
            final StubServer s = new StubServer(port, seedPath);
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    s.http.start();
                }
            });
            t.setDaemon(true);
            t.start();
            t.join();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws InterruptedException {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 18080,
                a.length > 1 ? a[1] : "stubs/server/seed.json");
        System.out.println("stub server on http://127.0.0.1:" + s.getPort() + "/");
        Thread.currentThread().join();
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                Map<String, String> p = new HashMap<String, String>();
                Map<String, List<byte[]>> f = new HashMap<String, List<byte[]>>();
                form(ex.getRequestURI().getRawQuery(), p);
                byte[] body = read(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, f);
                } else if (body.length > 0) {
                    form(new String(body, UTF8), p);
                }
                Object[] r = api.call(path.substring(5), p, f);
                if (r == null) {
                    send(ex, 404, "text/plain", "no such call".getBytes(UTF8));
                    return;
                }
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("Status", r[0]);
                m.put("Message", r[1]);
                m.put("Info", r[2]);
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(m).getBytes(UTF8));
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                byte[] b = null;
                if (path.startsWith("/upload/")) {
                    b = api.file(name);
                } else if (path.matches("/(img|apk)/[\\w.-]+")) {
                    File file = new File(dataDir, path.substring(1));
                    if (file.isFile()) b = Files.readAllBytes(file.toPath());
                }
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                else send(ex, 200, path.startsWith("/apk/") ? "application/vnd.android.package-archive" : "image/png", b);
            }
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void form(String s, Map<String, String> p) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, List<byte[]>> f) {
        byte[] sep = ("--" + boundary).getBytes(ISO), end = "\r\n\r\n".getBytes(ISO);
        int i = indexOf(b, sep, 0);
        while (i >= 0) {
            int start = i + sep.length + 2, next = indexOf(b, sep, start), he = indexOf(b, end, start);
            if (next < 0 || he < 0 || he > next) break;
            String head = new String(b, start, he - start, UTF8);
            byte[] body = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            Matcher m = NAME.matcher(head);
            if (m.find()) {
                if (head.contains("filename=")) {
                    if (body.length > 0) {
                        if (!f.containsKey(m.group(1))) f.put(m.group(1), new ArrayList<byte[]>());
                        f.get(m.group(1)).add(body);
                    }
                } else {
                    p.put(m.group(1), new String(body, UTF8));
                }
            }
            i = next;
        }
    }

    static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }
}

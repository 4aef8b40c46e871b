// Replacement for the Boke52 app's backend, which can't be had: a small working server written from
// the app's calls. This core class holds the lifecycle, the routing on the path, the
// reply envelope, form and multipart parsing, the signature and uid/token checks, static files and
// the seed; the endpoints live in Users, Cars, Fuel, Parks and Content. Plain JDK plus fastjson.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** The same placeholder key as App.SIGN_SECRET_KEY. */
    static final String SIGN_SECRET_KEY = "YOUR_SIGN_SECRET_KEY";
    static final String MSG_SIGN = "签名错误";
    static final String MSG_AUTH = "登录失效，请重新登录";

    interface Handler {
        Reply handle(Req r);
    }

    /** A request's fields (form or multipart text parts) and file parts. */
    static final class Req {
        final Map<String, String> fields = new LinkedHashMap<String, String>();
        final Map<String, Upload> files = new LinkedHashMap<String, Upload>();

        String get(String name) {
            return fields.get(name);
        }
    }

    static final class Upload {
        String fileName;
        byte[] bytes;
    }

    /** The reply envelope: data is JSON text, URL-encoded on the wire unless raw (login). */
    static final class Reply {
        final String status;
        final String msg;
        final String data;
        boolean raw;
        /** Sent as it is, without the envelope (the APPCloud version check). */
        boolean plain;

        Reply(String status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data instanceof String ? (String) data
                    : JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
        }

        static Reply ok(String msg, Object data) {
            return new Reply("1", msg, data);
        }
    }

    /** Thrown by a handler to answer status "0" with its message. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private final int requestedPort;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private HttpServer http;
    private ExecutorService pool;

    final Users users;
    final Cars cars;
    final Fuel fuel;
    final Parks parks;
    final Content content;

    public StubServer(int port) {
        this.requestedPort = port;
        JSONObject seed = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        users = new Users(this, seed);
        cars = new Cars(this, seed);
        fuel = new Fuel(this);
        parks = new Parks(this, seed);
        content = new Content(this, seed);
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + requestedPort, e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return address() + "api/";
    }

    public String appCloudUrl() {
        return address() + "APPCloud/";
    }

    /** The last SMS code sent to that mobile (registration or reset), or null. */
    public synchronized String smsCode(String mobile) {
        return users.lastCode(mobile);
    }

    /** Changes the version getVer and checkVersion offer (the seed offers vCode 2, "1.1"). */
    public synchronized void offerVersion(int vCode, String ver, String updateLog) {
        content.offerVersion(vCode, ver, updateLog);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(port);
        server.start();
        System.out.println("Boke52 server replacement: " + server.baseUrl() + "  (version check: " + server.appCloudUrl() + ")");
        System.out.println("demo user: 13800000000 / 123456; SMS codes are printed here");
        Thread.currentThread().join();
    }

    // ---- routing ----

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    String address() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    String fileUrl(String name) {
        return address() + "files/" + name;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5), body);
            } else if (path.equals("/APPCloud/index.php")) {
                api(ex, "APPCloud/index.php", body);
            } else if (path.startsWith("/files/")) {
                staticFile(ex, path.substring(7));
            } else if (path.startsWith("/pages/")) {
                String html;
                synchronized (this) {
                    html = content.page(path.substring(7));
                }
                if (html == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name, byte[] body) throws IOException {
        Req req = new Req();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        Handler handler = routes.get(name);
        Reply reply;
        synchronized (this) {
            try {
                reply = handler == null ? new Reply("0", "接口不存在", "{}") : handler.handle(req);
            } catch (Fail f) {
                reply = new Reply("0", f.getMessage(), "{}");
            }
        }
        System.out.println("[stubserver] /" + name + " -> " + reply.status + " " + reply.msg);
        if (reply.plain) {
            send(ex, 200, "application/json; charset=utf-8", reply.data.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject env = new JSONObject(true);
        env.put("status", reply.status);
        env.put("msg", enc(reply.msg));
        env.put("data", reply.raw ? reply.data : enc(reply.data));
        send(ex, 200, "application/json; charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void staticFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(name);
        }
        if (bytes == null && !name.contains("..")) {
            bytes = resourceOrNull("files/" + name);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png"
                : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("gif") ? "image/gif"
                : ext.equals("html") ? "text/html; charset=utf-8"
                : ext.equals("apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    void putUpload(String name, byte[] bytes) {
        uploads.put(name, bytes);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---- request parsing ----

    static void parseForm(String body, Req req) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = dec(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : dec(pair.substring(eq + 1));
            if (!req.fields.containsKey(key)) {
                req.fields.put(key, value);
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    /** Parts are named by Content-Disposition. */
    static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int head = indexOf(body, headEnd, start);
            if (head >= 0 && head < next) {
                String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
                Matcher name = NAME.matcher(headers);
                if (name.find()) {
                    String partName = name.group(1);
                    Matcher file = FILE_NAME.matcher(headers);
                    if (file.find()) {
                        Upload upload = new Upload();
                        upload.fileName = file.group(1);
                        upload.bytes = value;
                        req.files.put(partName, upload);
                    } else if (!req.fields.containsKey(partName)) {
                        req.fields.put(partName, new String(value, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- checks shared by the endpoints ----

    /** Signature: the named values in send order ("null" when absent), then rad, tm and the key; lowercase MD5. */
    static void checkSign(Req r, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(r.get(n));
        }
        sb.append(r.get("rad")).append(r.get("tm")).append(SIGN_SECRET_KEY);
        if (!md5(sb.toString()).equals(r.get("sign"))) {
            throw new Fail(MSG_SIGN);
        }
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A non-negative number; null when absent or not a number. */
    static Double number(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        try {
            double d = Double.parseDouble(s);
            return Double.isNaN(d) || Double.isInfinite(d) || d < 0 ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final String[] DATE_PATTERNS = {"yyyy-M-d", "yyyy/M/d", "yy/M/d", "yy-M-d"};

    /** yyyy-MM-dd (also yy/MM/dd and a trailing time); null when not a date. */
    static LocalDate date(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        String d = s.trim().split(" ")[0];
        for (String p : DATE_PATTERNS) {
            try {
                return LocalDate.parse(d, DateTimeFormatter.ofPattern(p));
            } catch (DateTimeParseException e) {
                // next pattern
            }
        }
        return null;
    }

    /** A mileage or count as text: "12000", "12000.5". */
    static String plain(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** Two decimals: "8.00". */
    static String two(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The paging wrapper: dataList and pageInfo as JSON text, pageIndex 1-based. */
    static JSONObject paged(List<?> all, String pageIndex, int pageSize) {
        int index = 1;
        try {
            index = Math.max(1, Integer.parseInt(pageIndex.trim()));
        } catch (RuntimeException e) {
            // absent or not a number: the first page
        }
        int count = all.size();
        int pageCount = (count + pageSize - 1) / pageSize;
        int from = Math.min(count, (index - 1) * pageSize);
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("count", String.valueOf(count));
        pageInfo.put("pageCount", String.valueOf(pageCount));
        pageInfo.put("pageIndex", String.valueOf(index));
        pageInfo.put("pageSize", String.valueOf(pageSize));
        JSONObject page = new JSONObject(true);
        page.put("dataList", JSON.toJSONString(all.subList(from, Math.min(count, from + pageSize))));
        page.put("pageInfo", pageInfo.toJSONString());
        return page;
    }

    // ---- small helpers ----

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] resource(String name) {
        byte[] bytes = resourceOrNull(name);
        if (bytes == null) {
            throw new IllegalStateException("missing resource stubserver/" + name);
        }
        return bytes;
    }

    private static byte[] resourceOrNull(String name) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubserver/" + name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

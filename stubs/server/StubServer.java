/**
 * Stand-in for the app's servers (not reachable from this machine): the hosts
 * zz.carservice.example and api2.carservice.example of ConstantUrl, and their test- hosts.
 * A small HTTPS server on the JDK's com.sun.net.httpserver that answers the requests the app
 * sends, computed from the request and the plain JSON data files in stubs/server/data/, and
 * serves the logos, ad images, apk and voices under /files/ from stubs/server/files/.
 * Replies are {"code":200,"msg":"","data":...}; another code with a message in msg is a failure,
 * and code 444 with an AppVersionBean in data is a forced update.
 * <p>
 * Run (Java 17 single-file launch, no dependencies):
 * {@code java stubs/server/StubServer.java [serverDir] [workDir] [port]}
 * (defaults: stubs/server, target/stub-server, 443). It reads the keystore workDir/server.p12
 * (password changeit) and logs each request to workDir/server.log. stubs/server/run.sh makes the
 * keystore and the hosts file, starts it, runs a command and stops it again.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /**
     * The sign key of the app's CDGJSignUtils (a placeholder there, so the same one here).
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String KEYSTORE_PASSWORD = "changeit";

    private static final String GET_CAR_LIST_BY_VIN = "/service_station_app/user/car/getCarListByVin";
    private static final String LICENSE_VIN = "/v1/third_service/recognize/vin";
    private static final String APP_VERSION_REMIND = "/service_station_app/system/version/app_version_remind";
    private static final String GET_ADVERTISEMENT = "/service_station_app/system/Advertisement/getAdvertisement";
    private static final String ADD_USER_PUSH = "/service_station_app/open/user/addUserPush";
    private static final String LOGOUT_USER = "/service_station_app/open/user/logoutUser";
    private static final String GET_BROADCAST_VOICE = "/service_station_app/open/user/getBroadcastVoiceV2";
    private static final String FILES = "/files/";

    private static final Pattern VIN = Pattern.compile("^[A-Za-z0-9]{17}$");
    private static final Pattern VIN_IN_TEXT = Pattern.compile("(?<![A-Za-z0-9])[A-Za-z0-9]{17}(?![A-Za-z0-9])");

    private final File serverDir;
    private final File workDir;

    /**
     * data/cars.json: a list of {"vin_prefix", "models": [CarModelsSelectBean fields]}.
     */
    private final List<Object> cars;
    /**
     * data/versions.json: {"minimum": version, "versions": [AppVersionBean fields]}.
     */
    private final Map<String, Object> versions;
    /**
     * data/ads.json: ADDataBean fields keyed by vr_city_id.
     */
    private final Map<String, Object> ads;
    /**
     * Voices still waiting, keyed by user token (filled from data/voices.json, each handed out once).
     */
    private final Map<String, Deque<Object>> voices = new ConcurrentHashMap<>();
    /**
     * Push token and push sdk kept per user token by addUserPush, dropped by logoutUser.
     */
    private final Map<String, Map<String, Object>> pushTokens = new ConcurrentHashMap<>();

    private PrintWriter log;

    @SuppressWarnings("unchecked")
    StubServer(File serverDir, File workDir) throws IOException {
        this.serverDir = serverDir;
        this.workDir = workDir;
        File data = new File(serverDir, "data");
        cars = (List<Object>) Json.parse(readText(new File(data, "cars.json")));
        versions = (Map<String, Object>) Json.parse(readText(new File(data, "versions.json")));
        ads = (Map<String, Object>) Json.parse(readText(new File(data, "ads.json")));
        Map<String, Object> voiceData = (Map<String, Object>) Json.parse(readText(new File(data, "voices.json")));
        for (Map.Entry<String, Object> entry : voiceData.entrySet()) {
            voices.put(entry.getKey(), new ArrayDeque<>((List<Object>) entry.getValue()));
        }
    }

    public static void main(String[] args) throws Exception {
        File serverDir = new File(args.length > 0 ? args[0] : "stubs/server");
        File workDir = new File(args.length > 1 ? args[1] : "target/stub-server");
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        workDir.mkdirs();
        new StubServer(serverDir, workDir).start(port);
    }

    void start(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(workDir, "server.p12"))) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        log = new PrintWriter(new FileWriter(new File(workDir, "server.log"), true), true);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("StubServer listening on https://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status;
        try {
            status = route(exchange, path);
        } catch (Exception e) {
            e.printStackTrace();
            status = reply(exchange, 500, 500, "服务器错误", "");
        } finally {
            exchange.close();
        }
        log.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                + exchange.getRequestMethod() + " " + path + " -> " + status);
    }

    private int route(HttpExchange exchange, String path) throws Exception {
        if (path.startsWith(FILES)) {
            // The files are plain downloads (the forced update itself needs the apk), so the
            // minimum version does not apply to them.
            return serveFile(exchange, path.substring(FILES.length()));
        }
        // A client below the minimum version gets the forced update on every request.
        String cliversion = exchange.getRequestHeaders().getFirst("cliversion");
        if (cliversion != null && compareVersion(cliversion, (String) versions.get("minimum")) < 0) {
            return reply(exchange, 200, 444, "请升级到最新版本", newestVersion());
        }
        Request request = new Request(exchange);
        switch (path) {
            case GET_CAR_LIST_BY_VIN:
                return getCarListByVin(exchange, request);
            case LICENSE_VIN:
                return recognizeVin(exchange, request);
            case APP_VERSION_REMIND:
                return appVersionRemind(exchange, cliversion);
            case GET_ADVERTISEMENT:
                return getAdvertisement(exchange, request);
            case ADD_USER_PUSH:
                return addUserPush(exchange, request);
            case LOGOUT_USER:
                return logoutUser(exchange);
            case GET_BROADCAST_VOICE:
                return getBroadcastVoice(exchange);
            default:
                return reply(exchange, 404, 404, "接口不存在", "");
        }
    }

    /**
     * The car models of the entry with the longest VIN prefix that the VIN starts with; none gives
     * an empty list.
     */
    @SuppressWarnings("unchecked")
    private int getCarListByVin(HttpExchange exchange, Request request) throws Exception {
        if (!request.isSignValid()) {
            return reply(exchange, 200, 401, "签名错误", "");
        }
        String vin = request.string("vin");
        if (vin == null || !VIN.matcher(vin).matches()) {
            return reply(exchange, 200, 400, "VIN码格式不正确", "");
        }
        vin = vin.toUpperCase();
        List<Object> models = new ArrayList<>();
        int matched = 0;
        for (Object item : cars) {
            Map<String, Object> entry = (Map<String, Object>) item;
            String prefix = ((String) entry.get("vin_prefix")).toUpperCase();
            if (vin.startsWith(prefix) && prefix.length() > matched) {
                matched = prefix.length();
                models = (List<Object>) entry.get("models");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", models);
        return reply(exchange, 200, 200, "", data);
    }

    /**
     * Reads the VIN from the uploaded picture (multipart field image) with tesseract.
     */
    private int recognizeVin(HttpExchange exchange, Request request) throws Exception {
        byte[] image = request.files.get("image");
        if (image == null || image.length == 0) {
            return reply(exchange, 200, 400, "请上传图片", "");
        }
        Path file = Files.createTempFile("vin", ".img");
        try {
            Files.write(file, image);
            String vin = null;
            // A single line first, then a block of text.
            for (String psm : new String[]{"7", "6"}) {
                vin = findVin(ocr(file, psm));
                if (vin != null) {
                    break;
                }
            }
            if (vin == null) {
                return reply(exchange, 200, 400, "未识别到VIN码", "");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("vin_code", vin);
            return reply(exchange, 200, 200, "", data);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    private static String ocr(Path file, String psm) throws Exception {
        Process process = new ProcessBuilder("tesseract", file.toString(), "stdout", "--psm", psm)
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        byte[] out = process.getInputStream().readAllBytes();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    /**
     * The first run of exactly 17 letters/digits, in the text as read or, per line, with the
     * spaces OCR put between characters taken out.
     */
    private static String findVin(String text) {
        Matcher matcher = VIN_IN_TEXT.matcher(text);
        if (matcher.find()) {
            return matcher.group().toUpperCase();
        }
        for (String line : text.split("\n")) {
            matcher = VIN_IN_TEXT.matcher(line.replaceAll("[ \t]", ""));
            if (matcher.find()) {
                return matcher.group().toUpperCase();
            }
        }
        return null;
    }

    /**
     * The newest version when it is newer than the client's, else "".
     */
    private int appVersionRemind(HttpExchange exchange, String cliversion) throws Exception {
        Map<String, Object> newest = newestVersion();
        if (compareVersion((String) newest.get("version"), cliversion == null ? "" : cliversion) > 0) {
            return reply(exchange, 200, 200, "", newest);
        }
        return reply(exchange, 200, 200, "", "");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> newestVersion() {
        Map<String, Object> newest = null;
        for (Object item : (List<Object>) versions.get("versions")) {
            Map<String, Object> version = (Map<String, Object>) item;
            if (newest == null || compareVersion((String) version.get("version"), (String) newest.get("version")) > 0) {
                newest = version;
            }
        }
        return newest;
    }

    /**
     * Compares dotted numbers part by part; a missing or non-numeric part counts as 0.
     */
    static int compareVersion(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        try {
            return Long.parseLong(parts[i].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The ad of the city vr_city_id, or "" for a city without one.
     */
    private int getAdvertisement(HttpExchange exchange, Request request) throws Exception {
        String city = request.string("vr_city_id");
        Object ad = city == null ? null : ads.get(city);
        return reply(exchange, 200, 200, "", ad == null ? "" : ad);
    }

    private int addUserPush(HttpExchange exchange, Request request) throws Exception {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            return reply(exchange, 200, 401, "请先登录", "");
        }
        String pushToken = request.string("push_token");
        if (pushToken == null || pushToken.isEmpty()) {
            return reply(exchange, 200, 400, "推送标识不能为空", "");
        }
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("push_token", pushToken);
        push.put("push_sdk", request.string("push_sdk"));
        pushTokens.put(token, push);
        log.println("push token kept for " + token + ": " + Json.write(push));
        return reply(exchange, 200, 200, "", "");
    }

    private int logoutUser(HttpExchange exchange) throws Exception {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            return reply(exchange, 200, 401, "请先登录", "");
        }
        if (pushTokens.remove(token) != null) {
            log.println("push token dropped for " + token);
        }
        return reply(exchange, 200, 200, "", "");
    }

    /**
     * The voices waiting for the user of the token header; each is handed out once.
     */
    private int getBroadcastVoice(HttpExchange exchange) throws Exception {
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            return reply(exchange, 200, 401, "请先登录", "");
        }
        List<Object> list = new ArrayList<>();
        Deque<Object> waiting = voices.get(token);
        if (waiting != null) {
            synchronized (waiting) {
                while (!waiting.isEmpty()) {
                    list.add(waiting.poll());
                }
            }
        }
        return reply(exchange, 200, 200, "", list);
    }

    private int serveFile(HttpExchange exchange, String name) throws IOException {
        File root = new File(serverDir, "files").getCanonicalFile();
        File file = new File(root, URLDecoder.decode(name, "UTF-8")).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return 404;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
            exchange.sendResponseHeaders(200, -1);
            return 200;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
        return 200;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".wav")) {
            return "audio/wav";
        } else if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        } else if (lower.endsWith(".json")) {
            return "application/json;charset=utf-8";
        }
        return "application/octet-stream";
    }

    /**
     * Writes {"code":code,"msg":msg,"data":data}.
     */
    private static int reply(HttpExchange exchange, int status, int code, String msg, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    private static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The params of a request: the query string, then the body (a JSON object, a url-encoded form
     * or multipart/form-data, whose parts also go to files as bytes).
     */
    static class Request {
        final Map<String, Object> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        Request(HttpExchange exchange) throws IOException {
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = contentType == null ? "" : contentType;
            if (contentType.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, contentType);
            } else if (contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    params.putAll((Map<String, Object>) Json.parse(text));
                }
            }
        }

        String string(String key) {
            Object value = params.get(key);
            return value == null ? null : Json.text(value);
        }

        /**
         * The sign as CDGJSignUtils makes it: the other params sorted by key as "key=value&",
         * then "key=" + the sign key, MD5 in lowercase hex.
         */
        boolean isSignValid() throws Exception {
            String sign = string("sign");
            if (sign == null) {
                return false;
            }
            StringBuilder buffer = new StringBuilder();
            for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
                if (entry.getKey().equals("sign")) {
                    continue;
                }
                buffer.append(entry.getKey()).append('=').append(Json.text(entry.getValue())).append('&');
            }
            buffer.append("key=").append(SIGN_KEY);
            return md5(buffer.toString()).equals(sign);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!key.isEmpty()) {
                    params.put(key, value);
                }
            }
        }

        private void parseMultipart(byte[] body, String contentType) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!m.find()) {
                return;
            }
            byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                // "--" after the delimiter closes the body.
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int contentStart = headerEnd + 4;
                // The part's content ends with the CRLF before the next delimiter.
                int contentEnd = next - 2;
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(body, contentStart, content, 0, content.length);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    // Every part is kept as bytes; those without a file name are params too.
                    files.put(name.group(1), content);
                    if (!headers.contains("filename=")) {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Just enough JSON for the data files and the requests: objects (LinkedHashMap), arrays
     * (ArrayList), strings, numbers (Long or Double), booleans and null.
     */
    static class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) {
                throw new IllegalArgumentException("Unexpected text at " + json.i);
            }
            return value;
        }

        /**
         * A value as the app's Map.Entry.toString shows it in the sign: strings as they are,
         * other values as JSON.
         */
        static String text(Object value) {
            return value instanceof String ? (String) value : write(value);
        }

        @SuppressWarnings("unchecked")
        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            if (value == null) {
                out.append("null");
            } else if (value instanceof String) {
                out.append('"');
                String str = (String) value;
                for (int k = 0; k < str.length(); k++) {
                    char c = str.charAt(k);
                    switch (c) {
                        case '"': out.append("\\\""); break;
                        case '\\': out.append("\\\\"); break;
                        case '\n': out.append("\\n"); break;
                        case '\r': out.append("\\r"); break;
                        case '\t': out.append("\\t"); break;
                        default:
                            if (c < 0x20) {
                                out.append(String.format("\\u%04x", (int) c));
                            } else {
                                out.append(c);
                            }
                    }
                }
                out.append('"');
            } else if (value instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    out.append(write(entry.getKey())).append(':').append(write(entry.getValue()));
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object item : (List<Object>) value) {
                    if (!first) {
                        out.append(',');
                    }
                    first = false;
                    out.append(write(item));
                }
                out.append(']');
            } else {
                out.append(value);
            }
            return out.toString();
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            space();
            if (i >= s.length()) {
                throw new IllegalArgumentException("Unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    map.put(key, value());
                    space();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return map;
                    }
                }
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    list.add(value());
                    space();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            } else if (c == '"') {
                return string();
            } else if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            } else if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            } else if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            if (number.isEmpty()) {
                throw new IllegalArgumentException("Unexpected character at " + start);
            }
            if (number.matches("-?\\d+")) {
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    // Too long for a long: kept as a double below.
                }
            }
            return Double.parseDouble(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return out.toString();
                } else if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'b': out.append('\b'); break;
                        case 'f': out.append('\f'); break;
                        case 'n': out.append('\n'); break;
                        case 'r': out.append('\r'); break;
                        case 't': out.append('\t'); break;
                        case 'u':
                            out.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                            break;
                        default: out.append(e);
                    }
                } else {
                    out.append(c);
                }
            }
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw new IllegalArgumentException("Expected '" + c + "' at " + i);
            }
            i++;
        }
    }
}

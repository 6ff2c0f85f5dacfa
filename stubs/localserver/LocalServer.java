// Stands in for the app's servers (the hosts in com.oppo.ulike.ulikeBeautyTools.tool.ServerConst:
// shopping, order, search, web pages, pictures and the ulike ".action" API; the upgrade, feedback and
// sign-in plug-in servers of com.oppo.upgrade, com.nearme.feedback and com.nearme.ucplugin; the browser's ad-block list and script): one embedded HTTP server
// on a loopback port that answers in the wire formats NetConnection and the services use. Catalog and
// other fixed data come from data.json beside this file; carts, orders, addresses, favourites,
// comments and shares are kept in memory per user (the "token" header, else "imei").
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.oppo.ulike.ulikeBeautyTools.tool.DESedeUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class LocalServer {

    /** Answers one request; the kind of its route decides how the returned object goes on the wire. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /**
     * JSON: plain JSON. ORDER: JSON, DESede-encrypted with the caller's token. ACTION: base64(zip(json)). PAGE: HTML.
     * XML: XML text. FILE: bytes, from the offset a "Range: bytes=N-" header asks for (206).
     */
    public enum Kind { JSON, ORDER, ACTION, PAGE, XML, FILE }

    record Route(Kind kind, Handler handler) {
    }

    /** Request parameters (JSON body, form body and query together) and headers. */
    public static final class Req {
        final HttpExchange ex;
        final byte[] body;
        final JsonObject p;

        Req(HttpExchange ex, byte[] body, JsonObject p) {
            this.ex = ex;
            this.body = body;
            this.p = p;
        }

        public String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public BigDecimal n(String k, long def) {
            String v = s(k);
            try {
                return v == null ? BigDecimal.valueOf(def) : new BigDecimal(v.trim());
            } catch (NumberFormatException e) {
                return BigDecimal.valueOf(def);
            }
        }

        public int i(String k, int def) {
            return n(k, def).intValue();
        }

        public long l(String k, long def) {
            return n(k, def).longValue();
        }

        public JsonArray a(String k) {
            JsonElement e = p.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        public String header(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null || v.isEmpty() ? null : v;
        }

        public String token() {
            return header("token");
        }

        /** The user of a shopping/order request: the token header, else the imei header. */
        public String userKey() {
            return token() != null ? token() : header("imei") != null ? header("imei") : "";
        }
    }

    /** What the server keeps for one user. */
    static final class UserState {
        final Map<String, JsonObject> cart = new LinkedHashMap<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> addrs = new ArrayList<>();
        final Set<Integer> favProducts = new LinkedHashSet<>();
        final Set<Integer> favCombs = new LinkedHashSet<>();
        final List<JsonObject> shares = new ArrayList<>();
        final List<JsonObject> notifies = new ArrayList<>();
        /** Per notice kind (notifySrc), when the user last opened its list: newer notices count as unread. */
        final Map<Integer, Long> seenNotifies = new HashMap<>();
        int points;
        String signDay;
    }

    /** The ad-block script the browser runs in a loaded page: it hides what each line of the list (read through the page's kekeAd interface) selects. */
    static final String AD_BLOCK_JS = "(function(){var l=window.kekeAd?kekeAd.getAdConfigurationString().split('\\n'):[];for(var i=0;i<l.length;i++)"
            + "{var e=l[i]?document.querySelectorAll(l[i]):[];for(var j=0;j<e.length;j++){e[j].style.display='none';}}})()";

    final Gson gson = new Gson();
    final JsonObject data;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, UserState> states = new HashMap<>();
    final Map<String, Integer> stock = new HashMap<>();
    final Map<Integer, List<JsonObject>> productComments = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    final Map<Integer, Integer> views = new HashMap<>();
    int nextId = 1000;
    String base;
    final String publicKey;

    LocalServer(JsonObject data, String base) {
        this.base = base;
        this.data = withAddresses(data).getAsJsonObject();
        for (JsonObject p : all("products")) {
            p.getAsJsonArray("skus").forEach(sku -> stock.put(sku.getAsJsonObject().get("skuId").getAsString(), sku.getAsJsonObject().get("restNum").getAsInt()));
        }
        ActionApi.register(this, ShopApi.register(this));
        UpgradeApi.register(this);
        FeedbackApi.register(this);
        // the in-app browser's ad blocking (BlockAdConfigurationDownloadController): data.json's adBlockList, a CSS selector a line
        route(Kind.FILE, "browser/adblock/adlist.txt", r -> String.join("\n", gson.fromJson(data.get("adBlockList"), String[].class)).getBytes(StandardCharsets.UTF_8));
        route(Kind.FILE, "browser/adblock/adblock.min.js", r -> AD_BLOCK_JS.getBytes(StandardCharsets.UTF_8));
        publicKey = AccountApi.register(this);
    }

    /**
     * Starts a server on a free port of 127.0.0.1 and returns its base address, "http://127.0.0.1:PORT". Sets the
     * system property ubeauty.server.key to the server's public key, which the sign-in plug-in encrypts with.
     */
    public static String start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        LocalServer server = new LocalServer(loadData(), "http://127.0.0.1:" + http.getAddress().getPort());
        System.setProperty("ubeauty.server.key", server.publicKey);
        http.createContext("/", server::serve);
        // Started from a daemon thread, the server's own threads are daemons too and never hold the JVM open.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server.base;
    }

    static JsonObject loadData() throws IOException {
        InputStream in = LocalServer.class.getResourceAsStream("data.json");
        if (in == null) {
            in = new FileInputStream(new File(System.getProperty("user.dir"), "stubs/localserver/data.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Adds a route: path (without the leading "/") or, for the .action API, the action name. */
    void route(Kind kind, String path, Handler handler) {
        routes.put(path, new Route(kind, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        String type = "application/json; charset=UTF-8";
        int code = 200;
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath();
            String key = path.endsWith(".action") ? path.substring(path.lastIndexOf('/') + 1) : path.replaceFirst("^/+", "");
            Route route = routes.getOrDefault(key + "?" + ex.getRequestURI().getRawQuery(), routes.get(key));
            if (route == null && key.matches("(?i).+\\.(png|jpe?g|gif|webp|bmp)")) {
                type = "image/png";
                out = png(key);
            } else if (route == null) {
                type = "text/plain; charset=UTF-8";
                code = 404;
                out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object result;
                byte[] body = ex.getRequestBody().readAllBytes();
                Req req = new Req(ex, body, params(ex, body));
                synchronized (this) {
                    result = route.handler().handle(req);
                }
                String text = null;
                switch (route.kind()) {
                case ORDER:
                    text = json(result);
                    if (req.token() != null) {
                        text = new String(DESedeUtil.encryptModeBase64(req.token(), text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.US_ASCII);
                    }
                    break;
                case ACTION:
                    text = zip64(result);
                    type = "text/plain; charset=UTF-8";
                    break;
                case PAGE:
                    text = (String) result;
                    type = "text/html; charset=UTF-8";
                    break;
                case XML:
                    text = (String) result;
                    type = "text/xml; charset=UTF-8";
                    break;
                case FILE:
                    break;
                default:
                    text = json(result);
                }
                if (route.kind() != Kind.FILE) {
                    out = text.getBytes(StandardCharsets.UTF_8);
                } else if (result == null) {
                    code = 404;
                    out = ("no such file: " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    byte[] file = (byte[]) result;
                    String range = req.header("Range");
                    int from = range == null ? 0 : Integer.parseInt(range.replaceFirst("^bytes=(\\d+)-.*$", "$1"));
                    type = "application/octet-stream";
                    code = range == null ? 200 : from < file.length ? 206 : 416;
                    if (code == 206) {
                        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                    }
                    out = Arrays.copyOfRange(file, Math.min(from, file.length), file.length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = "text/plain; charset=UTF-8";
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** JSON and form bodies give parameters; other bodies (multipart, encrypted) stay in Req.body only. */
    private static JsonObject params(HttpExchange ex, byte[] raw) {
        JsonObject p = new JsonObject();
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{")) {
            p = JsonParser.parseString(body).getAsJsonObject();
        } else if (type == null || type.contains("form-urlencoded")) {
            form(body, p);
        }
        form(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    private static void form(String text, JsonObject p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!p.has(k)) {
                p.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** JSON with every non-ASCII character escaped, so byte and char lengths agree (DESede NoPadding). */
    String json(Object o) {
        String text = gson.toJson(o);
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /** base64(zip(json)), as GsonHelper.getObjFromEncodeJson reads it. A String is taken as JSON text already. */
    String zip64(Object o) throws IOException {
        String text = o instanceof String ? (String) o : json(o);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("json"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** A small solid PNG whose colour follows the path, so different pictures tell apart. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            img.setRGB(i % 16, i / 16, path.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }

    /** A JSON object of the key/value pairs (values: numbers, strings, JSON elements, lists, maps). */
    JsonObject o(Object... kv) {
        return gson.toJsonTree(m(kv)).getAsJsonObject();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** One page of a list from offset start: status "noMore" on the last page. */
    Map<String, Object> page(String listKey, List<?> all, int start) {
        int size = data.get("pageSize").getAsInt();
        int from = Math.max(0, Math.min(start, all.size()));
        int to = Math.min(all.size(), from + size);
        return m("status", to >= all.size() ? "noMore" : "ok", listKey, new ArrayList<>(all.subList(from, to)));
    }

    UserState state(String key) {
        return states.computeIfAbsent(key, k -> new UserState());
    }

    /** Registers an account and gives it a token (the sign-in stand-in's users). */
    JsonObject addUser(String accountName, String password) {
        JsonObject u = o("id", String.valueOf(++nextId), "userName", accountName, "accountName", accountName, "nickname", accountName,
                "password", password, "token", UUID.randomUUID().toString().replace("-", ""), "serNo", UUID.randomUUID().toString().substring(0, 8),
                "versionCode", 1, "headUrl", address("/pic/head" + nextId + ".png"));
        users.put(u.get("token").getAsString(), u);
        return u;
    }

    JsonObject userById(String id) {
        for (JsonObject u : users.values()) {
            if (u.get("id").getAsString().equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** A user as sent to the app: without the password. */
    static JsonObject publicUser(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** The state key of the user with this id (the token the shopping API sees), or null. */
    String keyOfUserId(String id) {
        JsonObject u = userById(id);
        return u == null ? null : u.get("token").getAsString();
    }

    JsonObject find(String list, String idKey, int id) {
        return find(data.getAsJsonArray(list), idKey, String.valueOf(id));
    }

    /** The first object of the array whose key has this value (compared as text), or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static long num(JsonObject o, String key) {
        return o.get(key).getAsLong();
    }

    /** A value given in data.json as a path ("/...") made a full address of this server; any other value as it is. */
    String address(String value) {
        return value.startsWith("/") ? base + value : value;
    }

    /** The data with each path ("/...": pictures, pages, links) made a full address of this server: several screens load a picture or page as sent. */
    JsonElement withAddresses(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(address(e.getAsString()));
        }
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(member -> member.setValue(withAddresses(member.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withAddresses(array.get(i)));
            }
        }
        return e;
    }

    List<JsonObject> all(String list) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }
}

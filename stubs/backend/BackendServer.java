// Stand-in for the travel-club backend (the server behind AppRequests.getBaseUrl()): serves every
// endpoint of es.brararex.api.interfaces on 127.0.0.1 from the data files in backend/data/.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Start: {@code BackendServer.main} (port from system property backend.port, default 8089) or
 * {@link #start(int)} (0 = any free port). Calls are handled one at a time on the server's
 * thread. State that the calls change (sessions, device ids, widget shops, Facebook links, sent
 * mails) lives in memory for the life of the server.
 */
public class BackendServer {

    private static final String DATA = "/backend/data/";
    private static final String TOKEN_HEADER = "TCToken";
    private static final String GUEST_TC_NUMBER = "000000000";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonArray users = read("users.json").getAsJsonArray();
    private final JsonArray shops = read("shops.json").getAsJsonArray();
    private final JsonObject app = read("app.json").getAsJsonObject();
    private final JsonObject home = read("home.json").getAsJsonObject();
    private final JsonObject offers = read("offers.json").getAsJsonObject();

    private final Map<String, JsonObject> sessions = new HashMap<>();          // token -> user
    private final Map<String, String> deviceIds = new HashMap<>();             // tc number -> device id
    private final Map<String, JsonArray> widgetConfigs = new HashMap<>();      // tc number -> shop ids
    private final Map<String, String> oblazoDevices = new HashMap<>();         // device id -> tc number
    private final Map<String, String> facebookLinks = new HashMap<>();         // facebook id -> tc number
    private final List<Map<String, String>> sentMails = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();

    private HttpServer server;

    private interface Route {
        /** Returns the JSON body, or null for an empty 200 answer. */
        Object answer(Map<String, List<String>> params, HttpExchange exchange);
    }

    /** Ends a call with an error status and an ErrorBean body. */
    private static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(Integer.getInteger("backend.port", 8089));
        System.out.println("Backend stand-in listening on " + backend.getUrl());
        Thread.currentThread().join();
    }

    public static BackendServer start(int port) {
        BackendServer backend = new BackendServer();
        try {
            backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private BackendServer() {
        // LoginApi
        routes.put("POST /api/login/login", (p, x) -> login("tc_number", p));
        routes.put("POST /api/login/login_email", (p, x) -> login("email", p));
        routes.put("POST /api/login/login_dni", (p, x) -> login("dni", p));
        routes.put("POST /api/login/login_fb", (p, x) -> loginFacebook(p));
        routes.put("POST /api/login/asocia_fb", (p, x) -> associateFacebook(p));
        routes.put("GET /api/login/asocia_fb", (p, x) -> facebookState(p));
        routes.put("GET /api/login/primerlogin", (p, x) -> facebookState(p));
        routes.put("GET /api/login/header_images", (p, x) -> app.get("header_images"));
        routes.put("GET /api/login/webview_urls", (p, x) -> app.get("webview_urls"));
        routes.put("GET /api/login/is_new_version", (p, x) -> app.get("version"));
        routes.put("POST /api/login/register_oblazo", (p, x) -> registerOblazo(p));
        routes.put("POST /api/login/send_mail", (p, x) -> sendMail(p));
        // UserApi
        routes.put("GET /api/user/mailbox", (p, x) -> mailbox(p));
        routes.put("GET /api/user/user", (p, x) -> userinfo(sessionUser(x)));
        routes.put("POST /api/user/logout", (p, x) -> logout(x));
        routes.put("GET /api/user/update_device_id", (p, x) -> updateDeviceId(p, x));
        routes.put("GET /api/widgets/user", (p, x) -> widgetConfig(p));
        routes.put("POST /api/widgets/newconfig", (p, x) -> newWidgetConfig(p));
        // HomeApi
        routes.put("GET /api/home/config", (p, x) -> modulesConfig(x));
        routes.put("POST /api/home/module/", (p, x) -> module(p));
        routes.put("POST /api/home/offers/", (p, x) -> offers(p));
        routes.put("GET /api/home/last_date_backend_update", (p, x) -> lastDateBackendUpdate());
    }

    // ------------------------------------------------------------------ login

    private Object login(String key, Map<String, List<String>> p) {
        JsonObject user = findUser(key, param(p, key));
        if (user == null || !user.get("password").getAsString().equals(param(p, "password"))) {
            throw new Failure(401, "Los datos de acceso no son correctos.");
        }
        String deviceId = param(p, "device_id");
        if (!deviceId.isEmpty()) deviceIds.put(tc(user), deviceId);
        return userBean(user);
    }

    /** Opens a session: UserBean with a new token in its device. */
    private JsonObject userBean(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject device = new JsonObject();
        device.addProperty("auth_token", token);
        device.addProperty("device_id", deviceIds.getOrDefault(tc(user), ""));
        JsonObject bean = new JsonObject();
        bean.addProperty("username", user.get("email").getAsString());
        bean.add("device", device);
        bean.add("userinfo", userinfo(user));
        return bean;
    }

    private Object loginFacebook(Map<String, List<String>> p) {
        String tcNumber = facebookLinks.get(param(p, "facebook_id"));
        if (tcNumber == null) throw new Failure(401, "Esta cuenta de Facebook no está asociada.");
        String deviceId = param(p, "device_id");
        if (!deviceId.isEmpty()) deviceIds.put(tcNumber, deviceId);
        return userBean(findUser("tc_number", tcNumber));
    }

    private Object associateFacebook(Map<String, List<String>> p) {
        JsonObject user = null;
        for (String key : new String[]{"tc_number", "email", "dni"}) {
            if (p.containsKey(key)) user = findUser(key, param(p, key));
        }
        String facebookId = param(p, "facebook_id");
        if (user == null || !user.get("password").getAsString().equals(param(p, "password"))) {
            throw new Failure(401, "Los datos de acceso no son correctos.");
        }
        if (facebookId.isEmpty()) throw new Failure(400, "Falta la cuenta de Facebook.");
        facebookLinks.put(facebookId, tc(user));
        return error(0, "OK");
    }

    /** PrimerLoginBean: primera_vez "S" while the Facebook id has no linked card. */
    private Object facebookState(Map<String, List<String>> p) {
        String facebookId = param(p, "user_token");
        JsonObject facebook = new JsonObject();
        facebook.addProperty("id", facebookId);
        facebook.addProperty("primera_vez", facebookLinks.containsKey(facebookId) ? "N" : "S");
        JsonObject bean = new JsonObject();
        bean.add("facebook", facebook);
        return bean;
    }

    private Object registerOblazo(Map<String, List<String>> p) {
        String deviceId = param(p, "device_id");
        String tcNumber = param(p, "tc_number");
        if (deviceId.isEmpty()) throw new Failure(400, "Falta el identificador del dispositivo.");
        if (!GUEST_TC_NUMBER.equals(tcNumber)) user(tcNumber);
        oblazoDevices.put(deviceId, tcNumber);
        return null;
    }

    private Object sendMail(Map<String, List<String>> p) {
        if (param(p, "email").isEmpty() || param(p, "question").isEmpty()) {
            throw new Failure(400, "Faltan el correo o la consulta.");
        }
        Map<String, String> mail = new HashMap<>();
        for (String key : new String[]{"motive", "email", "tc_number", "to", "question"}) {
            mail.put(key, param(p, key));
        }
        sentMails.add(mail);
        System.out.println("send_mail to " + mail.get("to") + ": " + mail.get("motive"));
        return null;
    }

    // ------------------------------------------------------------------ user

    private Object mailbox(Map<String, List<String>> p) {
        JsonObject inbox = new JsonObject();
        inbox.add("counter", user(param(p, "tc_number")).get("mailbox"));
        return inbox;
    }

    private JsonObject userinfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"name", "surname1", "surname2", "num_points", "beta", "email",
                "comprometido", "tarjeta_virtual", "titular_cuenta", "tc_number"}) {
            if (user.has(key)) info.add(key, user.get(key));
        }
        info.addProperty("device_id", deviceIds.getOrDefault(tc(user), ""));
        return info;
    }

    private Object logout(HttpExchange exchange) {
        sessionUser(exchange);
        sessions.remove(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        return null;
    }

    private Object updateDeviceId(Map<String, List<String>> p, HttpExchange exchange) {
        JsonObject user = sessionUser(exchange);
        String deviceId = param(p, "device_id");
        if (deviceId.isEmpty()) throw new Failure(400, "Falta el identificador del dispositivo.");
        deviceIds.put(tc(user), deviceId);
        return null;
    }

    /** WidgetConfig: catalogue, the user's shops in order ([0] = none chosen; also for a guest, who sends no user_id) and inactive shops. */
    private Object widgetConfig(Map<String, List<String>> p) {
        JsonObject user = param(p, "user_id").isEmpty() ? null : user(param(p, "user_id"));
        JsonArray catalogue = new JsonArray();
        JsonArray disabled = new JsonArray();
        for (JsonElement element : shops) {
            JsonObject shop = element.getAsJsonObject().deepCopy();
            if (!shop.remove("active").getAsBoolean()) disabled.add(shop.get("cdTienda"));
            catalogue.add(shop);
        }
        JsonObject config = new JsonObject();
        config.addProperty("tcnumber", user == null ? "" : tc(user));
        config.add("shops", catalogue);
        config.add("widget_config", user == null ? single(0) : storedWidgetConfig(user).deepCopy());
        config.add("disabled_shops", disabled);
        return config;
    }

    private JsonArray storedWidgetConfig(JsonObject user) {
        return widgetConfigs.computeIfAbsent(tc(user), tc -> user.has("widget_config")
                ? user.getAsJsonArray("widget_config").deepCopy() : single(0));
    }

    private Object newWidgetConfig(Map<String, List<String>> p) {
        JsonObject user = user(param(p, "user_id"));
        JsonArray ids = new JsonArray();
        for (String value : p.getOrDefault("widget_config[]", new ArrayList<>())) {
            int id = parseInt(value, "Tienda no válida: " + value);
            if (id != 0 && findShop(id) == null) throw new Failure(400, "Tienda no válida: " + value);
            if (id != 0) ids.add(id);
        }
        widgetConfigs.put(tc(user), ids.size() == 0 ? single(0) : ids);
        return null;
    }

    // ------------------------------------------------------------------ home

    /** ModulesBean: the logged-in user's modules, or the default list without a session. */
    private Object modulesConfig(HttpExchange exchange) {
        JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        JsonArray ids = user != null && user.has("modules") ? user.getAsJsonArray("modules") : home.getAsJsonArray("modules");
        JsonArray data = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject module = readModule(id.getAsInt());
            JsonObject item = new JsonObject();
            item.add("id", id);
            item.add("type", module.get("type"));
            item.add("name", module.get("name"));
            data.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("empty", false);
        bean.add("data", data);
        return bean;
    }

    /** {"data": ...} of the module's kind; a global position carries the user's transactions. */
    private Object module(Map<String, List<String>> p) {
        int moduleId = parseInt(param(p, "module_id"), "Módulo no válido.");
        JsonObject module = readModule(moduleId);
        JsonObject data = module.getAsJsonObject("data").deepCopy();
        JsonObject user = findUser("tc_number", param(p, "tc_number"));
        if (module.get("type").getAsInt() == 10 && user != null && user.has("transactions")) {
            data.add("transactions", user.get("transactions"));
        }
        if (module.get("type").getAsInt() == 40 && !param(p, "latitude").isEmpty() && !param(p, "length").isEmpty()) {
            // Places nearest to the partner's position first.
            double lat = Double.parseDouble(param(p, "latitude"));
            double lon = Double.parseDouble(param(p, "length"));
            List<JsonElement> items = new ArrayList<>();
            data.getAsJsonArray("items").forEach(items::add);
            items.sort(java.util.Comparator.comparingDouble(item -> Math.hypot(
                    item.getAsJsonObject().get("latitude").getAsDouble() - lat,
                    item.getAsJsonObject().get("length").getAsDouble() - lon)));
            JsonArray sorted = new JsonArray();
            items.forEach(sorted::add);
            data.add("items", sorted);
        }
        JsonObject detail = new JsonObject();
        detail.add("data", data);
        return detail;
    }

    /** OffersBean: shared offers, plus the partner built from the user of tc_number. */
    private Object offers(Map<String, List<String>> p) {
        JsonObject bean = offers.deepCopy();
        JsonObject partner = bean.remove("partner").getAsJsonObject();
        JsonObject user = findUser("tc_number", param(p, "tc_number"));
        if (user != null) {
            partner.add("name", user.get("name"));
            partner.add("points", user.get("num_points"));
            partner.addProperty("messages", user.get("mailbox").getAsString());
            partner.add("latitude", user.get("latitude"));
            partner.add("length", user.get("length"));
            bean.add("partner", partner);
        }
        return bean;
    }

    private Object lastDateBackendUpdate() {
        JsonObject bean = new JsonObject();
        bean.add("last_date_backend_update", app.get("last_date_backend_update"));
        return bean;
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject findUser(String key, String value) {
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (!value.isEmpty() && user.has(key) && user.get(key).getAsString().equalsIgnoreCase(value)) return user;
        }
        return null;
    }

    private JsonObject user(String tcNumber) {
        JsonObject user = findUser("tc_number", tcNumber);
        if (user == null) throw new Failure(404, "Usuario no encontrado.");
        return user;
    }

    private JsonObject sessionUser(HttpExchange exchange) {
        JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst(TOKEN_HEADER));
        if (user == null) throw new Failure(401, "Tu sesión ha caducado. Vuelve a iniciar sesión.");
        return user;
    }

    private JsonObject findShop(int id) {
        for (JsonElement shop : shops) {
            if (shop.getAsJsonObject().get("cdTienda").getAsInt() == id) return shop.getAsJsonObject();
        }
        return null;
    }

    private JsonObject readModule(int id) {
        JsonElement module = readOrNull("modules/" + id + ".json");
        if (module == null) throw new Failure(404, "Módulo no encontrado: " + id);
        return module.getAsJsonObject();
    }

    private static String tc(JsonObject user) {
        return user.get("tc_number").getAsString();
    }

    private static JsonArray single(int value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private static int parseInt(String value, String message) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, message);
        }
    }

    private static String param(Map<String, List<String>> p, String key) {
        List<String> values = p.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        return error;
    }

    private static JsonElement read(String name) {
        JsonElement element = readOrNull(name);
        if (element == null) throw new IllegalStateException("missing data file " + name);
        return element;
    }

    private static JsonElement readOrNull(String name) {
        InputStream in = BackendServer.class.getResourceAsStream(DATA + name);
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + name, e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        if (key.startsWith("GET /img/")) {
            picture(exchange);
            return;
        }
        int status = 200;
        String body = "";
        try {
            Route route = routes.get(key);
            if (route == null) throw new Failure(404, "Servicio no encontrado: " + key);
            Map<String, List<String>> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            try (InputStream in = exchange.getRequestBody()) {
                parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
            }
            Object answer = route.answer(params, exchange);
            // Pictures named in the data files are served by this server (see picture()).
            if (answer != null) body = gson.toJson(answer).replace("{backend}", getUrl());
        } catch (Failure failure) {
            status = failure.status;
            body = gson.toJson(error(failure.status, failure.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            body = gson.toJson(error(500, "Error interno: " + e));
        }
        System.out.println(key + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A placeholder picture for every /img/ path: one solid colour, taken from the path so pictures differ. */
    private void picture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.55f, 0.8f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        System.out.println("GET " + path + " -> 200");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** Adds the pairs of a query string or url-encoded form body; repeated keys keep their order. */
    private static void parseForm(String form, Map<String, List<String>> params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
        }
    }
}

// Stand-in for the app's PHP server (login.php, register.php, validate_token.php, logout.php,
// request_payment.php), written for this project's tests and start command; keeps users, sessions
// and purchases in memory; a billing stand-in: purchases stay unpaid unless a test calls markPaid.
// It also serves the placeholder media under /media/ from stubs/media (articles load them by address).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStandIn {

    private static final int PRODUCT_ID = 1;
    private static final String PRODUCT_CODE = "10";
    private static final String PRODUCT_NAME = "Basic access";
    private static final String PRODUCT_DESCRIPTION = "Access to all articles";
    private static final double PRODUCT_PRICE = 150000.0;
    private static final String INVALID_SESSION = "Invalid or expired session.";

    private record User(int id, String password) {}
    private record Purchase(int userId, int productId) {}

    /** Thrown by handlers to answer 400 with a message. */
    private static class BadRequest extends Exception {
        private static final long serialVersionUID = 1L;
        BadRequest(String message) { super(message); }
    }

    private interface Handler {
        void handle(HttpExchange ex) throws IOException, BadRequest;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();          // session token -> user id
    private final Set<Integer> paidUsers = new HashSet<>();                 // users who paid product "10"
    private final Map<String, Purchase> paymentTokens = new HashMap<>();    // temporary token -> purchase
    private final Map<String, Purchase> authorities = new HashMap<>();      // authority -> purchase
    private int nextUserId = 1;

    private final HttpServer server;
    private final ExecutorService executor;

    private BackendStandIn(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    public static BackendStandIn start(int port) throws IOException {
        return start(port, true);
    }

    private static BackendStandIn start(int port, boolean daemon) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(daemon);
            return t;
        });
        BackendStandIn b = new BackendStandIn(server, executor);
        b.route("/register.php", "POST", b::register);
        b.route("/login.php", "POST", b::login);
        b.route("/validate_token.php", "GET", b::validateToken);
        b.route("/logout.php", "POST", b::logout);
        b.route("/request_payment.php", "POST", b::requestPayment);
        b.route("/pay.php", "GET", b::pay);
        b.route("/media/", "GET", BackendStandIn::media);
        server.setExecutor(executor);
        server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public synchronized void markPaid(String mobileNumber) {
        User user = usersByMobile.get(mobileNumber);
        if (user == null) throw new IllegalArgumentException("No user with mobile number " + mobileNumber);
        paidUsers.add(user.id());
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendStandIn b = start(port, false); // non-daemon threads keep the JVM alive
        System.out.println("stand-in listening on " + b.baseUrl());
    }

    // ---- endpoints ----

    private synchronized void register(HttpExchange ex) throws IOException, BadRequest {
        JsonObject body = readBody(ex);
        String mobile = requireString(body, "mobile_number");
        String password = requireString(body, "password");
        if (mobile.isEmpty() || password.isEmpty()) throw new BadRequest("Mobile number and password are required.");
        if (usersByMobile.containsKey(mobile)) {
            sendJson(ex, 200, failure("This mobile number is already registered."));
            return;
        }
        User user = new User(nextUserId++, password);
        usersByMobile.put(mobile, user);
        JsonObject out = success("Registration successful.");
        out.addProperty("user_id", user.id());
        sendJson(ex, 200, out);
    }

    private synchronized void login(HttpExchange ex) throws IOException, BadRequest {
        JsonObject body = readBody(ex);
        String mobile = requireString(body, "mobile_number");
        String password = requireString(body, "password");
        String productCode = requireString(body, "product_code");
        JsonElement confirmEl = body.get("confirm_logout_other_devices");
        boolean confirm = confirmEl != null && !confirmEl.isJsonNull() && confirmEl.getAsBoolean();

        User user = usersByMobile.get(mobile);
        if (user == null || !user.password().equals(password)) {
            sendJson(ex, 200, failure("Wrong mobile number or password."));
            return;
        }
        if (!PRODUCT_CODE.equals(productCode)) {
            sendJson(ex, 200, failure("Unknown product."));
            return;
        }
        if (!paidUsers.contains(user.id())) {
            String token = randomHex(32);
            paymentTokens.put(token, new Purchase(user.id(), PRODUCT_ID));
            JsonObject details = new JsonObject();
            details.addProperty("user_id", user.id());
            details.addProperty("product_id", PRODUCT_ID);
            details.addProperty("product_code", PRODUCT_CODE);
            details.addProperty("product_name", PRODUCT_NAME);
            details.addProperty("product_description", PRODUCT_DESCRIPTION);
            details.addProperty("product_price", PRODUCT_PRICE);
            details.addProperty("payment_token", token);
            JsonObject out = failure("This product is not active for you. Please pay to activate it.");
            out.addProperty("action_required", "redirect_to_payment");
            out.add("payment_details", details);
            sendJson(ex, 200, out);
            return;
        }
        boolean hasSession = sessions.containsValue(user.id());
        if (hasSession && !confirm) {
            JsonObject out = failure("You are signed in on another device. Sign out there and continue here?");
            out.addProperty("action_required", "confirm_logout_other_session");
            sendJson(ex, 200, out);
            return;
        }
        sessions.values().removeIf(id -> id == user.id());
        String token = randomHex(32);
        sessions.put(token, user.id());
        JsonObject out = success("Login successful.");
        out.addProperty("user_id", user.id());
        out.addProperty("session_token", token);
        sendJson(ex, 200, out);
    }

    private synchronized void validateToken(HttpExchange ex) throws IOException {
        Integer userId = sessions.get(bearerToken(ex));
        if (userId == null) {
            sendJson(ex, 401, failure(INVALID_SESSION));
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("user_id", userId);
        sendJson(ex, 200, out);
    }

    private synchronized void logout(HttpExchange ex) throws IOException {
        String token = bearerToken(ex);
        if (token == null || sessions.remove(token) == null) {
            sendJson(ex, 401, failure(INVALID_SESSION));
            return;
        }
        sendJson(ex, 200, success("Logged out."));
    }

    private synchronized void requestPayment(HttpExchange ex) throws IOException, BadRequest {
        JsonObject body = readBody(ex);
        int userId = requireInt(body, "user_id");
        int productId = requireInt(body, "product_id");
        String token = requireString(body, "temporary_payment_token");
        Purchase purchase = paymentTokens.get(token);
        if (purchase == null || purchase.userId() != userId || purchase.productId() != productId) {
            sendJson(ex, 200, failure("Invalid payment token."));
            return;
        }
        paymentTokens.remove(token);
        String authority = "A" + randomHex(20);
        authorities.put(authority, purchase);
        JsonObject out = success("Payment link created.");
        out.addProperty("payment_url", baseUrl() + "pay.php?authority=" + authority);
        out.addProperty("authority", authority);
        sendJson(ex, 200, out);
    }

    private synchronized void pay(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String authority = null;
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith("authority=")) authority = part.substring("authority=".length());
            }
        }
        if (authority == null || !authorities.containsKey(authority)) {
            sendHtml(ex, 404, "<html><body><h1>Unknown payment</h1><p>No such payment authority.</p></body></html>");
            return;
        }
        sendHtml(ex, 200, "<html><body><h1>" + PRODUCT_NAME + "</h1>"
                + "<p>" + PRODUCT_DESCRIPTION + " &mdash; price " + String.format("%.0f", PRODUCT_PRICE) + "</p>"
                + "<p>This is a test stand-in: it takes no payment, and the purchase stays unpaid.</p>"
                + "</body></html>");
    }

    private static void media(HttpExchange ex) throws IOException {
        String name = Path.of(ex.getRequestURI().getPath()).getFileName().toString();
        Path file = Path.of(System.getProperty("standin.media", "stubs/media")).resolve(name);
        if (!Files.isRegularFile(file)) {
            sendHtml(ex, 404, "<html><body>No such file.</body></html>");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "audio/wav");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- helpers ----

    private void route(String path, String method, Handler handler) {
        server.createContext(path, ex -> {
            try {
                if (!method.equalsIgnoreCase(ex.getRequestMethod())) {
                    sendJson(ex, 405, failure("Method not allowed; use " + method + "."));
                } else {
                    handler.handle(ex);
                }
            } catch (BadRequest e) {
                sendJson(ex, 400, failure(e.getMessage()));
            } catch (RuntimeException e) {
                sendJson(ex, 500, failure("Server error: " + e));
            } finally {
                ex.close();
            }
        });
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException, BadRequest {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            JsonElement el = JsonParser.parseString(text);
            if (el.isJsonObject()) return el.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through to the 400 below
        }
        throw new BadRequest("Request body must be a JSON object.");
    }

    private static String requireString(JsonObject body, String field) throws BadRequest {
        JsonElement el = body.get(field);
        if (el == null || !el.isJsonPrimitive()) throw new BadRequest("Missing field: " + field);
        return el.getAsString();
    }

    private static int requireInt(JsonObject body, String field) throws BadRequest {
        try { // accepts 3, "3" and 3.0 (clients may serialise ints as doubles)
            double d = Double.parseDouble(requireString(body, field).trim());
            if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE) return (int) d;
        } catch (NumberFormatException ignored) {
            // falls through to the 400 below
        }
        throw new BadRequest("Field must be a whole number: " + field);
    }

    private static String bearerToken(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String token = header.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    private String randomHex(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }

    private static JsonObject success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString());
    }

    private static void sendHtml(HttpExchange ex, int status, String html) throws IOException {
        send(ex, status, "text/html; charset=utf-8", html);
    }

    private static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

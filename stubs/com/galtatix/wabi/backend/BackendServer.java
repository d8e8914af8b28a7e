// Stand-in for the app's own backend server, which cannot be had, and for the Places web service
// (autocomplete and place details). A small working replacement: an HTTP server on 127.0.0.1
// with its state in memory and its number inventory, offers and places read from inventory.json
// beside this file. It answers every endpoint that WabiApi and GooglePlacesApi call, plus the
// registration-compatibility check URL it hands out and admin endpoints for what only the real
// world would cause (someone contacting a number, what the billing world decides).
package com.galtatix.wabi.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend replacement. Users are keyed by the phone that their bearer token carries, else by
 * the token (a new key signs up a new user); numbers are held by at most one user and go back to the inventory when released. Rule
 * breaks are answered in the WBBaseResponse error shape with an HTTP error status.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 8765;
    /** Request header carrying the app's version code. */
    public static final String VERSION_HEADER = "X-App-Version";
    /** Header that the compatibility check URL must carry. */
    static final String CHECK_HEADER = "X-Check-Token";
    static final String DATA_FILE = "stubs/com/galtatix/wabi/backend/inventory.json";
    private static final int PAGE_SIZE = 20;
    /** Days an unpaid package stays in grace before its number is released. */
    private static final int GRACE_DAYS = 7;
    private static final Gson GSON = new Gson();

    private static class User {
        final JsonObject info = new JsonObject();
        final List<JsonObject> packages = new ArrayList<>();
        final List<Contact> contacts = new ArrayList<>();
        boolean signedUpNow = true;
        JsonObject paymentMethod;
        String pushToken;
        boolean hadTrial;
        /** The bank asked for the user's card to be verified and has not told the outcome yet. */
        boolean verifyPending;
    }

    private static class Contact {
        long seq;
        String id;
        String from;
        String message;
        boolean read;
        String folder = "inbox";
        Instant date;
    }

    private static class ApiException extends RuntimeException {
        final int httpStatus;
        final String code;

        ApiException(int httpStatus, String code, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.code = code;
        }
    }

    private final JsonObject offers;
    private final List<JsonObject> numbers = new ArrayList<>();
    private final List<JsonObject> places = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>();
    /** Number -> the user holding it. */
    private final Map<String, User> holders = new HashMap<>();
    private final Map<String, JsonObject> compatTests = new HashMap<>();
    private int minVersion;
    private long seq;
    private HttpServer server;
    private int port;

    /**
     * Reads the inventory from the class path, else from DATA_FILE under the working directory
     * (the project directory).
     */
    public BackendServer() {
        InputStream in = BackendServer.class.getResourceAsStream("inventory.json");
        try (Reader reader = new InputStreamReader(in != null ? in : new FileInputStream(DATA_FILE), StandardCharsets.UTF_8)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            offers = data.getAsJsonObject("offers");
            data.getAsJsonArray("numbers").forEach(e -> numbers.add(e.getAsJsonObject()));
            data.getAsJsonArray("places").forEach(e -> places.add(e.getAsJsonObject()));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DATA_FILE, e);
        }
    }

    /** Starts on 127.0.0.1:port (0 picks a free port, see getPort). */
    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return port;
    }

    /** Versions below this are answered 426 UNSUPPORTED_VERSION; 0 (the default) refuses none. */
    public synchronized void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    /** The push token last registered by the user of accessToken, or null. */
    public synchronized String getPushToken(String accessToken) {
        return user(accessToken).pushToken;
    }

    /**
     * Someone contacts phoneNumber at receivedAt (null: now): the request goes to the inbox of the
     * user holding it. Returns its id, or null when nobody holds the number.
     */
    public synchronized String addContactRequest(String phoneNumber, String from, String message, Instant receivedAt) {
        User user = holders.get(phoneNumber);
        if (user == null) {
            return null;
        }
        Contact c = new Contact();
        c.seq = ++seq;
        c.id = "c" + c.seq;
        c.from = from;
        c.message = message;
        c.date = receivedAt != null ? receivedAt : Instant.now();
        user.contacts.add(c);
        return c.id;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new BackendServer().start(port);
        System.out.println("Backend replacement listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String json;
        synchronized (this) {
            JsonElement answer;
            try {
                answer = route(exchange);
            } catch (ApiException e) {
                status = e.httpStatus;
                answer = error(e.code, e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                answer = error("INVALID_REQUEST", String.valueOf(e.getMessage()));
            }
            json = GSON.toJson(answer);
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        String call = ex.getRequestMethod() + " " + path;
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.startsWith("/maps/api/place/")) {
            return place(path, q);
        } else if (path.startsWith("/wa/check/")) {
            return waCheck(path.substring("/wa/check/".length()), ex.getRequestHeaders());
        } else if (call.equals("POST /admin/period_end")) {
            JsonObject b = body(ex);
            periodEnd(str(b, "phone_number"), "refused".equals(str(b, "charge")));
            return success();
        } else if (call.equals("POST /admin/grace_end")) {
            String number = str(body(ex), "phone_number");
            if (!holdersPackage(number).getAsJsonObject("subscription").has("grace_end")) {
                throw new ApiException(409, "NOT_IN_GRACE", number + " is not in grace");
            }
            return releaseNumber(holder(number), number);
        } else if (call.equals("POST /admin/card_verification")) {
            JsonObject b = body(ex);
            cardVerification(holder(str(b, "phone_number")), str(b, "outcome"));
            return success();
        } else if (call.equals("POST /admin/contact_requests")) {
            JsonObject b = body(ex);
            String id = addContactRequest(str(b, "phone_number"), str(b, "from"), str(b, "message"),
                    b.has("received_at") ? ZonedDateTime.parse(str(b, "received_at")).toInstant() : null);
            if (id == null) {
                throw new ApiException(404, "INVALID_NUMBER", "Nobody holds " + str(b, "phone_number"));
            }
            JsonObject o = success();
            o.addProperty("id", id);
            return o;
        }
        String version = ex.getRequestHeaders().getFirst(VERSION_HEADER);
        if (minVersion > 0 && (version == null || Integer.parseInt(version.trim()) < minVersion)) {
            throw new ApiException(426, "UNSUPPORTED_VERSION", "This version of the app is no longer supported, please update");
        }
        switch (call) {
            case "GET /user":
                return userAnswer(user(ex));
            case "POST /user":
                return updateUser(user(ex), body(ex));
            case "GET /virtualphones/search":
                return search(q.get("countryCode"), q.get("areaCode"));
            case "GET /contact_requests":
                return contactRequests(user(ex), q);
            case "PUT /contact_requests":
                return updateContactRequests(user(ex), body(ex));
            case "GET /services/whatsapp/compat_reg_params":
                user(ex);
                return compatParams(q);
            case "POST /services/whatsapp/compat_reg_result": {
                user(ex);
                JsonObject b = body(ex);
                compatTest(str(b, "test_id")).add("result", b.get("result"));
                return success();
            }
        }
        if (path.startsWith("/virtualphones/") && call.startsWith("POST ")) {
            return requestNumber(user(ex), path.substring("/virtualphones/".length()), body(ex));
        } else if (path.startsWith("/virtualphones/") && call.startsWith("DELETE ")) {
            return releaseNumber(user(ex), path.substring("/virtualphones/".length()));
        }
        throw new ApiException(404, "NOT_FOUND", "No endpoint " + call);
    }

    /** The user of the bearer token. */
    private User user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
            throw new ApiException(401, "UNAUTHORIZED", "A bearer token is required");
        }
        return user(auth.substring(7).trim());
    }

    /**
     * The user of token. A token of the sign-in service, "<id>:<E.164 phone>:<ISO country>",
     * names the account's phone, and every token of that phone reaches the same user; any other
     * token is a user of its own. An unknown user signs up.
     */
    private User user(String token) {
        String[] account = token.split(":");
        boolean phone = account.length == 3 && account[1].startsWith("+");
        return users.computeIfAbsent(phone ? account[1] : token, key -> {
            User u = new User();
            u.info.addProperty("uid", "u" + (++seq));
            if (phone) {
                u.info.addProperty("phone_number", account[1]);
                u.info.addProperty("phone_country", account[2]);
            }
            return u;
        });
    }

    /** UserResponse; created is true only in the answer to the request that signed the user up. */
    private JsonObject userAnswer(User u) {
        JsonObject o = success();
        JsonArray packages = new JsonArray();
        u.packages.forEach(packages::add);
        o.add("packages", packages);
        o.add("user_info", u.info);
        JsonObject billing = new JsonObject();
        billing.add("payment_method", u.paymentMethod);
        o.add("billing", billing);
        o.addProperty("created", u.signedUpNow);
        // The contact widget counts as connected once a contact request came through it.
        o.addProperty("widget_connected", !u.contacts.isEmpty());
        u.signedUpNow = false;
        return o;
    }

    /**
     * {push_token: {type, token}} or {billing: {payment_method, default_payment_enabled}}; a missing
     * card removes it. A new card is charged for the packages in grace, and with
     * default_payment_enabled for the trial packages too.
     */
    private JsonObject updateUser(User u, JsonObject b) {
        if (b.has("push_token")) {
            String token = str(b.getAsJsonObject("push_token"), "token");
            u.pushToken = token == null || token.trim().isEmpty() ? null : token;
        } else if (b.has("billing")) {
            JsonObject card = obj(b.getAsJsonObject("billing").get("payment_method"));
            if (card != null) {
                String last4 = str(card, "last4");
                if (blank(str(card, "brand")) || blank(str(card, "token")) || last4 == null || !last4.matches("\\d{4}")) {
                    throw new ApiException(402, "INVALID_CREDIT_CARD", "The card details are incomplete");
                }
                card = card.deepCopy();
            }
            u.paymentMethod = card;
            cardStatus(u);
            boolean chargeTrials = "true".equals(str(b.getAsJsonObject("billing"), "default_payment_enabled"));
            for (JsonObject pkg : u.packages) {
                JsonObject subscription = pkg.getAsJsonObject("subscription");
                if (card != null && (subscription.has("grace_end") || chargeTrials && "trial".equals(str(subscription, "status")))) {
                    paid(subscription);
                }
            }
        } else {
            throw new ApiException(400, "INVALID_REQUEST", "Nothing to update");
        }
        return userAnswer(u);
    }

    /** One offer item per offer of each number still free in the country (and area code). */
    private JsonObject search(String country, String areaCode) {
        JsonArray items = new JsonArray();
        boolean supported = false;
        for (JsonObject n : numbers) {
            if (!str(n, "country").equalsIgnoreCase(String.valueOf(country))) {
                continue;
            }
            supported = true;
            if (holders.containsKey(str(n, "number")) || !(blank(areaCode) || areaCode.equals(str(n, "area_code")))) {
                continue;
            }
            for (JsonElement offerId : n.getAsJsonArray("offers")) {
                JsonObject item = new JsonObject();
                item.add("offer_id", offerId);
                item.add("phone_number", phoneNumber(n));
                item.add("offer_data", offers.get(offerId.getAsString()));
                items.add(item);
            }
        }
        if (!supported) {
            throw new ApiException(400, "COUNTRY_NOT_SUPPORTED", "No numbers in " + country);
        }
        JsonObject o = success();
        o.add("offers", items);
        return o;
    }

    /** Checks the server's rules in the order the app resolves them, then hands the number over. */
    private JsonObject requestNumber(User u, String number, JsonObject b) {
        JsonObject n = findNumber(number);
        if (n == null || holders.containsKey(number)) {
            throw new ApiException(409, "NUMBER_UNAVAILABLE", "The number " + number + " is not available");
        }
        String offerId = str(b, "offer_id");
        JsonObject features = obj(b.get("requested_features"));
        if (offerId == null || !n.getAsJsonArray("offers").contains(new JsonPrimitive(offerId))
                || !hasFeature(n, features, "sms") || !hasFeature(n, features, "voice")) {
            throw new ApiException(400, "OFFER_UNAVAILABLE", "The offer is not available for " + number);
        }
        checkAddress(n, obj(b.get("address")));
        if (u.pushToken == null) {
            throw new ApiException(400, "USER_NO_PUSH_TOKEN", "The user has no push token");
        }
        JsonObject offer = offers.getAsJsonObject(offerId);
        JsonObject terms = obj(offer.get("trial_terms"));
        JsonObject subscription = new JsonObject();
        JsonObject usage = new JsonObject();
        if (terms != null) {
            if (u.hadTrial) {
                throw new ApiException(409, "TRIAL_UNAVAILABLE", "The free trial was already used");
            }
            if (terms.get("billing_required").getAsBoolean() && u.paymentMethod == null) {
                throw new ApiException(402, "PAYMENT_METHOD_REQUIRED_FOR_TRIAL", "This trial needs a card on file");
            }
            u.hadTrial = true;
            JsonObject trial = new JsonObject();
            trial.addProperty("end_date", now().plus(terms.get("days").getAsInt(), ChronoUnit.DAYS).toString());
            usage.add("trial", trial);
            subscription.addProperty("status", "trial");
        } else {
            if (u.paymentMethod == null) {
                throw new ApiException(402, "INVALID_CREDIT_CARD", "No card on file");
            }
            subscription.addProperty("status", "purchased");
        }
        subscription.add("usage", usage);
        JsonObject pkg = new JsonObject();
        pkg.addProperty("id", "p" + (++seq));
        pkg.add("phone_number", phoneNumber(n));
        pkg.add("subscription", subscription);
        pkg.add("offer_data", offer);
        u.packages.add(pkg);
        holders.put(number, u);
        JsonObject o = success();
        o.add("package", pkg);
        return o;
    }

    /**
     * The trial or paid month of number ends. A trial whose terms asked for no card ends
     * unpaid: it answers as expired. Any other package is charged: with no card on file, or a
     * charge the bank refused (that card is removed), it goes into grace with that billing error;
     * else it is purchased.
     */
    private void periodEnd(String number, boolean refused) {
        JsonObject pkg = holdersPackage(number);
        JsonObject subscription = pkg.getAsJsonObject("subscription");
        JsonObject terms = obj(pkg.getAsJsonObject("offer_data").get("trial_terms"));
        if ("trial".equals(str(subscription, "status")) && !terms.get("billing_required").getAsBoolean()) {
            subscription.getAsJsonObject("usage").getAsJsonObject("trial").addProperty("end_date", now().toString());
        } else if (holder(number).paymentMethod == null || refused) {
            subscription.addProperty("grace_end", now().plus(GRACE_DAYS, ChronoUnit.DAYS).toString());
            subscription.addProperty("billing_error", refused ? "charge_failed" : "no_payment_method");
            holder(number).paymentMethod = null;
        } else {
            paid(subscription);
        }
    }

    /** A charge went through: the package is purchased and out of grace. */
    private static void paid(JsonObject subscription) {
        subscription.addProperty("status", "purchased");
        subscription.remove("grace_end");
        subscription.remove("billing_error");
    }

    /**
     * The bank asks for the user's card to be verified (outcome "requested": this card, or the next
     * one while there is none), or tells the outcome: "verified", or "failed" and the card is
     * removed.
     */
    private void cardVerification(User u, String outcome) {
        if ("requested".equals(outcome)) {
            u.verifyPending = true;
        } else if (!u.verifyPending || !("verified".equals(outcome) || "failed".equals(outcome))) {
            throw new ApiException(409, "INVALID_REQUEST", "No verification is awaiting " + outcome);
        } else {
            u.verifyPending = false;
            u.paymentMethod = "failed".equals(outcome) ? null : u.paymentMethod;
        }
        cardStatus(u);
    }

    /** The card's status, with the URL of the bank's page that verifies it while the bank waits. */
    private void cardStatus(User u) {
        if (u.paymentMethod != null) {
            u.paymentMethod.addProperty("status", u.verifyPending ? "awaiting_verify" : "verified");
            u.paymentMethod.remove("verify_url");
            if (u.verifyPending) {
                u.paymentMethod.addProperty("verify_url", "http://127.0.0.1:" + port + "/card_verify/" + str(u.info, "uid"));
            }
        }
    }

    /** The user holding number. */
    private User holder(String number) {
        User u = holders.get(number);
        if (u == null) {
            throw new ApiException(404, "INVALID_NUMBER", "Nobody holds " + number);
        }
        return u;
    }

    /** The package of number, of the user holding it. */
    private JsonObject holdersPackage(String number) {
        for (JsonObject pkg : holder(number).packages) {
            if (number.equals(str(pkg.getAsJsonObject("phone_number"), "number"))) {
                return pkg;
            }
        }
        throw new ApiException(404, "INVALID_NUMBER", "Nobody holds " + number);
    }

    private static Instant now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS);
    }

    private static boolean hasFeature(JsonObject n, JsonObject requested, String feature) {
        return requested == null || !requested.has(feature) || requested.get(feature).isJsonNull()
                || !requested.get(feature).getAsBoolean() || n.get(feature).getAsBoolean();
    }

    /** The number's address requirement: none, any, local_prefix, local_country or foreign. */
    private static void checkAddress(JsonObject n, JsonObject a) {
        String requirement = str(n, "address");
        if (requirement.equals("none")) {
            return;
        }
        if (a == null || blank(str(a, "street")) || blank(str(a, "city")) || blank(str(a, "iso_country"))) {
            throw new ApiException(400, "INVALID_ADDRESS", "A full address is required");
        }
        boolean inCountry = str(n, "country").equalsIgnoreCase(str(a, "iso_country"));
        if (requirement.equals("foreign") && inCountry) {
            throw new ApiException(400, "INVALID_ADDRESS", "The address must be outside " + str(n, "country"));
        }
        String locality = str(n, "locality").toLowerCase(Locale.ROOT);
        boolean inLocality = str(a, "city").toLowerCase(Locale.ROOT).contains(locality)
                || String.valueOf(str(a, "region")).toLowerCase(Locale.ROOT).contains(locality);
        if (requirement.startsWith("local_") && !(inCountry && (inLocality || requirement.equals("local_country")))) {
            throw new ApiException(400, "INVALID_ADDRESS_LOCAL_REQUIRED", "The address must be local to the number");
        }
    }

    /** Ends the user's package of number; the number goes back to the inventory. */
    private JsonObject releaseNumber(User u, String number) {
        for (Iterator<JsonObject> it = u.packages.iterator(); it.hasNext(); ) {
            JsonObject pkg = it.next();
            if (number.equals(str(pkg.getAsJsonObject("phone_number"), "number"))) {
                it.remove();
                holders.remove(number);
                JsonObject o = success();
                o.add("id", pkg.get("id"));
                return o;
            }
        }
        throw new ApiException(404, "INVALID_NUMBER", "The user holds no package of " + number);
    }

    /**
     * One page of a folder, newest first, after the item last_item_id (or, when that item is gone,
     * after last_item_date).
     */
    private JsonObject contactRequests(User u, Map<String, String> q) {
        String folder = folder(q.containsKey("folder") ? q.get("folder") : "inbox");
        List<Contact> list = new ArrayList<>();
        int unread = 0;
        for (Contact c : u.contacts) {
            if (c.folder.equals(folder)) {
                list.add(c);
            }
            unread += c.folder.equals("inbox") && !c.read ? 1 : 0;
        }
        list.sort(Comparator.comparing((Contact c) -> c.date).thenComparing(c -> c.seq).reversed());
        String lastId = q.get("last_item_id");
        Instant lastDate = q.containsKey("last_item_date") ? ZonedDateTime.parse(q.get("last_item_date")).toInstant() : null;
        int start = 0;
        if (lastId != null || lastDate != null) {
            while (start < list.size() && !list.get(start).id.equals(lastId)
                    && (lastDate == null || !list.get(start).date.isBefore(lastDate))) {
                start++;
            }
            if (start < list.size() && list.get(start).id.equals(lastId)) {
                start++;
            }
        }
        JsonArray page = new JsonArray();
        for (Contact c : list.subList(start, Math.min(list.size(), start + PAGE_SIZE))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", c.id);
            JsonObject from = new JsonObject();
            from.addProperty("phone_number", c.from);
            item.add("from", from);
            item.addProperty("message", c.message);
            item.addProperty("read", c.read);
            item.addProperty("received_at", c.date.toString());
            page.add(item);
        }
        JsonObject o = success();
        o.add("contact_requests", page);
        o.addProperty("unread", unread);
        o.addProperty("has_more", start + PAGE_SIZE < list.size());
        return o;
    }

    /** {contact_ids, folder?, read?} moves or marks; {contact_ids, deleted: true} deletes. */
    private JsonObject updateContactRequests(User u, JsonObject b) {
        JsonArray ids = b.getAsJsonArray("contact_ids");
        if (ids == null || ids.size() == 0) {
            throw new ApiException(400, "INVALID_REQUEST", "contact_ids is empty");
        }
        Set<String> idSet = new HashSet<>();
        ids.forEach(id -> idSet.add(id.getAsString()));
        boolean delete = b.has("deleted") && b.get("deleted").getAsBoolean();
        String folder = b.has("folder") ? folder(str(b, "folder")) : null;
        for (Iterator<Contact> it = u.contacts.iterator(); it.hasNext(); ) {
            Contact c = it.next();
            if (!idSet.contains(c.id)) {
                continue;
            }
            if (delete) {
                it.remove();
                continue;
            }
            if (folder != null) {
                c.folder = folder;
            }
            if (b.has("read")) {
                c.read = b.get("read").getAsBoolean();
            }
        }
        return success();
    }

    private static String folder(String folder) {
        if (!"inbox".equals(folder) && !"archive".equals(folder)) {
            throw new ApiException(400, "INVALID_REQUEST", "Unknown folder " + folder);
        }
        return folder;
    }

    /**
     * A test of whether product (wa/wab) would register the number given as calling code and
     * national number: the check URL on this server, with the header it must carry.
     */
    private JsonObject compatParams(Map<String, String> q) {
        String product = q.get("product");
        if (!"wa".equals(product) && !"wab".equals(product)) {
            throw new ApiException(400, "INVALID_REQUEST", "Unknown product " + product);
        }
        String national = String.valueOf(q.get("phoneNumber"));
        JsonObject n = findNumber(national.startsWith("+") ? national : "+" + q.get("countryCode") + national);
        if (n == null) {
            throw new ApiException(404, "INVALID_NUMBER", "Unknown number " + national);
        }
        String testId = UUID.randomUUID().toString();
        JsonObject test = new JsonObject();
        test.addProperty("number", str(n, "number"));
        test.addProperty("product", product);
        test.addProperty("method", q.containsKey("method") ? q.get("method") : "sms");
        test.addProperty("token", UUID.randomUUID().toString());
        compatTests.put(testId, test);
        JsonObject header = new JsonObject();
        header.addProperty("name", CHECK_HEADER);
        header.add("value", test.get("token"));
        JsonArray headers = new JsonArray();
        headers.add(header);
        JsonObject o = success();
        o.addProperty("test_id", testId);
        o.addProperty("url", "http://127.0.0.1:" + port + "/wa/check/" + testId);
        o.add("headers", headers);
        return o;
    }

    private JsonObject compatTest(String testId) {
        JsonObject test = compatTests.get(testId);
        if (test == null) {
            throw new ApiException(404, "INVALID_TEST", "Unknown test " + testId);
        }
        return test;
    }

    /**
     * The check URL: "sent" when the number is compatible with the product, "fail" with reason
     * too_recent when it is flagged as recently used for it, else "fail" with reason blocked.
     */
    private JsonObject waCheck(String testId, Headers headers) {
        JsonObject test = compatTest(testId);
        if (!str(test, "token").equals(headers.getFirst(CHECK_HEADER))) {
            throw new ApiException(403, "INVALID_HEADERS", "The check lacks its headers");
        }
        JsonObject n = findNumber(str(test, "number"));
        JsonPrimitive product = test.getAsJsonPrimitive("product");
        JsonObject r = new JsonObject();
        if (n.has("recent") && n.getAsJsonArray("recent").contains(product)) {
            r.addProperty("status", "fail");
            r.addProperty("reason", "too_recent");
            r.addProperty("retry_after", 3600);
        } else if (n.getAsJsonArray("services").contains(product)) {
            r.addProperty("status", "sent");
            r.add("method", test.get("method"));
            r.addProperty("length", 6);
        } else {
            r.addProperty("status", "fail");
            r.addProperty("reason", "blocked");
        }
        return r;
    }

    /** Places autocomplete (every word of input in the description) and place details. */
    private JsonObject place(String path, Map<String, String> q) {
        JsonObject o = new JsonObject();
        if (path.equals("/maps/api/place/autocomplete/json") && !blank(q.get("input"))) {
            String components = String.valueOf(q.get("components")).toLowerCase(Locale.ROOT);
            JsonArray predictions = new JsonArray();
            for (JsonObject p : places) {
                String description = description(p);
                boolean matches = q.get("components") == null || components.contains("country:" + str(p, "country").toLowerCase(Locale.ROOT));
                // Matching here is plain substring search, with no ranking: every word of input,
                // split on spaces and commas, must appear in the built description. For example,
                // "main, spr" becomes "main" and "spr" and matches any description holding both.
                // The real service ranks its predictions and also matches loosely.
                for (String word : q.get("input").toLowerCase(Locale.ROOT).trim().split("[\\s,]+")) {
                    matches &= description.toLowerCase(Locale.ROOT).contains(word);
                }
                if (matches) {
                    // Predictions carry only place_id and description, while real ones also have
                    // structured_formatting, terms, types and matched_substrings.
                    JsonObject prediction = new JsonObject();
                    prediction.add("place_id", p.get("id"));
                    prediction.addProperty("description", description);
                    predictions.add(prediction);
                }
            }
            o.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
            o.add("predictions", predictions);
        } else if (path.equals("/maps/api/place/details/json") && !blank(q.get("placeid"))) {
            o.addProperty("status", "NOT_FOUND");
            for (JsonObject p : places) {
                if (str(p, "id").equals(q.get("placeid"))) {
                    JsonArray components = new JsonArray();
                    components.add(component(p, "street_number", "street_number", "street_number"));
                    components.add(component(p, "route", "route", "route"));
                    components.add(component(p, "locality", "locality", "locality"));
                    components.add(component(p, "region", "region_code", "administrative_area_level_1"));
                    components.add(component(p, "country_name", "country", "country"));
                    components.add(component(p, "postal_code", "postal_code", "postal_code"));
                    // The result holds only place_id, formatted_address and address_components,
                    // while the real details result also carries name, geometry and more, and its
                    // response adds html_attributions.
                    JsonObject result = new JsonObject();
                    result.add("place_id", p.get("id"));
                    result.addProperty("formatted_address", description(p));
                    result.add("address_components", components);
                    o.addProperty("status", "OK");
                    o.add("result", result);
                }
            }
        } else {
            o.addProperty("status", "INVALID_REQUEST");
        }
        return o;
    }

    private static JsonObject component(JsonObject p, String longKey, String shortKey, String type) {
        JsonObject c = new JsonObject();
        c.add("long_name", p.get(longKey));
        c.add("short_name", p.get(shortKey));
        JsonArray types = new JsonArray();
        // Each component gets exactly one type, while the real service also tags locality,
        // administrative_area_level_1 and country as political.
        types.add(type);
        c.add("types", types);
        return c;
    }

    private static String description(JsonObject p) {
        // Both formatted_address and description use this one fixed layout with the street number
        // first, while the real service lays addresses out by country.
        return str(p, "street_number") + " " + str(p, "route") + ", " + str(p, "locality") + ", "
                + str(p, "region_code") + " " + str(p, "postal_code") + ", " + str(p, "country_name");
    }

    /** The PhoneNumber JSON of an inventory entry. */
    private static JsonObject phoneNumber(JsonObject n) {
        JsonObject p = new JsonObject();
        p.add("number", n.get("number"));
        p.add("formatted_number", n.get("formatted"));
        p.add("country_code", n.get("country"));
        p.add("locality", n.get("locality"));
        JsonObject compatibility = new JsonObject();
        compatibility.add("services", n.get("services"));
        p.add("compatibility", compatibility);
        JsonObject requirements = new JsonObject();
        requirements.add("address", n.get("address"));
        JsonObject providerData = new JsonObject();
        providerData.add("requirements", requirements);
        p.add("provider_data", providerData);
        JsonObject capabilities = new JsonObject();
        capabilities.add("sms", n.get("sms"));
        capabilities.add("voice", n.get("voice"));
        p.add("capabilities", capabilities);
        return p;
    }

    private JsonObject findNumber(String number) {
        for (JsonObject n : numbers) {
            if (str(n, "number").equals(number)) {
                return n;
            }
        }
        return null;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("error_code", code);
        o.addProperty("error_message", message);
        return o;
    }

    private static JsonObject body(HttpExchange ex) {
        return new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject obj(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}

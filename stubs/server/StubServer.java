// Stand-in for the app's backend (the server that co.miveza.pve.retrofit's FilterService and
// UserService call), which can't be had here: a small HTTP server on 127.0.0.1 that serves only
// the endpoints the app's jobs call, computing each answer from data kept in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data comes from seed.json beside this file (or a seed file given to start):
 * <ul>
 *   <li>"styles": FilterData's fields, plus "qr", the text of the style's QR code. A QR code
 *   carries a URL whose last path segment is the style's shortId
 *   (https://24fps.studio.example/s/&lt;shortId&gt;). The preview and scan look-ups take a style's
 *   id, its shortId or its whole QR text.
 *   <li>"collections": id, name, cover and "filters", the ids of its styles in order; a collection
 *   is answered with filterCount in place of "filters".
 *   <li>"users": User's fields plus "password". unlimited stays false: an update can't change it.
 * </ul>
 * Lists come in pages of "size" items (14 when not given). "anchor" is an opaque token for the
 * next page, null on the last one; "since" echoes the first page's time stamp.
 *
 * <p>Sign-in: POST /v1/iam/auth/login gives a fresh random token, and a call with
 * "Authorization: Bearer &lt;token&gt;" acts as that token's user. The signed upload URL and the
 * user update need the token (401 without, 403 for another user's identity); GET
 * /v1/ppe/users/{id} needs none, except for the id "@me".
 *
 * <p>Requests are handled one at a time on the server's own thread.
 */
public final class StubServer {
  private static final int DEFAULT_PAGE_SIZE = 14;
  private static final String[] USER_UPDATABLE = {"username", "email", "profilePictureUrl"};

  private final Gson gson = new Gson();
  private final SecureRandom random = new SecureRandom();
  private final List<JsonObject> styles = new ArrayList<>();
  private final Map<String, JsonObject> collections = new LinkedHashMap<>();
  private final Map<String, JsonObject> users = new LinkedHashMap<>();
  /** Token to user id. */
  private final Map<String, String> tokens = new HashMap<>();
  /** Upload path to its signature, content type and bytes (null until the PUT). */
  private final Map<String, Upload> uploads = new HashMap<>();
  private final HttpServer http;

  private record Upload(String signature, String contentType, byte[] bytes) {}

  /** An answer other than 200, with its status and message. */
  private static final class Failure extends RuntimeException {
    final int status;

    Failure(int status, String message) {
      super(message);
      this.status = status;
    }
  }

  private StubServer(int port, Reader seed) throws IOException {
    load(JsonParser.parseReader(seed).getAsJsonObject());
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  /** Starts on the port (0 for any free one) with the data of stubs/server/seed.json. */
  public static StubServer start(int port) throws IOException {
    InputStream in = StubServer.class.getResourceAsStream("seed.json");
    if (in == null) {
      in = Files.newInputStream(Path.of(System.getProperty("user.dir"), "stubs", "server", "seed.json"));
    }
    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      return new StubServer(port, reader);
    }
  }

  /** Starts on the port (0 for any free one) with the data of the given seed file. */
  public static StubServer start(int port, Path seed) throws IOException {
    try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
      return new StubServer(port, reader);
    }
  }

  /** The base URL, such as http://127.0.0.1:8080/ */
  public String url() {
    return "http://127.0.0.1:" + port() + "/";
  }

  public int port() {
    return http.getAddress().getPort();
  }

  public void stop() {
    http.stop(0);
  }

  /** Arguments: the port (0 or none for any free one), then optionally a seed file. */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    StubServer server = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
    System.out.println(server.url());
  }

  private void load(JsonObject seed) {
    for (JsonElement e : seed.getAsJsonArray("styles")) {
      JsonObject style = e.getAsJsonObject();
      if (text(style, "id") == null || findStyle(text(style, "id")) != null
          || findStyle(text(style, "shortId")) != null) {
        throw new IllegalStateException("seed: style without id or listed twice: " + style);
      }
      styles.add(style);
    }
    for (JsonElement e : seed.getAsJsonArray("collections")) {
      JsonObject collection = e.getAsJsonObject();
      for (JsonElement id : collection.getAsJsonArray("filters")) {
        if (findStyle(id.getAsString()) == null) {
          throw new IllegalStateException("seed: unknown style " + id + " in " + collection.get("id"));
        }
      }
      collections.put(text(collection, "id"), collection);
    }
    for (JsonElement e : seed.getAsJsonArray("users")) {
      JsonObject user = e.getAsJsonObject();
      user.addProperty("unlimited", false);
      users.put(text(user, "id"), user);
    }
  }

  private synchronized void handle(HttpExchange ex) throws IOException {
    try {
      route(ex);
    } catch (Failure f) {
      sendJson(ex, f.status, error(f.getMessage()));
    } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
      sendJson(ex, 400, error("bad request: " + e.getMessage()));
    } catch (RuntimeException e) {
      sendJson(ex, 500, error(e.toString()));
    } finally {
      ex.close();
    }
  }

  private void route(HttpExchange ex) throws IOException {
    String method = ex.getRequestMethod();
    String rawPath = ex.getRequestURI().getRawPath();
    String[] p = rawPath.substring(1).split("/", -1);
    for (int i = 0; i < p.length; i++) {
      p[i] = URLDecoder.decode(p[i], StandardCharsets.UTF_8);
    }
    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
    if (rawPath.startsWith("/upload/")) {
      upload(ex, method, rawPath, q);
    } else if (is(method, p, "GET", "v1/ppe/feeds/featured-filters")) {
      sendJson(ex, 200, page(listing(q.getOrDefault("type", "featured")), q));
    } else if (is(method, p, "GET", "v1/ppe/filters/*")) {
      sendJson(ex, 200, page(listing(p[3]), q));
    } else if (is(method, p, "GET", "v1/ppe/filters/*/preview")) {
      sendJson(ex, 200, style(p[3]));
    } else if (is(method, p, "GET", "v1/ppe/filters/*/scan")) {
      JsonObject style = style(p[3]);
      style.addProperty("scanCount", style.has("scanCount") ? style.get("scanCount").getAsInt() + 1 : 1);
      send(ex, 200, null, new byte[0]);
    } else if (is(method, p, "GET", "v1/ppe/filterCollections")) {
      List<JsonObject> list = new ArrayList<>();
      for (JsonObject collection : collections.values()) {
        list.add(collectionView(collection));
      }
      sendJson(ex, 200, page(list, q));
    } else if (is(method, p, "GET", "v1/ppe/filterCollections/*/filters")) {
      JsonObject collection = collections.get(p[3]);
      if (collection == null) throw new Failure(404, "no collection " + p[3]);
      sendJson(ex, 200, page(stylesOf(collection), q));
    } else if (is(method, p, "POST", "v1/iam/auth/login")) {
      sendJson(ex, 200, login(body(ex)));
    } else if (is(method, p, "GET", "v1/ppe/users/*")) {
      String id = p[3].equals("@me") ? signedIn(ex) : p[3];
      sendJson(ex, 200, publicUser(user(id)));
    } else if (is(method, p, "PUT", "v1/iam/identities/*")) {
      if (!signedIn(ex).equals(p[3])) throw new Failure(403, "not your identity");
      JsonObject user = user(p[3]);
      JsonObject changes = body(ex);
      for (String key : USER_UPDATABLE) {
        if (changes.has(key) && !changes.get(key).isJsonNull()) user.add(key, changes.get(key));
      }
      sendJson(ex, 200, publicUser(user));
    } else if (is(method, p, "GET", "v1/ppe/upload/signed-urls")) {
      signedIn(ex);
      sendJson(ex, 200, signedUrl(q.get("uploadType"), q.get("imageMimeType")));
    } else {
      throw new Failure(404, "no such endpoint: " + method + " " + rawPath);
    }
  }

  /** The styles of a listing type: "featured" and "trending" both list every style in seed order. */
  private List<JsonObject> listing(String type) {
    if (type.equals("featured") || type.equals("trending")) return styles;
    throw new Failure(404, "no listing " + type);
  }

  /** One page of the items, from the anchor's position. */
  private JsonObject page(List<JsonObject> items, Map<String, String> q) {
    int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : DEFAULT_PAGE_SIZE;
    if (size < 1) throw new Failure(400, "size must be at least 1");
    int from = q.containsKey("anchor") ? position(q.get("anchor"), items.size()) : 0;
    int to = Math.min(items.size(), from + size);
    JsonArray data = new JsonArray();
    for (JsonObject item : items.subList(from, to)) {
      data.add(item);
    }
    JsonObject page = new JsonObject();
    page.add("data", data);
    if (to < items.size()) {
      page.addProperty("anchor", Base64.getUrlEncoder().withoutPadding()
          .encodeToString(("next:" + to).getBytes(StandardCharsets.UTF_8)));
    }
    page.addProperty("since", q.containsKey("since") ? q.get("since")
        : Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    return page;
  }

  private static int position(String anchor, int count) {
    try {
      String text = new String(Base64.getUrlDecoder().decode(anchor), StandardCharsets.UTF_8);
      int position = Integer.parseInt(text.substring("next:".length()));
      if (text.startsWith("next:") && position >= 0 && position <= count) return position;
    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
      // Answered below.
    }
    throw new Failure(400, "bad anchor " + anchor);
  }

  /** The style whose id, shortId or QR text is the key. */
  private JsonObject findStyle(String key) {
    if (key == null) return null;
    for (JsonObject style : styles) {
      if (key.equals(text(style, "id")) || key.equals(text(style, "shortId"))
          || key.equals(text(style, "qr"))) {
        return style;
      }
    }
    return null;
  }

  private JsonObject style(String key) {
    JsonObject style = findStyle(key);
    if (style == null) throw new Failure(404, "no style " + key);
    return style;
  }

  private List<JsonObject> stylesOf(JsonObject collection) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement id : collection.getAsJsonArray("filters")) {
      list.add(style(id.getAsString()));
    }
    return list;
  }

  /** A collection as the app reads it: id, name, filterCount and cover (its first style's if unset). */
  private JsonObject collectionView(JsonObject collection) {
    List<JsonObject> list = stylesOf(collection);
    JsonObject view = new JsonObject();
    view.addProperty("id", text(collection, "id"));
    view.addProperty("name", text(collection, "name"));
    view.addProperty("filterCount", list.size());
    String cover = text(collection, "cover");
    view.addProperty("cover", cover != null || list.isEmpty() ? cover : text(list.get(0), "cover"));
    return view;
  }

  private JsonObject login(JsonObject req) {
    String email = text(req, "email");
    String password = text(req, "password");
    for (JsonObject user : users.values()) {
      if (email != null && email.equalsIgnoreCase(text(user, "email"))
          && password != null && password.equals(text(user, "password"))) {
        String token = randomHex(24);
        tokens.put(token, text(user, "id"));
        JsonObject resp = new JsonObject();
        resp.addProperty("token", token);
        resp.addProperty("userId", text(user, "id"));
        return resp;
      }
    }
    throw new Failure(401, "wrong email or password");
  }

  /** The id of the user whose token the call carries; 401 without a valid one. */
  private String signedIn(HttpExchange ex) {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    String userId = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
    if (userId == null) throw new Failure(401, "not signed in");
    return userId;
  }

  private JsonObject user(String id) {
    JsonObject user = users.get(id);
    if (user == null) throw new Failure(404, "no user " + id);
    return user;
  }

  private static JsonObject publicUser(JsonObject user) {
    JsonObject copy = user.deepCopy();
    copy.remove("password");
    return copy;
  }

  /** A signed URL on this server, URL-encoded; its path takes one PUT of the bytes. */
  private JsonObject signedUrl(String uploadType, String mimeType) {
    if (uploadType == null || mimeType == null || !mimeType.matches("image/[a-z0-9.+-]+")) {
      throw new Failure(400, "uploadType and an image imageMimeType are needed");
    }
    String ext = mimeType.equals("image/jpeg") ? "jpg" : mimeType.substring(6).replaceAll("[^a-z0-9]", "");
    String path = "/upload/" + uploadType.replaceAll("[^A-Za-z0-9-]", "") + "/" + randomHex(12) + "." + ext;
    String signature = randomHex(16);
    uploads.put(path, new Upload(signature, mimeType, null));
    JsonObject resp = new JsonObject();
    String url = url() + path.substring(1) + "?signature=" + signature;
    resp.addProperty("imageUploadUrl", URLEncoder.encode(url, StandardCharsets.UTF_8));
    return resp;
  }

  /** PUT stores the bytes at a signed path (once its signature matches); GET returns them. */
  private void upload(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
    Upload upload = uploads.get(path);
    if (upload == null) throw new Failure(404, "no upload " + path);
    if (method.equals("PUT")) {
      if (!upload.signature().equals(q.get("signature"))) throw new Failure(403, "bad signature");
      String type = ex.getRequestHeaders().getFirst("Content-Type");
      uploads.put(path, new Upload(upload.signature(), type != null ? type : upload.contentType(),
          ex.getRequestBody().readAllBytes()));
      send(ex, 200, null, new byte[0]);
    } else if (method.equals("GET") && upload.bytes() != null) {
      send(ex, 200, upload.contentType(), upload.bytes());
    } else {
      throw new Failure(404, "nothing uploaded at " + path);
    }
  }

  /** Whether the call is the method on the pattern's path, where "*" stands for any one segment. */
  private static boolean is(String method, String[] path, String patternMethod, String pattern) {
    String[] parts = pattern.split("/");
    if (!method.equals(patternMethod) || parts.length != path.length) return false;
    for (int i = 0; i < parts.length; i++) {
      if (!parts[i].equals("*") && !parts[i].equals(path[i])) return false;
      if (parts[i].equals("*") && path[i].isEmpty()) return false;
    }
    return true;
  }

  /** The query's parameters; empty ones are left out, as absent. */
  private static Map<String, String> query(String rawQuery) {
    Map<String, String> q = new HashMap<>();
    if (rawQuery == null) return q;
    for (String pair : rawQuery.split("&")) {
      int eq = pair.indexOf('=');
      if (eq <= 0 || eq == pair.length() - 1) continue;
      q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
          URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return q;
  }

  private static JsonObject body(HttpExchange ex) throws IOException {
    String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    JsonElement json = JsonParser.parseString(text);
    if (!json.isJsonObject()) throw new Failure(400, "a JSON object is needed");
    return json.getAsJsonObject();
  }

  private static String text(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private static JsonObject error(String message) {
    JsonObject o = new JsonObject();
    o.addProperty("error", message);
    return o;
  }

  private String randomHex(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    return HexFormat.of().formatHex(b);
  }

  private void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
    send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
    if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    if (body.length > 0) ex.getResponseBody().write(body);
  }
}

// Stand-in for the app's content server, which cannot be had here.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The API and pictures under http://content.example/library/. It listens on 127.0.0.1:80; a hosts
 * file given to the JVM points content.example at it. Users are kept in memory; subjects, heads, pages and videos come from
 * data/content.json, and the pictures (and page sounds) from the files in data/.
 */
public final class ContentServer {
    private static final Path DATA = Paths.get("stubs", "server", "data");
    private static final Map<String, JsonObject> usersByName = new ConcurrentHashMap<>();
    private static final Map<Integer, JsonObject> usersById = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static JsonObject content;
    private static HttpServer server;

    private ContentServer() {
    }

    /** Starts the server once for this JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        content = JsonParser.parseString(Files.readString(DATA.resolve("content.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", ContentServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            // The app asks for subject pictures under content.example//library/, so runs of slashes
            // count as one (the raw text, since a URI reads "//library" as a host).
            String[] path = exchange.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/+", "/")
                    .replaceFirst("^/library/", "").split("/");
            String last = path[path.length - 1].replaceFirst("\\.json$", "");
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = parseMultipart(exchange);
                switch (path[0] + "/" + path[1]) {
                    case "users/add.json":
                        register(exchange, form);
                        return;
                    case "users/token.json":
                        token(exchange, form);
                        return;
                    case "users/edit":
                        edit(exchange, Integer.parseInt(last), form);
                        return;
                    default:
                        break;
                }
            } else if (path.length == 2 && ("books".equals(path[0]) || "subjects".equals(path[0]))) {
                Path file = DATA.resolve(path[1]);
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readAllBytes(file));
                    return;
                }
            } else {
                switch (path[0] + "/" + path[1]) {
                    case "Subjectclasses/GetAllSubjectsWithSemesters.json":
                        sendData(exchange, content.get("subjects"));
                        return;
                    case "Subjectheads/GetAllHeadsBySemesters":
                        sendData(exchange, filter("heads", "subject_id", path[2], "title_id", last));
                        return;
                    case "books/GetBooksBySubjectID":
                        sendData(exchange, filter("books", "subjectclasse_id", path[2], "type", last));
                        return;
                    case "videos/GetSemesterVideos":
                        if (!isClass(last)) {
                            break;
                        }
                        sendData(exchange, filter("videos", "semester_id", last, null, null));
                        return;
                    case "users/view":
                        JsonObject user = usersById.get(Integer.parseInt(last));
                        if (user != null) {
                            JsonObject view = user.deepCopy();
                            view.remove("password");
                            sendData(exchange, view);
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
            sendJson(exchange, 404, error("not found"));
        } catch (RuntimeException e) {
            sendJson(exchange, 400, error(String.valueOf(e.getMessage())));
        }
    }

    private static void register(HttpExchange exchange, Map<String, String> form) throws IOException {
        String username = form.get("username");
        if (username == null || username.isEmpty() || form.get("password") == null) {
            sendJson(exchange, 400, error("username and password are required"));
            return;
        }
        JsonObject user = new JsonObject();
        synchronized (usersByName) {
            if (usersByName.containsKey(username)) {
                sendJson(exchange, 422, error("username is taken"));
                return;
            }
            user.addProperty("id", nextId.getAndIncrement());
            for (String key : new String[] {"username", "password", "email", "mobile"}) {
                user.addProperty(key, form.get(key));
            }
            usersByName.put(username, user);
            usersById.put(user.get("id").getAsInt(), user);
        }
        sendSession(exchange, user);
    }

    private static void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject user = usersByName.get(String.valueOf(form.get("username")));
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            sendJson(exchange, 401, error("wrong username or password"));
            return;
        }
        sendSession(exchange, user);
    }

    private static void edit(HttpExchange exchange, int id, Map<String, String> form) throws IOException {
        JsonObject user = usersById.get(id);
        if (user == null) {
            sendJson(exchange, 404, error("no such user"));
            return;
        }
        synchronized (usersByName) {
            String username = form.getOrDefault("username", user.get("username").getAsString());
            JsonObject holder = usersByName.get(username);
            if (holder != null && holder != user) {
                sendJson(exchange, 422, error("username is taken"));
                return;
            }
            usersByName.remove(user.get("username").getAsString());
            for (String key : new String[] {"username", "email", "mobile"}) {
                if (form.containsKey(key)) {
                    user.addProperty(key, form.get(key));
                }
            }
            usersByName.put(username, user);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        sendJson(exchange, 200, answer);
    }

    private static void sendSession(HttpExchange exchange, JsonObject user) throws IOException {
        JsonObject data = new JsonObject();
        data.add("id", user.get("id"));
        data.addProperty("token", UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        sendJson(exchange, 200, answer);
    }

    /** Whether a subject has a class of the given id. */
    private static boolean isClass(String id) {
        for (JsonElement subject : content.getAsJsonArray("subjects")) {
            for (JsonElement subjectClass : subject.getAsJsonObject().getAsJsonArray("subjectclasses")) {
                if (subjectClass.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The rows of a data table whose keys hold the given ids (the second key is optional). */
    private static JsonArray filter(String table, String key, String value, String key2, String value2) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : content.getAsJsonArray(table)) {
            JsonObject object = row.getAsJsonObject();
            if (object.get(key).getAsString().equals(value)
                    && (key2 == null || object.get(key2).getAsString().equals(value2))) {
                rows.add(object);
            }
        }
        return rows;
    }

    /** Reads the text parts of a multipart/form-data body by their names. */
    private static Map<String, String> parseMultipart(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return form;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : body.split("--" + type.substring(at + "boundary=".length()))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headersEnd + 4);
            form.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return form;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    private static void sendData(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        sendJson(exchange, 200, answer);
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

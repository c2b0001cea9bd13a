// Replacement for the sticker backend (its server can't be had here): a small HTTP server on 127.0.0.1 with
// in-memory state that answers every path StickerApi builds, the group image and the invite page.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** A user, known by the api key the authenticate call hands out. */
    public static final class User {
        public final long id;
        public String name;
        public String email;
        public String profilePicture = "";

        User(long id, String name, String email) {
            this.id = id;
            this.name = name;
            this.email = email;
        }
    }

    /** A group with its members (user id -> role), packs (identifier -> name) and files. */
    public static final class Group {
        public final long id;
        public String name;
        public String description = "";
        public boolean viewOnly;
        public final String inviteToken = UUID.randomUUID().toString().replace("-", "");
        public byte[] image;
        public final Map<Long, String> members = new LinkedHashMap<>();
        public final Map<String, String> packs = new LinkedHashMap<>();
        public final Map<String, Map<String, byte[]>> packFiles = new LinkedHashMap<>();

        Group(long id) {
            this.id = id;
        }
    }

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(100);
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<Long, Group> groups = new LinkedHashMap<>();
    // user id -> pack identifier -> file name -> bytes
    public final Map<Long, Map<String, Map<String, byte[]>>> userPacks = new LinkedHashMap<>();
    // user pack identifier -> the name it was renamed to
    private final Map<String, String> userPackNames = new LinkedHashMap<>();
    // sign-in uid -> the api key of its user
    private final Map<String, String> keysByUid = new LinkedHashMap<>();
    // the paths asked for, newest last
    public final List<String> requests = new ArrayList<>();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server root, as MyApplication.baseUrl takes it. */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a user and returns the api key that identifies it. */
    public synchronized String addUser(String name, String email) {
        String key = UUID.randomUUID().toString();
        users.put(key, new User(ids.incrementAndGet(), name, email));
        return key;
    }

    /** Creates a group whose admin is the given user. */
    public synchronized Group addGroup(long adminId, String name) {
        Group group = new Group(ids.incrementAndGet());
        group.name = name;
        group.members.put(adminId, "admin");
        groups.put(group.id, group);
        return group;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/g/")) {
                String page = "<html><body><a href=\"stickerstudio://g/" + path.substring(3) + "\">Join the group</a></body></html>";
                send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.startsWith("/api/")) {
                error(exchange, 404, "Not found");
                return;
            }
            Deque<String> parts = new ArrayDeque<>(List.of(path.substring(5).split("/")));
            route(exchange, method, parts, body);
        } catch (Exception e) {
            error(exchange, 500, String.valueOf(e.getMessage()));
        }
    }

    private void route(HttpExchange ex, String method, Deque<String> p, byte[] body) throws Exception {
        String version = p.poll();
        String first = p.poll();
        if ("v3".equals(version) && "authenticate".equals(first)) {
            JSONObject in = new JSONObject(new String(body, StandardCharsets.UTF_8));
            if (in.optString("id_token").isEmpty()) {
                error(ex, 401, "Invalid sign-in");
                return;
            }
            // the same account signs in as the same user
            String uid = in.optString("uid");
            String key = keysByUid.computeIfAbsent(uid, u -> addUser(u, u + "@mail.example"));
            User user = users.get(key);
            json(ex, 200, new JSONObject().put("api_key", key).put("user", userJson(user)));
        } else if ("v3".equals(version) && ("cut".equals(first) || "filter".equals(first))) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Multipart.firstFile(ex, body)));
            if (image == null) {
                error(ex, 400, "Not an image");
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write("cut".equals(first) ? Images.cut(image) : Images.grey(image), "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if ("v3".equals(version) && "config".equals(first)) {
            json(ex, 200, new JSONObject().put("groups_enabled", true));
        } else if ("v1".equals(version) && "stickerpack".equals(first)) {
            String identifier = p.poll();
            for (Map<String, Map<String, byte[]>> packs : userPacks.values()) {
                if (packs.containsKey(identifier)) {
                    json(ex, 200, new JSONObject().put("pack", new JSONObject().put("identifier", identifier)
                            .put("name", userPackNames.getOrDefault(identifier, "")).put("files", new JSONArray(packs.get(identifier).keySet()))));
                    return;
                }
            }
            error(ex, 404, "Sticker pack not found");
        } else if ("v3".equals(version) && "groups".equals(first) && "GET".equals(method) && p.size() == 2 && "image".equals(p.peekLast())) {
            // a group's image is read without a key, as its invitation is
            Group group = groups.get(Long.parseLong(p.poll()));
            if (group == null || group.image == null) {
                error(ex, 404, "No image");
            } else {
                send(ex, 200, "image/webp", group.image);
            }
        } else if ("v3".equals(version) && "invitations".equals(first) && "GET".equals(method)) {
            // anyone with the link sees the invitation; joining needs a login
            Group group = byToken(p.poll());
            if (group == null) {
                error(ex, 404, "This invitation is no longer valid");
            } else {
                json(ex, 200, new JSONObject().put("group", groupJson(group)));
            }
        } else {
            User user = users.get(bearer(ex));
            if (user == null) {
                error(ex, 401, "Unauthorized");
                return;
            }
            if ("v3".equals(version) && "users".equals(first)) {
                if ("PUT".equals(method)) {
                    JSONObject in = new JSONObject(new String(body, StandardCharsets.UTF_8));
                    user.name = in.optString("name", user.name);
                    user.email = in.optString("email", user.email);
                    user.profilePicture = in.optString("profile_picture", user.profilePicture);
                }
                json(ex, 200, new JSONObject().put("user", userJson(user)));
            } else if ("v3".equals(version) && "groups".equals(first)) {
                groups(ex, method, p, body, user);
            } else if ("v3".equals(version) && "invitations".equals(first)) {
                Group group = byToken(p.poll());
                if (group == null) {
                    error(ex, 404, "This invitation is no longer valid");
                } else {
                    group.members.putIfAbsent(user.id, "member");
                    json(ex, 200, new JSONObject().put("group", groupJson(group)));
                }
            } else if ("v1".equals(version) && "user".equals(first)) {
                p.poll();
                p.poll();
                String pack = p.poll();
                Map<String, Map<String, byte[]>> packs = userPacks.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
                if ("POST".equals(method)) {
                    packs.computeIfAbsent(pack, k -> new LinkedHashMap<>()).putAll(Multipart.files(ex, body));
                } else if ("DELETE".equals(method) && p.isEmpty()) {
                    packs.remove(pack);
                    userPackNames.remove(pack);
                } else if ("DELETE".equals(method) && packs.containsKey(pack)) {
                    p.poll();
                    packs.get(pack).remove(p.poll());
                } else if ("PUT".equals(method)) {
                    userPackNames.put(pack, new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("name"));
                }
                json(ex, 200, new JSONObject().put("success", true));
            } else {
                error(ex, 404, "Not found");
            }
        }
    }

    private void groups(HttpExchange ex, String method, Deque<String> p, byte[] body, User user) throws Exception {
        if (p.isEmpty()) {
            if ("POST".equals(method)) {
                JSONObject in = new JSONObject(new String(body, StandardCharsets.UTF_8));
                if (in.optString("name").length() <= 3) {
                    error(ex, 422, "Name is required");
                    return;
                }
                Group group = addGroup(user.id, in.getString("name"));
                group.viewOnly = in.optBoolean("view_only");
                json(ex, 200, new JSONObject().put("group", groupJson(group)));
            } else {
                JSONArray list = new JSONArray();
                for (Group group : groups.values()) {
                    if (group.members.containsKey(user.id)) {
                        list.put(groupJson(group));
                    }
                }
                json(ex, 200, new JSONObject().put("groups", list));
            }
            return;
        }
        Group group = groups.get(Long.parseLong(p.poll()));
        if (group == null || !group.members.containsKey(user.id)) {
            error(ex, 404, "Group not found");
            return;
        }
        boolean admin = "admin".equals(group.members.get(user.id));
        String what = p.poll();
        if (what == null) {
            if (!admin) {
                error(ex, 403, "Only admins can change the group");
                return;
            }
            JSONObject in = new JSONObject(new String(body, StandardCharsets.UTF_8));
            group.name = in.optString("name", group.name);
            group.description = in.optString("description", group.description);
            group.viewOnly = in.optBoolean("view_only", group.viewOnly);
            json(ex, 200, new JSONObject().put("group", groupJson(group)));
        } else if ("image".equals(what)) {
            group.image = Multipart.firstFile(ex, body);
            json(ex, 200, new JSONObject().put("image", root() + "api/v3/groups/" + group.id + "/image"));
        } else if ("members".equals(what)) {
            String who = p.poll();
            long memberId = "me".equals(who) ? user.id : Long.parseLong(who);
            if (memberId != user.id && !admin) {
                error(ex, 403, "Only admins can remove members");
                return;
            }
            group.members.remove(memberId);
            if (group.members.isEmpty()) {
                groups.remove(group.id);
            }
            json(ex, 200, new JSONObject().put("success", true));
        } else if ("packs".equals(what)) {
            packs(ex, method, p, body, group, admin);
        } else {
            error(ex, 404, "Not found");
        }
    }

    private void packs(HttpExchange ex, String method, Deque<String> p, byte[] body, Group group, boolean admin) throws Exception {
        if (group.viewOnly && !admin && !"GET".equals(method)) {
            error(ex, 403, "Only admins can change packs in this group");
            return;
        }
        String pack = p.poll();
        if (pack == null) {
            JSONObject in = new JSONObject(new String(body, StandardCharsets.UTF_8));
            group.packs.put(in.getString("identifier"), in.getString("name"));
            group.packFiles.put(in.getString("identifier"), new LinkedHashMap<>());
            json(ex, 200, new JSONObject().put("pack", new JSONObject().put("identifier", in.getString("identifier"))));
            return;
        }
        if (!group.packs.containsKey(pack)) {
            error(ex, 404, "Pack not found");
            return;
        }
        String what = p.poll();
        if ("upload".equals(what)) {
            group.packFiles.get(pack).putAll(Multipart.files(ex, body));
            json(ex, 200, new JSONObject().put("success", true));
        } else if ("files".equals(what)) {
            byte[] file = group.packFiles.get(pack).get(p.poll());
            if (file == null) {
                error(ex, 404, "File not found");
            } else {
                send(ex, 200, "image/webp", file);
            }
        } else if ("sticker".equals(what)) {
            group.packFiles.get(pack).remove(p.poll());
            json(ex, 200, new JSONObject().put("success", true));
        } else if ("DELETE".equals(method)) {
            group.packs.remove(pack);
            group.packFiles.remove(pack);
            json(ex, 200, new JSONObject().put("success", true));
        } else {
            group.packs.put(pack, new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("name"));
            json(ex, 200, new JSONObject().put("success", true));
        }
    }

    private Group byToken(String token) {
        for (Group group : groups.values()) {
            if (group.inviteToken.equals(token)) {
                return group;
            }
        }
        return null;
    }

    private JSONObject userJson(User user) throws Exception {
        return new JSONObject().put("id", user.id).put("name", user.name).put("email", user.email).put("profile_picture", user.profilePicture);
    }

    private JSONObject groupJson(Group group) throws Exception {
        JSONArray members = new JSONArray();
        for (Map.Entry<Long, String> member : group.members.entrySet()) {
            String name = "user " + member.getKey();
            for (User user : users.values()) {
                if (user.id == member.getKey()) {
                    name = user.name;
                }
            }
            members.put(new JSONObject().put("id", member.getKey()).put("name", name).put("profile_picture", "").put("role", member.getValue()));
        }
        JSONArray packs = new JSONArray();
        for (Map.Entry<String, String> pack : group.packs.entrySet()) {
            packs.put(new JSONObject().put("identifier", pack.getKey()).put("name", pack.getValue())
                    .put("files", new JSONArray(group.packFiles.get(pack.getKey()).keySet())));
        }
        return new JSONObject().put("id", group.id).put("name", group.name).put("description", group.description)
                .put("invite_token", group.inviteToken).put("view_only", group.viewOnly)
                .put("image", group.image == null ? "" : root() + "api/v3/groups/" + group.id + "/image")
                .put("members", members).put("packs", packs).put("packs_count", group.packs.size());
    }

    private static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        try {
            json(ex, status, new JSONObject().put("message", message));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}

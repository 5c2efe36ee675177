// Stand-in Liferay portal (6.2 or 7.0) for this app's runs and tests: a small HTTP server on
// 127.0.0.1 that answers the Liferay Mobile SDK's wire format (JSON-WS batches, multipart uploads,
// the HEAD version probe), WebDAV downloads with digest authentication, and portrait, logo and
// document images, served by okhttp's MockWebServer. Its state (users, sites, layout sets, folders, files) is kept in memory, seeded
// from a JSON data file (portal-data.json beside this folder by default).
// Run: java portal.Portal <port> <7.0|6.2> [data.json]
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class Portal {

    public static final String DEFAULT_DATA = "stubs/portal/portal-data.json";
    private static final String REALM = "PortalRealm";

    private final boolean v7;
    private final MockWebServer server = new MockWebServer();
    private final long companyId;
    private long nextId;

    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> groups = new ArrayList<>();
    private final List<JsonObject> folders = new ArrayList<>();
    private final List<JsonObject> files = new ArrayList<>();
    private final Map<Long, byte[]> images = new HashMap<>();
    private final Map<Long, byte[]> contents = new HashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    /** Answered, as a portal does, for a portrait or a logo that does not exist. */
    private byte[] defaultPortrait;
    private byte[] defaultLogo;

    /** A portal failure, answered as {"exception": type, "message": message}. */
    static class PortalException extends Exception {
        final String type;

        PortalException(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    public static Portal start(int port, String version, String dataFile) throws IOException {
        return new Portal(port, version, dataFile == null ? DEFAULT_DATA : dataFile);
    }

    public static void main(String[] args) throws Exception {
        Portal portal = start(Integer.parseInt(args[0]), args[1], args.length > 2 ? args[2] : null);
        System.out.println("Stand-in Liferay " + args[1] + " portal at " + portal.url());
        Thread.currentThread().join();
    }

    private Portal(int port, String version, String dataFile) throws IOException {
        v7 = version.startsWith("7");
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        companyId = data.get("companyId").getAsLong();
        nextId = data.get("nextId").getAsLong();
        seed(data);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * A fixed build for each version, 7004 or 6205; a real portal reports the build it runs.
     */
    public int buildNumber() {
        return v7 ? 7004 : 6205;
    }

    // ---- state ----

    private void seed(JsonObject data) {
        defaultPortrait = Base64.getDecoder().decode(data.get("defaultPortrait").getAsString());
        defaultLogo = Base64.getDecoder().decode(data.get("defaultLogo").getAsString());
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            passwords.put(u.get("userId").getAsLong(), u.remove("password").getAsString());
            if (u.has("portrait")) {
                images.put(u.get("portraitId").getAsLong(), Base64.getDecoder().decode(u.remove("portrait").getAsString()));
            }
            u.addProperty("companyId", companyId);
            users.add(u);
        }
        for (JsonElement e : data.getAsJsonArray("sites")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (g.has("logo")) {
                images.put(g.get("logoId").getAsLong(), Base64.getDecoder().decode(g.remove("logo").getAsString()));
            }
            g.addProperty("companyId", companyId);
            groups.add(g);
        }
        for (JsonElement e : data.getAsJsonArray("folders")) {
            folders.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : data.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            byte[] bytes = f.has("base64") ? Base64.getDecoder().decode(f.remove("base64").getAsString())
                    : f.remove("content").getAsString().getBytes(StandardCharsets.UTF_8);
            contents.put(f.get("fileEntryId").getAsLong(), bytes);
            f.addProperty("size", bytes.length);
            files.add(f);
        }
    }

    private long newId() {
        return nextId++;
    }

    private String pkg(String kind) {
        switch (kind) {
            case "dl":
                return v7 ? "com.liferay.document.library.kernel.exception." : "com.liferay.portlet.documentlibrary.";
            case "principal":
                return v7 ? "com.liferay.portal.kernel.security.auth." : "com.liferay.portal.security.auth.";
            default:
                return v7 ? "com.liferay.portal.kernel.exception." : "com.liferay.portal.";
        }
    }

    private PortalException noSuch(String type, String key, long id) {
        return new PortalException(pkg(type.startsWith("NoSuchFile") || type.startsWith("NoSuchFolder") ? "dl" : "portal") + type,
                "No " + type.substring(6, type.length() - 9) + " exists with the " + key + " " + id);
    }

    private JsonObject find(List<JsonObject> list, String key, long id, String type) throws PortalException {
        for (JsonObject o : list) {
            if (o.get(key).getAsLong() == id) {
                return o;
            }
        }
        throw noSuch(type, "primary key", id);
    }

    private JsonObject user(long userId) throws PortalException {
        return find(users, "userId", userId, "NoSuchUserException");
    }

    private JsonObject userBy(String key, String value) throws PortalException {
        for (JsonObject u : users) {
            if (u.get(key).getAsString().equalsIgnoreCase(value)) {
                return u;
            }
        }
        throw new PortalException(pkg("portal") + "NoSuchUserException", "No User exists with the key {companyId=" + companyId + ", " + key + "=" + value + "}");
    }

    /** The user named by a login: an email address, a screen name or a user id. */
    private JsonObject login(String login) {
        for (JsonObject u : users) {
            if (u.get("emailAddress").getAsString().equalsIgnoreCase(login) || u.get("screenName").getAsString().equalsIgnoreCase(login)
                    || u.get("userId").getAsString().equals(login)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject group(long groupId) throws PortalException {
        return find(groups, "groupId", groupId, "NoSuchGroupException");
    }

    /** The group, when the signed-in user is one of its members; a PrincipalException otherwise. */
    private JsonObject memberGroup(JsonObject me, long groupId) throws PortalException {
        JsonObject group = group(groupId);
        if (!me.getAsJsonArray("groupIds").contains(group.get("groupId"))) {
            throw new PortalException(pkg("principal") + "PrincipalException", null);
        }
        return group;
    }

    private void checkSelf(JsonObject me, long userId) throws PortalException {
        user(userId);
        if (me.get("userId").getAsLong() != userId) {
            throw new PortalException(pkg("principal") + "PrincipalException", null);
        }
    }

    private JsonObject groupJson(JsonObject g) {
        JsonObject json = new JsonObject();
        json.addProperty("groupId", g.get("groupId").getAsLong());
        json.addProperty("companyId", companyId);
        json.addProperty("friendlyURL", g.get("friendlyURL").getAsString());
        // Site and active are always true here; a portal reports the group's stored flags.
        json.addProperty("site", true);
        json.addProperty("active", true);
        String name = g.get("name").getAsString();
        if (v7) {
            // 7.0 keeps the name localized; the plain text is the descriptive name.
            json.addProperty("name", "<?xml version='1.0' encoding='UTF-8'?><root available-locales=\"en_US\" default-locale=\"en_US\"><Name language-id=\"en_US\">"
                    + name + "</Name></root>");
            json.addProperty("descriptiveName", name);
        } else {
            json.addProperty("name", name);
        }
        return json;
    }

    private JsonObject layoutSetJson(JsonObject g, boolean privateLayout, String settings) {
        long groupId = g.get("groupId").getAsLong();
        JsonObject json = new JsonObject();
        // The id is derived rather than stored: group 20143 gives 20144 for its public set and
        // 20145 for its private one. A portal numbers layout sets from its own counter.
        json.addProperty("layoutSetId", groupId + (privateLayout ? 2 : 1));
        json.addProperty("groupId", groupId);
        json.addProperty("companyId", companyId);
        json.addProperty("privateLayout", privateLayout);
        long logoId = g.has("logoId") && !privateLayout ? g.get("logoId").getAsLong() : 0;
        json.addProperty("logo", logoId != 0);
        json.addProperty("logoId", logoId);
        // Theme, colour scheme, CSS and page count are fixed values here; a portal answers with
        // the layout set's stored ones.
        json.addProperty("themeId", "classic");
        json.addProperty("colorSchemeId", "01");
        json.addProperty("css", "");
        json.addProperty("pageCount", 1);
        json.addProperty("settings", settings == null ? "" : settings);
        return json;
    }

    private JsonObject contactJson(JsonObject u) {
        JsonObject json = new JsonObject();
        json.addProperty("contactId", u.get("contactId").getAsLong());
        json.addProperty("companyId", companyId);
        json.addProperty("userId", u.get("userId").getAsLong());
        json.addProperty("classPK", u.get("userId").getAsLong());
        json.addProperty("emailAddress", u.get("emailAddress").getAsString());
        for (String key : new String[]{"firstName", "middleName", "lastName", "jobTitle"}) {
            json.add(key, u.get(key));
        }
        // Prefix, suffix and every social-network name are fixed at 0 or empty; a portal returns
        // the contact's stored values.
        json.addProperty("prefixId", 0);
        json.addProperty("suffixId", 0);
        json.addProperty("male", u.get("male").getAsBoolean());
        json.addProperty("birthday", u.get("birthday").getAsLong());
        for (String key : new String[]{"smsSn", "facebookSn", "jabberSn", "skypeSn", "twitterSn"}) {
            json.addProperty(key, "");
        }
        return json;
    }

    private JsonObject userJson(JsonObject u) {
        JsonObject json = u.deepCopy();
        json.remove("groupIds");
        json.remove("male");
        json.remove("birthday");
        return json;
    }

    private List<JsonObject> children(List<JsonObject> list, long groupId, long folderId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : list) {
            if (o.get("groupId").getAsLong() == groupId && o.get(list == folders ? "parentFolderId" : "folderId").getAsLong() == folderId) {
                result.add(o);
            }
        }
        return result;
    }

    private JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The file name a portal derives from a title and an extension. */
    private static String fileName(String title, String extension) {
        return extension.isEmpty() || title.endsWith("." + extension) ? title : title + "." + extension;
    }

    private void deleteFolder(long folderId) {
        for (JsonObject f : new ArrayList<>(files)) {
            if (f.get("folderId").getAsLong() == folderId) {
                files.remove(f);
            }
        }
        for (JsonObject f : new ArrayList<>(folders)) {
            if (f.get("parentFolderId").getAsLong() == folderId) {
                deleteFolder(f.get("folderId").getAsLong());
            }
        }
        folders.removeIf(f -> f.get("folderId").getAsLong() == folderId);
    }

    // ---- JSON-WS commands ----

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject p, String key) {
        return Long.parseLong(str(p, key));
    }

    /** Runs one command for the signed-in user and returns its result (JSON null for void). */
    private JsonElement command(JsonObject me, String path, JsonObject p, byte[] upload) throws PortalException {
        long now = System.currentTimeMillis();
        switch (path) {
            case "/portal/get-build-number":
                return new com.google.gson.JsonPrimitive(buildNumber());
            case "/group/get-user-sites-groups": {
                JsonArray result = new JsonArray();
                for (JsonElement id : me.getAsJsonArray("groupIds")) {
                    result.add(groupJson(group(id.getAsLong())));
                }
                return result;
            }
            case "/user/get-current-user":
                if (!v7) {
                    break;
                }
                return userJson(me);
            case "/user/get-user-by-id":
                return userJson(user(num(p, "userId")));
            case "/user/get-user-by-email-address":
                return userJson(userBy("emailAddress", str(p, "emailAddress")));
            case "/user/get-user-by-screen-name":
                return userJson(userBy("screenName", str(p, "screenName")));
            case "/contact/get-contact": {
                long contactId = num(p, "contactId");
                for (JsonObject u : users) {
                    if (u.get("contactId").getAsLong() == contactId) {
                        return contactJson(u);
                    }
                }
                throw new PortalException(pkg("portal") + "NoSuchContactException", "No Contact exists with the primary key " + contactId);
            }
            case "/user/update-password": {
                long userId = num(p, "userId");
                checkSelf(me, userId);
                String password = str(p, "password1");
                // Only an empty or mismatched pair is refused here. A portal also applies its
                // password policy and can throw other kinds of UserPasswordException.
                if (password == null || password.isEmpty() || !password.equals(str(p, "password2"))) {
                    throw new PortalException(pkg("portal") + (v7 ? "UserPasswordException$MustMatch" : "UserPasswordException"),
                            "Passwords for user " + userId + " must match");
                }
                passwords.put(userId, password);
                return userJson(me);
            }
            case "/user/update-portrait": {
                checkSelf(me, num(p, "userId"));
                String bytes = str(p, "bytes");
                if (bytes == null) {
                    throw new PortalException(pkg("portal") + "UserPortraitTypeException", null);
                }
                // Any byte list is stored as the portrait with no check that it is an image; a
                // portal refuses image types and sizes it does not accept.
                String[] values = bytes.substring(1, bytes.length() - 1).split(",");
                byte[] image = new byte[values.length];
                for (int i = 0; i < values.length; i++) {
                    image[i] = Byte.parseByte(values[i].trim());
                }
                long portraitId = newId();
                images.put(portraitId, image);
                me.addProperty("portraitId", portraitId);
                return userJson(me);
            }
            case "/user/delete-portrait":
                checkSelf(me, num(p, "userId"));
                images.remove(me.get("portraitId").getAsLong());
                me.addProperty("portraitId", 0);
                return JsonNull.INSTANCE;
            case "/user/update-user": {
                checkSelf(me, num(p, "userId"));
                if (str(p, "firstName") == null || str(p, "firstName").trim().isEmpty()) {
                    throw new PortalException(pkg("portal") + (v7 ? "ContactNameException$MustHaveFirstName" : "ContactFirstNameException"), null);
                }
                if (str(p, "lastName") == null || str(p, "lastName").trim().isEmpty()) {
                    throw new PortalException(pkg("portal") + (v7 ? "ContactNameException$MustHaveLastName" : "ContactLastNameException"), null);
                }
                // Only these six fields change and every other parameter is ignored, with no check
                // that a new email address or screen name is free. A portal updates the whole user
                // and refuses duplicates.
                for (String key : new String[]{"firstName", "middleName", "lastName", "jobTitle", "emailAddress", "screenName"}) {
                    if (str(p, key) != null) {
                        me.addProperty(key, str(p, key));
                    }
                }
                return userJson(me);
            }
            case "/layoutset/update-settings": {
                JsonObject group = memberGroup(me, num(p, "groupId"));
                // The settings are only echoed back in the answer, never stored; a portal saves
                // them on the layout set.
                return layoutSetJson(group, Boolean.parseBoolean(str(p, "privateLayout")), str(p, "settings"));
            }
            case "/dlapp/get-folders": {
                long groupId = num(p, "repositoryId");
                memberGroup(me, groupId);
                return array(children(folders, groupId, num(p, "parentFolderId")));
            }
            case "/dlapp/get-file-entries": {
                long groupId = num(p, "repositoryId");
                memberGroup(me, groupId);
                return array(children(files, groupId, num(p, "folderId")));
            }
            case "/dlfolder/add-folder": {
                long groupId = num(p, "groupId");
                memberGroup(me, groupId);
                long parentFolderId = num(p, "parentFolderId");
                String name = str(p, "name");
                for (JsonObject f : children(folders, groupId, parentFolderId)) {
                    if (f.get("name").getAsString().equalsIgnoreCase(name)) {
                        throw new PortalException(pkg("dl") + "DuplicateFolderNameException", "A folder with the name " + name + " already exists");
                    }
                }
                JsonObject folder = new JsonObject();
                folder.addProperty("folderId", newId());
                folder.addProperty("uuid", UUID.randomUUID().toString());
                folder.addProperty("groupId", groupId);
                folder.addProperty("repositoryId", num(p, "repositoryId"));
                folder.addProperty("companyId", companyId);
                folder.addProperty("userId", me.get("userId").getAsLong());
                folder.addProperty("userName", me.get("firstName").getAsString() + " " + me.get("lastName").getAsString());
                folder.addProperty("parentFolderId", parentFolderId);
                folder.addProperty("name", name);
                folder.addProperty("description", str(p, "description"));
                folder.addProperty("createDate", now);
                folder.addProperty("modifiedDate", now);
                folders.add(folder);
                return folder;
            }
            case "/dlapp/delete-folder": {
                JsonObject folder = find(folders, "folderId", num(p, "folderId"), "NoSuchFolderException");
                memberGroup(me, folder.get("groupId").getAsLong());
                deleteFolder(folder.get("folderId").getAsLong());
                return JsonNull.INSTANCE;
            }
            case "/dlapp/add-file-entry": {
                long groupId = num(p, "repositoryId");
                memberGroup(me, groupId);
                long folderId = num(p, "folderId");
                if (folderId != 0) {
                    find(folders, "folderId", folderId, "NoSuchFolderException");
                }
                String title = str(p, "title");
                for (JsonObject f : children(files, groupId, folderId)) {
                    if (f.get("title").getAsString().equals(title)) {
                        throw new PortalException(pkg("dl") + "DuplicateFileEntryException", title);
                    }
                }
                byte[] bytes = upload == null ? new byte[0] : upload;
                String extension = extension(str(p, "sourceFileName"));
                JsonObject file = new JsonObject();
                long fileEntryId = newId();
                file.addProperty("fileEntryId", fileEntryId);
                file.addProperty("uuid", UUID.randomUUID().toString());
                file.addProperty("groupId", groupId);
                file.addProperty("repositoryId", groupId);
                file.addProperty("companyId", companyId);
                file.addProperty("userId", me.get("userId").getAsLong());
                file.addProperty("userName", me.get("firstName").getAsString() + " " + me.get("lastName").getAsString());
                file.addProperty("folderId", folderId);
                file.addProperty("title", title);
                file.addProperty("fileName", fileName(title, extension));
                file.addProperty("extension", extension);
                file.addProperty("mimeType", str(p, "mimeType"));
                file.addProperty("description", str(p, "description"));
                file.addProperty("version", "1.0");
                file.addProperty("size", bytes.length);
                file.addProperty("createDate", now);
                file.addProperty("modifiedDate", now);
                contents.put(fileEntryId, bytes);
                files.add(file);
                return file;
            }
            case "/dlapp/update-file-entry": {
                JsonObject file = find(files, "fileEntryId", num(p, "fileEntryId"), "NoSuchFileEntryException");
                memberGroup(me, file.get("groupId").getAsLong());
                String title = str(p, "title");
                if (title != null && !title.trim().isEmpty()) {
                    file.addProperty("title", title);
                    file.addProperty("fileName", fileName(title, file.get("extension").getAsString()));
                }
                file.addProperty("description", str(p, "description") == null ? "" : str(p, "description"));
                String[] version = file.get("version").getAsString().split("\\.");
                file.addProperty("version", Boolean.parseBoolean(str(p, "majorVersion"))
                        ? (Integer.parseInt(version[0]) + 1) + ".0" : version[0] + "." + (Integer.parseInt(version[1]) + 1));
                byte[] bytes = upload;
                if (bytes == null && str(p, "bytes") != null) {
                    String[] values = str(p, "bytes").substring(1, str(p, "bytes").length() - 1).split(",");
                    bytes = new byte[values.length];
                    for (int i = 0; i < values.length; i++) {
                        bytes[i] = Byte.parseByte(values[i].trim());
                    }
                }
                // New bytes replace the old content, so no earlier version can be read back; a
                // portal keeps the content of every version of the file entry.
                if (bytes != null) {
                    contents.put(file.get("fileEntryId").getAsLong(), bytes);
                    file.addProperty("size", bytes.length);
                }
                file.addProperty("modifiedDate", now);
                return file;
            }
            case "/dlapp/delete-file-entry": {
                JsonObject file = find(files, "fileEntryId", num(p, "fileEntryId"), "NoSuchFileEntryException");
                memberGroup(me, file.get("groupId").getAsLong());
                files.remove(file);
                contents.remove(file.get("fileEntryId").getAsLong());
                return JsonNull.INSTANCE;
            }
            default:
                break;
        }
        throw new PortalException("java.lang.RuntimeException", "No JSON web service action with path " + path + " and method POST");
    }

    // ---- HTTP ----

    private synchronized MockResponse handle(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        MockResponse response;
        try {
            if (path.startsWith("/api/jsonws/")) {
                response = jsonws(request, path.substring("/api/jsonws".length()));
            } else if (path.startsWith("/webdav/")) {
                response = webdav(request, path.substring("/webdav".length()));
            } else if (path.startsWith("/image/") || path.startsWith("/documents/")) {
                response = image(request, path);
            } else {
                byte[] page = "HEAD".equals(request.getMethod()) ? new byte[0] : "<html>Liferay</html>".getBytes();
                response = send(200, "text/html", page).setHeader("Liferay-Portal", v7
                        ? "Liferay Community Edition Portal 7.0.4 GA5 (Wilberforce / Build 7004 / August 31, 2017)"
                        : "Liferay Portal Community Edition 6.2 CE GA6 (Newton / Build 6205 / January 6, 2016)");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(request.getMethod() + " " + request.getPath() + " " + response.getStatus());
        return response;
    }

    private static MockResponse send(int status, String type, byte[] body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    private static MockResponse sendJson(int status, JsonElement json) {
        return send(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse sendException(PortalException e) {
        JsonObject json = new JsonObject();
        json.addProperty("exception", e.type);
        if (e.getMessage() != null) {
            json.addProperty("message", e.getMessage());
        }
        System.out.println("  " + e.type + ": " + e.getMessage());
        return sendJson(e.type.equals("java.lang.SecurityException") ? 403 : 500, json);
    }

    /** The user that the Basic credentials name, or null when they are missing or wrong. */
    private JsonObject basicUser(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.ISO_8859_1);
        int colon = decoded.indexOf(':');
        JsonObject user = colon < 0 ? null : login(decoded.substring(0, colon));
        return user != null && passwords.get(user.get("userId").getAsLong()).equals(decoded.substring(colon + 1)) ? user : null;
    }

    private MockResponse jsonws(RecordedRequest request, String path) {
        byte[] body = request.getBody().readByteArray();
        JsonObject me = basicUser(request);
        if (me == null) {
            return sendException(new PortalException("java.lang.SecurityException", "Authenticated access required"));
        }
        try {
            if (path.equals("/invoke")) {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                JsonArray commands = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
                if (!parsed.isJsonArray()) {
                    commands.add(parsed);
                }
                JsonArray results = new JsonArray();
                for (JsonElement command : commands) {
                    Map.Entry<String, JsonElement> entry = command.getAsJsonObject().entrySet().iterator().next();
                    System.out.println("  " + entry.getKey());
                    results.add(command(me, entry.getKey(), entry.getValue().getAsJsonObject(), null));
                }
                return sendJson(200, parsed.isJsonArray() ? results : results.get(0));
            }
            // A multipart upload: one part per parameter, the file part holding the bytes.
            Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(request.getHeader("Content-Type"));
            boundary.find();
            JsonObject params = new JsonObject();
            byte[] upload = null;
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String value = part.substring(split + 4, part.length() - 2);
                if (part.substring(0, split).contains("filename=")) {
                    upload = value.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    params.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            System.out.println("  " + path + " (multipart)");
            return sendJson(200, command(me, path, params, upload));
        } catch (PortalException e) {
            return sendException(e);
        } catch (RuntimeException e) {
            return sendException(new PortalException(e.getClass().getName(), e.getMessage()));
        }
    }

    private MockResponse image(RecordedRequest request, String path) {
        byte[] bytes = null;
        String query = request.getRequestUrl().query();
        Matcher imgId = Pattern.compile("img_id=(\\d+)").matcher(query == null ? "" : query);
        if (path.startsWith("/image/") && imgId.find()) {
            bytes = images.getOrDefault(Long.parseLong(imgId.group(1)), path.contains("logo") ? defaultLogo : defaultPortrait);
        } else if (path.startsWith("/documents/")) {
            String[] parts = path.split("/");
            for (JsonObject f : files) {
                // A thumbnail request gets the whole stored file, not a scaled thumbnail as a
                // portal would generate.
                if (parts.length > 5 && f.get("uuid").getAsString().equals(parts[5])
                        && (query == null || !query.contains("imageThumbnail") || f.get("mimeType").getAsString().startsWith("image/"))) {
                    bytes = contents.get(f.get("fileEntryId").getAsLong());
                }
            }
        }
        // Every image and document goes out as image/png whatever its bytes; a portal sends the
        // type the content has.
        return bytes == null ? send(404, "text/plain", "Not found".getBytes()) : send(200, "image/png", bytes);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user whose Digest credentials are valid for this request, or null. */
    private JsonObject digestUser(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        if (auth == null || !auth.startsWith("Digest ")) {
            return null;
        }
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(auth.substring(7));
        while (m.find()) {
            fields.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        JsonObject user = fields.get("username") == null ? null : login(fields.get("username"));
        if (user == null) {
            return null;
        }
        String ha1 = md5(fields.get("username") + ":" + REALM + ":" + passwords.get(user.get("userId").getAsLong()));
        String ha2 = md5(request.getMethod() + ":" + fields.get("uri"));
        // The nonce and nc are used as sent and never matched against ones this server issued; a
        // portal accepts only nonces it gave out.
        String expected = fields.get("qop") == null ? md5(ha1 + ":" + fields.get("nonce") + ":" + ha2)
                : md5(ha1 + ":" + fields.get("nonce") + ":" + fields.get("nc") + ":" + fields.get("cnonce") + ":" + fields.get("qop") + ":" + ha2);
        return expected.equals(fields.get("response")) ? user : null;
    }

    private MockResponse webdav(RecordedRequest request, String path) {
        JsonObject me = digestUser(request);
        if (me == null) {
            return send(401, "text/plain", "Unauthorized".getBytes()).setHeader("WWW-Authenticate",
                    "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\"" + UUID.randomUUID() + "\", algorithm=MD5");
        }
        // /{site}/document_library/{folder}/.../{title}
        String[] parts = path.split("/");
        JsonObject group = null;
        for (JsonObject g : groups) {
            if (parts.length > 3 && g.get("friendlyURL").getAsString().equals("/" + parts[1]) && parts[2].equals("document_library")
                    && me.getAsJsonArray("groupIds").contains(g.get("groupId"))) {
                group = g;
            }
        }
        long folderId = 0;
        JsonObject file = null;
        for (int i = 3; group != null && i < parts.length; i++) {
            String name = URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            List<JsonObject> list = children(i == parts.length - 1 ? files : folders, group.get("groupId").getAsLong(), folderId);
            JsonObject next = null;
            for (JsonObject o : list) {
                if (o.get(i == parts.length - 1 ? "title" : "name").getAsString().equals(name)) {
                    next = o;
                }
            }
            if (next == null) {
                break;
            }
            if (i == parts.length - 1) {
                file = next;
            } else {
                folderId = next.get("folderId").getAsLong();
            }
        }
        if (file == null) {
            return send(404, "text/plain", "Not found".getBytes());
        }
        return send(200, file.get("mimeType").getAsString(), contents.get(file.get("fileEntryId").getAsLong()));
    }

    /** Reads bytes for tests: the stored content of a file entry. */
    public synchronized byte[] content(long fileEntryId) {
        return contents.get(fileEntryId);
    }

    /** Looks up entries for tests: every stored folder or file whose key matches the value. */
    public synchronized List<JsonObject> entries(String kind, String key, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : kind.equals("folder") ? folders : kind.equals("file") ? files : kind.equals("user") ? users : groups) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                result.add(o.deepCopy());
            }
        }
        return result;
    }

    /** Checks a password for tests, as the portal's Basic authentication does. */
    public synchronized boolean accepts(String login, String password) {
        JsonObject user = login(login);
        return user != null && passwords.get(user.get("userId").getAsLong()).equals(password);
    }
}

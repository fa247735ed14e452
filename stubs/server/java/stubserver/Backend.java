/*
 * Stand-in for the app's backend server, which cannot be had; for tests and local runs only.
 * This is its in-memory state (users and tokens, the seed outlets and scene types, the uploaded
 * sessions, scenes and images) and the answer of each endpoint. Field names, paths and status
 * codes follow what the app's own code sends and reads.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String IMAGE_ROUTE = "/images/";
    /** Page size of the nearby list, which sends none; large enough to fill a phone screen. */
    private static final int DEFAULT_PAGE_SIZE = 10;
    /** How long a complete scene can stay "processing" (ms), as recognition takes a while. */
    private static final long PROCESSING_MILLIS = 20000;

    record Reply(int status, Object body) {
    }

    static final class User {
        String userName;
        String email;
        String password;
        /** The one-time code of the latest forgot password call, 0 when none is open. */
        int otp;
    }

    static final class Session {
        final String uid;
        String outletCode;
        String startTime;
        String endTime;
        long lastUpload;
        final Map<String, Scene> scenes = new LinkedHashMap<>();

        Session(String uid) {
            this.uid = uid;
        }
    }

    static final class Scene {
        final String uid;
        Session session;
        String captureTime;
        int sceneType;
        int sceneSubType;
        int imageCount;
        /** Set by the first result poll after all images arrived; see sceneResult. */
        boolean polled;
        /** When its latest upload came (ms); processing ends a while after it. */
        long uploadedAt;
        final Map<String, Image> images = new LinkedHashMap<>();

        Scene(String uid) {
            this.uid = uid;
        }

        boolean isComplete() {
            return !images.isEmpty() && images.size() >= imageCount;
        }
    }

    static final class Image {
        final String uid;
        byte[] bytes;

        Image(String uid) {
            this.uid = uid;
        }
    }

    private final List<User> mUsers = new ArrayList<>();
    private final Map<String, User> mTokens = new HashMap<>();
    private final List<JsonObject> mOutlets = new ArrayList<>();
    private final JsonArray mSceneTypes;
    private final Recognizer mRecognizer;
    private final Map<String, Session> mSessions = new HashMap<>();
    private final Map<String, Scene> mScenes = new HashMap<>();
    private final Map<String, Image> mImages = new HashMap<>();
    private final Random mRandom = new Random();
    private long mUploadCount;

    Backend(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            String userName = str(u, "userName");
            addUser(userName, keep(str(u, "email"), userName), str(u, "password"));
        }
        for (JsonElement e : seed.getAsJsonArray("outlets")) {
            mOutlets.add(e.getAsJsonObject());
        }
        mSceneTypes = seed.getAsJsonArray("sceneTypes");
        mRecognizer = new Recognizer(seed.getAsJsonArray("products"), mSceneTypes);
    }

    synchronized Reply handle(String path, Map<String, String> f, Map<String, byte[]> files,
                              String base) {
        switch (path) {
            case "/controllers/consumer/user/registration":
                return register(f);
            case "/controllers/consumer/user/resetPassword":
                return resetPassword(f);
            case "/IrHandler/forgotpassword":
                return forgotPassword(f);
            case "/IrHandler/login":
                return login(f);
            case "/IrHandler/logout":
                return logout(f);
            case "/controllers/consumer/sessionirsurvey/sceneTypes":
            case "/IrHandler/locationList":
            case "/IrHandler/uploadSessionSceneImages":
            case "/controllers/consumer/sessionirsurvey/sceneResultCategory":
            case "/controllers/consumer/sessionirsurvey/kbiResultV2":
            case "/IrHandler/sessionKBIResult":
                break;
            default:
                return new Reply(404, fail("Unknown endpoint " + path));
        }
        // The app sends the token as "authToken" to some endpoints and "AuthToken" to others.
        String token = f.containsKey("authToken") ? f.get("authToken") : f.get("AuthToken");
        if (token == null || !mTokens.containsKey(token)) {
            // 401 makes the app's screens show "session timeout" and return to Login.
            return new Reply(401, fail("Unknown or expired authToken, please log in again"));
        }
        switch (path) {
            case "/controllers/consumer/sessionirsurvey/sceneTypes":
                return ok(map("success", true, "message", "ok", "sceneType", mSceneTypes));
            case "/IrHandler/locationList":
                return locationList(f);
            case "/IrHandler/uploadSessionSceneImages":
                return upload(f, files);
            case "/controllers/consumer/sessionirsurvey/sceneResultCategory":
                return sceneResult(f, base);
            case "/controllers/consumer/sessionirsurvey/kbiResultV2":
                return sessionResult(f);
            default:
                return purityResult(f);
        }
    }

    synchronized byte[] image(String imageUid) {
        Image image = mImages.get(imageUid);
        return image == null ? null : image.bytes;
    }

    // ---- users ----

    private Reply register(Map<String, String> f) {
        String userName = blank(f.get("UserName")) ? f.get("PrimaryEmail") : f.get("UserName");
        String email = blank(f.get("PrimaryEmail")) ? userName : f.get("PrimaryEmail");
        String password = f.get("Password");
        if (blank(userName) || blank(password)) {
            return ok(fail("User name and password are required"));
        }
        if (findUser(userName) != null || findUser(email) != null) {
            return ok(fail("A user with this user name or email already exists"));
        }
        addUser(userName.trim(), email.trim(), password);
        return ok(map("success", true, "message", "Registration successful, you can log in now"));
    }

    private Reply login(Map<String, String> f) {
        User user = findUser(f.get("username"));
        if (user == null || !user.password.equals(f.get("Password"))) {
            // A non-2xx answer whose body is JSON: LoginActivity parses the error body with Gson
            // and shows its message (a non-JSON body gets only a generic one).
            return new Reply(401, fail("Invalid user name or password"));
        }
        String token = UUID.randomUUID().toString();
        mTokens.put(token, user);
        return ok(map("success", true, "message", "Login successful", "authToken", token));
    }

    private Reply logout(Map<String, String> f) {
        String token = f.containsKey("authToken") ? f.get("authToken") : f.get("AuthToken");
        // Logout ends the token, so any later call with it answers 401 like an unknown one.
        if (token == null || mTokens.remove(token) == null) {
            return new Reply(401, fail("Unknown or expired authToken, please log in again"));
        }
        return ok(map("success", true, "message", "Logged out"));
    }

    private Reply forgotPassword(Map<String, String> f) {
        User user = findUser(f.get("username"));
        if (user == null) {
            return ok(map("success", false, "message", "No user with this user name",
                    "otpPassword", 0));
        }
        // The app checks the code on the device and sends it back with the reset, which checks it
        // again. No mail is sent from here, so the message carries the code.
        int otp = 1000 + mRandom.nextInt(9000);
        user.otp = otp;
        return ok(map("success", true, "message", "Your one-time code is " + otp,
                "otpPassword", otp));
    }

    private Reply resetPassword(Map<String, String> f) {
        User user = findUser(f.get("Email"));
        if (user == null) {
            return ok(fail("No user with this email"));
        }
        if (user.otp == 0 || !String.valueOf(user.otp).equals(f.get("otpPassword"))) {
            return ok(fail("The one-time code is not valid"));
        }
        if (blank(f.get("Password"))) {
            return ok(fail("A new password is required"));
        }
        user.password = f.get("Password");
        user.otp = 0;
        return ok(map("success", true, "message", "Password changed, please log in"));
    }

    private void addUser(String userName, String email, String password) {
        User user = new User();
        user.userName = userName;
        user.email = email;
        user.password = password;
        mUsers.add(user);
    }

    private User findUser(String name) {
        if (blank(name)) {
            return null;
        }
        for (User user : mUsers) {
            if (user.userName.equalsIgnoreCase(name.trim())
                    || user.email.equalsIgnoreCase(name.trim())) {
                return user;
            }
        }
        return null;
    }

    // ---- outlets ----

    /**
     * With a position (the nearby list) outlets come nearest first with a display distance;
     * without one (the full download for search) all outlets come in seed order. A page past the
     * end has empty records, which is what stops the app's paging.
     */
    private Reply locationList(Map<String, String> f) {
        int page = Math.max(1, toInt(f.get("pageCount"), 1));
        int size = toInt(f.get("pageSize"), DEFAULT_PAGE_SIZE);
        if (size < 1) {
            size = DEFAULT_PAGE_SIZE;
        }
        Double lat = toDouble(f.get("latitude"));
        Double lon = toDouble(f.get("longitude"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject outlet : mOutlets) {
            JsonObject record = outlet.deepCopy();
            if (lat != null && lon != null) {
                record.addProperty("distance", formatDistance(distanceKm(lat, lon, outlet)));
            }
            all.add(record);
        }
        if (lat != null && lon != null) {
            all.sort(Comparator.comparingDouble(o -> distanceKm(lat, lon, o)));
        }
        long from = (long) (page - 1) * size;
        List<JsonObject> records = from >= all.size() ? List.of()
                : all.subList((int) from, (int) Math.min(all.size(), from + size));
        return ok(map("success", true, "message", "ok", "pageCount", page, "records", records));
    }

    private static double distanceKm(double lat, double lon, JsonObject outlet) {
        double lat2 = outlet.get("latitude").getAsDouble();
        double lon2 = outlet.get("longitude").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLon = Math.toRadians(lon2 - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String formatDistance(double km) {
        return km < 1 ? Math.round(km * 1000) + " m" : String.format(Locale.ROOT, "%.1f km", km);
    }

    // ---- upload and results ----

    /**
     * Stores the sessions, scenes and images of the "data" JSON; image i's file is the part named
     * by its imageFileName ("im1", ...). Sessions are upserted by sessionUid because the app
     * repeats the session with every scene. Every imageUid of the request is listed back, as the
     * app re-sends any image that is not listed.
     */
    private Reply upload(Map<String, String> f, Map<String, byte[]> files) {
        JsonObject data;
        try {
            data = JsonParser.parseString(f.get("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new Reply(400, map("success", false, "message", "data is not a JSON object",
                    "code", 400, "uploadedImagesList", List.of()));
        }
        List<String> received = new ArrayList<>();
        for (JsonObject s : objects(data, "session")) {
            String sessionUid = str(s, "sessionUid");
            if (sessionUid == null) {
                continue;
            }
            Session session = mSessions.computeIfAbsent(sessionUid, Session::new);
            session.outletCode = keep(str(s, "outletCode"), session.outletCode);
            session.startTime = keep(str(s, "sessionStartTime"), session.startTime);
            session.endTime = keep(str(s, "sessionEndTime"), session.endTime);
            session.lastUpload = ++mUploadCount;
            for (JsonObject sc : objects(s, "scene")) {
                String sceneUid = str(sc, "sceneUid");
                if (sceneUid == null) {
                    continue;
                }
                Scene scene = mScenes.computeIfAbsent(sceneUid, Scene::new);
                if (scene.session != null && scene.session != session) {
                    scene.session.scenes.remove(sceneUid);
                }
                scene.session = session;
                session.scenes.put(sceneUid, scene);
                scene.captureTime = keep(str(sc, "sceneCaptureTime"), scene.captureTime);
                scene.sceneType = toInt(str(sc, "sceneType"), scene.sceneType);
                scene.sceneSubType = toInt(str(sc, "sceneSubType"), scene.sceneSubType);
                scene.imageCount = toInt(str(sc, "imageCount"), scene.imageCount);
                scene.polled = false;
                scene.uploadedAt = System.currentTimeMillis();
                List<JsonObject> images = objects(sc, "images");
                for (int i = 0; i < images.size(); i++) {
                    String imageUid = str(images.get(i), "imageUid");
                    if (imageUid == null) {
                        continue;
                    }
                    String fileName = keep(str(images.get(i), "imageFileName"), "im" + (i + 1));
                    Image image = scene.images.computeIfAbsent(imageUid, Image::new);
                    image.bytes = keep(files.get(fileName), image.bytes);
                    mImages.put(imageUid, image);
                    received.add(imageUid);
                }
            }
        }
        return ok(map("success", true, "message", "ok", "code", 0,
                "uploadedImagesList", received));
    }

    /**
     * "Processing" (success with empty results) until all the scene's images have arrived, and
     * once more on the first poll after that, so the app sees the processing state before the
     * result, unless that poll comes after PROCESSING_MILLIS, by when a recognizer is done. After
     * that, the result computed from the stored scene. The uids are echoed because the app stores
     * the result under them.
     */
    private Reply sceneResult(Map<String, String> f, String base) {
        Scene scene = f.get("sceneUid") == null ? null : mScenes.get(f.get("sceneUid"));
        Map<String, Object> body = map("success", scene != null, "message", "ok",
                "sceneUid", f.get("sceneUid"), "sessionUid", f.get("sessionUid"));
        if (scene == null) {
            body.put("message", "No scene with this sceneUid has been uploaded");
            body.put("results", List.of());
        } else if (!scene.isComplete() || !scene.polled
                && System.currentTimeMillis() - scene.uploadedAt < PROCESSING_MILLIS) {
            scene.polled = scene.isComplete();
            body.put("message", "processing");
            body.put("results", List.of());
        } else {
            body.put("imageUrl", imageUrl(scene, base));
            body.put("results", mRecognizer.sceneResults(scene));
        }
        return ok(body);
    }

    /** The result's coordinates are fractions of this picture: the scene's first stored one. */
    private static String imageUrl(Scene scene, String base) {
        for (Image image : scene.images.values()) {
            if (image.bytes != null) {
                return base + IMAGE_ROUTE + image.uid;
            }
        }
        return null;
    }

    private Reply sessionResult(Map<String, String> f) {
        Session session = latestSessionOf(f.get("outletCode"));
        if (session == null) {
            return ok(map("success", false, "message", "No result for this outlet",
                    "sceneType", List.of()));
        }
        return ok(map("success", true, "message", "ok",
                "sceneType", mRecognizer.sessionResult(session)));
    }

    private Reply purityResult(Map<String, String> f) {
        Session session = latestSessionOf(f.get("outletCode"));
        if (session == null) {
            // The app treats a body without the text "data" as "no result", so this message
            // must not contain that word.
            return ok(fail("No result found for this outlet"));
        }
        return ok(map("success", true, "message", "ok", "data", mRecognizer.purity(session)));
    }

    /** The outlet's most recently uploaded session that has at least one complete scene. */
    private Session latestSessionOf(String outletCode) {
        Session latest = null;
        for (Session session : mSessions.values()) {
            boolean hasResult = session.scenes.values().stream().anyMatch(Scene::isComplete);
            if (hasResult && outletCode != null && outletCode.equalsIgnoreCase(session.outletCode)
                    && (latest == null || session.lastUpload > latest.lastUpload)) {
                latest = session;
            }
        }
        return latest;
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> fail(String message) {
        return map("success", false, "message", message);
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.get(key) != null && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.isJsonObject()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static <T> T keep(T value, T previous) {
        return value != null ? value : previous;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Double toDouble(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

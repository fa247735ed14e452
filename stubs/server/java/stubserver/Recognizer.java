/*
 * Stand-in for the app's backend server, which cannot be had; for tests and local runs only.
 * This is its plain stand-in for image recognition: what a scene "shows" is computed from the
 * stored scene itself (its uids, type, sub type, image count and image bytes), so the same upload
 * always gives the same result and another upload gives another. From that it builds the scene
 * result, the session result and the outlet purity / SOVI result in the shapes the app reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import static stubserver.Backend.map;
import static stubserver.Backend.str;

final class Recognizer {
    /** One product found in a scene, with one point per facing as fractions of the picture. */
    private static final class Facing {
        final JsonObject product;
        final List<double[]> points = new ArrayList<>();

        Facing(JsonObject product) {
            this.product = product;
        }

        boolean isOwn() {
            return product.get("own").getAsBoolean();
        }
    }

    private static final class Detection {
        final List<Facing> facings = new ArrayList<>();
        int empties;

        int count(boolean own) {
            return facings.stream().filter(f -> f.isOwn() == own)
                    .mapToInt(f -> f.points.size()).sum();
        }
    }

    private final List<JsonObject> mProducts = new ArrayList<>();
    private final JsonArray mSceneTypes;

    Recognizer(JsonArray products, JsonArray sceneTypes) {
        for (JsonElement e : products) {
            mProducts.add(e.getAsJsonObject());
        }
        mSceneTypes = sceneTypes;
    }

    private Detection detect(Backend.Scene scene) {
        // Seeded by what the scene is made of, so every poll of it gets the same answer.
        long seed = Objects.hash(scene.uid, scene.sceneType, scene.sceneSubType, scene.imageCount);
        for (Backend.Image image : scene.images.values()) {
            seed = seed * 31 + image.uid.hashCode() * 17L + Arrays.hashCode(image.bytes);
        }
        Random random = new Random(seed);
        List<JsonObject> shuffled = new ArrayList<>(mProducts);
        Collections.shuffle(shuffled, random);
        // More pictures cover more of the shelf, so they find more products.
        int kinds = Math.min(shuffled.size(), 2 + scene.images.size() + random.nextInt(3));
        Detection detection = new Detection();
        for (JsonObject product : shuffled.subList(0, kinds)) {
            Facing facing = new Facing(product);
            int count = 1 + random.nextInt(6);
            for (int i = 0; i < count; i++) {
                facing.points.add(new double[] {fraction(random), fraction(random)});
            }
            detection.facings.add(facing);
        }
        detection.empties = random.nextInt(4);
        return detection;
    }

    /** Keeps the dots a little away from the picture's edges, rounded to 3 places. */
    private static double fraction(Random random) {
        return Math.round((0.05 + 0.9 * random.nextDouble()) * 1000) / 1000.0;
    }

    /** The "results" of the scene result: the Brand, Categories and SKU groups. */
    List<Object> sceneResults(Backend.Scene scene) {
        Map<String, List<Object>> byBrand = new LinkedHashMap<>();
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        List<Object> skus = new ArrayList<>();
        for (Facing facing : detect(scene).facings) {
            List<Object> coordinates = new ArrayList<>();
            for (double[] p : facing.points) {
                coordinates.add(map("x", p[0], "y", p[1]));
            }
            Object sku = map("Name", str(facing.product, "name"), "Count", facing.points.size(),
                    "Coordinates", coordinates);
            skus.add(sku);
            byBrand.computeIfAbsent(str(facing.product, "brand"), k -> new ArrayList<>()).add(sku);
            byCategory.computeIfAbsent(str(facing.product, "category"), k -> new ArrayList<>())
                    .add(sku);
        }
        List<Object> brands = new ArrayList<>();
        byBrand.forEach((name, list) -> brands.add(map("brandName", name, "skus", list)));
        List<Object> categories = new ArrayList<>();
        byCategory.forEach((name, list) -> categories.add(map("categoryName", name, "skus", list)));
        return List.of(map("groupName", "Brand", "brandType", brands),
                map("groupName", "Categories", "categoryType", categories),
                map("groupName", "SKU", "skus", skus));
    }

    /** The "sceneType" list of the session result: scenes grouped by scene type. */
    List<Object> sessionResult(Backend.Session session) {
        Map<String, List<Object>> byScene = new LinkedHashMap<>();
        for (Backend.Scene scene : completeScenes(session)) {
            Detection d = detect(scene);
            int ko = d.count(true);
            int foreign = d.count(false);
            byScene.computeIfAbsent(sceneName(scene), k -> new ArrayList<>()).add(map(
                    "subSceneName", subSceneName(scene),
                    "timestamp", millis(scene.captureTime, System.currentTimeMillis()) / 1000,
                    "koCount", ko, "emptyCount", d.empties, "foreignCount", foreign,
                    "purityPercentage", percent(ko, ko + foreign + d.empties),
                    "shelfSharePercentage", percent(ko, ko + foreign)));
        }
        List<Object> result = new ArrayList<>();
        byScene.forEach((name, list) -> result.add(map("sceneName", name, "subSceneType", list)));
        return result;
    }

    /**
     * The "data" of the purity / SOVI result. Coolers give purity (own of all slots) and
     * utilisation (filled of all slots); the SOVI sections split the scenes into coolers, the
     * beverage aisle and everything else; all eight sections are always there, as the app needs.
     */
    Map<String, Object> purity(Backend.Session session) {
        List<Object> purityRows = new ArrayList<>();
        List<Object> utilizationRows = new ArrayList<>();
        int coolerOwn = 0;
        int coolerSlots = 0;
        int[] total = new int[2];
        int[] cold = new int[2];
        int[] aisle = new int[2];
        int[] offLocation = new int[2];
        Map<String, Set<String>> ownFoundByScene = new LinkedHashMap<>();
        Map<String, Integer> facingsByCode = new HashMap<>();
        long start = millis(session.startTime, Long.MAX_VALUE);
        long end = millis(session.endTime, 0);
        for (Backend.Scene scene : completeScenes(session)) {
            Detection d = detect(scene);
            int own = d.count(true);
            int foreign = d.count(false);
            String name = sceneName(scene);
            int[] kind = name.equalsIgnoreCase("Cooler") ? cold
                    : name.equalsIgnoreCase("Beverage Aisle") ? aisle : offLocation;
            for (int[] counts : new int[][] {total, kind}) {
                counts[0] += own;
                counts[1] += foreign;
            }
            if (kind == cold) {
                String label = name + " - " + subSceneName(scene);
                purityRows.add(map("Name", label,
                        "Percentage", percent(own, own + foreign + d.empties) + "%"));
                utilizationRows.add(map("Name", label,
                        "Percentage", percent(own + foreign, own + foreign + d.empties) + "%"));
                coolerOwn += own;
                coolerSlots += own + foreign + d.empties;
            }
            Set<String> ownFound = ownFoundByScene.computeIfAbsent(name, k -> new HashSet<>());
            for (Facing facing : d.facings) {
                if (facing.isOwn()) {
                    ownFound.add(str(facing.product, "code"));
                    facingsByCode.merge(str(facing.product, "code"), facing.points.size(),
                            Integer::sum);
                }
            }
            long captured = millis(scene.captureTime, -1);
            if (captured >= 0) {
                start = Math.min(start, captured);
                end = Math.max(end, captured);
            }
        }
        List<JsonObject> ownProducts = new ArrayList<>();
        for (JsonObject product : mProducts) {
            if (product.get("own").getAsBoolean()) {
                ownProducts.add(product);
            }
        }
        // Compliance: how much of the own range (the "planogram") each scene type shows.
        List<Object> complianceRows = new ArrayList<>();
        ownFoundByScene.forEach((name, found) -> complianceRows.add(
                map("Name", name, "Percentage", percent(found.size(), ownProducts.size()) + "%")));
        List<Object> targeted = new ArrayList<>();
        for (JsonObject product : ownProducts) {
            String code = str(product, "code");
            targeted.add(map("ProductName", code + " - " + str(product, "name"),
                    "Facings", String.valueOf(facingsByCode.getOrDefault(code, 0))));
        }
        if (start == Long.MAX_VALUE) {
            start = System.currentTimeMillis();
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // Epoch milliseconds as digit strings: the app reads them with Long.parseLong.
        data.put("SessionStartTime", String.valueOf(start));
        data.put("SessionEndTime", String.valueOf(Math.max(start, end)));
        data.put("KOCoolerPurity", map("DisplayName", "Cooler Purity",
                "OverallPurity", percent(coolerOwn, coolerSlots) + "%", "Purity", purityRows));
        data.put("KOCoolerUtilization", map("DisplayName", "Cooler Utilization",
                "Utilization", utilizationRows));
        data.put("PlanogramCompliance", map("DisplayName", "Planogram Compliance",
                "Compliance", complianceRows));
        data.put("TotalSOVI", sovi("Total SOVI", total));
        data.put("KOColdSOVI", sovi("Cooler SOVI", cold));
        data.put("KOBevIsleSOVI", sovi("Beverage Aisle SOVI", aisle));
        data.put("KOOffLocationSOVI", sovi("Off Location SOVI", offLocation));
        data.put("TargetedSKU", map("DisplayName", "Targeted SKU", "Product", targeted));
        return data;
    }

    private static Object sovi(String displayName, int[] ownAndForeign) {
        int own = ownAndForeign[0];
        int foreign = ownAndForeign[1];
        return map("DisplayName", displayName, "Data", map(
                "OwnProductCount", String.valueOf(own),
                "CompetitorProductCount", String.valueOf(foreign),
                "SOVI", percent(own, own + foreign) + "%"));
    }

    private static List<Backend.Scene> completeScenes(Backend.Session session) {
        List<Backend.Scene> scenes = new ArrayList<>();
        for (Backend.Scene scene : session.scenes.values()) {
            if (scene.isComplete()) {
                scenes.add(scene);
            }
        }
        return scenes;
    }

    private JsonObject sceneType(int code) {
        for (JsonElement e : mSceneTypes) {
            if (e.getAsJsonObject().get("SceneTypeCode").getAsInt() == code) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String sceneName(Backend.Scene scene) {
        JsonObject type = sceneType(scene.sceneType);
        return type != null ? str(type, "SceneTypeCategory") : "Scene " + scene.sceneType;
    }

    /** The sub type's name, or the scene type's for a type without sub types (sub type 0). */
    private String subSceneName(Backend.Scene scene) {
        JsonObject type = sceneType(scene.sceneType);
        if (type != null && type.get("SceneSubData") != null) {
            for (JsonElement e : type.getAsJsonArray("SceneSubData")) {
                if (e.getAsJsonObject().get("SceneSubTypeCode").getAsInt() == scene.sceneSubType) {
                    return str(e.getAsJsonObject(), "SceneTypeName");
                }
            }
        }
        return sceneName(scene);
    }

    private static int percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(100f * part / whole);
    }

    private static long millis(String digits, long fallback) {
        try {
            return digits == null ? fallback : Long.parseLong(digits.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

// Stand-in for the school's server (not to be had): its data and rules, in memory, seeded from
// server/seed.json (its dictionaries); every reply is computed from that data and the request.
package server;

import com.ellatia.sample.utils.AESUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class SchoolData {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * A refused request: the reply carries this code and message.
     */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final JsonObject seed;
    /**
     * token -> account id
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    /**
     * The params handed out by face/upload_cfg, which authorise face/up_cfg.
     */
    private final Set<String> faceParams = new HashSet<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final List<JsonObject> faces = new ArrayList<>();
    /**
     * Uploaded OSS objects: "bucket/key" -> bytes.
     */
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private int lastRecordId;
    private int lastFaceId;
    /**
     * False while the OSS storage is out of reach (SchoolServer.setOssOnline): uploads are refused.
     */
    static volatile boolean ossOnline = true;
    /**
     * The OSS settings' is_show (SchoolServer.setOssShown): false switches the app's uploads off.
     */
    static volatile boolean ossShown = true;

    SchoolData() {
        try (InputStream in = SchoolData.class.getClassLoader().getResourceAsStream("server/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Seeded records are dated relative to today, as if added then.
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("records")) {
            JsonObject s = e.getAsJsonObject();
            LocalDateTime at = LocalDateTime.of(today.minusDays(s.get("days_ago").getAsInt()), LocalTime.parse(s.get("time").getAsString()));
            JsonObject body = s.deepCopy();
            body.addProperty("reserved_date_time", DATE_TIME.format(at));
            body.addProperty("destroy_date_time", DATE_TIME.format(at.plusDays(2)));
            addRecord(byId("accounts", s.get("create_user").getAsInt()), body, null, at);
        }
    }

    SchoolServer.Reply serve(SchoolServer.Request r) {
        if (r.path.startsWith("/api/")) {
            return api(r, r.path.substring("/api/".length()));
        }
        // OSS objects, addressed path-style as the OSS SDK does for an IP endpoint: /bucket/key
        String[] parts = r.path.substring(1).split("/", 2);
        if (parts.length == 2 && !parts[1].isEmpty()) {
            if (r.method.equals("PUT")) {
                return putObject(r, parts[0], parts[1]);
            }
            if (r.method.equals("GET")) {
                return getObject(parts[0], parts[1]);
            }
        }
        return notFound();
    }

    private SchoolServer.Reply api(SchoolServer.Request r, String route) {
        if (r.method.equals("GET") && route.startsWith("rsample/tag/")) {
            return tagImage(route.substring("rsample/tag/".length()), r.query);
        }
        switch (r.method + " " + route) {
            // no token
            case "POST login":
                return ok(login(r.json()));
            case "POST face/login":
                return ok(faceLogin(r.json()));
            case "POST face/upload_cfg":
                return ok(new JsonPrimitive(uploadCfg()));
            case "POST face/up_cfg":
                return ok(new JsonPrimitive(faceUpCfg(r.json(), r.host)));
            // token
            case "GET cfg":
                return ok(cfg(account(r)));
            case "GET common":
                return ok(common(account(r)));
            case "GET recipe/list":
                return ok(recipes(account(r), r.query));
            case "GET rsample/list":
                return ok(records(account(r), r.query));
            case "GET rsample/detail":
                return ok(detail(account(r), r.query));
            case "POST rsample/add":
                return ok(new JsonPrimitive(addRecord(account(r), r.json(), r.host, LocalDateTime.now())));
            case "POST rsample/delete":
                deleteRecord(account(r), r.json());
                return ok(null);
            case "POST rsample/print_tag":
                return ok(new JsonPrimitive(printTag(account(r), r.json(), r.host)));
            case "GET rsample/tag_paper":
                account(r);
                return ok(tagPapers());
            case "GET meal":
                return ok(meal(account(r), r.query));
            case "POST oss/cfg":
                account(r);
                return ok(new JsonPrimitive(encryptedOssCfg(r.host, "bucket")));
            case "GET face/list":
                return ok(faces(account(r)));
            case "POST face/reg":
                return ok(new JsonPrimitive(regFace(account(r), r.json(), r.host)));
            case "POST face/drop":
                dropFace(account(r), r.json());
                return ok(null);
            default:
                return notFound();
        }
    }

    // ---- accounts and configuration

    /** The account whose token the request carries; a missing or unknown token is refused. */
    private JsonObject account(SchoolServer.Request r) {
        Integer id = tokens.get(r.token());
        if (id == null) {
            throw new Refused(401, "请先登录");
        }
        return byId("accounts", id);
    }

    private JsonObject login(JsonObject body) {
        String account = str(body, "account");
        String password = str(body, "password");
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (account.equals(str(a, "account")) && password.equals(str(a, "password"))) {
                return tokenFor(a);
            }
        }
        throw new Refused(1, "账号或密码错误");
    }

    private JsonObject tokenFor(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.get("id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        return o;
    }

    private JsonObject school(JsonObject account) {
        return byId("schools", account.get("school").getAsInt());
    }

    private JsonObject cfg(JsonObject account) {
        JsonArray canteens = new JsonArray();
        JsonArray own = school(account).getAsJsonArray("canteens");
        // Id 0 stands for all canteens; it is offered only where there is a choice.
        if (own.size() > 0) {
            JsonObject all = new JsonObject();
            all.addProperty("id", 0);
            all.addProperty("title", "全部");
            canteens.add(all);
            canteens.addAll(own);
        }
        JsonObject o = new JsonObject();
        o.add("canteens_list", canteens);
        return o;
    }

    private JsonObject common(JsonObject account) {
        JsonObject school = school(account);
        JsonObject o = new JsonObject();
        o.add("is_self_edit_recipe", school.get("is_self_edit_recipe"));
        o.add("min_weight", school.get("min_weight"));
        o.add("recipe_type", seed.get("recipe_type"));
        o.add("recipe_use", seed.get("recipe_use"));
        return o;
    }

    // ---- recipes

    private JsonArray recipes(JsonObject account, Map<String, String> q) {
        int school = account.get("school").getAsInt();
        List<Predicate<JsonObject>> rules = new ArrayList<>();
        rules.add(r -> recipeSchool(r) == school);
        if (has(q, "used")) {
            int used = intParam(q, "used");
            rules.add(r -> r.get("used").getAsInt() == used);
        }
        if (has(q, "category_id") && intParam(q, "category_id") != 0) {
            int category = intParam(q, "category_id");
            rules.add(r -> r.get("category_id").getAsInt() == category);
        }
        if (has(q, "type")) {
            int type = intParam(q, "type");
            rules.add(r -> r.get("type").getAsInt() == type);
        }
        if (has(q, "name")) {
            String part = q.get("name").trim();
            rules.add(r -> str(r, "name").contains(part));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("recipes")) {
            JsonObject r = e.getAsJsonObject();
            if (rules.stream().allMatch(rule -> rule.test(r))) {
                found.add(recipeView(r));
            }
        }
        return page(found, q);
    }

    private int recipeSchool(JsonObject recipe) {
        return recipe.has("school") ? recipe.get("school").getAsInt() : defaults().get("school").getAsInt();
    }

    private JsonObject defaults() {
        return seed.getAsJsonObject("recipe_defaults");
    }

    private String recipeField(JsonObject recipe, String key) {
        return recipe.has(key) ? str(recipe, key) : str(defaults(), key);
    }

    private JsonObject recipeView(JsonObject r) {
        JsonObject v = new JsonObject();
        v.add("id", r.get("id"));
        v.add("name", r.get("name"));
        v.add("used", r.get("used"));
        v.addProperty("use_name", nameOf("recipe_use", r.get("used").getAsInt()));
        v.add("category_id", r.get("category_id"));
        v.addProperty("cate_name", nameOf("recipe_type", r.get("category_id").getAsInt()));
        v.add("type", r.get("type"));
        v.addProperty("picture", recipeField(r, "picture"));
        v.addProperty("create_time", recipeField(r, "create_time"));
        v.addProperty("update_time", recipeField(r, "update_time"));
        v.addProperty("create_user_name", str(byId("schools", recipeSchool(r)), "name"));
        return v;
    }

    private JsonArray products(JsonObject recipe, String list, String dictionary) {
        JsonArray out = new JsonArray();
        for (JsonElement name : recipe.getAsJsonArray(list)) {
            out.add(seed.getAsJsonObject(dictionary).get(name.getAsString()));
        }
        return out;
    }

    private JsonObject recipeOf(JsonObject account, int id) {
        for (JsonElement e : seed.getAsJsonArray("recipes")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("id").getAsInt() == id && recipeSchool(r) == account.get("school").getAsInt()) {
                return r;
            }
        }
        return null;
    }

    // ---- sample records

    private int addRecord(JsonObject account, JsonObject body, String host, LocalDateTime now) {
        JsonObject school = school(account);
        int recipeId = intOf(body.get("recipe_id"));
        JsonObject recipe = null;
        if (recipeId != 0) {
            recipe = recipeOf(account, recipeId);
            if (recipe == null) {
                throw new Refused(1, "菜品不存在");
            }
        }
        String recipeName = str(body, "recipe_name").trim();
        if (recipeName.isEmpty() && recipe != null) {
            recipeName = str(recipe, "name");
        }
        if (recipeName.isEmpty()) {
            throw new Refused(1, "菜品名称不能为空");
        }
        int eatUse = intOf(body.get("eat_use"));
        JsonObject eatUses = seed.getAsJsonObject("eat_use");
        if (!eatUses.has(String.valueOf(eatUse))) {
            throw new Refused(1, "餐别错误");
        }
        String canteen = str(body, "canteens_id").trim();
        int canteenId = canteen.isEmpty() ? 0 : intOf(body.get("canteens_id"));
        String canteenTitle = "";
        if (canteenId != 0) {
            JsonObject c = find(school.getAsJsonArray("canteens"), o -> o.get("id").getAsInt() == canteenId);
            if (c == null) {
                throw new Refused(1, "食堂不存在");
            }
            canteenTitle = str(c, "title");
        }
        String reserved = str(body, "reserved_date_time");
        if (reserved.isEmpty()) {
            reserved = DATE_TIME.format(now);
        }
        String destroy = str(body, "destroy_date_time");
        if (destroy.isEmpty()) {
            destroy = DATE_TIME.format(now.plusDays(2));
        }
        JsonArray images = new JsonArray();
        if (body.has("images") && body.get("images").isJsonArray()) {
            for (JsonElement url : body.getAsJsonArray("images")) {
                images.add(ownUrl(url.getAsString(), host));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", ++lastRecordId);
        r.add("edu_id", school.get("edu_id"));
        r.add("section_id", school.get("section_id"));
        r.add("entity_id", school.get("id"));
        r.addProperty("recipe_id", recipeId);
        r.addProperty("recipe_name", recipeName);
        r.addProperty("eat_use", eatUse);
        r.addProperty("weight", str(body, "weight"));
        r.addProperty("reserved_date_time", reserved);
        r.addProperty("reserved_date", reserved.length() >= 10 ? reserved.substring(0, 10) : reserved);
        r.addProperty("reserved_acter", str(body, "reserved_acter"));
        r.addProperty("destroy_date_time", destroy);
        r.addProperty("destroy_acter", str(body, "destroy_acter"));
        r.addProperty("canteens_id", canteenId);
        r.addProperty("status", 1);
        r.add("create_user", account.get("id"));
        r.addProperty("create_time", DATE_TIME.format(now));
        r.add("update_user", account.get("id"));
        r.addProperty("update_time", DATE_TIME.format(now));
        r.addProperty("mark", 0);
        r.add("entity_name", school.get("name"));
        r.addProperty("eat_use_txt", str(eatUses, String.valueOf(eatUse)));
        r.addProperty("canteens_txt", canteenTitle);
        r.add("images", images);
        r.addProperty("is_edit", intOf(body.get("is_edit")));
        records.add(r);
        return r.get("id").getAsInt();
    }

    private JsonArray records(JsonObject account, Map<String, String> q) {
        int school = account.get("school").getAsInt();
        List<Predicate<JsonObject>> rules = new ArrayList<>();
        rules.add(r -> r.get("entity_id").getAsInt() == school);
        if (has(q, "eat_use")) {
            int eatUse = intParam(q, "eat_use");
            rules.add(r -> r.get("eat_use").getAsInt() == eatUse);
        }
        if (has(q, "start_time")) {
            String start = digits(q.get("start_time"));
            rules.add(r -> digits(str(r, "reserved_date")).compareTo(start) >= 0);
        }
        if (has(q, "end_time")) {
            String end = digits(q.get("end_time"));
            rules.add(r -> digits(str(r, "reserved_date")).compareTo(end) <= 0);
        }
        if (has(q, "canteens_id") && intParam(q, "canteens_id") != 0) {
            int canteen = intParam(q, "canteens_id");
            rules.add(r -> r.get("canteens_id").getAsInt() == canteen);
        }
        List<JsonObject> found = new ArrayList<>();
        // newest first
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i);
            if (rules.stream().allMatch(rule -> rule.test(r))) {
                found.add(r);
            }
        }
        return page(found, q);
    }

    private JsonObject record(JsonObject account, JsonElement id) {
        int recordId = intOf(id);
        JsonObject r = find(records, o -> o.get("id").getAsInt() == recordId
                && o.get("entity_id").getAsInt() == account.get("school").getAsInt());
        if (r == null) {
            throw new Refused(1, "留样记录不存在");
        }
        return r;
    }

    private JsonObject detail(JsonObject account, Map<String, String> q) {
        JsonObject r = record(account, q.containsKey("id") ? new JsonPrimitive(q.get("id")) : null);
        JsonObject d = r.deepCopy();
        JsonObject recipe = recipeOf(account, r.get("recipe_id").getAsInt());
        JsonArray outProducts = new JsonArray();
        if (recipe != null) {
            JsonObject rd = new JsonObject();
            rd.add("name", recipe.get("name"));
            rd.addProperty("cate_name", nameOf("recipe_type", recipe.get("category_id").getAsInt()));
            rd.add("do_method", recipe.get("do_method"));
            rd.add("feature", recipe.get("feature"));
            rd.addProperty("picture", recipeField(recipe, "picture"));
            rd.add("product", products(recipe, "product", "products"));
            d.add("recipe", rd);
            outProducts = products(recipe, "out_product", "out_products");
        }
        d.add("out_product", outProducts);
        return d;
    }

    private void deleteRecord(JsonObject account, JsonObject body) {
        records.remove(record(account, body.get("id")));
    }

    private String printTag(JsonObject account, JsonObject body, String host) {
        JsonObject r = record(account, body.get("id"));
        JsonObject paper = paper(body.has("paper_type") ? intOf(body.get("paper_type")) : 1);
        return "http://" + host + "/api/rsample/tag/" + r.get("id").getAsInt() + ".png?paper_type=" + paper.get("val").getAsInt();
    }

    private JsonObject paper(int val) {
        JsonObject paper = find(seed.getAsJsonArray("tag_papers"), p -> p.get("val").getAsInt() == val);
        if (paper == null) {
            throw new Refused(1, "标签纸不存在");
        }
        return paper;
    }

    private JsonArray tagPapers() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tag_papers")) {
            JsonObject p = new JsonObject();
            p.add("title", e.getAsJsonObject().get("title"));
            p.add("val", e.getAsJsonObject().get("val"));
            out.add(p);
        }
        return out;
    }

    /**
     * The tag image of a record, at 8 dots per millimetre of the chosen paper. Its address (handed
     * out by print_tag) is what lets it be fetched, so it needs no token.
     */
    private SchoolServer.Reply tagImage(String file, Map<String, String> q) {
        JsonObject r = find(records, o -> (o.get("id").getAsInt() + ".png").equals(file));
        if (r == null) {
            return notFound();
        }
        JsonObject paper = paper(has(q, "paper_type") ? intParam(q, "paper_type") : 1);
        String canteen = str(r, "canteens_txt");
        List<String> lines = Arrays.asList(
                str(r, "entity_name") + " 留样标签",
                "菜品：" + str(r, "recipe_name"),
                "餐别：" + str(r, "eat_use_txt") + "  重量：" + str(r, "weight") + "g",
                "食堂：" + (canteen.isEmpty() ? "全部" : canteen),
                "留样人：" + str(r, "reserved_acter"),
                "留样时间：" + str(r, "reserved_date_time"),
                "销毁人：" + str(r, "destroy_acter"),
                "销毁时间：" + str(r, "destroy_date_time"));
        byte[] png = TagImage.render(lines, paper.get("width_mm").getAsInt() * 8, paper.get("height_mm").getAsInt() * 8);
        return new SchoolServer.Reply(200, "image/png", png);
    }

    // ---- set meal

    private JsonObject meal(JsonObject account, Map<String, String> q) {
        int mealId = account.has("set_meal") ? account.get("set_meal").getAsInt() : 0;
        JsonObject setMeal = find(seed.getAsJsonArray("set_meals"), m -> m.get("id").getAsInt() == mealId);
        if (setMeal == null) {
            // what the school's server answers for an account it has given no set meal
            throw new Refused(500, "空指针错误");
        }
        // dateType 1 asks for today only, otherwise the whole week
        boolean todayOnly = "1".equals(q.get("dateType"));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        JsonArray days = new JsonArray();
        for (JsonElement e : setMeal.getAsJsonArray("days")) {
            JsonObject day = e.getAsJsonObject();
            if (todayOnly && day.get("week_date").getAsInt() != today) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.add("id", day.get("id"));
            d.add("week_day", day.get("week_day"));
            d.addProperty("week_date", day.get("week_date").getAsString());
            d.add("breakfast_list", dishes(account, day.getAsJsonArray("breakfast")));
            d.add("lunch_list", dishes(account, day.getAsJsonArray("lunch")));
            d.add("dinner_list", dishes(account, day.getAsJsonArray("dinner")));
            days.add(d);
        }
        JsonObject m = new JsonObject();
        m.add("id", setMeal.get("id"));
        m.add("name", setMeal.get("name"));
        m.add("recipe", days);
        JsonObject o = new JsonObject();
        o.add("meal", m);
        return o;
    }

    private JsonArray dishes(JsonObject account, JsonArray recipeIds) {
        JsonArray out = new JsonArray();
        for (JsonElement id : recipeIds) {
            JsonObject recipe = recipeOf(account, id.getAsInt());
            if (recipe == null) {
                continue;
            }
            JsonObject dish = new JsonObject();
            dish.add("id", recipe.get("id"));
            dish.add("name", recipe.get("name"));
            dish.addProperty("picture", recipeField(recipe, "picture"));
            dish.add("product", products(recipe, "product", "products"));
            out.add(dish);
        }
        return out;
    }

    // ---- OSS settings and objects

    /**
     * The OSS settings, AES-encrypted with the app's key; the endpoint is this server as the
     * client addressed it.
     */
    private String encryptedOssCfg(String host, String bucketKey) {
        JsonObject oss = seed.getAsJsonObject("oss");
        JsonObject cfg = new JsonObject();
        cfg.add("assess_id", oss.get("assess_id"));
        cfg.add("access_key", oss.get("access_key"));
        cfg.add("bucket", oss.get(bucketKey));
        cfg.addProperty("endpoint", "http://" + host);
        cfg.addProperty("expire_time", Instant.now().plusSeconds(60L * oss.get("valid_minutes").getAsInt()).toEpochMilli());
        cfg.addProperty("is_show", ossShown ? 1 : 0);
        try {
            return AESUtil.encrypt(GSON.toJson(cfg));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String uploadCfg() {
        String params = UUID.randomUUID().toString().replace("-", "");
        faceParams.add(params);
        return params;
    }

    private String faceUpCfg(JsonObject body, String host) {
        if (!faceParams.contains(str(body, "params"))) {
            throw new Refused(401, "非法请求");
        }
        return encryptedOssCfg(host, "face_bucket");
    }

    private SchoolServer.Reply putObject(SchoolServer.Request r, String bucket, String key) {
        if (!ossOnline) {
            return ossError(503, "ServiceUnavailable", "Service is temporarily unavailable.");
        }
        JsonObject oss = seed.getAsJsonObject("oss");
        // the OSS SDK signs with "OSS <access id>:<signature>"
        if (r.authorization == null || !r.authorization.startsWith("OSS " + str(oss, "assess_id") + ":")) {
            return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        }
        if (!bucket.equals(str(oss, "bucket")) && !bucket.equals(str(oss, "face_bucket"))) {
            return ossError(404, "NoSuchBucket", "The specified bucket does not exist.");
        }
        // Only the bytes are kept: the upload's Content-Type and metadata are dropped and the
        // reply carries no ETag, unlike OSS, which stores them and returns the object's ETag.
        objects.put(bucket + "/" + key, r.body);
        return new SchoolServer.Reply(200, "application/xml", new byte[0]);
    }

    private SchoolServer.Reply getObject(String bucket, String key) {
        byte[] bytes = objects.get(bucket + "/" + key);
        if (bytes == null) {
            return ossError(404, "NoSuchKey", "The specified key does not exist.");
        }
        // Every object comes back as image/jpeg whatever was uploaded, unlike OSS, which returns
        // the Content-Type stored with the object.
        return new SchoolServer.Reply(200, "image/jpeg", bytes);
    }

    private static SchoolServer.Reply ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message + "</Message></Error>";
        return new SchoolServer.Reply(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The stored object an image URL names. The app builds "https://" + bucket + "." + endpoint +
     * "/" + key, so the URL ends with the key and names the bucket before it.
     */
    private String objectOf(String url) {
        for (String object : objects.keySet()) {
            String[] bk = object.split("/", 2);
            if (url.endsWith("/" + bk[1]) && url.substring(0, url.length() - bk[1].length()).contains(bk[0])) {
                return object;
            }
        }
        return null;
    }

    /**
     * An uploaded object's address on this server; other URLs stay as they are.
     */
    private String ownUrl(String url, String host) {
        String object = host == null ? null : objectOf(url);
        return object == null ? url : "http://" + host + "/" + object;
    }

    // ---- faces

    private JsonArray faces(JsonObject account) {
        JsonArray out = new JsonArray();
        for (JsonObject f : faces) {
            if (f.get("account").getAsInt() == account.get("id").getAsInt()) {
                JsonObject v = new JsonObject();
                v.add("id", f.get("id"));
                v.add("url", f.get("url"));
                out.add(v);
            }
        }
        return out;
    }

    private int regFace(JsonObject account, JsonObject body, String host) {
        String object = objectOf(str(body, "url"));
        if (object == null) {
            throw new Refused(1, "人脸图片不存在，请重新拍照");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", ++lastFaceId);
        f.add("account", account.get("id"));
        f.addProperty("object", object);
        f.addProperty("url", "http://" + host + "/" + object);
        faces.add(f);
        return f.get("id").getAsInt();
    }

    private void dropFace(JsonObject account, JsonObject body) {
        int id = intOf(body.get("id"));
        for (Iterator<JsonObject> it = faces.iterator(); it.hasNext(); ) {
            JsonObject f = it.next();
            if (f.get("id").getAsInt() == id && f.get("account").getAsInt() == account.get("id").getAsInt()) {
                it.remove();
                return;
            }
        }
        throw new Refused(1, "人脸不存在");
    }

    /**
     * Recognising a face is not rebuilt: the photo matches a registered face with the same bytes.
     */
    private JsonObject faceLogin(JsonObject body) {
        String object = objectOf(str(body, "image_url"));
        if (object == null) {
            throw new Refused(1, "人脸图片不存在，请重新拍照");
        }
        byte[] photo = objects.get(object);
        for (JsonObject f : faces) {
            if (Arrays.equals(objects.get(str(f, "object")), photo)) {
                return tokenFor(byId("accounts", f.get("account").getAsInt()));
            }
        }
        throw new Refused(1, "人脸识别失败，未找到匹配的账号");
    }

    // ---- helpers

    private static SchoolServer.Reply ok(JsonElement data) {
        return SchoolServer.Reply.json(0, "success", data);
    }

    private static SchoolServer.Reply notFound() {
        return new SchoolServer.Reply(404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One page of a list: page (from 1) and limit (default 10) from the query.
     */
    private static JsonArray page(List<JsonObject> all, Map<String, String> q) {
        int page = Math.max(1, has(q, "page") ? intParam(q, "page") : 1);
        int limit = Math.max(1, has(q, "limit") ? intParam(q, "limit") : 10);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private JsonObject byId(String list, int id) {
        JsonObject o = find(seed.getAsJsonArray(list), e -> e.get("id").getAsInt() == id);
        if (o == null) {
            throw new IllegalStateException("seed: no " + list + " " + id);
        }
        return o;
    }

    private String nameOf(String list, int id) {
        JsonObject o = find(seed.getAsJsonArray(list), e -> e.get("id").getAsInt() == id);
        return o == null ? "" : str(o, "name");
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, Predicate<JsonObject> rule) {
        for (JsonElement e : list) {
            if (rule.test(e.getAsJsonObject())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean has(Map<String, String> q, String key) {
        return q.get(key) != null && !q.get(key).trim().isEmpty();
    }

    private static int intParam(Map<String, String> q, String key) {
        return intOf(new JsonPrimitive(q.get(key)));
    }

    /** A number sent as a number or as its text (0 when missing). */
    private static int intOf(JsonElement e) {
        return e == null || e.isJsonNull() ? 0 : (int) Double.parseDouble(e.getAsString().trim());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * A date's digits, so "2024-09-01", "2024/09/01" and "20240901" compare alike.
     */
    private static String digits(String date) {
        String d = date.replaceAll("\\D", "");
        return d.length() > 8 ? d.substring(0, 8) : d;
    }
}

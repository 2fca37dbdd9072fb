// Replacement of the app's backend: its HTTP API on the JDK's HTTP server, state in memory, seeded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public class Backend {

    /** Public half of the video key pair; src/main/c/native-lib.c returns the private half. */
    static final String VIDEO_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvEB/5FwYjYF3UZPiPC1MgwemYpkuJ4rf/RGH6ghpljNScWOGZ"
            + "WtfyR5u9ogXU58wTB4NbU6kNLIVT8gg7TfxJFRQuoITcCcwmGYqVLiouv+YaVbpBxQwVe5L/85X9n8bDou0bVi0ciPhIn2bG8dgBXwvdEeGZUfRk"
            + "ePAwqLi+xwIDAQAB";
    static final long DAY = 86_400_000L;
    static final String LOGIN = "请先登录";

    // ---------------------------------------------------------------- catalogue (seed.json)

    public static class Seed {
        public JsonObject teacher, notice, version, platform;
        public List<Course> courses = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public JsonArray banners, navigationTagList;
        public Map<String, Double> huabeiRates = new HashMap<>();
        public List<Region> regions = new ArrayList<>();
    }

    public static class Course {
        public int courseId, isPay, isShipments, useDay, studyPeopleCount, textbookCount;
        public String name, brief, details, appImageUrl, publicityImageUrl;
        public float price, activityPrice;
        public long createTime;
        public boolean recommended;
        public List<String> publicityImageUrlList = new ArrayList<>();
        public List<JsonObject> introductionList = new ArrayList<>();
        public List<Cell> cells = new ArrayList<>();
    }

    public static class Cell {
        public int cellId;
        public String name, serialNumber;
        public List<Section> sections = new ArrayList<>();
        public List<Word> words = new ArrayList<>();
        public List<Question> exercises = new ArrayList<>();
        transient Course course;
    }

    public static class Section {
        public int sectionId, isTrySee, duration;
        public String name, vid, audioSource;
        transient Cell cell;
    }

    public static class Word {
        public int wordId;
        public String name, soundmark, comments;
    }

    public static class Question {
        public int exercisesId, typeId;
        public String question, questionState, answerState, answer;
        public List<Answer> answerList = new ArrayList<>();
        transient Cell cell;
    }

    public static class Answer {
        public int answerId, contentType, isRight, sort;
        public String number, content;
    }

    public static class Coupon {
        public int couponId, courseId, quantity, userLimitCount;
        public String name;
        public float couponValue, consumeAmount;
    }

    public static class Comment {
        public int commentId, courseId, level, userId;
        public String content, nickName, headImageUrl;
        public long createTime;
        public List<JsonObject> replyList = new ArrayList<>();
    }

    public static class Region {
        public int id;
        public String name;
        public List<Region> cityList, districtList;
    }

    // ---------------------------------------------------------------- per-user state

    public static class User {
        public String userId, mobile, nickName, headImageUrl = "", realName = "", idCardName = "", idCardNumber = "";
        public int sex, verifyStatus;
        public transient String pwd = "", deviceNumber = "";
    }

    public static class Address {
        public int addressId, province, city, district, isDefault;
        public String receiverName, receiverMobile, provinceName, cityName, districtName, address;
        public transient String userId;
    }

    public static class Device {
        public int deviceId;
        public String deviceType, deviceNumber, macAddress;
        public long createTime;
        public transient String userId;
    }

    public static class Order {
        public int orderId, courseId, payStatus, addressId, payType, hbFqNum;
        public String userId, orderNumber, receiverName = "", receiverMobile = "", receiverAddress = "";
        public double totalAmount, paidAmount;
        public long orderTime, useEndTime, payTime;
    }

    public static class Enrollment {
        public String userId;
        public int courseId;
        public long useEndTime;
        /** 1: may watch the course's videos; the platform may close it. */
        public int studyPriv = 1;
    }

    public static class CouponReceipt {
        public int userCouponId, couponId, orderId;
        public String userId;
    }

    public static class Progress {
        public String userId;
        public int sectionId, studyTime;
        public long updatedAt;
    }

    public static class Result {
        public String userId;
        public int cellId, exercisesId, isRight;
    }

    public static class Item {
        public String userId, content;
        public int courseId;
        public long createTime;
    }

    public static class ActivationCode {
        public String code, usedBy;
        public int courseId;
    }

    public final Seed seed;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final List<Address> addresses = new CopyOnWriteArrayList<>();
    public final List<Device> devices = new CopyOnWriteArrayList<>();
    public final List<Order> orders = new CopyOnWriteArrayList<>();
    public final List<Enrollment> enrollments = new CopyOnWriteArrayList<>();
    public final List<CouponReceipt> couponReceipts = new CopyOnWriteArrayList<>();
    public final List<Comment> comments = new CopyOnWriteArrayList<>();
    public final List<Progress> progress = new CopyOnWriteArrayList<>();
    public final List<Result> results = new CopyOnWriteArrayList<>();
    /** Favourites: userId and courseId. */
    public final List<Item> collections = new CopyOnWriteArrayList<>();
    /** Feedback: userId and content. */
    public final List<Item> feedback = new CopyOnWriteArrayList<>();
    /** Share log: userId and courseId. */
    public final List<Item> shares = new CopyOnWriteArrayList<>();
    /** userId to the JPush registration id it bound ("" for a device with none). */
    public final Map<String, String> jpush = new ConcurrentHashMap<>();
    /** TV login code to the userId that authorised it ("" while unused). */
    public final Map<String, String> tvCodes = new ConcurrentHashMap<>();
    public final Map<String, ActivationCode> activationCodes = new ConcurrentHashMap<>();
    /** Uploaded files by name, served under files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Path to the query string of its last request ("" for none): what that URL carried. */
    public final Map<String, String> lastQuery = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private final Map<String, String> verifyBiz = new ConcurrentHashMap<>();
    private final Set<String> loggedInElsewhere = ConcurrentHashMap.newKeySet();

    private final Map<Integer, Course> courseById = new HashMap<>();
    private final Map<Integer, Cell> cellById = new HashMap<>();
    private final Map<Integer, Section> sectionById = new HashMap<>();
    private final Map<Integer, Question> questionById = new HashMap<>();
    private final Map<Integer, Coupon> couponById = new HashMap<>();

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger seq = new AtomicInteger(1000);
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> pathParams = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer server;
    private final String base;
    private byte[] png;

    // ---------------------------------------------------------------- start, stop, test-only calls

    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this mobile (the SMS gateway's side), or null. */
    public String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The payment provider's notification: the order is paid and the user enrolled. */
    public synchronized void markOrderPaid(int orderId) {
        Order o = orders.stream().filter(x -> x.orderId == orderId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no order " + orderId));
        pay(o);
    }

    /** The verification service's result: the user is verified with a name and an ID number. */
    public synchronized void markUserVerified(String userId) {
        User u = users.get(userId);
        u.verifyStatus = 1;
        u.realName = u.idCardName = "张三";
        u.idCardNumber = "110101199001011234";
    }

    public synchronized void addActivationCode(String code, int courseId) {
        ActivationCode a = new ActivationCode();
        a.code = code;
        a.courseId = courseId;
        activationCodes.put(code, a);
    }

    /** The next reply for this user carries infoMap.loginOut true. */
    public void flagLoggedInElsewhere(String userId) {
        loggedInElsewhere.add(userId);
    }

    /** Publishes a newer app version, so the version check answers hasUpdate "y". */
    public synchronized void setLatestVersion(String version, String tip) {
        seed.version.addProperty("rsappVersion", version);
        seed.version.addProperty("rsappTip", tip);
        seed.version.addProperty("updateExplain", tip);
    }

    public synchronized void setNotice(String title, String content) {
        seed.notice.addProperty("title", title);
        seed.notice.addProperty("content", content);
        seed.notice.addProperty("createTime", System.currentTimeMillis());
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JsonElement tree;
        try (InputStreamReader in = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            tree = absolute(JsonParser.parseReader(in));
        }
        seed = gson.fromJson(tree, Seed.class);
        for (Course c : seed.courses) {
            courseById.put(c.courseId, c);
            for (Cell cell : c.cells) {
                cell.course = c;
                cellById.put(cell.cellId, cell);
                for (Section s : cell.sections) {
                    s.cell = cell;
                    sectionById.put(s.sectionId, s);
                }
                for (int i = 0; i < cell.words.size(); i++) {
                    cell.words.get(i).wordId = cell.cellId * 1000 + i + 1;
                }
                for (Question q : cell.exercises) {
                    q.cell = cell;
                    questionById.put(q.exercisesId, q);
                    for (int i = 0; i < q.answerList.size(); i++) {
                        Answer a = q.answerList.get(i);
                        a.answerId = q.exercisesId * 100 + i + 1;
                        a.number = String.valueOf((char) ('A' + i));
                        a.contentType = a.contentType == 0 ? 1 : a.contentType;
                        a.sort = a.sort == 0 ? i + 1 : a.sort;
                    }
                }
            }
        }
        seed.coupons.forEach(c -> couponById.put(c.couponId, c));
        comments.addAll(seed.comments);
        routes();
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    /** Seed paths under /static/ become URLs on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> en.setValue(absolute(en.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/static/")) {
            return new JsonPrimitive(base + e.getAsString().substring(1));
        }
        return e;
    }

    // ---------------------------------------------------------------- HTTP

    interface Route {
        Object handle(Req q) throws Exception;
    }

    /** A business error: HTTP 200 with flag "0" and this reason. */
    static class Fail extends RuntimeException {
        Fail(String reason) {
            super(reason);
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        String header;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            String v = s(k);
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        }
    }

    private void on(String pattern, Route r) {
        int brace = pattern.indexOf("/{");
        if (brace > 0) {
            pathParams.put(pattern.substring(0, brace), pattern.substring(brace + 2, pattern.length() - 1));
            pattern = pattern.substring(0, brace);
        }
        routes.put(pattern, r);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.startsWith("/static/")) {
                sendStatic(ex, path);
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] f = files.get(path.substring(7));
                send(ex, f == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", f == null ? new byte[0] : f);
                return;
            }
            Object reply;
            if (path.equals("/file/upload")) {
                reply = upload(type, body);
            } else if (path.startsWith("/auth/api/getToken")) {
                Map<String, Object> info = info("1", "成功");
                info.put("access_token", hex(16));
                reply = env(info, null);
            } else {
                Req q = new Req();
                q.header = ex.getRequestHeaders().getFirst("userId");
                form(ex.getRequestURI().getRawQuery(), q.p);
                lastQuery.put(path, ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
                if (type.contains("x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), q.p);
                Route r = routes.get(path);
                String parent = path.substring(0, path.lastIndexOf('/'));
                if (r == null && pathParams.containsKey(parent)) {
                    q.p.put(pathParams.get(parent), URLDecoder.decode(path.substring(parent.length() + 1), StandardCharsets.UTF_8));
                    r = routes.get(parent);
                }
                if (r == null) {
                    send(ex, 404, "application/json; charset=utf-8", gson.toJson(fail("no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply = call(r, q);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized Object call(Route r, Req q) throws Exception {
        Object reply;
        try {
            reply = r.handle(q);
        } catch (Fail f) {
            reply = fail(f.getMessage());
        } catch (NumberFormatException e) {
            reply = fail("参数错误");
        }
        String uid = q.s("userId").isEmpty() ? q.header : q.s("userId");
        if (uid != null && loggedInElsewhere.remove(uid)) {
            ((Map<String, Object>) ((Map<String, Object>) reply).get("infoMap")).put("loginOut", true);
        }
        return reply;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** Placeholder art and pages for the seed's /static/ URLs, and the update APK. */
    private void sendStatic(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".png")) {
            if (png == null) {
                BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) img.setRGB(x, y, 0x4A90E2);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
            }
            send(ex, 200, "image/png", png);
        } else if (name.endsWith(".html")) {
            String title = name.substring(0, name.length() - 5);
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (name.endsWith(".apk")) {
            // This is an unsigned zip with an empty manifest, so it can be downloaded, but
            // Android's package installer rejects it.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.closeEntry();
            }
            send(ex, 200, "application/vnd.android.package-archive", out.toByteArray());
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    /** Stores the first file of a multipart body (or the raw body) and answers its URL and size. */
    private Object upload(String type, byte[] body) throws IOException {
        byte[] file = body;
        String ext = ".jpg";
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) {
            file = new byte[0];
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + m.group(1)))) {
                int end = part.indexOf("\r\n\r\n");
                if (end > 0 && part.substring(0, end).contains("filename=") && part.length() >= end + 6) {
                    file = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                    break;
                }
            }
        }
        if (file.length == 0) return fail("没有收到文件");
        if (file.length > 8 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G') ext = ".png";
        String name = seq.incrementAndGet() + ext;
        files.put(name, file);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(file));
        Map<String, Object> info = info("1", "上传成功");
        info.put("access_url", base + "files/" + name);
        info.put("width", img == null ? "0" : String.valueOf(img.getWidth()));
        info.put("height", img == null ? "0" : String.valueOf(img.getHeight()));
        return env(info, null);
    }

    // ---------------------------------------------------------------- envelope

    static Map<String, Object> info(String flag, String reason) {
        return map("flag", flag, "reason", reason);
    }

    /** A JSON object from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> env(Map<String, Object> info, Object data) {
        return map("infoMap", info, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return env(info("1", "成功"), data);
    }

    static Map<String, Object> ok(String reason, Object data) {
        return env(info("1", reason), data);
    }

    static Map<String, Object> fail(String reason) {
        return env(info("0", reason), null);
    }

    /** One page of a list, under data and resultList, with the paging figures in infoMap. */
    static Map<String, Object> page(List<?> all, int pageNo, int pageSize) {
        pageNo = Math.max(pageNo, 1);
        if (pageSize <= 0) pageSize = Math.max(all.size(), 1);
        int from = (int) Math.min((long) (pageNo - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        List<Object> items = new ArrayList<>(all.subList(from, to));
        Map<String, Object> info = info("1", "成功");
        info.put("hasNextPage", to < all.size());
        info.put("nextPage", pageNo + 1);
        info.put("totalRecords", all.size());
        Map<String, Object> m = env(info, items);
        m.put("resultList", items);
        return m;
    }

    static Map<String, Object> all(List<?> list) {
        return page(list, 1, 0);
    }

    // ---------------------------------------------------------------- lookups and rules

    private User userOf(Req q) {
        String id = q.s("userId").isEmpty() ? q.header : q.s("userId");
        return id == null ? null : users.get(id);
    }

    private User need(Req q) {
        User u = userOf(q);
        if (u == null) throw new Fail(LOGIN);
        return u;
    }

    private User byMobile(String mobile) {
        return users.values().stream().filter(u -> u.mobile.equals(mobile)).findFirst().orElse(null);
    }

    private Course course(int id) {
        Course c = courseById.get(id);
        if (c == null) throw new Fail("查询不到相关课程");
        return c;
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private Enrollment enrollment(User u, Course c) {
        long now = System.currentTimeMillis();
        return u == null ? null : find(enrollments, e -> e.userId.equals(u.userId) && e.courseId == c.courseId && e.useEndTime > now);
    }

    /** Free courses (isPay -1) count as bought for everyone; others need a current enrolment. */
    private boolean bought(User u, Course c) {
        return c.isPay == -1 || enrollment(u, c) != null;
    }

    private void checkBought(User u, Course c) {
        if (!bought(u, c)) throw new Fail(u == null ? LOGIN : "请先购买课程");
    }

    private Result result(User u, int exercisesId) {
        return u == null ? null : find(results, r -> r.userId.equals(u.userId) && r.exercisesId == exercisesId);
    }

    private Progress progress(User u, int sectionId) {
        return u == null ? null : find(progress, p -> p.userId.equals(u.userId) && p.sectionId == sectionId);
    }

    private int count(List<Item> list, Predicate<Item> p) {
        return (int) list.stream().filter(p).count();
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String md5(String s) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", x));
        return out.toString();
    }

    /** The video id encrypted with the public key: RSA/ECB/PKCS1Padding, one block, Base64. */
    static String encrypt(String vid) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(VIDEO_PUBLIC_KEY))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(vid.getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- JSON of catalogue items

    private Map<String, Object> courseJson(Course c, User u, int type) {
        Map<String, Object> m = map("courseId", c.courseId, "createTime", c.createTime, "name", c.name, "brief", c.brief,
                "appImageUrl", c.appImageUrl, "publicityImageUrl", c.publicityImageUrl, "studyPeopleCount", studyPeople(c),
                "price", c.price, "activityPrice", c.activityPrice, "isPay", c.isPay, "isBuy", bought(u, c) ? 1 : 0);
        Enrollment e = enrollment(u, c);
        m.put("useEndTime", e == null ? 0 : e.useEndTime);
        m.put("sectionCatalogList", c.cells.stream()
                .filter(cell -> type == 1 ? !cell.words.isEmpty() : type == 2 ? !cell.exercises.isEmpty() : !cell.words.isEmpty() || !cell.exercises.isEmpty())
                .map(cell -> catalog(cell, u)).collect(Collectors.toList()));
        return m;
    }

    private int studyPeople(Course c) {
        return c.studyPeopleCount + (int) enrollments.stream().filter(e -> e.courseId == c.courseId).map(e -> e.userId).distinct().count();
    }

    private Map<String, Object> catalog(Cell cell, User u) {
        Map<String, Object> m = map("cellId", cell.cellId, "cellName", cell.name, "serialNumber", cell.serialNumber,
                "wordCount", cell.words.size(), "exercisesCount", cell.exercises.size(),
                "finishedCount", (int) cell.exercises.stream().filter(q -> result(u, q.exercisesId) != null).count());
        m.put("errorCount", (int) cell.exercises.stream().filter(q -> {
            Result r = result(u, q.exercisesId);
            return r != null && r.isRight == -1;
        }).count());
        return m;
    }

    private JsonObject couponJson(Coupon c, CouponReceipt r) {
        JsonObject o = gson.toJsonTree(c).getAsJsonObject();
        o.addProperty("getCouponStatus", r == null ? 0 : 1);
        o.addProperty("userCouponId", r == null ? 0 : r.userCouponId);
        return o;
    }

    private CouponReceipt receipt(User u, Coupon c) {
        return u == null ? null : find(couponReceipts, r -> r.userId.equals(u.userId) && r.couponId == c.couponId);
    }

    private Coupon couponOf(Course c) {
        return seed.coupons.stream().filter(x -> x.courseId == c.courseId).findFirst().orElse(null);
    }

    private Map<String, Object> huabei(double amount, int n) {
        double fee = round2(amount * seed.huabeiRates.getOrDefault(String.valueOf(n), 0.0) / n);
        double prin = round2(amount / n);
        Map<String, Object> m = map("eachFee", fee, "eachPrin", prin, "eachPrinAndFee", round2(prin + fee));
        return m;
    }

    private Map<String, Object> orderJson(Order o, boolean details) {
        Course c = courseById.get(o.courseId);
        Map<String, Object> m = map("orderId", o.orderId, "orderNumber", o.orderNumber, "payStatus", o.payStatus, "courseId", o.courseId,
                "courseName", c.name, "courseImageUrl", c.appImageUrl,
                "paidAmount", details ? money(o.paidAmount) : o.paidAmount,
                "totalAmount", details ? money(o.totalAmount) : o.totalAmount, "useEndTime", o.useEndTime,
                "orderTime", o.orderTime, "payTime", o.payTime);
        for (int n : new int[]{3, 6, 12}) m.put("hbFqInfo" + n, huabei(o.paidAmount, n));
        if (details) {
            m.put("coursePrice", money(c.price));
            m.put("courseActivityPrice", money(c.activityPrice));
            m.put("receiverName", o.receiverName);
            m.put("receiverMobile", o.receiverMobile);
            m.put("receiverAddress", o.receiverAddress);
            m.put("delivered", false);
            m.put("isDelivered", false);
        }
        return m;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // home and config
        on("/byjy/config/homePage", this::homePage);
        on("/byjy/config/checkAppVersion", this::checkVersion);
        on("/byjy/config/platformInfo", q -> ok(seed.platform));
        on("/byjy/teacher/detail", q -> {
            JsonObject t = seed.teacher.deepCopy();
            User u = userOf(q);
            t.add("courseList", gson.toJsonTree(seed.courses.stream().map(c -> courseJson(c, u, 0)).collect(Collectors.toList())));
            return ok(t);
        });
        on("/byjy/config/region/serverOpened", q -> all(seed.regions));

        // courses
        on("/byjy/course/list", q -> {
            User u = userOf(q);
            int type = q.i("type");
            List<Object> list = seed.courses.stream()
                    .filter(c -> type == 1 ? c.cells.stream().anyMatch(x -> !x.words.isEmpty()) : type != 2 || c.cells.stream().anyMatch(x -> !x.exercises.isEmpty()))
                    .map(c -> courseJson(c, u, type)).collect(Collectors.toList());
            return page(list, q.i("pageNo"), q.i("pageSize") == 0 ? 20 : q.i("pageSize"));
        });
        on("/byjy/course/freeCourseList", q -> {
            User u = userOf(q);
            return page(seed.courses.stream().filter(c -> c.isPay == -1).map(c -> courseJson(c, u, 0)).collect(Collectors.toList()),
                    q.i("pageNo"), q.i("pageSize") == 0 ? 20 : q.i("pageSize"));
        });
        on("/byjy/course/my/{userId}", q -> {
            User u = need(q);
            return all(seed.courses.stream().filter(c -> enrollment(u, c) != null).map(c -> courseJson(c, u, 0)).collect(Collectors.toList()));
        });
        on("/byjy/course/detail/{courseId}", this::courseDetail);
        on("/byjy/section/filePathUrl", q -> {
            Section s = sectionById.get(q.i("sectionId"));
            if (s == null) throw new Fail("视频不存在");
            User u = userOf(q);
            Course c = s.cell.course;
            boolean shared = u != null && count(shares, r -> r.userId.equals(u.userId) && r.courseId == c.courseId) > 0;
            if (!(s.isTrySee == 2 || (s.isTrySee == 1 && shared) || bought(u, c))) {
                throw new Fail(u == null ? LOGIN : s.isTrySee == 1 ? "分享后可试看" : "请先购买课程");
            }
            return ok(encrypt(s.vid));
        });
        on("/byjy/section/saveUserStudyProgress", q -> {
            User u = need(q);
            Section s = sectionById.get(q.i("sectionId"));
            if (s == null) throw new Fail("视频不存在");
            Progress p = progress(u, s.sectionId);
            if (p == null) {
                p = new Progress();
                p.userId = u.userId;
                p.sectionId = s.sectionId;
                progress.add(p);
            }
            p.studyTime = Math.max(0, q.i("studyTime"));
            p.updatedAt = System.currentTimeMillis();
            return ok(null);
        });
        on("/byjy/collect", q -> {
            User u = need(q);
            Course c = course(q.i("sourceId"));
            Predicate<Item> mine = r -> r.userId.equals(u.userId) && r.courseId == c.courseId;
            if (collections.removeIf(mine)) return ok("取消收藏", null);
            collections.add(record(u, c.courseId, null));
            return ok("收藏成功", null);
        });
        on("/byjy/collectList/{userId}", q -> {
            User u = need(q);
            List<Object> list = new ArrayList<>();
            for (int i = collections.size() - 1; i >= 0; i--) {
                Item r = collections.get(i);
                if (!r.userId.equals(u.userId)) continue;
                Course c = courseById.get(r.courseId);
                Map<String, Object> m = map("courseId", c.courseId, "name", c.name, "brief", c.brief, "publicityImageUrl", c.publicityImageUrl,
                        "appImageUrl", c.appImageUrl, "studyPeopleCount", studyPeople(c));
                list.add(m);
            }
            return all(list);
        });
        on("/byjy/coupon/receive", q -> {
            User u = need(q);
            Coupon c = couponById.get(q.i("couponId"));
            if (c == null) throw new Fail("优惠券不存在");
            if (couponReceipts.stream().filter(r -> r.userId.equals(u.userId) && r.couponId == c.couponId).count() >= Math.max(1, c.userLimitCount)) {
                throw new Fail("已领取");
            }
            if (couponReceipts.stream().filter(r -> r.couponId == c.couponId).count() >= c.quantity) throw new Fail("优惠券已领完");
            CouponReceipt r = new CouponReceipt();
            r.userCouponId = seq.incrementAndGet();
            r.couponId = c.couponId;
            r.userId = u.userId;
            couponReceipts.add(r);
            return ok("领取成功", null);
        });
        on("/byjy/comment/add", q -> {
            User u = need(q);
            Course c = course(q.i("courseId"));
            if (q.s("content").isEmpty()) throw new Fail("评论不能为空");
            int level = q.i("level");
            if (level < 1 || level > 5) throw new Fail("评分须为1到5星");
            Comment m = new Comment();
            m.commentId = seq.incrementAndGet();
            m.courseId = c.courseId;
            m.level = level;
            m.userId = Integer.parseInt(u.userId);
            m.content = q.s("content");
            m.nickName = u.nickName;
            m.headImageUrl = u.headImageUrl;
            m.createTime = System.currentTimeMillis();
            comments.add(m);
            return ok("评论成功", null);
        });

        // practice and words
        on("/byjy/exercises/list/{cellId}", q -> {
            User u = userOf(q);
            Cell cell = cellById.get(q.i("cellId"));
            if (cell == null) throw new Fail("章节不存在");
            checkBought(u, cell.course);
            List<Object> list = new ArrayList<>();
            for (Question x : cell.exercises) {
                Result r = result(u, x.exercisesId);
                if (q.i("type") == 1 && (r == null || r.isRight != -1)) continue;
                JsonObject o = gson.toJsonTree(x).getAsJsonObject();
                o.addProperty("latestDoExerciseResult", r == null ? 0 : r.isRight);
                list.add(o);
            }
            return all(list);
        });
        on("/byjy/exercises/commit", q -> {
            User u = need(q);
            Question x = questionById.get(q.i("exercisesId"));
            if (x == null) throw new Fail("题目不存在");
            int isRight = q.i("isRight");
            if (isRight != 1 && isRight != -1) throw new Fail("参数错误");
            Result r = result(u, x.exercisesId);
            if (r == null) {
                r = new Result();
                r.userId = u.userId;
                r.exercisesId = x.exercisesId;
                r.cellId = x.cell.cellId;
                results.add(r);
            }
            r.isRight = isRight;
            return ok(null);
        });
        on("/byjy/exercises/errorList/{userId}", q -> {
            User u = need(q);
            List<Object> list = new ArrayList<>();
            for (Course c : seed.courses) {
                List<Object> cells = new ArrayList<>();
                for (Cell cell : c.cells) {
                    Map<String, Object> m = catalog(cell, u);
                    if ((int) m.get("errorCount") == 0) continue;
                    m.put("courseName", c.name);
                    cells.add(m);
                }
                if (cells.isEmpty()) continue;
                Map<String, Object> group = map("courseName", c.name, "catalogList", cells);
                list.add(group);
            }
            return all(list);
        });
        on("/byjy/course/wordList/{sectionId}", q -> {
            Cell cell = cellById.get(q.i("sectionId"));
            if (cell == null) throw new Fail("章节不存在");
            checkBought(userOf(q), cell.course);
            return page(cell.words, q.i("pageNo"), q.i("pageSize") == 0 ? 20 : q.i("pageSize"));
        });

        // users
        on("/byjy/captcha/send", q -> {
            String mobile = q.s("mobile");
            int type = q.i("type");
            if (!isMobile(mobile)) throw new Fail("请输入正确的手机号码");
            if (type < 1 || type > 3) throw new Fail("参数错误");
            boolean known = byMobile(mobile) != null;
            if (type == 1 && known) throw new Fail("该手机号已注册");
            if (type != 1 && !known) throw new Fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1_000_000));
            captchas.put(mobile + "#" + type, code);
            lastSms.put(mobile, code);
            // No SMS leaves the machine: the code goes only to standard output and to lastSmsCode.
            System.out.println("SMS to " + mobile + ": " + code);
            return ok("验证码已发送", null);
        });
        on("/byjy/user/regist", q -> {
            String mobile = q.s("mobile");
            if (!isMobile(mobile)) throw new Fail("请输入正确的手机号码");
            checkPasswords(q);
            if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
            useCaptcha(mobile, 1, q.s("captcha"));
            return ok("注册成功", newUser(mobile, q.s("pwd"), q.s("deviceNumber")));
        });
        on("/byjy/user/loginByPwd", q -> {
            User u = byMobile(q.s("account"));
            if (u == null || u.pwd.isEmpty() || !u.pwd.equals(q.s("pwd"))) throw new Fail("账号或密码错误");
            return login(u, q);
        });
        on("/byjy/user/loginByCaptcha", q -> {
            User u = byMobile(q.s("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            useCaptcha(u.mobile, 3, q.s("captcha"));
            return login(u, q);
        });
        on("/byjy/user/loginByOneClick", q -> {
            // The mobile is read straight out of the token's text, whereas a real one-click login
            // token is opaque and the provider has to resolve it to a number.
            Matcher m = Pattern.compile("1\\d{10}").matcher(q.s("getMobileToken"));
            if (!m.find()) throw new Fail("一键登录失败");
            User u = byMobile(m.group());
            return login(u != null ? u : newUser(m.group(), "", q.s("deviceNumber")), q);
        });
        on("/byjy/user/findPwd", q -> {
            User u = byMobile(q.s("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            checkPasswords(q);
            useCaptcha(u.mobile, 2, q.s("captcha"));
            u.pwd = q.s("pwd");
            return ok("重置成功", null);
        });
        on("/byjy/user/deleteAccount", q -> {
            User u = need(q);
            users.remove(u.userId);
            addresses.removeIf(a -> a.userId.equals(u.userId));
            devices.removeIf(d -> d.userId.equals(u.userId));
            collections.removeIf(r -> r.userId.equals(u.userId));
            jpush.remove(u.userId);
            return ok("注销成功", null);
        });
        on("/byjy/user/tvCode", q -> {
            String code = "BYJY" + hex(6).toUpperCase();
            tvCodes.put(code, "");
            return ok(code);
        });
        on("/byjy/user/authorizeTvCode", q -> {
            User u = need(q);
            if (!tvCodes.containsKey(q.s("tvCode"))) throw new Fail("二维码已失效");
            tvCodes.put(q.s("tvCode"), u.userId);
            return ok("授权登录成功");
        });
        on("/byjy/user/registrationid/bind", q -> {
            User u = need(q);
            jpush.put(u.userId, q.s("registrationid"));
            return ok(null);
        });
        on("/byjy/user/feedback", q -> {
            User u = need(q);
            String content = q.s("content");
            if (content.isEmpty()) throw new Fail("你填写的内容为空");
            if (content.length() > 200) throw new Fail("您输入的内容超过200字");
            feedback.add(record(u, 0, content));
            return ok("提交成功", null);
        });
        on("/byjy/saveShareCourseLog", q -> {
            User u = need(q);
            Course c = course(q.i("sourceId"));
            if (count(shares, r -> r.userId.equals(u.userId) && r.courseId == c.courseId) == 0) shares.add(record(u, c.courseId, null));
            return ok(null);
        });
        on("/byjy/personal/information", q -> {
            User u = need(q);
            Map<String, Object> m = map("userId", u.userId, "headImageUrl", u.headImageUrl, "nickName", u.nickName, "mobile", u.mobile,
                    "sex", u.sex, "sexName", u.sex == 1 ? "男" : u.sex == 2 ? "女" : "");
            return ok(m);
        });
        on("/byjy/personal/updateUserInfo", q -> {
            User u = need(q);
            if (q.p.containsKey("headImageUrl")) u.headImageUrl = q.s("headImageUrl");
            if (!q.s("nickName").isEmpty()) u.nickName = q.s("nickName");
            if (q.p.containsKey("sex")) u.sex = q.i("sex");
            return ok("保存成功", null);
        });
        on("/byjy/describe/ali/getVerifyToken", q -> {
            User u = userOf(q);
            Map<String, Object> m = map("verifyToken", hex(16), "bizType", "BYJY_RP", "bizId", hex(8));
            if (u != null) verifyBiz.put((String) m.get("bizId"), u.userId);
            return ok(m);
        });
        on("/byjy/describe/ali/getVerifyResult", q -> {
            User u = users.get(verifyBiz.getOrDefault(q.s("bizId"), ""));
            if (u == null) u = userOf(q);
            Map<String, Object> m = map("verifyStatus", u == null ? 0 : u.verifyStatus, "idCardName", u == null ? "" : u.idCardName,
                    "idCardNumber", u == null ? "" : u.idCardNumber);
            return ok(m);
        });

        // addresses and devices
        on("/byjy/address/list/{userId}", q -> {
            User u = need(q);
            return all(addresses.stream().filter(a -> a.userId.equals(u.userId))
                    .sorted(Comparator.comparingInt((Address a) -> -a.isDefault).thenComparingInt(a -> -a.addressId)).collect(Collectors.toList()));
        });
        on("/byjy/address/add", q -> {
            User u = need(q);
            Address a = new Address();
            a.userId = u.userId;
            fillAddress(a, q);
            a.addressId = seq.incrementAndGet();
            boolean first = addresses.stream().noneMatch(x -> x.userId.equals(u.userId));
            if (q.i("isDefault") == 1 || first) makeDefault(a);
            addresses.add(a);
            return ok("地址保存成功", null);
        });
        on("/byjy/address/update", q -> {
            Address a = ownAddress(need(q), q.i("addressId"));
            fillAddress(a, q);
            if (q.i("isDefault") == 1) makeDefault(a);
            return ok("地址保存成功", null);
        });
        on("/byjy/address/delete", q -> {
            User u = need(q);
            Address a = ownAddress(u, q.i("addressId"));
            addresses.remove(a);
            if (a.isDefault == 1) {
                addresses.stream().filter(x -> x.userId.equals(u.userId)).max(Comparator.comparingInt(x -> x.addressId)).ifPresent(x -> x.isDefault = 1);
            }
            return ok("删除成功", null);
        });
        on("/byjy/device/add", q -> {
            User u = need(q);
            if (q.s("deviceNumber").isEmpty()) throw new Fail("设备号为空");
            Device d = find(devices, x -> x.userId.equals(u.userId) && x.deviceNumber.equals(q.s("deviceNumber")));
            if (d == null) {
                d = new Device();
                d.deviceId = seq.incrementAndGet();
                d.userId = u.userId;
                d.deviceNumber = q.s("deviceNumber");
                d.createTime = System.currentTimeMillis();
                devices.add(d);
            }
            d.deviceType = q.s("deviceType");
            d.macAddress = q.s("macAddress");
            return ok("添加成功", null);
        });
        on("/byjy/device/list/{userId}", q -> {
            User u = need(q);
            return all(devices.stream().filter(d -> d.userId.equals(u.userId)).collect(Collectors.toList()));
        });
        on("/byjy/device/unbind", q -> {
            User u = need(q);
            if (!devices.removeIf(d -> d.userId.equals(u.userId) && d.deviceId == q.i("deviceId"))) throw new Fail("设备不存在");
            return ok("解绑成功", null);
        });

        // orders
        on("/byjy/order/getOrderRelatedInfo", this::confirmOrder);
        on("/byjy/order/submit", this::submitOrder);
        on("/byjy/order/list/{userId}", q -> {
            User u = need(q);
            return all(orders.stream().filter(o -> o.userId.equals(u.userId)).sorted(Comparator.comparingInt((Order o) -> -o.orderId))
                    .map(o -> orderJson(o, false)).collect(Collectors.toList()));
        });
        on("/byjy/order/detail/{orderId}", q -> {
            Order o = find(orders, x -> x.orderId == q.i("orderId"));
            if (o == null) throw new Fail("订单不存在");
            return ok(orderJson(o, true));
        });
        on("/byjy/order/payInfo", this::payInfo);
        on("/byjy/order/getUserIsBuyCourse", q -> {
            Course c = courseById.get(q.i("courseId"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isBuy", c != null && bought(userOf(q), c) ? 1 : -1);
            return ok(m);
        });
        on("/byjy/order/delete", q -> {
            User u = need(q);
            Order o = find(orders, x -> x.userId.equals(u.userId) && x.orderId == q.i("orderId"));
            if (o == null) throw new Fail("订单不存在");
            if (o.payStatus == 2) throw new Fail("已支付的订单不能删除");
            orders.remove(o);
            couponReceipts.stream().filter(r -> r.orderId == o.orderId).forEach(r -> r.orderId = 0);
            return ok("订单删除成功", null);
        });
        on("/byjy/order/activate", q -> {
            User u = need(q);
            if (q.s("activateCode").isEmpty()) throw new Fail("激活码不能为空");
            ActivationCode a = activationCodes.get(q.s("activateCode"));
            if (a == null || a.usedBy != null) throw new Fail("激活码无效或已被使用");
            Course c = course(a.courseId);
            if (bought(u, c)) throw new Fail("您已拥有该课程");
            Order o = newOrder(u, c, 0);
            pay(o);
            a.usedBy = u.userId;
            Map<String, Object> m = map("orderId", String.valueOf(o.orderId), "isPayCourse", "-1");
            return ok("课程激活成功", m);
        });
    }

    // ---------------------------------------------------------------- handlers with more steps

    private Object homePage(Req q) {
        User u = userOf(q);
        Map<String, Object> info = info("1", "成功");
        info.put("sowingMapList", seed.banners);
        info.put("navigationTagList", seed.navigationTagList);
        info.put("recommendedCourseList", seed.courses.stream().filter(c -> c.recommended).map(c -> courseJson(c, u, 0)).collect(Collectors.toList()));
        info.put("freeCourseList", seed.courses.stream().filter(c -> c.isPay == -1).map(c -> courseJson(c, u, 0)).collect(Collectors.toList()));
        info.put("notice", seed.notice);
        return env(info, null);
    }

    private Object checkVersion(Req q) {
        Map<String, Object> info = info("1", "成功");
        seed.version.entrySet().forEach(e -> info.put(e.getKey(), e.getValue()));
        info.put("hasUpdate", compareVersions(seed.version.get("rsappVersion").getAsString(), q.s("appVersion")) > 0 ? "y" : "n");
        return env(info, null);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length && !y[i].isEmpty() ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    private Object courseDetail(Req q) {
        User u = userOf(q);
        Course c = course(q.i("courseId"));
        Map<String, Object> d = map("courseId", c.courseId, "name", c.name, "brief", c.brief, "details", c.details, "price", c.price,
                "activityPrice", c.activityPrice, "isPay", c.isPay, "isBuy", bought(u, c) ? 1 : 0, "studyPriv", enrollment(u, c) == null ? 1 : enrollment(u, c).studyPriv,
                "isShipments", c.isShipments, "publicityImageUrl", c.publicityImageUrl,
                "publicityImageUrlList", c.publicityImageUrlList, "introductionList", c.introductionList,
                "studyPeopleCount", studyPeople(c), "collectCount", count(collections, r -> r.courseId == c.courseId),
                "isCollect", u != null && count(collections, r -> r.courseId == c.courseId && r.userId.equals(u.userId)) > 0 ? 1 : 0);
        List<Comment> list = comments.stream().filter(m -> m.courseId == c.courseId)
                .sorted(Comparator.comparingLong((Comment m) -> -m.createTime)).collect(Collectors.toList());
        d.put("avgCommentLevel", (float) list.stream().mapToInt(m -> m.level).average().orElse(0));
        int videos = 0;
        long lastStudy = 0;
        List<Object> cells = new ArrayList<>();
        for (Cell cell : c.cells) {
            if (cell.sections.isEmpty()) continue;
            List<Object> sections = new ArrayList<>();
            for (Section s : cell.sections) {
                Progress p = progress(u, s.sectionId);
                Map<String, Object> m = map("sectionId", s.sectionId, "name", s.name, "isTrySee", s.isTrySee, "audioSource", s.audioSource,
                        "duration", s.duration, "studyTime", p == null ? 0 : p.studyTime,
                        "studyPercent", p == null || s.duration <= 0 ? 0 : (int) Math.min(100, p.studyTime * 100_000L / s.duration));
                if (p != null && p.updatedAt > lastStudy) {
                    lastStudy = p.updatedAt;
                    d.put("lastStudySectionId", s.sectionId);
                }
                sections.add(m);
                videos++;
            }
            Map<String, Object> m = map("cellId", cell.cellId, "name", cell.name, "sectionList", sections);
            cells.add(m);
        }
        d.put("courseCellList", cells);
        d.put("videoCount", videos);
        d.put("useDay", c.useDay);
        d.put("courseUseDay", String.valueOf(c.useDay));
        d.put("textbookCount", c.textbookCount);
        d.put("matchingTextbookCount", String.valueOf(c.textbookCount));
        Coupon coupon = couponOf(c);
        if (coupon != null) {
            d.put("coupon", couponJson(coupon, receipt(u, coupon)));
            d.put("couponList", List.of(d.get("coupon")));
        }
        d.put("teacherInfo", seed.teacher);
        Map<String, Object> reply = page(list, q.i("pageNo"), q.i("pageSize") == 0 ? 10 : q.i("pageSize"));
        reply.put("data", d);
        return reply;
    }

    private Object confirmOrder(Req q) {
        User u = need(q);
        Course c = course(q.i("courseId"));
        Map<String, Object> m = map("courseId", c.courseId, "userId", Integer.parseInt(u.userId), "name", c.name, "price", c.price,
                "activityPrice", c.activityPrice, "appImageUrl", c.appImageUrl, "publicityImageUrl", c.publicityImageUrl,
                "useEndTime", System.currentTimeMillis() + c.useDay * DAY, "needAddress", c.isShipments == 1);
        Address a = find(addresses, x -> x.userId.equals(u.userId) && x.isDefault == 1);
        if (a != null) {
            m.put("addressId", a.addressId);
            m.put("receiverName", a.receiverName);
            m.put("receiverMobile", a.receiverMobile);
            m.put("provinceName", a.provinceName);
            m.put("cityName", a.cityName);
            m.put("districtName", a.districtName);
            m.put("address", fullAddress(a));
        }
        Coupon coupon = couponOf(c);
        CouponReceipt r = coupon == null ? null : receipt(u, coupon);
        if (r != null && r.orderId == 0 && c.activityPrice >= coupon.consumeAmount) {
            m.put("coupon", couponJson(coupon, r));
            m.put("couponList", List.of(m.get("coupon")));
        }
        return ok(m);
    }

    private Object submitOrder(Req q) {
        User u = need(q);
        Course c = course(q.i("courseId"));
        if (bought(u, c)) throw new Fail("课程已购买，请勿重复购买!");
        Address a = q.i("addressId") == 0 ? null : ownAddress(u, q.i("addressId"));
        if (c.isShipments == 1 && a == null) throw new Fail("请选择收货地址");
        CouponReceipt r = null;
        double amount = c.activityPrice;
        if (!q.s("userCouponId").isEmpty()) {
            int id = q.i("userCouponId");
            r = find(couponReceipts, x -> x.userId.equals(u.userId) && x.orderId == 0 && (x.couponId == id || x.userCouponId == id)
                    && couponById.get(x.couponId).courseId == c.courseId);
            if (r == null) throw new Fail("优惠券不可用");
            Coupon coupon = couponById.get(r.couponId);
            if (c.activityPrice < coupon.consumeAmount) throw new Fail("未满足优惠券使用条件");
            amount = Math.max(0, round2(amount - coupon.couponValue));
        }
        Order o = newOrder(u, c, amount);
        if (a != null) {
            o.addressId = a.addressId;
            o.receiverName = a.receiverName;
            o.receiverMobile = a.receiverMobile;
            o.receiverAddress = fullAddress(a);
        }
        if (r != null) r.orderId = o.orderId;
        if (amount <= 0) pay(o);
        Map<String, Object> m = map("orderId", o.orderId, "isPayCourse", amount <= 0 ? -1 : 1);
        return ok("提交订单成功", m);
    }

    private Object payInfo(Req q) throws Exception {
        User u = need(q);
        Order o = find(orders, x -> x.userId.equals(u.userId) && x.orderId == q.i("orderId"));
        if (o == null) throw new Fail("订单不存在");
        if (o.payStatus != 1) throw new Fail(o.payStatus == 2 ? "订单已支付" : "订单已关闭");
        int payType = q.i("payType");
        Map<String, Object> data = map("orderId", o.orderId, "paidMoney", o.paidAmount);
        Map<String, Object> info = info("1", "成功");
        if (payType == 1 || payType == 5) {
            int n = q.i("hbFqNum");
            if (payType == 5 && n != 3 && n != 6 && n != 12) throw new Fail("分期数错误");
            // Alipay's own order string carries out_trade_no, total_amount and subject inside a
            // biz_content JSON and is signed with the merchant's RSA key; here they are plain
            // parameters, and sign is the MD5 of the text before it.
            String s = "app_id=biying_local&method=alipay.trade.app.pay&out_trade_no=" + o.orderNumber + "&total_amount=" + money(o.paidAmount)
                    + "&subject=" + URLEncoder.encode(courseById.get(o.courseId).name, StandardCharsets.UTF_8)
                    + (payType == 5 ? "&hb_fq_num=" + n + "&hb_fq_seller_percent=0" : "");
            data.put("aliParam", s + "&sign=" + md5(s));
            o.hbFqNum = payType == 5 ? n : 0;
        } else if (payType == 2) {
            Map<String, Object> wx = map("appid", "wx_biying_local", "partnerid", "biying_local", "prepayid", "wx" + hex(14),
                    "noncestr", hex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "package", "Sign=WXPay");
            // WeChat Pay signs the pairs sorted by key with the merchant's API key appended; here
            // the pairs keep insertion order and no key is added, though the MD5 is upper-cased as
            // WeChat's is.
            wx.put("sign", md5(wx.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"))).toUpperCase());
            data.put("wxParam", wx);
        } else {
            throw new Fail("不支持的支付方式");
        }
        o.payType = payType;
        info.put("aliParam", data.get("aliParam"));
        info.put("wxParam", data.get("wxParam"));
        return env(info, data);
    }

    // ---------------------------------------------------------------- helpers of the handlers

    private Item record(User u, int courseId, String content) {
        Item r = new Item();
        r.userId = u.userId;
        r.courseId = courseId;
        r.content = content;
        r.createTime = System.currentTimeMillis();
        return r;
    }

    private void checkPasswords(Req q) {
        if (q.s("pwd").isEmpty()) throw new Fail("请输入密码");
        if (!q.s("pwd").equals(q.s("rePwd"))) throw new Fail("两次密码不一致");
    }

    private void useCaptcha(String mobile, int type, String code) {
        if (code.isEmpty() || !code.equals(captchas.get(mobile + "#" + type))) throw new Fail("验证码错误");
        captchas.remove(mobile + "#" + type);
    }

    private User newUser(String mobile, String pwd, String deviceNumber) {
        User u = new User();
        u.userId = String.valueOf(seq.incrementAndGet());
        u.mobile = mobile;
        u.nickName = mobile.substring(0, 3) + "****" + mobile.substring(7);
        u.pwd = pwd;
        u.deviceNumber = deviceNumber;
        users.put(u.userId, u);
        return u;
    }

    private Object login(User u, Req q) {
        u.deviceNumber = q.s("deviceNumber");
        return ok("登录成功", u);
    }

    private Address ownAddress(User u, int addressId) {
        Address a = find(addresses, x -> x.userId.equals(u.userId) && x.addressId == addressId);
        if (a == null) throw new Fail("地址不存在");
        return a;
    }

    private void makeDefault(Address a) {
        addresses.stream().filter(x -> x.userId.equals(a.userId)).forEach(x -> x.isDefault = 0);
        a.isDefault = 1;
    }

    /** Checks the receiver and resolves the region ids (0 = not chosen) to names. */
    private void fillAddress(Address a, Req q) {
        if (q.s("receiverName").isEmpty()) throw new Fail("请输入姓名");
        if (!isMobile(q.s("receiverMobile"))) throw new Fail("请输入正确手机号");
        if (q.s("address").isEmpty()) throw new Fail("请输入详情地址");
        Region p = region(seed.regions, q.i("province"));
        Region c = region(p == null ? null : p.cityList, q.i("city"));
        Region d = region(c == null ? null : c.districtList, q.i("district"));
        a.receiverName = q.s("receiverName");
        a.receiverMobile = q.s("receiverMobile");
        a.address = q.s("address");
        a.province = q.i("province");
        a.city = q.i("city");
        a.district = q.i("district");
        a.provinceName = p == null ? "" : p.name;
        a.cityName = c == null ? "" : c.name;
        a.districtName = d == null ? "" : d.name;
    }

    private static Region region(List<Region> list, int id) {
        if (id == 0) return null;
        Region r = list == null ? null : find(list, x -> x.id == id);
        if (r == null) throw new Fail("地区信息错误");
        return r;
    }

    private static String fullAddress(Address a) {
        return a.provinceName + a.cityName + a.districtName + a.address;
    }

    private Order newOrder(User u, Course c, double amount) {
        Order o = new Order();
        o.orderId = seq.incrementAndGet();
        o.orderNumber = "BY" + System.currentTimeMillis() + o.orderId;
        o.userId = u.userId;
        o.courseId = c.courseId;
        o.payStatus = 1;
        o.totalAmount = c.activityPrice;
        o.paidAmount = amount;
        o.orderTime = System.currentTimeMillis();
        o.useEndTime = o.orderTime + c.useDay * DAY;
        orders.add(o);
        return o;
    }

    /** Paid: the order's status and validity, and the user's enrolment in its course. */
    private void pay(Order o) {
        Course c = courseById.get(o.courseId);
        o.payStatus = 2;
        o.payTime = System.currentTimeMillis();
        o.useEndTime = o.payTime + c.useDay * DAY;
        Enrollment e = find(enrollments, x -> x.userId.equals(o.userId) && x.courseId == o.courseId);
        if (e == null) {
            e = new Enrollment();
            e.userId = o.userId;
            e.courseId = o.courseId;
            enrollments.add(e);
        }
        e.useEndTime = Math.max(e.useEndTime, o.useEndTime);
    }
}

/*
 * Stand-in for the app's two servers: the client API (api/... paths of BookApiService) and the
 * check-in server (Sign/... paths). For tests and the start example only: JDK HttpServer on
 * 127.0.0.1 and a free port, an in-memory store seeded from stubs/server-data.json, replies in
 * the app's bean shapes. Billing answers unpaid: nothing here marks a user paid.
 */
package com.elneza.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {
    /** System property naming the data file when stubs/server-data.json is not in the working dir. */
    public static final String DATA_PROPERTY = "stubserver.data";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final Data d;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Reward> rewards = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, List<String>> pushes = new HashMap<>();          // push id -> uids that registered it ("" guest)
    private final Random random = new Random();
    private int nextUid = 20001, nextCommentId = 1, nextUpload = 1;

    // ---- data file shapes ----
    static class Book { String bid, bookTitle, author, authorId, state, cover, introduction, keywords, updated;
        int tclassId, hits, hot, vipFrom, price, pages; boolean monthly; List<String> chapters; transient int rewards; }
    static class Seed { String uid, phone, pwd, nickName, gender, birthday, avatar; int vipMoney, giftMoney, tickets, growth, points; }
    static class Comment { transient int id; transient String uid; transient Set<String> praisedBy = new HashSet<>();
        String bid, userName, userPic, userLevel, postTime, contents; int praise; List<Map<String, String>> reply; }
    static class Reward { String bid, userName, userAvatar, userLevel; int money; transient String uid; }
    static class Section { String title, desc, type, sectionName, icon; List<String> bids; }
    static class Choice { int type; String img, title, pushDate, content, url, bid, cid; boolean isPay; }
    static class Level { int level, growthValue, gift; String reward1, reward2; }
    static class Task { String taskID, taskImg, taskContent, path; int points, growth; }
    static class TaskGroup { String taskName, isDailyTask; List<Task> items; }
    static class MemberLevel { String levelName, desc, conditions; int charge; }
    static class Data { List<JsonObject> categories; List<Book> books; List<Seed> users; List<Comment> comments;
        List<Reward> rewards; JsonArray banners, rewardProps; List<Section> sections; List<Choice> choice; String keywords;
        List<String> searchNone, vipHome, signIn; List<Level> growthLevels; List<TaskGroup> tasks;
        List<MemberLevel> memberLevels; int[] signAwards; JsonObject ads, advert, homeAdvert, version; }

    // ---- runtime state ----
    static class User {
        String uid, phone, pwd, nickName, gender = "1", birthday = "", avatar = "", token, pushId, expiryDate = "";
        int vipMoney, giftMoney, tickets, growth, points, signMoney;
        boolean monthly, autoPay;
        final Map<String, String> oauth = new HashMap<>();               // oType -> open id
        final Map<String, Long> collects = new LinkedHashMap<>();        // bid -> time
        final Map<String, String[]> history = new HashMap<>();          // bid -> {cid, time}
        final Set<String> bought = new HashSet<>();                      // cids
        final Map<String, Long> autoBuy = new LinkedHashMap<>();         // bid -> time
        final Map<String, String> tasksDone = new HashMap<>();           // taskID -> day
        final Map<String, Integer> growthByDay = new HashMap<>(), pointsByDay = new HashMap<>();
        final Set<Integer> claimed = new HashSet<>();
        final List<String> signDays = new ArrayList<>();
        final List<Map<String, Object>> buys = new ArrayList<>(), tips = new ArrayList<>(), bonuses = new ArrayList<>(),
                integral = new ArrayList<>(), pays = new ArrayList<>();
    }

    static class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        Req(String path) { this.path = path; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** Starts the server, loads the data and points both base URL properties of the app at it. */
    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        File f = new File("stubs/server-data.json");
        if (!f.isFile()) f = new File(System.getProperty(DATA_PROPERTY, "stubs/server-data.json"));
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("@/", base);
        d = gson.fromJson(text, Data.class);
        seed();
        routes();
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        System.setProperty("bikancartoon.api.url", base);
        System.setProperty("bikancartoon.checkin.url", base);
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (base.equals(System.getProperty("bikancartoon.api.url"))) System.clearProperty("bikancartoon.api.url");
        if (base.equals(System.getProperty("bikancartoon.checkin.url"))) System.clearProperty("bikancartoon.checkin.url");
    }

    /** The SMS stand-in: the last verify code sent to this phone (any type), or null. */
    public synchronized String lastVerifyCode(String phone) { return lastCodes.get(phone); }

    /** The push stand-in: the uids that registered this push id, in order ("" for a guest). */
    public synchronized List<String> pushRegistrations(String registerId) {
        return new ArrayList<>(pushes.getOrDefault(registerId, new ArrayList<>()));
    }

    private void seed() {
        for (Book b : d.books) books.put(b.bid, b);
        for (Seed s : d.users) {
            User u = new User();
            u.uid = s.uid; u.phone = s.phone; u.pwd = s.pwd; u.nickName = s.nickName; u.gender = s.gender;
            u.birthday = s.birthday; u.avatar = s.avatar; u.vipMoney = s.vipMoney; u.giftMoney = s.giftMoney;
            u.tickets = s.tickets; u.growth = s.growth; u.points = s.points;
            users.put(u.uid, u);
        }
        for (Comment c : d.comments) {
            c.id = nextCommentId++;
            c.praisedBy = new HashSet<>();
            comments.add(c);
        }
        for (Reward w : d.rewards) {
            rewards.add(w);
            books.get(w.bid).rewards += w.money;
        }
    }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("img/") || "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            ct = ct == null ? "" : ct;
            Req r = new Req(path);
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            Object reply = null;
            if (ct.startsWith("multipart/")) {
                parseMultipart(body, ct, r);
            } else {
                String raw = new String(body, StandardCharsets.UTF_8);
                if (path.startsWith("api/") && !signOk(raw)) reply = fail(-3, "签名错误");
                parseForm(raw, r.p);
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (reply == null) {
                synchronized (this) {
                    try {
                        reply = h.handle(r);
                    } catch (Fail f) {
                        reply = fail(f.code, f.getMessage());
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] b;
        synchronized (this) { b = uploads.get(path); }
        String type = "image/png";
        if (b == null) {
            if (!path.startsWith("img/")) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            b = png(path.hashCode());
        } else if (b.length > 1 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            type = "image/jpeg";
        }
        send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    /** The sign exactly as BookApi's interceptor builds it from the encoded form fields. */
    static boolean signOk(String raw) {
        if (raw.isEmpty()) return false;
        TreeMap<String, String> map = new TreeMap<>();
        String sign = null;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String name = i < 0 ? pair : pair.substring(0, i), value = i < 0 ? "" : pair.substring(i + 1);
            if ("sign".equals(name)) sign = value;
            else map.put(name.toLowerCase(), value);
        }
        String temp = map.toString();
        temp = temp.replaceAll(",", "&").replace("{", "").replace("}", "").replaceAll(" ", "");
        temp += "&key=" + SIGN_KEY;
        return md5(md5(decode(temp))).equals(sign);
    }

    /** MD5 of the UTF-8 bytes, lowercase hex, 32 chars. */
    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseMultipart(byte[] body, String ct, Req r) {
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher m = PART_NAME.matcher(head);
            if (!m.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(m.group(1), bytes);
            else r.p.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** A 16x16 solid-colour PNG, colour from the seed. */
    static byte[] png(int seed) {
        try {
            int w = 16, h = 16;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(0x40 | (seed & 0xBF));
                    raw.write(0x40 | ((seed >> 8) & 0xBF));
                    raw.write(0x40 | ((seed >> 16) & 0xBF));
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) { dz.write(raw.toByteArray()); }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(w); ih.writeInt(h); ih.write(new byte[]{8, 2, 0, 0, 0});
            chunk(o, "IHDR", ihdr.toByteArray());
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        CRC32 c = new CRC32();
        c.update(t);
        c.update(data);
        o.writeInt((int) c.getValue());
    }

    // ---- reply helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object data) { return ok("成功", data); }

    static Map<String, Object> ok(String message, Object data) {
        return m("success", true, "message", message, "code", 0, "data", data);
    }

    static Map<String, Object> fail(int code, String message) { return m("success", false, "message", message, "code", code); }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int totalPage(int n, int size) { return (n + size - 1) / size; }

    static Map<String, Object> records(List<Map<String, Object>> all, Req r) {
        int size = r.i("pageSize", 20), page = r.i("page", 1);
        List<Map<String, Object>> sorted = new ArrayList<>(all);
        Collections.reverse(sorted);
        return ok(m("totalPage", totalPage(sorted.size(), size), "items", page(sorted, page, size)));
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String today() { return LocalDate.now().toString(); }

    static String dateTime() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String secs(String dateTime) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime() / 1000);
        } catch (Exception e) {
            return "0";
        }
    }

    // ---- store helpers ----
    private User need(Req r) {
        User u = optUser(r);
        if (u == null) throw new Fail(-2, "请先登录");
        return u;
    }

    private User optUser(Req r) {
        User u = users.get(r.s("uid"));
        return u != null && u.token != null && u.token.equals(r.s("token")) ? u : null;
    }

    private Book book(String bid) {
        Book b = books.get(bid);
        if (b == null) throw new Fail(-1, "作品不存在");
        return b;
    }

    static String cid(Book b, int i) { return b.bid + (i < 10 ? "0" : "") + i; }

    static int index(Book b, String cid) {
        for (int i = 1; i <= b.chapters.size(); i++) if (cid(b, i).equals(cid)) return i;
        return 0;
    }

    static String chapterTitle(Book b, int i) { return "第" + i + "话 " + b.chapters.get(i - 1); }

    static boolean vip(Book b, int i) { return b.vipFrom > 0 && i >= b.vipFrom; }

    static boolean canRead(User u, Book b, int i) {
        return !vip(b, i) || u != null && (u.bought.contains(cid(b, i)) || u.monthly && b.monthly);
    }

    private String className(int classId) {
        for (JsonObject c : d.categories) if (c.get("classId").getAsInt() == classId) return c.get("className").getAsString();
        return "";
    }

    private int collected(User u, Book b) { return u != null && u.collects.containsKey(b.bid) ? 1 : 0; }

    private Map<String, Object> bookInfo(Book b, User u) {
        int n = b.chapters.size(), c = collected(u, b);
        return m("bid", b.bid, "bookTitle", b.bookTitle, "cover", b.cover, "tclass", className(b.tclassId),
                "tclassId", String.valueOf(b.tclassId), "author", b.author, "lastUpdateTitle", chapterTitle(b, n),
                "lastUpdateTime", secs(b.updated), "title", chapterTitle(b, n), "cid", cid(b, 1), "keywords", b.keywords,
                "state", b.state, "introduction", b.introduction, "colloctioned", c, "collectState", c, "hits", b.hits,
                "hot", b.hot + b.rewards, "isPay", false, "type", 0, "titleAndUpdateTitle", "更新至" + chapterTitle(b, n));
    }

    private List<Map<String, Object>> bookInfos(List<String> bids, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String bid : bids) if (books.containsKey(bid)) list.add(bookInfo(books.get(bid), u));
        return list;
    }

    private List<Map<String, Object>> bookInfos(List<Book> list, User u, int page, int size) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : page(list, page, size)) out.add(bookInfo(b, u));
        return out;
    }

    private Map<String, Object> collectBook(Book b, String cid, String time) {
        int i = Math.max(1, index(b, cid)), n = b.chapters.size();
        return m("bid", b.bid, "cid", cid(b, i), "readTime", time, "title", chapterTitle(b, i), "bookTitle", b.bookTitle,
                "cover", b.cover, "lastUpdateTitle", chapterTitle(b, n), "lastUpdateTime", secs(b.updated),
                "titleAndUpdateTitle", "读至" + chapterTitle(b, i) + " / 更新至" + chapterTitle(b, n),
                "tclass", className(b.tclassId), "state", b.state, "keywords", b.keywords, "author", b.author,
                "tclassId", b.tclassId);
    }

    private int level(User u) {
        int level = 1;
        for (Level l : d.growthLevels) if (u != null && u.growth >= l.growthValue) level = l.level;
        return level;
    }

    /** Yuan the user has paid in; only a successful payment counts. */
    private static int charged(User u) {
        int total = 0;
        for (Map<String, Object> p : u.pays) if ("1".equals(p.get("isSuccess"))) total += (Integer) p.get("payAmount");
        return total;
    }

    /** The member level (1 for the first of memberLevels) that the user's recharge total reaches. */
    private int memberLevel(User u) {
        int level = 0, charged = charged(u);
        for (MemberLevel l : d.memberLevels) if (charged >= l.charge) level++;
        return level;
    }

    private Map<String, Object> info(User u) {
        boolean bound = u.phone != null && !u.phone.isEmpty();
        int open = 0;
        for (TaskGroup g : d.tasks) for (Task t : g.items) if (!done(u, g, t)) open++;
        int memberLevel = memberLevel(u);
        String levelName = d.memberLevels.get(memberLevel - 1).levelName;
        return m("uid", u.uid, "nickName", u.nickName, "phone", bound ? u.phone : "0", "isMonthly", u.monthly,
                "isAutoPay", u.autoPay, "chargeTotal", String.valueOf(charged(u)), "channelId", "", "avatar", u.avatar, "mob", bound ? u.phone : "",
                "isMobCheck", bound ? "1" : "0", "sina", u.oauth.containsKey("2") ? "1" : "0",
                "weChat", u.oauth.containsKey("1") ? "1" : "0", "qq", u.oauth.containsKey("3") ? "1" : "0",
                "sinaId", u.oauth.get("2"), "weChatId", u.oauth.get("1"), "userName", bound ? u.phone : u.nickName,
                "groupId", "1", "postId", "0", "vipLevel", u.monthly ? "1" : "0", "vipMoney", String.valueOf(u.vipMoney),
                "giftMoney", String.valueOf(u.giftMoney), "adMsg", "", "pwdEmpty", u.pwd == null || u.pwd.isEmpty() ? "0" : "1",
                "isLock", "0", "expiryDate", u.expiryDate.isEmpty() ? "未开通" : u.expiryDate, "payCount", String.valueOf(u.pays.size()), "discountInfo", "",
                "userLevel", String.valueOf(memberLevel), "currentLevelName", levelName, "isYear", "0",
                "birthday", u.birthday, "gender", u.gender, "dailyTasksDesc", open > 0 ? open + "个任务待完成" : "任务已全部完成",
                "bindPhoneDesc", bound ? "已绑定" : "绑定手机送积分", "growthGrade", String.valueOf(level(u)),
                "bonusPoints", String.valueOf(u.points));
    }

    private Map<String, Object> userReply(String message, User u) {
        Map<String, Object> reply = ok(message, info(u));
        reply.put("token", u.token);
        return reply;
    }

    private Map<String, Object> login(User u) {
        u.token = md5(u.uid + ":" + System.nanoTime() + ":" + random.nextLong());
        return userReply("登录成功", u);
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    private User newUser(String nickName) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.nickName = nickName;
        users.put(u.uid, u);
        return u;
    }

    private void checkCode(String mob, String type, String key) {
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (e.getKey().startsWith(mob + "|") && (type == null || e.getKey().equals(mob + "|" + type))
                    && e.getValue().equals(key)) {
                codes.remove(e.getKey());
                return;
            }
        }
        throw new Fail(-1, "验证码错误");
    }

    private static String checkPwd(String pwd) {
        if (pwd.length() < 6) throw new Fail(-1, "密码至少6位");
        return pwd;
    }

    private String oauthKey(Req r) {
        String key = r.s("unionId").isEmpty() ? r.s("openId") : r.s("unionId");
        if (r.s("oType").isEmpty() || key.isEmpty()) throw new Fail(-1, "授权信息不完整");
        return key;
    }

    private User byOauth(String oType, String key) {
        for (User u : users.values()) if (key.equals(u.oauth.get(oType))) return u;
        return null;
    }

    /** Spends gift money first, then VIP money; returns {vip, gift} spent. */
    private static int[] spend(User u, int amount) {
        if (u.giftMoney + u.vipMoney < amount) throw new Fail(2, "余额不足");
        int gift = Math.min(u.giftMoney, amount), vip = amount - gift;
        u.giftMoney -= gift;
        u.vipMoney -= vip;
        return new int[]{vip, gift};
    }

    private void buy(User u, Book b, int i, boolean byTicket, boolean auto) {
        if (!vip(b, i)) throw new Fail(-1, "该章节免费");
        if (u.bought.contains(cid(b, i))) throw new Fail(-1, "已购买该章节");
        int[] spent = {0, 0};
        if (byTicket) {
            if (u.tickets <= 0) throw new Fail(-1, "没有免费阅读券");
            u.tickets--;
        } else {
            spent = spend(u, b.price);
        }
        u.bought.add(cid(b, i));
        u.buys.add(m("bid", b.bid, "cid", cid(b, i), "uid", u.uid, "bookTitle", b.bookTitle, "title", chapterTitle(b, i),
                "buyTime", String.valueOf(now()), "chapterMoney", spent[0], "BonusMoney", spent[1], "isAuto", auto));
    }

    private void bonus(User u, String name, int money, String type) {
        u.bonuses.add(m("activityName", name, "rewordMoney", money, "rewordType", type,
                "confirmTime", String.valueOf(now()), "uid", u.uid));
    }

    private boolean done(User u, TaskGroup g, Task t) {
        String day = u.tasksDone.get(t.taskID);
        return day != null && ("0".equals(g.isDailyTask) || day.equals(today()));
    }

    private boolean completeTask(User u, String code) {
        for (TaskGroup g : d.tasks) {
            for (Task t : g.items) {
                if (!t.taskID.equals(code)) continue;
                if (done(u, g, t)) return false;
                u.tasksDone.put(t.taskID, today());
                u.points += t.points;
                u.growth += t.growth;
                u.pointsByDay.merge(today(), t.points, Integer::sum);
                u.growthByDay.merge(today(), t.growth, Integer::sum);
                u.integral.add(m("title", t.taskContent, "createTime", String.valueOf(now()), "points", "+" + t.points));
                return true;
            }
        }
        throw new Fail(-1, "任务不存在");
    }

    private void mergeHistory(User u, String records) {
        for (String rec : records.split(",")) {
            String[] f = rec.trim().split(";");
            if (f.length < 2 || !books.containsKey(f[0])) continue;
            String time = f.length > 2 && f[2].matches("\\d+") ? f[2] : String.valueOf(now());
            String[] old = u.history.get(f[0]);
            if (old == null || Long.parseLong(old[1]) <= Long.parseLong(time)) u.history.put(f[0], new String[]{f[1], time});
        }
    }

    private Map<String, Object> historyReply(Map<String, String[]> history) {
        List<Map.Entry<String, String[]>> list = new ArrayList<>(history.entrySet());
        list.sort((a, b) -> Long.compare(Long.parseLong(b.getValue()[1]), Long.parseLong(a.getValue()[1])));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, String[]> e : list) items.add(collectBook(books.get(e.getKey()), e.getValue()[0], e.getValue()[1]));
        return ok(m("items", items));
    }

    private Map<String, Object> signInfo(User u, Integer got) {
        LocalDate today = LocalDate.now();
        boolean signed = u.signDays.contains(today.toString());
        LocalDate last = signed ? today : today.minusDays(1);
        int streak = 0;
        while (u.signDays.contains(last.minusDays(streak).toString())) streak++;
        int inCycle = streak == 0 ? 0 : (streak - 1) % 7 + 1;
        if (!signed && inCycle == 7) inCycle = 0;
        LocalDate start = inCycle == 0 ? today : last.minusDays(inCycle - 1);
        int[] awards = d.signAwards;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            list.add(m("number", String.valueOf(awards[k]), "date", start.plusDays(k).toString(), "haveSign", k < inCycle));
        }
        int todayMoney = signed ? awards[inCycle - 1] : awards[inCycle];
        return ok(m("todayMoney", String.valueOf(todayMoney), "continueDays", String.valueOf(streak),
                "moneyTotal", String.valueOf(u.signMoney), "signTotal", String.valueOf(u.signDays.size()),
                "todayIsSign", signed, "todatyGetMoney", String.valueOf(got == null ? (signed ? todayMoney : 0) : got),
                "list", list));
    }

    private Map<String, Object> comment(Comment c, User u) {
        User author = c.uid == null ? null : users.get(c.uid);
        return m("type", 0, "id", c.id, "isYear", 0, "praise", c.praise,
                "isPraise", u != null && c.praisedBy.contains(u.uid) ? 1 : 0,
                "replyCount", c.reply == null ? 0 : c.reply.size(), "userPic", author != null ? author.avatar : c.userPic,
                "userName", author != null ? author.nickName : c.userName, "postTime", c.postTime, "contents", c.contents,
                "userLevel", author != null ? String.valueOf(level(author)) : c.userLevel,
                "isMonthly", author != null && author.monthly, "reply", c.reply == null ? new ArrayList<>() : c.reply);
    }

    private Map<String, Object> rewardData(String bid) {
        return ok(m("rewardsMoney", bid.isEmpty() ? 0 : book(bid).rewards, "items", d.rewardProps));
    }

    private List<Book> rank(String type) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if ("over".equals(type) && !"完结".equals(b.state)) continue;
            if ("monthly".equals(type) && !b.monthly) continue;
            if ("free".equals(type) && b.vipFrom > 0) continue;
            list.add(b);
        }
        if ("newOnline".equals(type) || "update".equals(type)) list.sort((a, b) -> b.updated.compareTo(a.updated));
        else if ("hot".equals(type)) list.sort((a, b) -> (b.hot + b.rewards) - (a.hot + a.rewards));
        else if ("reward".equals(type)) list.sort((a, b) -> b.rewards - a.rewards);
        else list.sort((a, b) -> b.hits - a.hits);
        return list;
    }

    // ---- routes ----
    private void routes() {
        // accounts
        routes.put("api/user/mob-verifi-code", r -> {
            String mob = r.s("mob"), type = r.s("type");
            if (!mob.matches("1\\d{10}")) throw new Fail(-1, "请输入正确的手机号");
            if ("1".equals(type) && byPhone(mob) != null) throw new Fail(-1, "该手机号已注册");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mob + "|" + type, code);
            lastCodes.put(mob, code);
            System.out.println("[StubServer] SMS verify code for " + mob + " (type " + type + "): " + code);
            return ok("验证码已发送", null);
        });
        routes.put("api/user/mobile-register", r -> {
            String mob = r.s("mob");
            if (byPhone(mob) != null) throw new Fail(-1, "该手机号已注册");
            checkCode(mob, "1", r.s("mobKey"));
            User u = newUser("漫友" + mob.substring(Math.max(0, mob.length() - 4)));
            u.phone = mob;
            u.pwd = checkPwd(r.s("pwd"));
            return login(u);
        });
        routes.put("api/user/user-login", r -> {
            User u = byPhone(r.s("account"));
            if (u == null) throw new Fail(-1, "账号不存在");
            if (u.pwd == null || !u.pwd.equals(r.s("pwd"))) throw new Fail(-1, "密码错误");
            return login(u);
        });
        routes.put("api/user/oauth-login", r -> {
            String key = oauthKey(r);
            User u = byOauth(r.s("oType"), key);
            if (u == null) {
                u = newUser(r.s("nickName").isEmpty() ? "漫友" + Math.floorMod(key.hashCode(), 10000) : r.s("nickName"));
                u.avatar = r.s("avatar");
                if (!r.s("gender").isEmpty()) u.gender = r.s("gender");
                u.oauth.put(r.s("oType"), key);
            }
            return login(u);
        });
        routes.put("api/user/oauth-check", r -> userReply("成功", need(r)));
        routes.put("api/user/oauth-bind", r -> {
            User u = need(r);
            String key = oauthKey(r);
            User other = byOauth(r.s("oType"), key);
            if (other != null && other != u) throw new Fail(-1, "该账号已绑定其他用户");
            u.oauth.put(r.s("oType"), key);
            return userReply("绑定成功", u);
        });
        routes.put("api/user/oauth-un-bind", r -> {
            User u = need(r);
            if (!u.oauth.containsKey(r.s("oType"))) throw new Fail(-1, "未绑定该账号");
            if ((u.phone == null || u.phone.isEmpty()) && u.oauth.size() == 1) throw new Fail(-1, "请先绑定手机号");
            u.oauth.remove(r.s("oType"));
            return ok("解绑成功", null);
        });
        routes.put("api/user/bind-mobile", r -> {
            User u = need(r);
            String mob = r.s("mob");
            User other = byPhone(mob);
            if (other != null && other != u) throw new Fail(-1, "该手机号已绑定其他账号");
            checkCode(mob, "2", r.s("mobKey"));
            u.phone = mob;
            if (!r.s("pwd").isEmpty()) u.pwd = checkPwd(r.s("pwd"));
            completeTask(u, "1001");
            return ok("绑定成功", null);
        });
        routes.put("api/user/retrieve-pwd", r -> {
            User u = byPhone(r.s("mob"));
            if (u == null) throw new Fail(-1, "账号不存在");
            checkCode(r.s("mob"), null, r.s("mobKey"));
            u.pwd = checkPwd(r.s("pwd"));
            return ok("密码已重置", null);
        });
        routes.put("api/PersonalCenter/ModifyPwd", r -> {
            User u = need(r);
            if (!r.s("oldPwd").isEmpty() && !r.s("oldPwd").equals(u.pwd)) throw new Fail(-1, "原密码错误");
            u.pwd = checkPwd(r.s("newPwd").isEmpty() ? r.s("pwd") : r.s("newPwd"));
            return ok("修改成功", null);
        });
        routes.put("api/PersonalCenter/UserStatus", r -> userReply("成功", need(r)));
        routes.put("api/user/user-info", r -> userReply("成功", need(r)));
        routes.put("api/user/user-info-edit", r -> {
            User u = need(r);
            if (r.p.containsKey("nickName")) {
                if (r.s("nickName").isEmpty() || r.s("nickName").length() > 16) throw new Fail(-1, "昵称需为1-16个字");
                u.nickName = r.s("nickName");
            }
            if (r.p.containsKey("gender")) u.gender = r.s("gender");
            if (r.p.containsKey("birthday")) u.birthday = r.s("birthday");
            if (!u.birthday.isEmpty() && !u.nickName.isEmpty()) completeTask(u, "1002");
            return userReply("修改成功", u);
        });
        routes.put("api/user/upload-avatar", r -> {
            User u = need(r);
            if (r.files.isEmpty()) throw new Fail(-1, "请选择图片");
            byte[] img = r.files.values().iterator().next();
            String path = "img/avatar/" + u.uid + "_" + nextUpload++ + ((img.length > 0 && (img[0] & 0xff) == 0xFF) ? ".jpg" : ".png");
            uploads.put(path, img);
            u.avatar = base + path;
            return userReply("上传成功", u);
        });
        routes.put("api/user/user-level", r -> {
            User u = need(r);
            int charged = charged(u);
            List<Map<String, Object>> items = new ArrayList<>();
            for (MemberLevel l : d.memberLevels) {
                items.add(m("desc", l.desc, "levelName", l.levelName, "conditions", l.conditions, "state", charged >= l.charge));
            }
            Map<String, Object> reply = userReply("成功", u);
            ((Map<String, Object>) reply.get("data")).put("items", items);
            return reply;
        });
        routes.put("api/user/log-out", r -> {
            need(r).token = null;
            return ok("已退出登录", null);
        });
        routes.put("api/user/register-push-device", r -> {
            User u = optUser(r);
            if (u != null) u.pushId = r.s("register_id");
            pushes.computeIfAbsent(r.s("register_id"), k -> new ArrayList<>()).add(u == null ? "" : u.uid);
            return ok(null);
        });

        // catalogue
        routes.put("api/book/category", r -> ok(m("items", d.categories)));
        routes.put("api/book/cate-detail", r -> {
            int classId = r.i("classId", 0);
            List<Book> list = new ArrayList<>();
            for (Book b : rank("popu".equals(r.s("sortType")) ? "popu" : "update")) {
                if (classId == 0 || b.tclassId == classId) list.add(b);
            }
            return ok(m("items", bookInfos(list, optUser(r), r.i("page", 1), r.i("pageSize", 10))));
        });
        routes.put("api/book/ranking", r ->
                ok(m("items", bookInfos(rank(r.s("rankType")), optUser(r), r.i("page", 1), r.i("pageSize", 10)))));
        routes.put("api/recom/index", r -> {
            User u = optUser(r);
            List<Map<String, Object>> sections = new ArrayList<>();
            for (Section s : d.sections) {
                sections.add(m("title", s.title, "desc", s.desc, "type", s.type, "sectionName", s.sectionName,
                        "icon", s.icon, "items", bookInfos(s.bids, u)));
            }
            return ok(m("banner", m("items", d.banners), "data", sections));
        });
        routes.put("api/recom/recom", r -> {
            int size = r.i("pageSize", 10);
            return ok(m("totalPage", totalPage(d.choice.size(), size), "count", d.choice.size(),
                    "items", page(d.choice, r.i("page", 1), size)));
        });
        routes.put("api/recom/book-info-recom", r -> {
            List<Book> same = new ArrayList<>(), other = new ArrayList<>();
            for (Book b : rank("")) {
                if (b.bid.equals(r.s("bid"))) continue;
                (b.tclassId == r.i("classId", 0) ? same : other).add(b);
            }
            same.addAll(other);
            return ok(m("items", bookInfos(same, optUser(r), 1, 6)));
        });
        routes.put("api/recom/search-none", r -> ok(m("items", bookInfos(d.searchNone, optUser(r)))));
        routes.put("api/recom/vip-home", r -> ok(m("items", bookInfos(d.vipHome, optUser(r)))));
        routes.put("api/recom/sign-in", r -> ok(m("items", bookInfos(d.signIn, optUser(r)))));
        routes.put("api/book/search", r -> {
            String k = r.s("keyword").toLowerCase();
            List<Book> list = new ArrayList<>();
            for (Book b : rank("")) {
                String text = (b.bookTitle + " " + b.author + " " + b.keywords + " " + className(b.tclassId)).toLowerCase();
                if (!k.isEmpty() && text.contains(k)) list.add(b);
            }
            return ok(m("result", bookInfos(list, optUser(r), r.i("page", 1), r.i("pageSize", 10))));
        });
        routes.put("api/book/search-keywords", r -> ok(m("keywords", d.keywords)));
        routes.put("api/book/cartoon-info", r -> {
            Book b = book(r.s("bid"));
            User u = optUser(r);
            String[] read = u == null ? null : u.history.get(b.bid);
            int n = b.chapters.size(), thumb = 0, count = 0, collectors = 0;
            for (Comment c : comments) if (c.bid.equals(b.bid)) { count++; thumb += c.praise; }
            for (User x : users.values()) if (x.collects.containsKey(b.bid)) collectors++;
            return ok(m("bid", b.bid, "cid", read == null ? "0" : read[0], "firstCid", cid(b, 1), "tclassId", b.tclassId,
                    "tclass", className(b.tclassId), "bookTitle", b.bookTitle, "authorId", b.authorId, "author", b.author,
                    "state", b.state, "isFirst", 0, "isCheck", 1, "isDisplay", 1, "roles", "", "cover", b.cover,
                    "lastUpdateId", Integer.parseInt(cid(b, n)), "lastUpdateTitle", chapterTitle(b, n),
                    "lastUpdateTime", secs(b.updated), "introduction", b.introduction, "keywords", b.keywords,
                    "comments", count, "colloctions", collectors, "hot", b.hot + b.rewards, "thumb", thumb,
                    "colloctioned", collected(u, b), "bookIsMonthly", b.monthly, "ads", d.ads));
        });
        routes.put("api/book/chapters", r -> {
            Book b = book(r.s("bid"));
            User u = optUser(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 1; i <= b.chapters.size(); i++) {
                list.add(m("cid", cid(b, i), "bid", b.bid, "title", chapterTitle(b, i), "isVip", canRead(u, b, i) ? 0 : 1, "orders", i));
            }
            if ("DESC".equalsIgnoreCase(r.s("sortType"))) Collections.reverse(list);
            return ok(m("count", list.size(), "lastUpdateTime", b.updated, "sortType", r.s("sortType"), "list", list,
                    "bookIsMonthly", b.monthly));
        });
        routes.put("api/book/contents", r -> {
            Book b = book(r.s("bid"));
            User u = optUser(r);
            int i = Math.max(1, index(b, r.s("cid"))), n = b.chapters.size();
            String cid = cid(b, i);
            if (!canRead(u, b, i) && u != null && u.autoBuy.containsKey(b.bid) && u.giftMoney + u.vipMoney >= b.price) {
                buy(u, b, i, false, true);
            }
            boolean open = canRead(u, b, i);
            List<Map<String, Object>> pages = new ArrayList<>();
            for (int k = 1; open && k <= b.pages; k++) {
                pages.add(m("img", base + "img/page/" + cid + "_" + k + ".png", "width", 720, "height", 1024, "order", k));
            }
            b.hits++;
            return ok(m("cid", cid, "bid", b.bid, "bookTitle", b.bookTitle, "title", chapterTitle(b, i),
                    "isVip", vip(b, i) ? 1 : 0, "imgTotal", b.pages, "lastUpTime", b.updated,
                    "preId", i > 1 ? cid(b, i - 1) : "0", "nextId", i < n ? cid(b, i + 1) : "0",
                    "chapterPrice", vip(b, i) ? b.price : 0, "vipMoney", u == null ? 0 : u.vipMoney,
                    "giftMoney", u == null ? 0 : u.giftMoney, "isBuy", u != null && u.bought.contains(cid) ? 1 : 0,
                    "isAuto", u != null && u.autoBuy.containsKey(b.bid) ? 1 : 0, "state", 0, "tclassId", b.tclassId,
                    "colloctioned", collected(u, b), "bookIsMonthly", b.monthly, "userIsMonthly", u != null && u.monthly,
                    "userLevelPriceInfo", "", "originalChapterPrice", vip(b, i) ? b.price : 0, "userLevel", u == null ? 0 : memberLevel(u),
                    "contents", pages, "ads", d.ads, "freeReadTickets", u == null ? 0 : u.tickets, "minDiscountInfo", ""));
        });
        routes.put("api/recom/get-adv", r -> ok(d.advert));
        routes.put("api/recom/home-adv", r -> ok(d.homeAdvert));
        routes.put("api/sys/check-app-version", r -> {
            String[] have = r.s("app_version").split("\\."), latest = d.version.get("versionName").getAsString().split("\\.");
            for (int i = 0; i < latest.length; i++) {
                int a, b = Integer.parseInt(latest[i]);
                try {
                    a = i < have.length ? Integer.parseInt(have[i]) : 0;
                } catch (NumberFormatException e) {
                    return ok(null);
                }
                if (a != b) return ok(a < b ? d.version : null);
            }
            return ok(null);
        });

        // user state
        routes.put("api/book/colloction", r -> {
            User u = need(r);
            Book b = book(r.s("bid"));
            boolean had = u.collects.containsKey(b.bid);
            if (!had) u.collects.put(b.bid, now());
            return ok(m("state", had ? "已收藏" : "收藏成功", "bid", b.bid));
        });
        routes.put("api/user/edit-collect", r -> {
            User u = need(r);
            for (String bid : r.s("bids").split(",")) u.collects.remove(bid.trim());
            return ok("已取消收藏", null);
        });
        routes.put("api/user/collect-list", r -> {
            User u = need(r);
            List<String> bids = new ArrayList<>(u.collects.keySet());
            Collections.reverse(bids);
            List<Map<String, Object>> items = new ArrayList<>();
            for (String bid : bids) {
                String[] read = u.history.get(bid);
                items.add(collectBook(books.get(bid), read == null ? "" : read[0],
                        read == null ? String.valueOf(u.collects.get(bid)) : read[1]));
            }
            return ok(m("items", items));
        });
        routes.put("api/book/read-history", r -> {
            User u = optUser(r);
            if (u == null) {
                User guest = new User();
                mergeHistory(guest, r.s("requests"));
                return historyReply(guest.history);
            }
            mergeHistory(u, r.s("requests"));
            return historyReply(u.history);
        });
        routes.put("api/book/del-read-history", r -> {
            User u = need(r);
            for (String bid : r.s("bids").split(",")) u.history.remove(bid.trim());
            return ok("删除成功", null);
        });
        routes.put("api/user/push-read-history", r -> {
            User u = need(r);
            mergeHistory(u, r.s("readRecords"));
            completeTask(u, "2002");
            return ok(null);
        });
        routes.put("api/book/comments", r -> {
            Book b = book(r.s("bid"));
            List<Comment> list = new ArrayList<>();
            for (Comment c : comments) if (c.bid.equals(b.bid)) list.add(c);
            Comparator<Comment> byTime = (a, c) -> c.postTime.compareTo(a.postTime) != 0 ? c.postTime.compareTo(a.postTime) : c.id - a.id;
            list.sort("hot".equals(r.s("sortType")) ? ((a, c) -> c.praise != a.praise ? c.praise - a.praise : byTime.compare(a, c)) : byTime);
            User u = optUser(r);
            int page = r.i("page", 1);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Comment c : page(list, page, r.i("pageSize", 10))) items.add(comment(c, u));
            return ok(m("bid", b.bid, "bookTitle", b.bookTitle, "sortType", r.s("sortType"), "count", list.size(),
                    "page", page, "list", items));
        });
        routes.put("api/book/comment-thumb", r -> {
            User u = need(r);
            for (Comment c : comments) {
                if (String.valueOf(c.id).equals(r.s("tid"))) {
                    if (!c.praisedBy.add(u.uid)) throw new Fail(-1, "您已经赞过了");
                    c.praise++;
                    return ok("点赞成功", null);
                }
            }
            throw new Fail(-1, "评论不存在");
        });
        routes.put("api/book/commit-comment", r -> {
            User u = need(r);
            Book b = book(r.s("bid"));
            if (r.s("contents").isEmpty()) throw new Fail(-1, "评论内容不能为空");
            Comment c = new Comment();
            c.id = nextCommentId++;
            c.uid = u.uid;
            c.bid = b.bid;
            c.contents = r.s("contents");
            c.postTime = dateTime();
            comments.add(c);
            completeTask(u, "2003");
            return ok("评论成功", null);
        });
        routes.put("api/book/chapter-buy", r -> {
            User u = need(r);
            Book b = book(r.s("bid"));
            int i = index(b, r.s("cid"));
            if (i == 0) throw new Fail(-1, "章节不存在");
            buy(u, b, i, "1".equals(r.s("byTicket")), false);
            if ("1".equals(r.s("autoBuy"))) u.autoBuy.put(b.bid, now());
            return ok("购买成功", null);
        });
        routes.put("api/user/auto-buy-list", r -> {
            User u = need(r);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map.Entry<String, Long> e : u.autoBuy.entrySet()) {
                all.add(m("bid", e.getKey(), "uid", u.uid, "bookTitle", books.get(e.getKey()).bookTitle,
                        "addtime", String.valueOf(e.getValue()), "isAuto", true));
            }
            return records(all, r);
        });
        routes.put("api/user/edit-auto-buy-list", r -> {
            User u = need(r);
            for (String bid : r.s("bids").split(",")) u.autoBuy.remove(bid.trim());
            return ok("删除成功", null);
        });
        routes.put("api/book/book-rewards-prop", r -> rewardData(r.s("bid")));
        routes.put("api/user/app-rewards", r -> {
            User u = need(r);
            Book b = book(r.s("bid"));
            int money = r.i("rewardsMoney", 0);
            if (money <= 0) throw new Fail(-1, "打赏金额不正确");
            int[] spent = spend(u, money);
            b.rewards += money;
            Reward mine = null;
            for (Reward w : rewards) if (u.uid.equals(w.uid) && w.bid.equals(b.bid)) mine = w;
            if (mine == null) {
                mine = new Reward();
                mine.uid = u.uid;
                mine.bid = b.bid;
                rewards.add(mine);
            }
            mine.money += money;
            u.tips.add(m("bid", b.bid, "uid", u.uid, "bookname", b.bookTitle, "createTime", String.valueOf(now()),
                    "vipMoney", String.valueOf(spent[0]), "giftMoney", String.valueOf(spent[1])));
            completeTask(u, "2004");
            return ok("打赏成功", null);
        });
        routes.put("api/user/book-rewards-list", r -> {
            Book b = book(r.s("bid"));
            User u = optUser(r);
            List<Reward> list = new ArrayList<>();
            for (Reward w : rewards) if (w.bid.equals(b.bid)) list.add(w);
            list.sort((a, c) -> c.money - a.money);
            List<Map<String, Object>> items = new ArrayList<>();
            int rank = 0, mine = 0;
            for (int k = 0; k < list.size(); k++) if (u != null && u.uid.equals(list.get(k).uid)) { rank = k + 1; mine = list.get(k).money; }
            for (Reward w : page(list, r.i("page", 1), 10)) {
                User x = w.uid == null ? null : users.get(w.uid);
                items.add(m("userAvatar", x != null ? x.avatar : w.userAvatar, "userName", x != null ? x.nickName : w.userName,
                        "vipMoney", String.valueOf(w.money), "isYear", 0, "isMonthly", x != null && x.monthly,
                        "userLevel", x != null ? String.valueOf(level(x)) : w.userLevel));
            }
            return ok(m("totalPage", String.valueOf(totalPage(list.size(), 10)), "count", String.valueOf(list.size()),
                    "currentUserRank", String.valueOf(rank), "currentUserRewardsMoney", String.valueOf(mine),
                    "currentUserLevel", String.valueOf(u == null ? 0 : level(u)), "currentUserIsMonthly", u != null && u.monthly,
                    "currentUserIsYear", 0, "currentUserAvatar", u == null ? "" : u.avatar,
                    "currentUserName", u == null ? "" : u.nickName, "items", items));
        });
        routes.put("api/user/buy-records", r -> records(need(r).buys, r));
        routes.put("api/user/pay-records", r -> records(need(r).pays, r));
        routes.put("api/user/reward-records", r -> records(need(r).bonuses, r));
        routes.put("api/user/user-rewards-list", r -> records(need(r).tips, r));
        routes.put("api/user/cancel-monthly-pay", r -> {
            User u = need(r);
            if (!u.autoPay) throw new Fail(-1, "未开通自动续费");
            u.autoPay = false;
            return ok("已取消自动续费", null);
        });

        // sign-in (check-in server; uid and token come in the query)
        routes.put("Sign/getToday", r -> signInfo(need(r), null));
        routes.put("Sign/list2", r -> signInfo(need(r), null));
        routes.put("Sign/doSign2", r -> {
            User u = need(r);
            if (u.signDays.contains(today())) throw new Fail(-1, "今天已经签到过了");
            u.signDays.add(today());
            Map<String, Object> info = signInfo(u, null);
            int money = Integer.parseInt((String) ((Map<?, ?>) info.get("data")).get("todayMoney"));
            u.giftMoney += money;
            u.signMoney += money;
            bonus(u, "每日签到", money, "赠币");
            completeTask(u, "2001");
            return signInfo(u, money);
        });

        // tasks, points, growth
        routes.put("api/user/user-task-list", r -> {
            User u = optUser(r);
            List<Map<String, Object>> groups = new ArrayList<>();
            for (TaskGroup g : d.tasks) {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Task t : g.items) {
                    boolean done = u != null && done(u, g, t);
                    items.add(m("taskID", t.taskID, "taskImg", t.taskImg, "taskContent", t.taskContent,
                            "taskReward", "+" + t.points + "积分", "taskCompletionStatues", done,
                            "taskCompletionProgress", done ? "1/1" : "0/1", "jumpScheme", m("path", t.path)));
                }
                groups.add(m("taskName", g.taskName, "isDailyTask", g.isDailyTask, "items", items, "order", groups.size()));
            }
            return ok(m("dailyGrowth", String.valueOf(u == null ? 0 : u.growthByDay.getOrDefault(today(), 0)),
                    "point", String.valueOf(u == null ? 0 : u.pointsByDay.getOrDefault(today(), 0)), "tasks", groups));
        });
        routes.put("api/user/user-task", r -> {
            User u = need(r);
            if (!completeTask(u, r.s("code"))) throw new Fail(-1, "任务已完成");
            return ok("任务完成", null);
        });
        routes.put("api/user/my-integral", r -> {
            User u = need(r);
            int type = r.i("type", 0), size = r.i("pageSize", 20);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : u.integral) {
                boolean earned = !((String) e.get("points")).startsWith("-");
                if (type == 0 || (type == 1) == earned) list.add(e);
            }
            Collections.reverse(list);
            return ok(m("items", page(list, r.i("page", 1), size), "totalPage", totalPage(list.size(), size),
                    "bonusPoints", (long) u.points));
        });
        routes.put("api/user/growth-level", r -> {
            User u = need(r);
            int current = level(u), max = d.growthLevels.get(d.growthLevels.size() - 1).level, pre = 0, next = 0;
            List<Map<String, Object>> items = new ArrayList<>();
            for (Level l : d.growthLevels) {
                boolean reached = u.growth >= l.growthValue, got = l.gift <= 0 || u.claimed.contains(l.level);
                if (l.level == current) pre = l.growthValue;
                if (l.level == Math.min(current + 1, max)) next = l.growthValue;
                items.add(m("level", l.level, "rewardDesc", m("reward1", l.reward1, "reward2", l.reward2),
                        "growthValue", l.growthValue, "isComplete", reached ? 1 : 0,
                        "buttonTxt", !reached ? "未达成" : got ? "已领取" : "领取", "received", !reached ? -1 : got ? 1 : 0));
            }
            return ok(m("currentLevel", current, "currentGrowth", u.growth, "isSpeedUp", u.monthly ? 1 : 0,
                    "nextLevelValue", next, "maxLevel", max, "preLevelValue", pre,
                    "userInfo", m("uid", u.uid, "isMonthly", u.monthly, "isYear", 0, "avatar", u.avatar), "items", items));
        });
        routes.put("api/user/exchange-growth-reward", r -> {
            User u = need(r);
            for (Level l : d.growthLevels) {
                if (l.level != r.i("level", -1)) continue;
                if (u.growth < l.growthValue) throw new Fail(-1, "尚未达到该等级");
                if (l.gift <= 0 || !u.claimed.add(l.level)) throw new Fail(-1, "奖励已领取");
                u.giftMoney += l.gift;
                bonus(u, "成长等级Lv" + l.level + "奖励", l.gift, "赠币");
                return ok("领取成功", m("level", String.valueOf(l.level), "info", "获得" + l.gift + "赠币,已存入您的账户"));
            }
            throw new Fail(-1, "等级不存在");
        });
    }
}

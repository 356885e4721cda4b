// Stand-in for the app's API server: a small in-memory replacement of every call in
// com.syratix.wyjk.api.ApiService, for local runs and tests. Nothing is persisted.
package com.syratix.wyjk.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}"), QID = Pattern.compile("\\d{1,9}");
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList("system/uuid", "captcha/get",
            "captcha/image", "captcha/verify", "captcha/tencent-verify", "phone/sms", "login/sms", "login/logout",
            "login/cancel", "answer/record", "answer/list", "answer/empty", "favorites/add", "favorites/cancel",
            "favorites/list", "favorites/empty", "exam/record", "exam/ranking", "v1/advert/conf"));
    private static final long CAPTCHA_WINDOW = 120_000L, SMS_TTL = 300_000L;
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] RECTS = {{0, 0, 14, 3}, {11, 0, 3, 13}, {11, 13, 3, 13}, {0, 23, 14, 3},
            {0, 13, 3, 13}, {0, 0, 3, 13}, {0, 12, 14, 3}}; // segments a-g of a 14x26 seven-segment digit

    private final SecureRandom rnd = new SecureRandom();
    private final String clientKey, bannerImage, bannerLink, gdtBanner, gdtQuestion;
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile long clockOffset;

    // All state below is guarded by "this".
    private final Map<String, Long> captchaAsked = new HashMap<>();   // device uuid -> last captcha/get
    private final Map<String, String> imageCodes = new HashMap<>();   // tag -> digits
    private final Set<String> tickets = new HashSet<>();              // issued, unused tickets
    private final Map<String, Sms> smsCodes = new HashMap<>();        // mobile -> pending code
    private final Map<String, String> smsLog = new HashMap<>();       // mobile -> last code logged
    private final Map<String, User> users = new HashMap<>();          // mobile -> user
    private final Map<String, User> tokens = new HashMap<>();         // token -> user
    private int nextUserId = 10001;

    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }
    private static final class Sms { String code; long expires; int tries; }
    private static final class Mark { LocalDate day; int streak; }
    private static final class Attempt { String carType, course; double score; long duration; }
    private static final class User {
        String username, nickname, mobile, headImg = "";
        final LinkedHashMap<String, Mark> wrong = new LinkedHashMap<>();
        final LinkedHashMap<String, LocalDate> favs = new LinkedHashMap<>();
        final List<Attempt> exams = new ArrayList<>();
    }

    private ApiServer(int port) throws IOException {
        clientKey = System.getProperty("wyjk.server.clientKey", "");
        bannerImage = System.getProperty("wyjk.server.bannerImage", "");
        bannerLink = System.getProperty("wyjk.server.bannerLink", "");
        gdtBanner = System.getProperty("wyjk.server.gdtBanner", "");
        gdtQuestion = System.getProperty("wyjk.server.gdtQuestion", "");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "api-stub"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the loopback address; port 0 picks a free port. Settings are read now. */
    public static ApiServer start(int port) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Last SMS code this server wrote to its log for the phone, or null. */
    public synchronized String lastSmsCode(String mobile) { return smsLog.get(mobile); }

    /** Digits of a pending image captcha (as logged), or null when unknown or used. */
    public synchronized String imageCode(String tag) { return imageCodes.get(tag); }

    /** Moves this server's clock forward (tests of the 2-minute captcha window, code expiry, "today"). */
    public void advanceClock(long millis) { clockOffset += millis; }

    /** The client's signature: non-empty params except sign, sorted by name, URL-encoded, + "&key=", MD5 hex. */
    public static String sign(Map<String, String> params, String key) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if ("sign".equals(e.getKey()) || e.getValue() == null || e.getValue().isEmpty()) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8").replace("*", "%2A"));
            }
            sb.append("&key=").append(key);
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(Integer.getInteger("wyjk.server.port", 8080));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("API stand-in listening on http://localhost:" + s.port() + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (!PATHS.contains(path)) { status = 404; throw new Fail(404, "接口不存在"); }
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) { status = 405; throw new Fail(405, "请求方式错误"); }
            Map<String, String> p = parseForm(ex.getRequestBody());
            String given = p.get("sign");
            boolean unsignedOk = "system/uuid".equals(path) && given == null; // the app sends this one unsigned
            if (!unsignedOk && (given == null || !MessageDigest.isEqual(given.getBytes(StandardCharsets.UTF_8),
                    sign(p, clientKey).getBytes(StandardCharsets.UTF_8)))) throw new Fail(403, "签名错误");
            Object data;
            synchronized (this) { data = dispatch(path, p); }
            out.put("code", 0); out.put("msg", "ok"); out.put("data", data);
        } catch (Fail f) {
            out.put("code", f.code); out.put("msg", f.getMessage()); out.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out.put("code", 500); out.put("msg", "服务器内部错误"); out.put("data", null);
        }
        byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> p = new HashMap<>();
        try {
            for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "参数格式错误");
        }
        return p;
    }

    // ---- endpoints ----

    private Object dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "system/uuid": return obj("uuid", UUID.randomUUID().toString());
            case "captcha/get": {
                Long last = captchaAsked.put(req(p, "uuid"), now());
                if (last != null && now() - last < CAPTCHA_WINDOW) return obj("verifyType", "Captcha");
                return obj("verifyType", "pass", "ticket", newTicket());
            }
            case "captcha/image": {
                String digits = String.format("%04d", rnd.nextInt(10000)), tag = randomId();
                imageCodes.put(tag, digits);
                log("captcha " + tag + " = " + digits);
                return obj("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(digits)), "tag", tag);
            }
            case "captcha/verify": {
                String want = imageCodes.remove(req(p, "tag"));
                if (want == null || !want.equals(req(p, "code").trim())) throw new Fail(1, "图片验证码错误");
                return obj("ticket", newTicket());
            }
            case "captcha/tencent-verify": throw new Fail(1, "该验证暂不可用");
            case "phone/sms": {
                String mobile = mobile(p), ticket = req(p, "ticket");
                if (!tickets.remove(ticket)) throw new Fail(1, "验证已失效，请重新验证");
                Sms s = new Sms();
                s.code = String.format("%06d", rnd.nextInt(1000000));
                s.expires = now() + SMS_TTL;
                smsCodes.put(mobile, s);
                smsLog.put(mobile, s.code);
                log("sms " + mobile + " = " + s.code);
                return true;
            }
            case "login/sms": {
                String mobile = mobile(p), code = req(p, "code").trim();
                Sms s = smsCodes.get(mobile);
                if (s == null || s.expires < now()) { smsCodes.remove(mobile); throw new Fail(1, "验证码错误或已过期"); }
                if (!s.code.equals(code)) {
                    if (++s.tries >= 5) smsCodes.remove(mobile);
                    throw new Fail(1, "验证码错误或已过期");
                }
                smsCodes.remove(mobile);
                User u = users.get(mobile);
                if (u == null) {
                    u = new User();
                    u.username = "u" + nextUserId++;
                    u.mobile = mobile;
                    u.nickname = "用户" + mobile.substring(mobile.length() - 4);
                    users.put(mobile, u);
                }
                String token = randomId();
                tokens.put(token, u);
                return obj("username", u.username, "nickname", u.nickname, "mobile", u.mobile, "headImg", u.headImg, "token", token);
            }
            case "v1/advert/conf": {
                List<Object> banner = Arrays.<Object>asList(
                        obj("type", "image", "open", !bannerImage.isEmpty(), "imgUrl", bannerImage, "url", bannerLink),
                        obj("type", "gdt", "open", !gdtBanner.isEmpty(), "posId", gdtBanner));
                List<Object> question = Collections.<Object>singletonList(obj("type", "gdt", "open", !gdtQuestion.isEmpty(), "posId", gdtQuestion));
                return obj("openScreen", new ArrayList<>(), "homeBanner", banner, "questionPage", question);
            }
            default: return userCall(path, p);
        }
    }

    private Object userCall(String path, Map<String, String> p) {
        String token = p.get("token");
        final User u = token == null ? null : tokens.get(token);
        if (u == null) throw new Fail(401, "请先登录");
        switch (path) {
            case "login/logout": tokens.remove(token); return true;
            case "login/cancel":
                users.remove(u.mobile);
                tokens.values().removeIf(x -> x == u);
                return true;
            case "answer/record": {
                String qid = qid(p), result = req(p, "result");
                int correctNum = integer(p, "correctNum");
                if ("0".equals(result)) {
                    Mark m = u.wrong.remove(qid);
                    if (m == null) m = new Mark();
                    m.day = today();
                    m.streak = 0;
                    u.wrong.put(qid, m);
                } else if ("1".equals(result)) {
                    Mark m = u.wrong.get(qid);
                    if (m != null && ++m.streak >= correctNum && correctNum > 0) u.wrong.remove(qid);
                } else throw new Fail(400, "参数错误: result");
                return true;
            }
            case "answer/list": {
                Map<String, LocalDate> days = new LinkedHashMap<>();
                for (Map.Entry<String, Mark> e : u.wrong.entrySet()) days.put(e.getKey(), e.getValue().day);
                return book(days);
            }
            case "answer/empty": u.wrong.clear(); return true;
            case "favorites/add": { String q = qid(p); if (!u.favs.containsKey(q)) u.favs.put(q, today()); return true; }
            case "favorites/cancel": u.favs.remove(qid(p)); return true;
            case "favorites/list": return book(u.favs);
            case "favorites/empty": u.favs.clear(); return true;
            case "exam/record": {
                Attempt a = new Attempt();
                a.carType = req(p, "carType");
                a.course = req(p, "course");
                try { a.score = Double.parseDouble(req(p, "score")); } catch (NumberFormatException e) { a.score = -1; }
                if (!(a.score >= 0 && a.score <= 100)) throw new Fail(400, "参数错误: score");
                a.duration = integer(p, "duration");
                u.exams.add(a);
                return true;
            }
            case "exam/ranking": {
                String carType = req(p, "carType"), course = req(p, "course");
                final Map<Attempt, User> best = new HashMap<>();
                List<Attempt> rows = new ArrayList<>();
                for (User x : users.values()) {
                    Attempt top = null;
                    for (Attempt a : x.exams)
                        if (a.carType.equals(carType) && a.course.equals(course) && (top == null || better(a, top))) top = a;
                    if (top != null) { best.put(top, x); rows.add(top); }
                }
                rows.sort((a, b) -> better(a, b) ? -1 : better(b, a) ? 1 : 0);
                List<Object> list = new ArrayList<>();
                for (Attempt a : rows.subList(0, Math.min(rows.size(), 100))) {
                    User x = best.get(a);
                    Object score = a.score == Math.rint(a.score) ? (Object) (long) a.score : (Object) a.score;
                    list.add(obj("score", score, "duration", a.duration, "user", obj("nickname", x.nickname, "avatar", x.headImg)));
                }
                return obj("list", list);
            }
            default: throw new Fail(404, "接口不存在");
        }
    }

    // ---- helpers ----

    private static boolean better(Attempt a, Attempt b) {
        return a.score > b.score || (a.score == b.score && a.duration < b.duration);
    }

    private Object book(Map<String, LocalDate> days) {
        List<String> today = new ArrayList<>(), total = new ArrayList<>(days.keySet());
        LocalDate now = today();
        for (Map.Entry<String, LocalDate> e : days.entrySet()) if (now.equals(e.getValue())) today.add(e.getKey());
        return obj("today", obj("num", today.size(), "list", today), "total", obj("num", total.size(), "list", total));
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, "缺少参数: " + name);
        return v;
    }

    private static int integer(Map<String, String> p, String name) {
        String v = req(p, name).trim();
        if (!v.matches("\\d{1,9}")) throw new Fail(400, "参数错误: " + name);
        return Integer.parseInt(v);
    }

    private static String qid(Map<String, String> p) {
        String q = req(p, "qid").trim();
        if (!QID.matcher(q).matches()) throw new Fail(400, "参数错误: qid");
        return String.valueOf(Integer.parseInt(q));
    }

    private static String mobile(Map<String, String> p) {
        String m = req(p, "mobile").trim();
        if (!MOBILE.matcher(m).matches()) throw new Fail(400, "手机号码格式不正确");
        return m;
    }

    private long now() { return System.currentTimeMillis() + clockOffset; }

    private LocalDate today() { return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate(); }

    private String randomId() { return UUID.randomUUID().toString().replace("-", ""); }

    private String newTicket() { String t = randomId(); tickets.add(t); return t; }

    private static void log(String line) { System.out.println(line); }

    /** 100x40 PNG, white background, the digits drawn in black as seven-segment glyphs (needs no fonts). */
    private byte[] png(String digits) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.LIGHT_GRAY);
        for (int i = 0; i < 4; i++) g.drawLine(rnd.nextInt(100), rnd.nextInt(40), rnd.nextInt(100), rnd.nextInt(40));
        g.setColor(Color.BLACK);
        for (int i = 0; i < digits.length(); i++) {
            int seg = SEGMENTS[digits.charAt(i) - '0'], x = 10 + i * 22 + rnd.nextInt(4), y = 6 + rnd.nextInt(4);
            for (int k = 0; k < 7; k++) if ((seg & (1 << k)) != 0) g.fillRect(x + RECTS[k][0], y + RECTS[k][1], RECTS[k][2], RECTS[k][3]);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

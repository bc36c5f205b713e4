/*
 * Stand-in for the maker's cloud HTTP API: the server the app's LoginApi, DeviceInforApi, ConnectApi and
 * DeviceConnectApi post to (base URL from res/values/config.xml cloud_url), and the files its replies
 * point at (uploads, firmware, help and FAQ pages, pictures).
 */
package com.renvazo.stubs.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A plain cloud on 127.0.0.1:18080 (com.sun.net.httpserver). Every request is a POST form; the reply
 * is {"result":"0","msg":"","data":...,"page":{"count":N,"pageSize":N}}, or a failing result with a
 * msg. It keeps in memory what the app sends: accounts, sessions and login tokens, the mail and SMS
 * codes it issues (printed to stdout and readable with {@link #lastMailCode}), profiles, robots and
 * their binding, default robot, names, clean records, faults, consumables, feedback and uploads. It
 * serves the language packs and, over GET, the files its replies point at. The robot and IM
 * stand-ins report to it through the static methods (registerRobot, setRobotState, addCleanRecord,
 * addFault, setFirmwareVersion).
 */
public final class CloudServer {

    static final String HOST = "127.0.0.1";
    static final int PORT = 18080;
    private static final long CODE_LIFE_MS = 15 * 60 * 1000L;
    private static final String DEVICE_TYPE = "20";

    private static HttpServer server;
    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Random RANDOM = new SecureRandom();

    /**
     * Everything the cloud learns is kept only in these maps and lists inside this process.
     * Nothing is written to disk, so a restart begins again with no accounts, sessions, robots,
     * records or uploads.
     */
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, Session> SESSIONS = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, Code> MAIL_CODES = new HashMap<>();
    private static final Map<String, Code> SMS_CODES = new HashMap<>();
    private static final Map<String, String> RESET_CODES = new HashMap<>();
    private static final Map<String, Robot> ROBOTS = new LinkedHashMap<>();
    private static final Map<String, String> DEFAULT_ROBOT = new HashMap<>();
    private static final List<Clean> CLEANS = new ArrayList<>();
    private static final List<Fault> FAULTS = new ArrayList<>();
    private static final List<Idea> IDEAS = new ArrayList<>();
    private static final Map<String, Upload> UPLOADS = new HashMap<>();
    private static final List<String> LOGS = new ArrayList<>();
    private static int lastId = 1000;

    private CloudServer() {
    }

    // ---------------------------------------------------------------- state

    private static final class Account {
        String userId;
        String email;
        String phone;
        String passWord;
        String nickName;
        String faceImg;
        String languageCode;
        String pushOpen = "1";
        int version = 1;
    }

    private static final class Session {
        String userId;
        String resetEmail;
    }

    private static final class Code {
        final String code;
        final String type;
        final long time = System.currentTimeMillis();

        Code(String code, String type) {
            this.code = code;
            this.type = type;
        }

        boolean matches(String given, String wantedType) {
            return code.equals(given) && (wantedType == null || wantedType.equals(type))
                    && System.currentTimeMillis() - time < CODE_LIFE_MS;
        }
    }

    private static final class Robot {
        String deviceId;
        CloudCatalogue.Model model;
        String port;
        String authCode;
        String deviceName;
        String owner;
        String workState = "2";
        String battery = "100";
        boolean voiceOn = true;
        String cameraUid;
        String cameraPwd;
        long lastOnlineTime = System.currentTimeMillis();
        long bindTime;
        final Map<String, String> firmware = new LinkedHashMap<>();
        final Map<String, Long> usedSeconds = new HashMap<>();

        boolean online() {
            return !"0".equals(workState);
        }
    }

    private static final class Clean {
        String clearId;
        String deviceId;
        long createTime;
        final Map<String, String> fields = new LinkedHashMap<>();
    }

    private static final class Fault {
        String errorRecodeId;
        String deviceId;
        String errorCode;
        String[] texts;
        long time;
        boolean read;
    }

    private static final class Idea {
        String id;
        String userId;
        String title;
        String content;
        final List<String> fileIds = new ArrayList<>();
        String isPass = "0";
    }

    private static final class Upload {
        String fileId;
        String fileName;
        byte[] bytes;
    }

    // ---------------------------------------------------------------- calls from tests and stand-ins

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server == null) {
            server = listen("CloudServer", PORT, 50, CloudServer::exchange);
        }
    }

    /**
     * An HTTP server of the stand-in named on HOST:port, its handler run on daemon threads. If
     * another process holds the port, waits for it to be freed (up to 90 s).
     */
    public static HttpServer listen(String name, int port, int backlog, HttpHandler handler) {
        long until = System.currentTimeMillis() + 90_000L;
        while (true) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(HOST, port), backlog);
                s.createContext("/", handler);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, name);
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
                System.out.println(name + ": listening on http://" + HOST + ":" + port + "/");
                return s;
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw new IllegalStateException(name + ": port " + port + " stays in use", e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The last mail code issued for this address, or null. */
    public static synchronized String lastMailCode(String email) {
        Code code = MAIL_CODES.get(key(email));
        return code == null ? null : code.code;
    }

    /** The last SMS code issued for this phone number, or null. */
    public static synchronized String lastSmsCode(String phone) {
        Code code = SMS_CODES.get(phone);
        return code == null ? null : code.code;
    }

    /** The user a login token was given to, or null. */
    public static synchronized String userIdOfToken(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /**
     * Makes a robot known to the cloud (a robot that joined the Internet): robotId is a model of the
     * catalogue ("1001" window robot, "1002" vacuum with map, "1003" vacuum), robotModel names it when
     * robotId is not known, port is the TCP port its LAN server listens on at 127.0.0.1. Registering
     * again updates the port and marks it online. Gives the robot's authCode.
     */
    public static synchronized String registerRobot(String deviceId, String robotId, String robotModel, int port) {
        CloudCatalogue.Model model = CloudCatalogue.model(robotId);
        if (model == null) {
            model = CloudCatalogue.modelByName(robotModel);
        }
        if (model == null) {
            throw new IllegalArgumentException("CloudServer: no robot model " + robotId + " / " + robotModel);
        }
        Robot robot = ROBOTS.get(deviceId);
        if (robot == null) {
            robot = new Robot();
            robot.deviceId = deviceId;
            robot.authCode = Integer.toHexString(deviceId.hashCode() ^ 0x5a5a5a5a).toUpperCase();
            for (CloudCatalogue.Soft soft : model.softs) {
                robot.firmware.put(soft.softId, soft.shippedVer);
            }
            ROBOTS.put(deviceId, robot);
        }
        robot.model = model;
        robot.port = String.valueOf(port);
        if (!robot.online()) {
            robot.workState = "2";
        }
        robot.lastOnlineTime = System.currentTimeMillis();
        return robot.authCode;
    }

    /**
     * What the robot reports: its work state ("0" offline, "1" working, "2" standby, "3" done,
     * "4" going home, "5" charging, "7" fault...) and battery (0-100); null leaves a value as it is.
     */
    public static synchronized void setRobotState(String deviceId, String workState, String battery) {
        Robot robot = ROBOTS.get(deviceId);
        if (robot == null) {
            return;
        }
        if (workState != null) {
            robot.workState = workState;
        }
        if (battery != null) {
            robot.battery = battery;
        }
        if (robot.online()) {
            robot.lastOnlineTime = System.currentTimeMillis();
        }
    }

    /** What the robot reports of its voice prompt: on or off. */
    public static synchronized void setRobotVoice(String deviceId, boolean on) {
        Robot robot = ROBOTS.get(deviceId);
        if (robot != null) {
            robot.voiceOn = on;
        }
    }

    /** The version a firmware module (its softId or softName) of the robot runs after an update. */
    public static synchronized void setFirmwareVersion(String deviceId, String softId, String version) {
        Robot robot = ROBOTS.get(deviceId);
        if (robot != null) {
            for (CloudCatalogue.Soft soft : robot.model.softs) {
                if (soft.softId.equals(softId) || soft.softName.equals(softId)) {
                    robot.firmware.put(soft.softId, version);
                }
            }
        }
    }

    /**
     * Adds a finished clean to the robot's records and gives its clearId. fields are those of the
     * record detail: clearModule, clearArea (m²), clearTime (seconds), map, track, chargerPos,
     * extParam ({"fan":..,"waterTank":..})... The clean time also counts against each consumable.
     */
    public static synchronized String addCleanRecord(String deviceId, Map<String, String> fields) {
        Clean clean = new Clean();
        clean.clearId = nextId("C");
        clean.deviceId = deviceId;
        clean.createTime = System.currentTimeMillis();
        clean.fields.putAll(fields);
        CLEANS.add(0, clean);
        Robot robot = ROBOTS.get(deviceId);
        long seconds = parseLong(fields.get("clearTime"));
        if (robot != null && seconds > 0) {
            for (CloudCatalogue.Consumable consumable : robot.model.consumables) {
                robot.usedSeconds.merge(consumable.materialId, seconds, Long::sum);
            }
        }
        return clean.clearId;
    }

    /** The record ids of the faults the cloud keeps for this robot, newest first. */
    public static synchronized List<String> faultIds(String deviceId) {
        List<String> ids = new ArrayList<>();
        for (Fault fault : FAULTS) {
            if (fault.deviceId.equals(deviceId)) {
                ids.add(fault.errorRecodeId);
            }
        }
        return ids;
    }

    /** Whether fault pushes are on ("1") or off ("0") for this account, or null for no account. */
    public static synchronized String pushOpen(String email) {
        for (Account account : ACCOUNTS.values()) {
            if (key(email).equals(key(account.email))) {
                return account.pushOpen;
            }
        }
        return null;
    }

    /** Records a fault the robot reported and gives its record id (errRecordId). */
    public static synchronized String addFault(String deviceId, String errorCode) {
        Fault fault = new Fault();
        fault.errorRecodeId = nextId("E");
        fault.deviceId = deviceId;
        fault.errorCode = errorCode;
        fault.texts = CloudCatalogue.fault(errorCode);
        fault.time = System.currentTimeMillis();
        FAULTS.add(0, fault);
        return fault.errorRecodeId;
    }

    // ---------------------------------------------------------------- HTTP

    private interface Handler {
        Object handle(Call call) throws Failure;
    }

    private static final class Failure extends Exception {
        final String result;

        Failure(String result, String msg) {
            super(msg);
            this.result = result;
        }
    }

    /** One request: its fields, files, session and what the reply adds beside data. */
    private static final class Call {
        RequestForm form;
        String sessionId;
        String base;
        int pageCount = -1;
        int pageSize;
        String version;

        String get(String name) {
            String value = form.fields.get(name);
            return value == null ? "" : value.trim();
        }

        String need(String name) throws Failure {
            String value = get(name);
            if (value.isEmpty()) {
                throw new Failure("502", name + " is required");
            }
            return value;
        }

        Session session() throws Failure {
            Session session = sessionId == null ? null : SESSIONS.get(sessionId);
            if (session == null) {
                throw new Failure("10000", "The session has expired, please try again");
            }
            return session;
        }

        Account user() throws Failure {
            Session session = session();
            Account account = session.userId == null ? null : ACCOUNTS.get(session.userId);
            if (account == null) {
                throw new Failure("10001", "Please log in first");
            }
            return account;
        }

        Robot myRobot(String deviceId) throws Failure {
            Account user = user();
            Robot robot = ROBOTS.get(deviceId);
            if (robot == null) {
                throw new Failure("521", "Robot not found");
            }
            if (!user.userId.equals(robot.owner)) {
                throw new Failure("520", "This robot is not linked to your account");
            }
            return robot;
        }

        /** One page of a list (cuPage from 1), noting the count and page size for the reply. */
        <T> List<T> page(List<T> all) {
            int cuPage = Math.max(1, (int) parseLong(get("cuPage")));
            int size = (int) parseLong(get("pageSize"));
            if (size <= 0) {
                size = 10;
            }
            pageCount = all.size();
            pageSize = size;
            int from = Math.min(all.size(), (cuPage - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    private static void exchange(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith("/") ? path.substring(1) : path;
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : HOST + ":" + PORT) + "/";
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, name, base);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Call call = new Call();
            call.form = RequestForm.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
            call.sessionId = sessionId(ex.getRequestHeaders().getFirst("Cookie"));
            call.base = base;
            JSONObject reply = new JSONObject(true);
            Handler handler = HANDLERS.get(name);
            if (handler == null) {
                send(ex, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            synchronized (CloudServer.class) {
                try {
                    Object data = handler.handle(call);
                    reply.put("result", "0");
                    reply.put("msg", "");
                    if (data != null) {
                        reply.put("data", data);
                    }
                    if (call.pageCount >= 0) {
                        JSONObject page = new JSONObject(true);
                        page.put("count", call.pageCount);
                        page.put("pageSize", call.pageSize);
                        reply.put("page", page);
                    }
                    if (call.version != null) {
                        reply.put("version", call.version);
                    }
                } catch (Failure failure) {
                    reply.put("result", failure.result);
                    reply.put("msg", failure.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static String sessionId(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            part = part.trim();
            if (part.startsWith("JSESSIONID=")) {
                String id = part.substring("JSESSIONID=".length());
                return id.isEmpty() ? null : id;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---------------------------------------------------------------- files over GET

    private static void serveFile(HttpExchange ex, String name, String base) throws IOException {
        String[] parts = name.split("/");
        byte[] bytes = null;
        String type = "text/html;charset=UTF-8";
        String fileName = null;
        synchronized (CloudServer.class) {
            if (parts.length >= 2 && parts[0].equals("file")) {
                Upload upload = UPLOADS.get(parts[1]);
                if (upload != null) {
                    bytes = upload.bytes;
                    type = fileType(upload.fileName);
                }
            } else if (parts.length == 3 && parts[0].equals("firmware")) {
                CloudCatalogue.Model model = CloudCatalogue.model(parts[1]);
                if (model != null) {
                    for (CloudCatalogue.Soft soft : model.softs) {
                        if (parts[2].equals(firmwareFile(soft))) {
                            bytes = firmwareBytes(model, soft);
                            type = "application/octet-stream";
                            fileName = parts[2];
                        }
                    }
                }
            } else if (parts.length == 2 && parts[0].equals("img") && parts[1].endsWith(".png")) {
                bytes = picture(parts[1]);
                type = "image/png";
            } else if (parts.length == 3 && parts[0].equals("help")) {
                CloudCatalogue.Model model = CloudCatalogue.model(parts[1]);
                if (model != null) {
                    bytes = helpPage(model, parts[2]);
                }
            } else if (parts.length == 2 && parts[0].equals("faq")) {
                int index = (int) parseLong(parts[1].replace(".html", "")) - 1;
                if (index >= 0 && index < CloudCatalogue.FAQ.length) {
                    bytes = page(CloudCatalogue.FAQ[index][0], "<p>" + html(CloudCatalogue.FAQ[index][1]) + "</p>");
                }
            } else if (name.equals("shop.html")) {
                StringBuilder items = new StringBuilder("<ul>");
                for (CloudCatalogue.Model model : CloudCatalogue.MODELS) {
                    for (CloudCatalogue.Consumable consumable : model.consumables) {
                        items.append("<li>").append(html(model.robotName)).append(": ")
                                .append(html(consumable.materialName)).append("</li>");
                    }
                }
                bytes = page("Shop", items.append("</ul>").toString());
            } else if (parts.length == 2 && parts[0].equals("idea")) {
                for (Idea idea : IDEAS) {
                    if ((idea.id + ".html").equals(parts[1])) {
                        bytes = ideaPage(idea, base);
                    }
                }
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", ("No such file: /" + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (fileName != null) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        }
        send(ex, 200, type, bytes);
    }

    private static String fileType(String fileName) {
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static String firmwareFile(CloudCatalogue.Soft soft) {
        return soft.softId + "_" + soft.newestVer + ".bin";
    }

    /** A firmware image: a header naming it, then bytes derived from its name. */
    private static byte[] firmwareBytes(CloudCatalogue.Model model, CloudCatalogue.Soft soft) {
        String header = "FIRMWARE " + model.robotModel + " " + soft.softName + " " + soft.newestVer + "\n";
        byte[] head = header.getBytes(StandardCharsets.UTF_8);
        // The firmware file holds no real program. After the text header come 4096 bytes from a
        // Random seeded with the header's hash, so the same model, module and newest version
        // always give the same bytes.
        byte[] bytes = new byte[head.length + 4096];
        System.arraycopy(head, 0, bytes, 0, head.length);
        Random random = new Random(header.hashCode());
        for (int i = head.length; i < bytes.length; i++) {
            bytes[i] = (byte) random.nextInt(256);
        }
        return bytes;
    }

    /** A 96x96 picture in one colour taken from its name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] helpPage(CloudCatalogue.Model model, String page) {
        switch (page) {
            case "manual.html":
                StringBuilder modes = new StringBuilder("<ul>");
                for (String mode : model.clearModes) {
                    modes.append("<li>").append(html(CloudCatalogue.clearModeName(mode))).append("</li>");
                }
                modes.append("</ul>");
                return page(model.robotName + " manual", "<p>Clean modes:</p>" + modes);
            case "video.html":
                return page(model.robotName + " videos", "<p>How to connect and start the " + html(model.robotName) + ".</p>");
            case "more.html":
                StringBuilder parts = new StringBuilder("<ul>");
                for (CloudCatalogue.Consumable consumable : model.consumables) {
                    parts.append("<li>").append(html(consumable.materialName)).append(": ")
                            .append(consumable.totalHours).append(" h</li>");
                }
                parts.append("</ul>");
                return page(model.robotName + " parts", parts.toString());
            default:
                return null;
        }
    }

    private static byte[] ideaPage(Idea idea, String base) {
        StringBuilder body = new StringBuilder("<p>").append(html(idea.content)).append("</p>");
        for (String fileId : idea.fileIds) {
            Upload upload = UPLOADS.get(fileId);
            if (upload != null) {
                body.append("<img src=\"").append(fileUrl(base, upload)).append("\"/>");
            }
        }
        return page(idea.title, body.toString());
    }

    private static byte[] page(String title, String body) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- helpers

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nextId(String prefix) {
        return prefix + (++lastId);
    }

    private static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    private static boolean isEmail(String email) {
        return email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    }

    private static boolean isPhone(String phone) {
        return phone.matches("^\\+?[0-9]{6,15}$");
    }

    private static Account accountByEmail(String email) {
        for (Account account : ACCOUNTS.values()) {
            if (key(account.email).equals(key(email))) {
                return account;
            }
        }
        return null;
    }

    private static Account accountByPhone(String phone) {
        for (Account account : ACCOUNTS.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private static String fileUrl(String base, Upload upload) {
        return base + "file/" + upload.fileId + "/" + upload.fileName;
    }

    private static String imgUrl(String base, String name) {
        return base + "img/" + name + ".png";
    }

    /** Compares dotted versions: negative when a is older than b. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i]) : 0;
            long q = i < y.length ? parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static List<Robot> robotsOf(String userId) {
        List<Robot> list = new ArrayList<>();
        for (Robot robot : ROBOTS.values()) {
            if (userId.equals(robot.owner)) {
                list.add(robot);
            }
        }
        list.sort((a, b) -> Long.compare(a.bindTime, b.bindTime));
        return list;
    }

    private static String name(Robot robot) {
        return robot.deviceName != null ? robot.deviceName : robot.model.robotName;
    }

    private static boolean hasUnreadFault(String deviceId) {
        for (Fault fault : FAULTS) {
            if (fault.deviceId.equals(deviceId) && !fault.read) {
                return true;
            }
        }
        return false;
    }

    private static void unbind(Robot robot) {
        String owner = robot.owner;
        robot.owner = null;
        robot.deviceName = null;
        if (owner != null && robot.deviceId.equals(DEFAULT_ROBOT.get(owner))) {
            List<Robot> left = robotsOf(owner);
            if (left.isEmpty()) {
                DEFAULT_ROBOT.remove(owner);
            } else {
                DEFAULT_ROBOT.put(owner, left.get(0).deviceId);
            }
        }
    }

    // ---------------------------------------------------------------- JSON of robots

    private static JSONObject modules(CloudCatalogue.Model model) {
        JSONObject modules = new JSONObject(true);
        modules.put("suportVoice", model.voice);
        modules.put("voice", model.voice);
        modules.put("attraction", "1".equals(model.robotType) ? "0" : "1");
        modules.put("suportCtrl", "1");
        modules.put("suportViewState", "1");
        modules.put("suportOrder", "1");
        modules.put("fan", model.fan);
        modules.put("waterTank", model.waterTank);
        modules.put("map", model.map);
        modules.put("radar", model.radar);
        modules.put("vision", "0");
        modules.put("camera", "0");
        JSONObject network = new JSONObject(true);
        network.put("smartLink", "");
        network.put("softAp", "SA_NORMAL");
        network.put("softApWiFiSSID", "CLEANBOT_");
        network.put("softApWiFiPwd", "");
        network.put("noiseLink", "0");
        modules.put("network", network);
        JSONArray clearModel = new JSONArray();
        for (String mode : model.clearModes) {
            JSONObject entry = new JSONObject(true);
            entry.put("clearSign", "clearModel_" + mode);
            entry.put("clearName", CloudCatalogue.clearModeName(mode));
            clearModel.add(entry);
        }
        modules.put("clearModel", clearModel);
        return modules;
    }

    /** The model as the catalogue and the robot details give it. */
    private static JSONObject modelJson(CloudCatalogue.Model model, String base) {
        JSONObject robot = new JSONObject(true);
        robot.put("createTime", "1546300800000");
        robot.put("robotId", model.robotId);
        robot.put("robotImg", imgUrl(base, "robot" + model.robotId));
        robot.put("robotModel", model.robotModel);
        robot.put("robotType", model.robotType);
        robot.put("robotName", model.robotName);
        JSONObject control = new JSONObject(true);
        control.put("workIsPause", "1");
        control.put("directionIsPause", "1");
        control.put("fanIsPause", "1");
        robot.put("control", control);
        robot.put("modules", modules(model));
        return robot;
    }

    private static CloudCatalogue.Soft mainSoft(CloudCatalogue.Model model) {
        return model.softs.get(0);
    }

    /** Fields every robot view shares. */
    private static void putRobot(JSONObject json, Robot robot, String base) {
        json.put("deviceId", robot.deviceId);
        json.put("deviceName", name(robot));
        json.put("deviceType", DEVICE_TYPE);
        json.put("robotId", robot.model.robotId);
        json.put("robotName", robot.model.robotName);
        json.put("robotModel", robot.model.robotModel);
        json.put("robotImg", imgUrl(base, "robot" + robot.model.robotId));
        json.put("authCode", robot.authCode);
        json.put("deviceIp", HOST);
        json.put("devicePort", robot.port);
        json.put("battery", robot.battery);
        json.put("workState", robot.online() ? robot.workState : "0");
        json.put("firmwareVer", robot.firmware.get(mainSoft(robot.model).softId));
    }

    private static JSONObject robotListItem(Robot robot, String base) {
        JSONObject json = new JSONObject(true);
        putRobot(json, robot, base);
        json.put("isBind", robot.deviceId.equals(DEFAULT_ROBOT.get(robot.owner)) ? "1" : "0");
        json.put("lastOnlineTime", String.valueOf(robot.lastOnlineTime));
        return json;
    }

    private static JSONObject updateJson(Robot robot, String base) {
        CloudCatalogue.Soft soft = mainSoft(robot.model);
        JSONObject update = new JSONObject(true);
        boolean older = compareVersions(robot.firmware.get(soft.softId), soft.newestVer) < 0;
        update.put("isNeedUpdate", older ? "1" : "0");
        update.put("isForce", soft.isForce);
        update.put("deviceType", DEVICE_TYPE);
        update.put("title", soft.softName + " " + soft.newestVer);
        update.put("desc", soft.updateDesc);
        update.put("descUrl", base + "help/" + robot.model.robotId + "/more.html");
        update.put("version", soft.newestVer);
        update.put("updateUrl", base + "firmware/" + robot.model.robotId + "/" + firmwareFile(soft));
        return update;
    }

    private static JSONObject robotInfo(Robot robot, String base) {
        JSONObject json = new JSONObject(true);
        putRobot(json, robot, base);
        // the app reads "2" as a voice prompt that is on
        json.put("openVoice", robot.voiceOn ? "2" : "1");
        json.put("param", "{\"SN\":\"SN-" + robot.deviceId + "\"}");
        // the fifth flag tells the app the robot has consumables to follow
        json.put("funDefine", robot.model.consumables.isEmpty() ? "00000" : "00001");
        json.put("hadNoReadError", hasUnreadFault(robot.deviceId) ? "1" : "0");
        json.put("cameraUid", robot.cameraUid);
        json.put("cameraPwd", robot.cameraPwd);
        JSONObject model = modelJson(robot.model, base);
        CloudCatalogue.Soft soft = mainSoft(robot.model);
        JSONObject newest = new JSONObject(true);
        newest.put("newVersion", soft.newestVer);
        newest.put("updateTime", "1546300800000");
        newest.put("updateUrl", base + "firmware/" + robot.model.robotId + "/" + firmwareFile(soft));
        model.put("soft", newest);
        json.put("robot", model);
        json.put("update", updateJson(robot, base));
        return json;
    }

    private static JSONArray versions(Robot robot, String base, boolean forcedOnly) {
        JSONArray list = new JSONArray();
        for (CloudCatalogue.Soft soft : robot.model.softs) {
            String deviceVer = robot.firmware.get(soft.softId);
            boolean older = compareVersions(deviceVer, soft.newestVer) < 0;
            if (forcedOnly && !(older && "1".equals(soft.isForce))) {
                continue;
            }
            JSONObject version = new JSONObject(true);
            version.put("softId", soft.softId);
            version.put("softName", soft.softName);
            version.put("softVer", soft.newestVer);
            version.put("deviceVer", deviceVer);
            version.put("updateDesc", soft.updateDesc);
            version.put("isHideUpdate", !older);
            version.put("isForce", soft.isForce);
            JSONArray urls = new JSONArray();
            JSONObject url = new JSONObject(true);
            url.put("url", base + "firmware/" + robot.model.robotId + "/" + firmwareFile(soft));
            urls.add(url);
            version.put("updateUrls", urls);
            list.add(version);
        }
        return list;
    }

    private static JSONObject cleanJson(Clean clean) {
        JSONObject json = new JSONObject(true);
        json.put("clearId", clean.clearId);
        json.put("createTime", String.valueOf(clean.createTime));
        json.put("clearArea", clean.fields.getOrDefault("clearArea", "0"));
        json.put("clearModule", clean.fields.getOrDefault("clearModule", "1"));
        json.put("clearTime", clean.fields.getOrDefault("clearTime", "0"));
        json.put("clearKeepTime", clean.fields.getOrDefault("clearTime", "0"));
        return json;
    }

    // ---------------------------------------------------------------- paths

    static {
        // session and language
        HANDLERS.put("common/initSoft.do", c -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(id, new Session());
            String languageCode = c.get("languageCode");
            String languageVer = c.get("languageVer");
            JSONObject session = new JSONObject(true);
            JSONObject system = new JSONObject(true);
            system.put("suggestMail", CloudCatalogue.SERVICE_MAIL);
            system.put("suggestPhone", CloudCatalogue.SERVICE_PHONE);
            system.put("showLanguage", String.join(",", LanguagePack.LANGUAGES));
            system.put("defaultLanguage", "es");
            boolean newer = !languageVer.isEmpty() && LanguagePack.LANGUAGES.contains(languageCode)
                    && !languageVer.equals(LanguagePack.version(languageCode));
            system.put("languageResult", newer ? "1" : "0");
            system.put("cookie", id);
            session.put("system", system);
            JSONObject soft = new JSONObject(true);
            soft.put("openShop", "0");
            soft.put("shopUrl", c.base + "shop.html");
            soft.put("lg", "0");
            soft.put("sl", "0");
            soft.put("sysTime", String.valueOf(System.currentTimeMillis()));
            soft.put("isHadAgreement", "1");
            session.put("soft", soft);
            JSONObject update = new JSONObject(true);
            update.put("version", CloudCatalogue.APP_VERSION);
            update.put("title", CloudCatalogue.APP_TITLE);
            update.put("desc", CloudCatalogue.APP_CONTENT);
            update.put("deviceType", "1");
            update.put("isForce", "0");
            update.put("isNeedUpdate", "0");
            session.put("update", update);
            return session;
        });
        HANDLERS.put("common/getCompanyLanguagePacketContent.do", c -> {
            String languageCode = c.need("languageCode");
            if (!LanguagePack.LANGUAGES.contains(languageCode)) {
                throw new Failure("509", "No language pack for " + languageCode);
            }
            if (c.get("languageVer").equals(LanguagePack.version(languageCode))) {
                throw new Failure("508", "The language pack is up to date");
            }
            return LanguagePack.pack(languageCode);
        });
        HANDLERS.put("common/checkNewVersionLogo.do", c -> {
            String appVersion = c.get("appVersion");
            JSONObject version = new JSONObject(true);
            boolean older = !appVersion.isEmpty() && compareVersions(appVersion, CloudCatalogue.APP_VERSION) < 0;
            version.put("isNeedUpdate", older ? "true" : "false");
            version.put("systemVersion", CloudCatalogue.APP_VERSION);
            version.put("title", CloudCatalogue.APP_TITLE);
            version.put("content", CloudCatalogue.APP_CONTENT);
            version.put("isForce", "false");
            version.put("androidUrl", c.base + "app/app-" + CloudCatalogue.APP_VERSION + ".apk");
            return version;
        });
        HANDLERS.put("common/getLastAgreement.do", c -> {
            JSONObject agreement = new JSONObject(true);
            agreement.put("agTitle", CloudCatalogue.AGREEMENT_TITLE);
            agreement.put("agContent", CloudCatalogue.AGREEMENT_CONTENT);
            agreement.put("publishTime", CloudCatalogue.AGREEMENT_TIME);
            return agreement;
        });
        HANDLERS.put("common/uploadLog.do", c -> {
            LOGS.add("log " + c.get("deviceId") + ": " + c.need("errorLog"));
            return null;
        });
        HANDLERS.put("common/uploadFile.do", c -> {
            RequestForm.FilePart part = c.form.files.get("file");
            if (part == null || part.bytes.length == 0) {
                throw new Failure("502", "file is required");
            }
            Upload upload = new Upload();
            upload.fileId = nextId("F");
            upload.fileName = part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            upload.bytes = part.bytes;
            UPLOADS.put(upload.fileId, upload);
            JSONObject data = new JSONObject(true);
            data.put("fileId", upload.fileId);
            data.put("url", fileUrl(c.base, upload));
            return data;
        });

        // accounts
        HANDLERS.put("user/login.do", c -> {
            Session session = c.session();
            String name = c.need("account");
            String passWord = c.need("passWord");
            Account account = "1".equals(c.get("accountType")) ? accountByPhone(name) : accountByEmail(name);
            if (account == null) {
                throw new Failure("505", "This account does not exist");
            }
            if (!account.passWord.equals(passWord)) {
                throw new Failure("506", "Wrong password");
            }
            session.userId = account.userId;
            session.resetEmail = null;
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.values().removeIf(account.userId::equals);
            TOKENS.put(token, account.userId);
            JSONObject data = new JSONObject(true);
            data.put("token", token);
            data.put("face", account.faceImg);
            data.put("nickName", account.nickName);
            data.put("userId", account.userId);
            c.version = String.valueOf(account.version);
            return data;
        });
        HANDLERS.put("user/logout.do", c -> {
            Session session = c.session();
            if (session.userId != null) {
                TOKENS.values().removeIf(session.userId::equals);
            }
            session.userId = null;
            return null;
        });
        HANDLERS.put("user/getUserInfo.do", c -> {
            Account account = c.user();
            JSONObject user = new JSONObject(true);
            user.put("userId", account.userId);
            user.put("nickName", account.nickName);
            user.put("faceImg", account.faceImg);
            user.put("email", account.email);
            user.put("phone", account.phone);
            c.version = String.valueOf(account.version);
            return user;
        });
        HANDLERS.put("user/sendMail.do", c -> {
            String email = c.need("email");
            String type = c.need("type");
            if (!isEmail(email)) {
                throw new Failure("503", "Incorrect email address format");
            }
            Account owner = accountByEmail(email);
            switch (type) {
                case "1":
                    if (owner != null) {
                        throw new Failure("504", "This email address is already registered");
                    }
                    break;
                case "2":
                    if (owner == null) {
                        throw new Failure("505", "This email address is not registered");
                    }
                    break;
                case "3":
                    Account user = c.user();
                    if (owner != null && owner != user) {
                        throw new Failure("504", "This email address is already registered");
                    }
                    break;
                default:
                    throw new Failure("502", "Unknown type " + type);
            }
            // No mail is sent here. The six-digit code only goes to standard output and into
            // MAIL_CODES under the lower-cased address, where lastMailCode reads it. A new request
            // for the same address replaces the earlier code.
            String code = newCode();
            MAIL_CODES.put(key(email), new Code(code, type));
            System.out.println("CloudServer: mail to " + email + ": your verification code is " + code);
            return null;
        });
        HANDLERS.put("user/registerMail.do", c -> {
            String email = c.need("email");
            String passWord = c.need("passWord");
            if (!isEmail(email)) {
                throw new Failure("503", "Incorrect email address format");
            }
            if (accountByEmail(email) != null) {
                throw new Failure("504", "This email address is already registered");
            }
            Code code = MAIL_CODES.get(key(email));
            if (code == null || !code.matches(c.get("code"), "1")) {
                throw new Failure("507", "Wrong verification code");
            }
            MAIL_CODES.remove(key(email));
            Account account = new Account();
            account.userId = nextId("U");
            account.email = email.trim();
            account.passWord = passWord;
            account.nickName = email.trim().substring(0, email.indexOf('@'));
            ACCOUNTS.put(account.userId, account);
            return null;
        });
        HANDLERS.put("user/checkMail.do", c -> {
            String email = c.need("email");
            String type = c.need("type");
            Code code = MAIL_CODES.get(key(email));
            if (code == null || !code.matches(c.get("code"), type)) {
                throw new Failure("507", "Wrong verification code");
            }
            JSONObject data = new JSONObject(true);
            if ("2".equals(type)) {
                MAIL_CODES.remove(key(email));
                String resetCode = UUID.randomUUID().toString().replace("-", "");
                RESET_CODES.put(resetCode, key(email));
                c.session().resetEmail = key(email);
                data.put("code", resetCode);
            } else {
                data.put("code", code.code);
            }
            return data;
        });
        HANDLERS.put("user/findPwdByMail.do", c -> {
            String email = c.need("email");
            String passWord = c.need("passWord");
            String given = c.get("code");
            Code mailCode = MAIL_CODES.get(key(email));
            boolean byResetCode = key(email).equals(RESET_CODES.get(given));
            if (!byResetCode && (mailCode == null || !mailCode.matches(given, "2"))) {
                throw new Failure("507", "Wrong verification code");
            }
            Account account = accountByEmail(email);
            if (account == null) {
                throw new Failure("505", "This email address is not registered");
            }
            RESET_CODES.remove(given);
            if (!byResetCode) {
                MAIL_CODES.remove(key(email));
            }
            account.passWord = passWord;
            return null;
        });
        HANDLERS.put("user/resetLoginPwd.do", c -> {
            String passWord = c.need("passWord");
            Session session = c.session();
            Account account = session.resetEmail != null ? accountByEmail(session.resetEmail) : c.user();
            if (account == null) {
                throw new Failure("505", "This email address is not registered");
            }
            session.resetEmail = null;
            RESET_CODES.values().removeIf(key(account.email)::equals);
            account.passWord = passWord;
            return null;
        });
        HANDLERS.put("user/changeLoginPwd.do", c -> {
            Account account = c.user();
            if (!account.passWord.equals(c.get("oldPassWord"))) {
                throw new Failure("506", "The current password is wrong");
            }
            account.passWord = c.need("passWord");
            return null;
        });
        HANDLERS.put("user/changeMail.do", c -> {
            Account account = c.user();
            String oldEmail = c.need("oldEmail");
            String email = c.need("email");
            if (!key(oldEmail).equals(key(account.email))) {
                throw new Failure("510", "The current email address does not match");
            }
            Code code = MAIL_CODES.get(key(oldEmail));
            if (code == null || !code.matches(c.get("code"), "3")) {
                throw new Failure("507", "Wrong verification code");
            }
            if (!isEmail(email)) {
                throw new Failure("503", "Incorrect email address format");
            }
            Account owner = accountByEmail(email);
            if (owner != null && owner != account) {
                throw new Failure("504", "This email address is already registered");
            }
            MAIL_CODES.remove(key(oldEmail));
            account.email = email;
            account.version++;
            return null;
        });
        HANDLERS.put("user/sendSMS.do", c -> {
            c.user();
            String phone = c.need("phone");
            if (!isPhone(phone)) {
                throw new Failure("511", "Incorrect phone number");
            }
            // No SMS is sent here either. The code is printed and kept under the phone number as
            // given, and a later request for the same number replaces it.
            String code = newCode();
            SMS_CODES.put(phone, new Code(code, c.get("type")));
            System.out.println("CloudServer: SMS to " + phone + ": your verification code is " + code);
            return null;
        });
        HANDLERS.put("user/checkSMS.do", c -> {
            c.user();
            String phone = c.need("phone");
            Code code = SMS_CODES.get(phone);
            if (code == null || !code.matches(c.get("code"), null)) {
                throw new Failure("507", "Wrong verification code");
            }
            return null;
        });
        HANDLERS.put("user/changePhone.do", c -> {
            Account account = c.user();
            String oldPhone = c.need("oldPhone");
            String phone = c.need("phone");
            if (account.phone != null && !account.phone.equals(oldPhone)) {
                throw new Failure("512", "The current phone number does not match");
            }
            Code oldCode = SMS_CODES.get(oldPhone);
            Code code = SMS_CODES.get(phone);
            if (oldCode == null || !oldCode.matches(c.get("oldCode"), null)
                    || code == null || !code.matches(c.get("code"), null)) {
                throw new Failure("507", "Wrong verification code");
            }
            if (!isPhone(phone)) {
                throw new Failure("511", "Incorrect phone number");
            }
            Account owner = accountByPhone(phone);
            if (owner != null && owner != account) {
                throw new Failure("513", "This phone number is already in use");
            }
            SMS_CODES.remove(oldPhone);
            SMS_CODES.remove(phone);
            account.phone = phone;
            account.version++;
            return null;
        });
        HANDLERS.put("user/editUserNickName.do", c -> {
            Account account = c.user();
            String nickName = c.get("nickName");
            if (nickName.isEmpty()) {
                throw new Failure("514", "Nickname should be filled");
            }
            account.nickName = nickName;
            account.version++;
            return null;
        });
        HANDLERS.put("user/setUserFaceImg.do", c -> {
            Account account = c.user();
            Upload upload = UPLOADS.get(c.get("fileId"));
            if (upload == null) {
                throw new Failure("515", "File not found");
            }
            account.faceImg = fileUrl(c.base, upload);
            account.version++;
            return null;
        });
        HANDLERS.put("user/delAccount.do", c -> {
            Account account = c.user();
            for (Robot robot : robotsOf(account.userId)) {
                unbind(robot);
            }
            DEFAULT_ROBOT.remove(account.userId);
            TOKENS.values().removeIf(account.userId::equals);
            IDEAS.removeIf(idea -> idea.userId.equals(account.userId));
            ACCOUNTS.remove(account.userId);
            for (Session session : SESSIONS.values()) {
                if (account.userId.equals(session.userId)) {
                    session.userId = null;
                }
            }
            return null;
        });
        HANDLERS.put("user/changeSelectLanguage.do", c -> {
            Account account = c.user();
            String languageCode = c.need("languageCode");
            if (!LanguagePack.LANGUAGES.contains(languageCode)) {
                throw new Failure("509", "No language pack for " + languageCode);
            }
            account.languageCode = languageCode;
            JSONObject data = new JSONObject(true);
            data.put("code", languageCode);
            return data;
        });
        HANDLERS.put("user/isOpenPushMsg.do", c -> {
            Account account = c.user();
            String isOpen = c.get("isOpen");
            if (!"0".equals(isOpen) && !"1".equals(isOpen)) {
                throw new Failure("502", "isOpen must be 0 or 1");
            }
            account.pushOpen = isOpen;
            return null;
        });

        // feedback and help
        HANDLERS.put("user/sumbitIdea.do", c -> {
            Account account = c.user();
            Idea idea = new Idea();
            idea.id = nextId("I");
            idea.userId = account.userId;
            idea.title = c.need("iTitle");
            idea.content = c.get("iContent");
            for (String fileId : c.get("fileIds").split(",")) {
                fileId = fileId.trim();
                if (fileId.isEmpty() || fileId.equals("null")) {
                    continue;
                }
                if (!UPLOADS.containsKey(fileId)) {
                    throw new Failure("515", "File not found: " + fileId);
                }
                idea.fileIds.add(fileId);
            }
            IDEAS.add(0, idea);
            return null;
        });
        HANDLERS.put("user/userIdeasList.do", c -> {
            Account account = c.user();
            List<Idea> mine = new ArrayList<>();
            for (Idea idea : IDEAS) {
                if (idea.userId.equals(account.userId)) {
                    mine.add(idea);
                }
            }
            JSONArray list = new JSONArray();
            for (Idea idea : c.page(mine)) {
                JSONObject feed = new JSONObject(true);
                feed.put("iTitle", idea.title);
                feed.put("iH5Url", c.base + "idea/" + idea.id + ".html");
                feed.put("isPass", idea.isPass);
                list.add(feed);
            }
            return list;
        });
        HANDLERS.put("help/getRobotHelpList.do", c -> {
            String keyWord = c.get("keyWord").toLowerCase(Locale.ROOT);
            List<CloudCatalogue.Model> found = new ArrayList<>();
            for (CloudCatalogue.Model model : CloudCatalogue.MODELS) {
                if (model.robotName.toLowerCase(Locale.ROOT).contains(keyWord)) {
                    found.add(model);
                }
            }
            JSONArray list = new JSONArray();
            for (CloudCatalogue.Model model : c.page(found)) {
                list.add(helpJson(model, c.base));
            }
            return list;
        });
        HANDLERS.put("help/getRobotHelpInfo.do", c -> {
            CloudCatalogue.Model model = CloudCatalogue.model(c.need("robotId"));
            if (model == null) {
                throw new Failure("521", "Robot model not found");
            }
            return helpJson(model, c.base);
        });
        HANDLERS.put("help/questionsList.do", c -> {
            List<Integer> all = new ArrayList<>();
            for (int i = 1; i <= CloudCatalogue.FAQ.length; i++) {
                all.add(i);
            }
            JSONArray list = new JSONArray();
            for (int i : c.page(all)) {
                JSONObject question = new JSONObject(true);
                question.put("qId", String.valueOf(i));
                question.put("qTitle", CloudCatalogue.FAQ[i - 1][0]);
                question.put("qUrl", c.base + "faq/" + i + ".html");
                list.add(question);
            }
            return list;
        });

        // faults
        HANDLERS.put("robot/getRobotErrorsList.do", c -> {
            Robot robot = c.myRobot(c.need("deviceId"));
            List<Fault> faults = new ArrayList<>();
            for (Fault fault : FAULTS) {
                if (fault.deviceId.equals(robot.deviceId)) {
                    faults.add(fault);
                }
            }
            JSONArray list = new JSONArray();
            for (Fault fault : c.page(faults)) {
                JSONObject json = new JSONObject(true);
                json.put("errorRecodeId", fault.errorRecodeId);
                json.put("errorTitle", fault.texts[0]);
                json.put("errorDesc", fault.texts[1]);
                json.put("errorTime", String.valueOf(fault.time));
                list.add(json);
            }
            return list;
        });
        HANDLERS.put("robot/getRobotErrorInfoById.do", c -> {
            Fault fault = myFault(c, c.need("errorRecodeId"));
            fault.read = true;
            JSONObject json = new JSONObject(true);
            json.put("errorTitle", fault.texts[0]);
            json.put("errorDesc", fault.texts[1]);
            json.put("solution", fault.texts[2]);
            return json;
        });
        HANDLERS.put("robot/delRobotErrorById.do", c -> {
            FAULTS.remove(myFault(c, c.need("errorRecodeId")));
            return null;
        });
        HANDLERS.put("robot/delAllRobotError.do", c -> {
            Robot robot = c.myRobot(c.need("deviceId"));
            FAULTS.removeIf(fault -> fault.deviceId.equals(robot.deviceId));
            return null;
        });
        HANDLERS.put("robot/resetRobotUnReadErrorsNum.do", c -> {
            Robot robot = c.myRobot(c.need("deviceId"));
            for (Fault fault : FAULTS) {
                if (fault.deviceId.equals(robot.deviceId)) {
                    fault.read = true;
                }
            }
            return null;
        });

        // consumables
        HANDLERS.put("robot/getMaterialTimeList.do", c -> {
            Robot robot = c.myRobot(c.need("deviceId"));
            JSONArray list = new JSONArray();
            for (CloudCatalogue.Consumable consumable : robot.model.consumables) {
                JSONObject json = new JSONObject(true);
                json.put("materialId", consumable.materialId);
                json.put("materialName", consumable.materialName);
                json.put("imgUrl", imgUrl(c.base, "material" + consumable.materialId));
                json.put("shopUrl", c.base + "shop.html");
                json.put("totalTime", String.valueOf(consumable.totalHours));
                long seconds = robot.usedSeconds.getOrDefault(consumable.materialId, 0L);
                json.put("useTime", String.valueOf(seconds / 3600));
                list.add(json);
            }
            return list;
        });
        HANDLERS.put("robot/resetMaterialUsedTime.do", c -> {
            Robot robot = c.myRobot(c.need("deviceId"));
            String materialId = c.need("materialId");
            for (CloudCatalogue.Consumable consumable : robot.model.consumables) {
                if (consumable.materialId.equals(materialId)) {
                    robot.usedSeconds.put(materialId, 0L);
                    return null;
                }
            }
            throw new Failure("516", "This robot has no consumable " + materialId);
        });

        // robots
        HANDLERS.put("robot/getAllRobotGoodsList.do", c -> {
            JSONArray list = new JSONArray();
            for (CloudCatalogue.Model model : c.page(CloudCatalogue.MODELS)) {
                JSONObject json = modelJson(model, c.base);
                json.put("helpTextUrl", c.base + "help/" + model.robotId + "/manual.html");
                json.put("htmlVideoUrl", c.base + "help/" + model.robotId + "/video.html");
                json.put("linkExplain", "Hold the Wi-Fi button of the " + model.robotName + " until it beeps.");
                json.put("network", modules(model).get("network"));
                list.add(json);
            }
            return list;
        });
        HANDLERS.put("robot/getRobotGoodInfo.do", c -> {
            CloudCatalogue.Model model = CloudCatalogue.modelByName(c.need("robotModel"));
            if (model == null) {
                throw new Failure("521", "Robot model not found");
            }
            JSONObject data = new JSONObject(true);
            data.put("robot", modelJson(model, c.base));
            return data;
        });
        HANDLERS.put("robot/getRobotResetInfo.do", c -> {
            CloudCatalogue.Model model = CloudCatalogue.model(c.need("robotId"));
            if (model == null) {
                throw new Failure("521", "Robot model not found");
            }
            JSONObject data = new JSONObject(true);
            data.put("authCode", Integer.toHexString(model.robotId.hashCode()).toUpperCase());
            data.put("resetExplain", "Switch the " + model.robotName + " on and hold its Wi-Fi button for 5 seconds.");
            data.put("linkExplain", "The light blinks when the robot is ready to connect.");
            data.put("resetImg", imgUrl(c.base, "reset" + model.robotId));
            data.put("resetVideo", c.base + "help/" + model.robotId + "/video.html");
            data.put("pwdVideo", c.base + "help/" + model.robotId + "/video.html");
            return data;
        });
        HANDLERS.put("robot/getRobotOnLineState.do", c -> {
            Robot robot = ROBOTS.get(c.need("deviceId"));
            JSONArray list = new JSONArray();
            JSONObject state = new JSONObject(true);
            state.put("state", robot != null && robot.online() ? "1" : "0");
            list.add(state);
            return list;
        });
        HANDLERS.put("robot/bindRobot.do", c -> {
            bind(c);
            return null;
        });
        HANDLERS.put("robot/bindRobotAndSetDefaultIfNot.do", c -> {
            Robot robot = bind(c);
            Account user = c.user();
            if (DEFAULT_ROBOT.get(user.userId) == null) {
                DEFAULT_ROBOT.put(user.userId, robot.deviceId);
            }
            return null;
        });
        HANDLERS.put("robot/unBindRobot.do", c -> {
            unbind(c.myRobot(c.need("deviceId")));
            return null;
        });
        HANDLERS.put("robot/setMyDefaultRobot.do", c -> {
            Robot robot = c.myRobot(c.need("deviceId"));
            DEFAULT_ROBOT.put(robot.owner, robot.deviceId);
            JSONObject data = new JSONObject(true);
            data.put("deviceId", robot.deviceId);
            data.put("authCode", robot.authCode);
            return data;
        });
        HANDLERS.put("index/getMyDefaultRobotInfo.do", c -> {
            Account user = c.user();
            String deviceId = DEFAULT_ROBOT.get(user.userId);
            if (deviceId == null) {
                return null;
            }
            Robot robot = c.myRobot(deviceId);
            JSONObject data = new JSONObject(true);
            JSONObject json = new JSONObject(true);
            putRobot(json, robot, c.base);
            json.put("map", robot.model.map);
            json.put("funDefine", robot.model.consumables.isEmpty() ? "00000" : "00001");
            data.put("robot", json);
            data.put("update", updateJson(robot, c.base));
            JSONArray records = new JSONArray();
            for (Clean clean : CLEANS) {
                if (clean.deviceId.equals(robot.deviceId) && records.size() < 3) {
                    records.add(cleanJson(clean));
                }
            }
            data.put("workRecords", records);
            return data;
        });
        HANDLERS.put("robot/getRobotInfo.do", c -> robotInfo(c.myRobot(c.need("deviceId")), c.base));
        HANDLERS.put("robot/getMyRobotList.do", c -> {
            JSONArray list = new JSONArray();
            for (Robot robot : c.page(robotsOf(c.user().userId))) {
                list.add(robotListItem(robot, c.base));
            }
            return list;
        });
        HANDLERS.put("robot/changeRobotName.do", c -> {
            Robot robot = c.myRobot(c.need("deviceId"));
            String deviceName = c.get("deviceName");
            if (deviceName.isEmpty()) {
                throw new Failure("517", "Robot name should be filled");
            }
            robot.deviceName = deviceName;
            return null;
        });
        HANDLERS.put("robot/submitConnectInfo.do", c -> {
            LOGS.add("connect " + c.get("deviceId") + " robot " + c.get("robotId") + " ok=" + c.get("isSucess")
                    + " code=" + c.get("errorCode") + " wifi=" + c.get("wifiSSid"));
            return null;
        });
        HANDLERS.put("personal/getAppToken.do", c -> {
            Account user = c.user();
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, user.userId);
            JSONObject data = new JSONObject(true);
            data.put("token", token);
            return data;
        });
        HANDLERS.put("robot/getRobotUpdateInfoList.do", c -> versions(c.myRobot(c.need("deviceId")), c.base, false));
        HANDLERS.put("robot/getRobotVersionForceInfoList.do", c -> versions(c.myRobot(c.need("deviceId")), c.base, true));

        // clean records
        HANDLERS.put("robot/getRobotClearList.do", c -> {
            Robot robot = c.myRobot(c.need("deviceId"));
            List<Clean> mine = new ArrayList<>();
            for (Clean clean : CLEANS) {
                if (clean.deviceId.equals(robot.deviceId)) {
                    mine.add(clean);
                }
            }
            JSONArray list = new JSONArray();
            for (Clean clean : c.page(mine)) {
                list.add(cleanJson(clean));
            }
            return list;
        });
        HANDLERS.put("robot/getRobotClearRecordInfo.do", c -> {
            Clean clean = myClean(c, c.need("clearId"));
            JSONObject json = new JSONObject(true);
            json.putAll(clean.fields);
            json.putAll(cleanJson(clean));
            return json;
        });
        HANDLERS.put("robot/delRobotClearRecord.do", c -> {
            CLEANS.remove(myClean(c, c.need("clearId")));
            return null;
        });
        HANDLERS.put("robot/delRobotAllClearRecord.do", c -> {
            Robot robot = c.myRobot(c.need("deviceId"));
            CLEANS.removeIf(clean -> clean.deviceId.equals(robot.deviceId));
            return null;
        });
    }

    private static JSONObject helpJson(CloudCatalogue.Model model, String base) {
        JSONObject help = new JSONObject(true);
        help.put("robotId", model.robotId);
        help.put("robotModel", model.robotModel);
        help.put("robotName", model.robotName);
        help.put("robotImg", imgUrl(base, "robot" + model.robotId));
        help.put("helpTextUrl", base + "help/" + model.robotId + "/manual.html");
        help.put("htmlVideoUrl", base + "help/" + model.robotId + "/video.html");
        help.put("extTextUrl", base + "help/" + model.robotId + "/more.html");
        return help;
    }

    private static Fault myFault(Call c, String errorRecodeId) throws Failure {
        for (Fault fault : FAULTS) {
            if (fault.errorRecodeId.equals(errorRecodeId)) {
                c.myRobot(fault.deviceId);
                return fault;
            }
        }
        throw new Failure("518", "Fault record not found");
    }

    private static Clean myClean(Call c, String clearId) throws Failure {
        for (Clean clean : CLEANS) {
            if (clean.clearId.equals(clearId)) {
                c.myRobot(clean.deviceId);
                return clean;
            }
        }
        throw new Failure("519", "Clean record not found");
    }

    /**
     * Links a registered robot to the caller: it must be online, of the model chosen (when one is
     * given) and not linked to someone else.
     */
    private static Robot bind(Call c) throws Failure {
        Account user = c.user();
        Robot robot = ROBOTS.get(c.need("deviceId"));
        if (robot == null || !robot.online()) {
            throw new Failure("521", "The robot is not connected to the Internet");
        }
        String robotId = c.get("robotId");
        if (!robotId.isEmpty() && !robotId.equals(robot.model.robotId)) {
            throw new Failure("522", "The robot is not a " + (CloudCatalogue.model(robotId) != null
                    ? CloudCatalogue.model(robotId).robotName : robotId));
        }
        if (robot.owner != null && !robot.owner.equals(user.userId)) {
            throw new Failure("523", "This robot is linked to another account");
        }
        if (robot.owner == null) {
            robot.owner = user.userId;
            robot.bindTime = System.currentTimeMillis();
        }
        if (!c.get("cameraUid").isEmpty()) {
            robot.cameraUid = c.get("cameraUid");
            robot.cameraPwd = c.get("cameraPwd");
        }
        return robot;
    }
}

/*
 * Stand-in for the robot cleaner itself (the device): its LAN TCP server that the app's RobotSocket
 * connects to at deviceIp:devicePort, its answers to the transit commands that reach it there or
 * through the IM server, and the state changes it pushes through the IM server.
 */
package com.renvazo.stubs.robot;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvazo.stubs.cloud.CloudServer;
import com.renvazo.stubs.im.Frame;
import com.renvazo.stubs.im.ImServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One robot (deviceId), known to the cloud stand-in as a robot of model robotId, with a TCP server on
 * 127.0.0.1 at a port of its own (its devicePort). It keeps a state that the transit commands
 * change and its replies report ({"result":"0","msg":"","control":{"targetId":..},"value":{...,
 * "result":"0"}}; a refused command has value.result "1" and a msg): work state ("0" offline, "1"
 * cleaning, "2" standby or paused, "3" done, "4" going home, "5" charging, "6" charged, "7" fault,
 * "30"/"31"/"32" updating/updated/update failed), mode, fan, water tank, battery, voice, clock,
 * schedules, firmware versions, and the map and track of the current clean in a square room. Each
 * second it moves on: it cleans along its path, runs its battery down, drives home and charges.
 * Every change goes out as a push (noteCmd "102" state, "101" clean finished, "100" fault).
 */
public final class RobotServer {

    private static final String HOST = "127.0.0.1";
    private static final Map<String, RobotServer> ROBOTS = new LinkedHashMap<>();
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "robot-clock");
        t.setDaemon(true);
        return t;
    });

    /** The room: walls on the lines 30 and 69 of the 100 x 100 map, the charger by the bottom wall. */
    private static final int WALL_LOW = 30;
    private static final int WALL_HIGH = 69;
    private static final int CHARGER_X = 50;
    private static final int CHARGER_Y = 68;
    private static final List<int[]> PATH = new ArrayList<>();
    /** Path cells cleaned per second, seconds per battery percent used and gained. */
    private static final int CELLS_PER_SECOND = 4;
    private static final int SECONDS_PER_PERCENT_USED = 15;
    private static final int LOW_BATTERY = 10;
    private static final int SECONDS_HOME = 3;
    /** The area of one map cell, m². */
    private static final double CELL_AREA = 0.04;

    static {
        // rows from the charger's side up, each swept the other way from the one before
        for (int y = WALL_HIGH - 1, row = 0; y > WALL_LOW; y--, row++) {
            for (int i = WALL_LOW + 1; i < WALL_HIGH; i++) {
                PATH.add(new int[]{row % 2 == 0 ? i : WALL_LOW + WALL_HIGH - i, y});
            }
        }
        CLOCK.scheduleAtFixedRate(RobotServer::tickAll, 1, 1, TimeUnit.SECONDS);
    }

    private final String deviceId;
    private final String robotId;
    private final String authCode;
    private final int port;
    private ServerSocket lanServer;
    private final List<Socket> lanLinks = new CopyOnWriteArrayList<>();
    private boolean online = true;

    private String workState = "6";
    private String workMode = "1";
    private String fan = "2";
    private String waterTank = "255";
    private String clearComponent = "1";
    private String voice = "1";
    private String clock = "";
    private String errorCode = "";
    private int battery = 100;
    private int secondsOnBattery;
    private int homeSeconds;
    /** Path cells cleaned in the current clean, its seconds, and whether one is under way. */
    private int cleaned;
    private int clearTime;
    private boolean cleanUnderWay;
    private int x = CHARGER_X;
    private int y = CHARGER_Y;
    private int located;
    private String lastRoute = "";
    private final List<JSONObject> orders = new ArrayList<>();
    private final Map<String, String> firmware = new LinkedHashMap<>();
    /** The module an update works on, which the state names while the robot updates. */
    private String updateModule;

    private RobotServer(String deviceId, String robotId) throws IOException {
        this.deviceId = deviceId;
        this.robotId = robotId;
        lanServer = openLan(0);
        port = lanServer.getLocalPort();
        for (int day = 0; day < 7; day++) {
            JSONObject order = new JSONObject(true);
            order.put("orderId", String.valueOf(day));
            order.put("hour", "9");
            order.put("minute", "0");
            order.put("open", "0");
            order.put("valid", "0");
            order.put("mode", workMode);
            order.put("fan", fan);
            order.put("waterTank", waterTank);
            orders.add(order);
        }
        authCode = CloudServer.registerRobot(deviceId, robotId, null, port);
        CloudServer.setRobotState(deviceId, workState, String.valueOf(battery));
        CloudServer.setRobotVoice(deviceId, "1".equals(voice));
    }

    // ---------------------------------------------------------------- calls from tests and stand-ins

    /**
     * Switches the robot deviceId (a model of the cloud's catalogue, robotId "1001", "1002" or
     * "1003") on once: its LAN server, its place in the cloud and on the IM server. Later calls
     * give the same robot.
     */
    public static synchronized RobotServer start(String deviceId, String robotId) {
        RobotServer robot = ROBOTS.get(deviceId);
        if (robot == null) {
            ImServer.start();
            try {
                robot = new RobotServer(deviceId, robotId);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ROBOTS.put(deviceId, robot);
            System.out.println("RobotServer: robot " + deviceId + " on " + HOST + ":" + robot.port);
        }
        return robot;
    }

    /** The robot switched on under this id, or null. */
    public static synchronized RobotServer get(String deviceId) {
        return ROBOTS.get(deviceId);
    }

    /** The value of one state field of the robot ("workState", "fan", "clock", "located", "position" as "x,y"...). */
    public static String state(String deviceId, String name) {
        RobotServer robot = get(deviceId);
        return robot == null ? null : robot.stateField(name);
    }

    /** Raises a fault (workState "7"), records it in the cloud and pushes it; gives its record id. */
    public static String raiseFault(String deviceId, String errorCode) {
        return get(deviceId).fault(errorCode);
    }

    /** Takes the robot off the network (offline: true) or brings it back. */
    public static void setOffline(String deviceId, boolean offline) {
        get(deviceId).offline(offline);
    }

    /**
     * Ends the current clean at once, as if the robot had swept the rest of the room (or sweeps the
     * whole room when none is under way): records it in the cloud, pushes it and drives home. Gives
     * the clean record's id.
     */
    public static String finishCleaning(String deviceId) {
        return get(deviceId).finish();
    }

    /** How many LAN links the app holds to this robot. */
    public static int lanLinks(String deviceId) {
        return get(deviceId).lanLinks.size();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public int getPort() {
        return port;
    }

    public synchronized boolean isOnline() {
        return online;
    }

    /** The state the IM server tells while asked (0x22), workState "0" while offline. */
    public synchronized JSONObject stateValue() {
        JSONObject value = new JSONObject(true);
        putState(value);
        return value;
    }

    /**
     * Carries out one transit command ({"control":..,"value":{"transitCmd":..,...}}) that came by
     * route ("im" or "lan") and gives the reply.
     */
    public JSONObject transit(JSONObject message, String route) {
        JSONObject request = message.getJSONObject("value");
        if (request == null) {
            request = new JSONObject();
        }
        JSONObject value = new JSONObject(true);
        String refused;
        boolean changed;
        synchronized (this) {
            lastRoute = route;
            String before = stateSnapshot();
            refused = command(request, value);
            changed = !before.equals(stateSnapshot());
        }
        if (changed) {
            pushState();
        }
        value.put("result", refused == null ? "0" : "1");
        JSONObject control = new JSONObject(true);
        control.put("targetId", deviceId);
        control.put("authCode", authCode);
        JSONObject reply = new JSONObject(true);
        reply.put("result", "0");
        reply.put("msg", refused == null ? "" : refused);
        reply.put("control", control);
        reply.put("value", value);
        return reply;
    }

    // ---------------------------------------------------------------- commands

    /** Runs a command on the state, filling the reply value; gives why it was refused, or null. */
    private String command(JSONObject request, JSONObject value) {
        String cmd = String.valueOf(request.getString("transitCmd"));
        switch (cmd) {
            case "98":
                putState(value);
                return null;
            case "100":
                if ("30".equals(workState)) {
                    return "The robot is updating";
                }
                if (battery <= LOW_BATTERY) {
                    return "The battery is too low, please charge the robot";
                }
                if (!cleanUnderWay || "3".equals(workState)) {
                    newClean();
                }
                errorCode = "";
                setWorkState("1");
                return null;
            case "102":
                if ("1".equals(workState) || "4".equals(workState)) {
                    setWorkState("2");
                }
                return null;
            case "104":
                if ("30".equals(workState)) {
                    return "The robot is updating";
                }
                if (!"4".equals(workState) && !"5".equals(workState) && !"6".equals(workState)) {
                    errorCode = "";
                    goHome();
                }
                return null;
            case "106":
                return setMode(request.getString("mode"));
            case "108":
                return move(request.getString("direction"));
            case "110":
                return setOne("fan", request.getString("fan"), "1", "2", "3", "4");
            case "145":
                return setOne("waterTank", request.getString("waterTank"), "20", "40", "60", "255");
            case "143":
                located++;
                return null;
            case "131":
                putMap(value);
                return null;
            case "113":
                value.put("orders", copyOrders());
                return null;
            case "115":
                return setDay(request.getString("orderId"), request.getString("hour"), request.getString("minute"));
            case "149":
                for (String day : split(request.getString("orderIds"))) {
                    String refused = setDay(day, request.getString("hour"), request.getString("minute"));
                    if (refused != null) {
                        return refused;
                    }
                }
                return null;
            case "117":
                return deleteOrders(request.getString("orderIds") != null
                        ? request.getString("orderIds") : request.getString("orderId"));
            case "402":
                return putOrders(request.getJSONArray("orders"));
            case "123":
            case "125":
                voice = "123".equals(cmd) ? "1" : "0";
                CloudServer.setRobotVoice(deviceId, "1".equals(voice));
                return null;
            case "127":
                return update(request.getJSONArray("update"));
            case "139":
                String time = request.getString("setTime");
                if (time == null || !time.matches("\\d{16}")) {
                    return "Wrong time";
                }
                clock = time;
                return null;
            case "420":
                return setOne("workMode", request.getString("state"), "1", "2");
            default:
                return "Unknown command " + cmd;
        }
    }

    private void newClean() {
        cleaned = 0;
        clearTime = 0;
        cleanUnderWay = true;
    }

    private String setMode(String mode) {
        int number = parse(mode);
        if (number < 1 || number > 11) {
            return "Unknown mode " + mode;
        }
        if (!mode.equals(workMode) && "1".equals(workState)) {
            newClean();
        }
        workMode = mode;
        return null;
    }

    private String move(String direction) {
        int dx = 0;
        int dy = 0;
        switch (String.valueOf(direction)) {
            case "1":
                dy = -1;
                break;
            case "2":
                dy = 1;
                break;
            case "3":
                dx = -1;
                break;
            case "4":
                dx = 1;
                break;
            case "5":
                return null;
            default:
                return "Unknown direction " + direction;
        }
        x = Math.max(WALL_LOW + 1, Math.min(WALL_HIGH - 1, x + dx));
        y = Math.max(WALL_LOW + 1, Math.min(WALL_HIGH - 1, y + dy));
        if ("5".equals(workState) || "6".equals(workState)) {
            setWorkState("2");
        }
        return null;
    }

    private String setOne(String field, String given, String... allowed) {
        for (String value : allowed) {
            if (value.equals(given)) {
                if ("fan".equals(field)) {
                    fan = given;
                } else if ("waterTank".equals(field)) {
                    waterTank = given;
                } else {
                    workMode = given;
                }
                return null;
            }
        }
        return "Wrong " + field + " " + given;
    }

    private void goHome() {
        homeSeconds = SECONDS_HOME;
        setWorkState("4");
    }

    private void setWorkState(String state) {
        workState = state;
        CloudServer.setRobotState(deviceId, online ? state : "0", String.valueOf(battery));
    }

    // ---------------------------------------------------------------- schedules

    private JSONArray copyOrders() {
        JSONArray list = new JSONArray();
        for (JSONObject order : orders) {
            list.add(new JSONObject(new LinkedHashMap<>(order)));
        }
        return list;
    }

    private JSONObject order(String orderId) {
        for (JSONObject order : orders) {
            if (order.getString("orderId").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** One day of the week's daily schedule ("0" Sunday to "6"): on at hour:minute. */
    private String setDay(String orderId, String hour, String minute) {
        JSONObject order = order(orderId);
        int h = parse(hour);
        int m = parse(minute);
        if (order == null || parse(orderId) > 6) {
            return "No such schedule " + orderId;
        }
        if (h < 0 || h > 23 || m < 0 || m > 59) {
            return "Wrong time " + hour + ":" + minute;
        }
        order.put("hour", String.valueOf(h));
        order.put("minute", String.valueOf(m));
        order.put("open", "1");
        order.put("valid", "1");
        return null;
    }

    /** Turns the daily schedules off and removes the others. */
    private String deleteOrders(String ids) {
        List<String> list = split(ids);
        if (list.isEmpty()) {
            return "No schedule given";
        }
        for (String id : list) {
            if (order(id) == null) {
                return "No such schedule " + id;
            }
        }
        for (String id : list) {
            JSONObject order = order(id);
            if (parse(id) >= 0 && parse(id) <= 6) {
                order.put("open", "0");
                order.put("valid", "0");
            } else {
                orders.remove(order);
            }
        }
        return null;
    }

    /** Adds the schedules of no known sign, replaces those of a known one (sign 1-15). */
    private String putOrders(JSONArray given) {
        if (given == null || given.isEmpty()) {
            return "No schedule given";
        }
        for (int i = 0; i < given.size(); i++) {
            JSONObject in = given.getJSONObject(i);
            if (parse(in.getString("hour")) < 0 || parse(in.getString("hour")) > 23
                    || parse(in.getString("minute")) < 0 || parse(in.getString("minute")) > 59) {
                return "Wrong time " + in.getString("hour") + ":" + in.getString("minute");
            }
            String sign = in.getString("sign");
            JSONObject order = null;
            for (JSONObject known : orders) {
                if (sign != null && !sign.isEmpty() && sign.equals(known.getString("sign"))) {
                    order = known;
                }
            }
            if (order == null) {
                order = new JSONObject(true);
                int next = 1;
                for (JSONObject known : orders) {
                    next = Math.max(next, parse(known.getString("sign")) + 1);
                }
                if (sign == null || parse(sign) < 1) {
                    sign = String.valueOf(next);
                }
                if (parse(sign) > 15) {
                    return "No more than 15 schedules";
                }
                order.put("orderId", String.valueOf(100 + parse(sign)));
                order.put("sign", sign);
                orders.add(order);
            }
            for (String field : new String[]{"orderIds", "hour", "minute", "valid", "mode", "fan", "waterTank"}) {
                if (in.getString(field) != null) {
                    order.put(field, in.getString(field));
                }
            }
            order.put("open", "0".equals(order.getString("valid")) ? "0" : "1");
        }
        return null;
    }

    // ---------------------------------------------------------------- firmware

    private String update(JSONArray versions) {
        if (versions == null || versions.isEmpty()) {
            return "Nothing to update";
        }
        if ("1".equals(workState) || "4".equals(workState) || "30".equals(workState)) {
            return "The robot is busy";
        }
        final String back = "7".equals(workState) ? "2" : workState;
        final JSONArray list = (JSONArray) versions.clone();
        updateModule = module(list.getJSONObject(0));
        setWorkState("30");
        Thread thread = new Thread(() -> runUpdate(list, back), "robot-update");
        thread.setDaemon(true);
        thread.start();
        return null;
    }

    /** Fetches each firmware file, then runs the new version; pushes the progress. */
    private void runUpdate(JSONArray versions, String back) {
        for (int i = 0; i < versions.size(); i++) {
            JSONObject version = versions.getJSONObject(i);
            String softId = module(version);
            String softVer = version.getString("softVer");
            synchronized (this) {
                updateModule = softId;
            }
            pushUpdate("30", softId, "0");
            boolean fetched = false;
            JSONArray urls = version.getJSONArray("updateUrls");
            if (urls != null && !urls.isEmpty() && softVer != null) {
                fetched = fetch(urls.getJSONObject(0).getString("url"));
            }
            if (fetched) {
                pushUpdate("30", softId, "50");
                synchronized (this) {
                    firmware.put(softId, softVer);
                }
                CloudServer.setFirmwareVersion(deviceId, softId, softVer);
                pushUpdate("30", softId, "100");
            }
            JSONObject value = new JSONObject(true);
            value.put("noteCmd", "102");
            value.put("workState", fetched ? "31" : "32");
            value.put("updateModule", softId);
            if (fetched) {
                value.put("firmwareVer", softVer);
            }
            ImServer.push(deviceId, value);
        }
        synchronized (this) {
            setWorkState(back);
        }
        pushState();
    }

    /** The module a version names: the app names it by its softName (it sends no softId). */
    private static String module(JSONObject version) {
        return version.getString("softName") != null ? version.getString("softName") : version.getString("softId");
    }

    /** Pushes the progress of an update, then works on it a moment before the next step. */
    private void pushUpdate(String state, String softId, String percent) {
        JSONObject value = new JSONObject(true);
        value.put("noteCmd", "102");
        value.put("workState", state);
        value.put("updateMode", "1");
        value.put("updateModule", softId);
        value.put("updatePro", percent);
        ImServer.push(deviceId, value);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return connection.getResponseCode() == 200 && out.size() > 0;
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- faults, cleans, network

    private String fault(String code) {
        synchronized (this) {
            errorCode = code;
            setWorkState("7");
        }
        String errRecordId = CloudServer.addFault(deviceId, code);
        JSONObject value = new JSONObject(true);
        value.put("noteCmd", "100");
        value.put("workState", "7");
        value.put("errorCode", code);
        value.put("errRecordId", errRecordId);
        ImServer.push(deviceId, value);
        return errRecordId;
    }

    private String finish() {
        JSONObject value = new JSONObject(true);
        Map<String, String> record = new LinkedHashMap<>();
        synchronized (this) {
            if (!cleanUnderWay) {
                newClean();
            }
            clearTime += (PATH.size() - cleaned + CELLS_PER_SECOND - 1) / CELLS_PER_SECOND;
            cleaned = PATH.size();
            cleanUnderWay = false;
            JSONObject map = new JSONObject(true);
            putMap(map);
            for (String field : new String[]{"clearArea", "clearTime", "map", "track", "chargerPos"}) {
                record.put(field, map.getString(field));
            }
            record.put("clearModule", workMode);
            JSONObject extParam = new JSONObject(true);
            extParam.put("fan", fan);
            extParam.put("waterTank", waterTank);
            record.put("extParam", extParam.toJSONString());
            value.put("noteCmd", "101");
            value.put("workState", "3");
            value.put("clearArea", record.get("clearArea"));
            value.put("clearTime", record.get("clearTime"));
            setWorkState("3");
        }
        String clearId = CloudServer.addCleanRecord(deviceId, record);
        value.put("clearId", clearId);
        ImServer.push(deviceId, value);
        synchronized (this) {
            goHome();
        }
        pushState();
        return clearId;
    }

    private void offline(boolean offline) {
        if (offline) {
            synchronized (this) {
                if (!online) {
                    return;
                }
                online = false;
                closeQuietly(lanServer);
                for (Socket link : lanLinks) {
                    closeQuietly(link);
                }
                lanLinks.clear();
                CloudServer.setRobotState(deviceId, "0", null);
            }
            JSONObject value = new JSONObject(true);
            value.put("noteCmd", "102");
            value.put("workState", "0");
            ImServer.push(deviceId, value);
        } else {
            synchronized (this) {
                if (online) {
                    return;
                }
                try {
                    lanServer = openLan(port);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                online = true;
                CloudServer.registerRobot(deviceId, robotId, null, port);
                setWorkState(workState);
            }
            pushState();
        }
    }

    // ---------------------------------------------------------------- the clock

    private static void tickAll() {
        List<RobotServer> robots;
        synchronized (RobotServer.class) {
            robots = new ArrayList<>(ROBOTS.values());
        }
        for (RobotServer robot : robots) {
            try {
                robot.tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /** One second of the robot's life. */
    private void tick() {
        boolean finished = false;
        String before;
        int batteryBefore;
        synchronized (this) {
            if (!online) {
                return;
            }
            before = workState;
            batteryBefore = battery;
            switch (workState) {
                case "1":
                    cleaned = Math.min(PATH.size(), cleaned + CELLS_PER_SECOND);
                    int[] cell = PATH.get(Math.max(0, cleaned - 1));
                    x = cell[0];
                    y = cell[1];
                    clearTime++;
                    if (++secondsOnBattery % SECONDS_PER_PERCENT_USED == 0) {
                        battery = Math.max(0, battery - 1);
                    }
                    if (cleaned >= PATH.size()) {
                        finished = true;
                    } else if (battery <= LOW_BATTERY) {
                        goHome();
                    }
                    break;
                case "4":
                    if (--homeSeconds <= 0) {
                        x = CHARGER_X;
                        y = CHARGER_Y;
                        setWorkState(battery >= 100 ? "6" : "5");
                    }
                    break;
                case "5":
                    battery = Math.min(100, battery + 1);
                    if (battery >= 100) {
                        setWorkState("6");
                    }
                    break;
                default:
                    break;
            }
            if (!finished && battery != batteryBefore) {
                CloudServer.setRobotState(deviceId, null, String.valueOf(battery));
            }
        }
        if (finished) {
            finish();
        } else if (!before.equals(workState) || battery / 10 != batteryBefore / 10) {
            pushState();
        }
    }

    // ---------------------------------------------------------------- state, map and pushes

    private void putState(JSONObject value) {
        value.put("workState", online ? workState : "0");
        value.put("workMode", workMode);
        value.put("battery", String.valueOf(battery));
        value.put("fan", fan);
        value.put("waterTank", waterTank);
        value.put("clearComponent", clearComponent);
        value.put("voice", voice);
        value.put("clearArea", area());
        value.put("clearTime", String.valueOf(clearTime));
        if (!errorCode.isEmpty()) {
            value.put("errorCode", errorCode);
        }
        if (!firmware.isEmpty()) {
            value.put("firmwareVer", firmware.values().iterator().next());
        }
        if ("30".equals(workState)) {
            value.put("updateModule", updateModule);
        }
        value.put("deviceIp", HOST);
        value.put("devicePort", String.valueOf(port));
    }

    private String stateSnapshot() {
        return workState + "/" + workMode + "/" + fan + "/" + waterTank + "/" + voice;
    }

    private String stateField(String name) {
        synchronized (this) {
            switch (name) {
                case "located":
                    return String.valueOf(located);
                case "clock":
                    return clock;
                case "route":
                    return lastRoute;
                case "position":
                    return x + "," + y;
                case "orders":
                    return copyOrders().toJSONString();
                case "firmware":
                    return new JSONObject(new LinkedHashMap<>(firmware)).toJSONString();
                default:
                    return stateValue().getString(name);
            }
        }
    }

    /** Pushes the robot's state (noteCmd "102"), with its clean module among the extra parameters. */
    private void pushState() {
        JSONObject value = new JSONObject(true);
        value.put("noteCmd", "102");
        synchronized (this) {
            putState(value);
            value.put("extParam", "{\"cleanModule\":\"" + workMode + "\"}");
        }
        ImServer.push(deviceId, value);
    }

    private String area() {
        return String.valueOf(Math.round(cleaned * CELL_AREA));
    }

    /**
     * The map of the current clean: 100 x 100 cells of 2 bits (01 wall, 10 cleaned), four to a
     * byte from the high bits, 25 bytes a row; run-length coded (a run's count in base 64 as bytes
     * 11xxxxxx, then the byte) after a 9-byte header (0, width, height, coded length). The track:
     * 0, type 1, the point count, then (x, y) byte pairs.
     */
    private void putMap(JSONObject value) {
        byte[] cells = new byte[2500];
        for (int i = WALL_LOW; i <= WALL_HIGH; i++) {
            setCell(cells, i, WALL_LOW, 1);
            setCell(cells, i, WALL_HIGH, 1);
            setCell(cells, WALL_LOW, i, 1);
            setCell(cells, WALL_HIGH, i, 1);
        }
        ByteBuffer track = ByteBuffer.allocate(4 + 2 * cleaned);
        track.put((byte) 0).put((byte) 1).putShort((short) cleaned);
        for (int i = 0; i < cleaned; i++) {
            int[] cell = PATH.get(i);
            setCell(cells, cell[0], cell[1], 2);
            track.put((byte) cell[0]).put((byte) cell[1]);
        }
        byte[] coded = runLength(cells);
        ByteBuffer map = ByteBuffer.allocate(9 + coded.length);
        map.put((byte) 0).putShort((short) 100).putShort((short) 100).putInt(coded.length).put(coded);
        value.put("map", Base64.getEncoder().encodeToString(map.array()));
        value.put("track", Base64.getEncoder().encodeToString(track.array()));
        value.put("chargerPos", CHARGER_X + "," + CHARGER_Y);
        value.put("clearArea", area());
        value.put("clearTime", String.valueOf(clearTime));
        value.put("workState", online ? workState : "0");
    }

    private static void setCell(byte[] cells, int cx, int cy, int type) {
        int index = cy * 25 + cx / 4;
        int shift = 6 - 2 * (cx % 4);
        cells[index] = (byte) ((cells[index] & ~(3 << shift)) | (type << shift));
    }

    private static byte[] runLength(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < data.length) {
            int run = 1;
            while (i + run < data.length && data[i + run] == data[i]) {
                run++;
            }
            if (run > 1) {
                List<Integer> digits = new ArrayList<>();
                for (int n = run; n > 0; n >>= 6) {
                    digits.add(0, n & 0x3F);
                }
                for (int digit : digits) {
                    out.write(0xC0 | digit);
                }
            }
            out.write(data[i]);
            i += run;
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- the LAN server

    private ServerSocket openLan(int at) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(HOST), at), 10);
        Thread accept = new Thread(() -> acceptLoop(s), "robot-lan-" + deviceId);
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    private void acceptLoop(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                Socket link = s.accept();
                link.setTcpNoDelay(true);
                lanLinks.add(link);
                Thread thread = new Thread(() -> serve(link), "robot-link-" + deviceId);
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed while going offline
            }
        }
    }

    /** One app link: heartbeats and transit commands, each answered with the same seq. */
    private void serve(Socket link) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(link.getInputStream()));
            OutputStream out = link.getOutputStream();
            Frame frame;
            while ((frame = Frame.read(in)) != null) {
                byte[] reply;
                if (frame.cmd == Frame.HEARTBEAT) {
                    reply = Frame.bytes(Frame.HEARTBEAT_REPLY, frame.seq, null);
                } else if (frame.cmd == Frame.TRANSIT) {
                    JSONObject message;
                    try {
                        message = JSONObject.parseObject(frame.body);
                    } catch (RuntimeException e) {
                        message = null;
                    }
                    reply = message == null ? null : Frame.bytes(Frame.PUSH, frame.seq, transit(message, "lan"));
                } else {
                    reply = null;
                }
                if (reply != null) {
                    synchronized (out) {
                        out.write(reply);
                        out.flush();
                    }
                }
            }
        } catch (IOException e) {
            // the link was closed
        } finally {
            lanLinks.remove(link);
            closeQuietly(link);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    list.add(id.trim());
                }
            }
        }
        return list;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}

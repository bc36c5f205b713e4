/*
 * Stand-in for the robot cleaner in pairing mode: the HTTP server it runs on its own open hotspot,
 * where the app's NormalSoftConnectClient hands it the home Wi-Fi (GET robot/getRobotInfo.do), and
 * its joining of that Wi-Fi afterwards.
 */
package com.renvazo.stubs.robot;

import com.alibaba.fastjson.JSONObject;
import com.renvazo.stubs.cloud.CloudServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The robot whose Wi-Fi button was held (pairingMode): it shows a hotspot named "CLEANBOT_" and the
 * end of its device id, and answers on 127.0.0.1:18088 (the app's robot_ap_port; the phone finds the
 * robot as the hotspot's gateway). Given ssid and pwd, it keeps them with the cloud and IM addresses
 * it was told, answers {"result":"0","msg":"","data":{"deviceId":..,"uid":"","desPassWord":""}}
 * (a robot without camera) and leaves pairing mode to join that Wi-Fi. Only a Wi-Fi declared with
 * homeNetwork under that name and password can be joined; then the robot comes online (RobotServer:
 * its LAN server, its place in the cloud). Otherwise it never comes online.
 */
public final class SoftApRobot {

    static final String HOST = "127.0.0.1";
    static final int PORT = 18088;
    private static final String HOTSPOT_PREFIX = "CLEANBOT_";

    private static HttpServer server;
    private static final Map<String, String> HOME_NETWORKS = new HashMap<>();
    private static final Map<String, Map<String, String>> GIVEN = new HashMap<>();
    /** The robot in pairing mode, or null: {deviceId, robotId}. */
    private static String[] pairing;

    private SoftApRobot() {
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server == null) {
            server = CloudServer.listen("SoftApRobot", PORT, 10, SoftApRobot::exchange);
        }
    }

    /** A Wi-Fi network robots can join, with its password ("" for an open one). */
    public static synchronized void homeNetwork(String ssid, String password) {
        HOME_NETWORKS.put(ssid, password);
    }

    /**
     * Puts the robot deviceId, of the cloud's model robotId, in pairing mode (in place of any
     * other) and gives the name of its hotspot.
     */
    public static synchronized String pairingMode(String deviceId, String robotId) {
        pairing = new String[]{deviceId, robotId};
        return HOTSPOT_PREFIX + deviceId.substring(Math.max(0, deviceId.length() - 4)).toUpperCase();
    }

    /** The Wi-Fi name the robot was given, or null. */
    public static synchronized String ssid(String deviceId) {
        Map<String, String> given = GIVEN.get(deviceId);
        return given == null ? null : given.get("ssid");
    }

    /** The Wi-Fi password the robot was given, or null. */
    public static synchronized String password(String deviceId) {
        Map<String, String> given = GIVEN.get(deviceId);
        return given == null ? null : given.get("pwd");
    }

    // ---------------------------------------------------------------- HTTP

    private static void exchange(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply = new JSONObject(true);
        String[] joining = null;
        try {
            String path = exchange.getRequestURI().getPath();
            synchronized (SoftApRobot.class) {
                if (pairing == null) {
                    // no hotspot is up: nothing could have answered
                    status = 503;
                } else if (!"GET".equals(exchange.getRequestMethod()) || !"/robot/getRobotInfo.do".equals(path)) {
                    status = 404;
                } else {
                    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                    String ssid = query.get("ssid");
                    if (ssid == null || ssid.isEmpty()) {
                        reply.put("result", "1");
                        reply.put("msg", "No Wi-Fi name");
                    } else {
                        GIVEN.put(pairing[0], query);
                        JSONObject data = new JSONObject(true);
                        data.put("deviceId", pairing[0]);
                        data.put("uid", "");
                        data.put("desPassWord", "");
                        reply.put("result", "0");
                        reply.put("msg", "");
                        reply.put("data", data);
                        joining = pairing;
                        pairing = null;
                    }
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply.put("result", "1");
            reply.put("msg", String.valueOf(e));
        }
        byte[] body = status == 200 ? reply.toJSONString().getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        if (joining != null) {
            joinWifi(joining[0], joining[1]);
        }
    }

    /**
     * The robot, its hotspot off, tries the Wi-Fi it was given and, once on it, reports to the cloud
     * it was told of.
     */
    private static void joinWifi(String deviceId, String robotId) {
        Map<String, String> given;
        boolean joined;
        synchronized (SoftApRobot.class) {
            given = GIVEN.get(deviceId);
            String password = HOME_NETWORKS.get(given.get("ssid"));
            joined = password != null && password.equals(given.get("pwd") == null ? "" : given.get("pwd"));
        }
        if (!joined) {
            System.out.println("SoftApRobot: robot " + deviceId + " cannot join Wi-Fi " + given.get("ssid"));
            return;
        }
        if (isEmpty(given.get("jDomain")) || isEmpty(given.get("jPort"))) {
            System.out.println("SoftApRobot: robot " + deviceId + " was given no cloud address");
            return;
        }
        RobotServer.start(deviceId, robotId);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(decode(name), decode(value));
        }
        return values;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

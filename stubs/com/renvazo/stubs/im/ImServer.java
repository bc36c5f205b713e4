/*
 * Stand-in for the maker's IM push server: the TCP server the app's NetTransportWorker connects to
 * (host im_host of res/values/config.xml, port 20008 as the app fixes it). It logs the app in
 * against the cloud's login tokens, answers heartbeats, relays transit commands to the robots and
 * their replies back, tells the robot state it last had, and passes on what robots push.
 */
package com.renvazo.stubs.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvazo.stubs.cloud.CloudServer;
import com.renvazo.stubs.robot.RobotServer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A plain IM server on 127.0.0.1:20008 speaking {@link Frame}s: login 0x10 -> 0x11 (same seq,
 * {"result":"0"} when refreshToken is a cloud login token of user accessToken); heartbeat 0x100 ->
 * 0x111 (header only, same seq); transit 0xFA -> the robot's reply as 0xFB with the request's
 * seq, or, when the robot is unknown or offline or the app not logged in, an error frame (cmd -1,
 * same seq, {"result":"1","msg":..}); state 0x22 -> 0x23 with the robot's last state; robot pushes
 * go out as 0xFB with seqs above 10000 to every logged-in connection, and a kick as 0x1027.
 */
public final class ImServer {

    static final String HOST = "127.0.0.1";
    public static final int PORT = 20008;

    private static ServerSocket server;
    private static final List<Connection> CONNECTIONS = new CopyOnWriteArrayList<>();
    /** Seqs of the server's own frames, above the app's request seqs (up to 10000). */
    private static final AtomicInteger PUSH_SEQ = new AtomicInteger(10000);
    private static final AtomicInteger HEARTBEATS = new AtomicInteger();

    private ImServer() {
    }

    /**
     * Starts the server once; later calls do nothing. If another process holds the port, waits for
     * it to be freed (up to 90 s).
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        long until = System.currentTimeMillis() + 90_000L;
        while (true) {
            try {
                ServerSocket s = new ServerSocket();
                s.setReuseAddress(true);
                s.bind(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 50);
                server = s;
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > until) {
                    throw new IllegalStateException("ImServer: port " + PORT + " stays in use", e);
                }
                sleep(500);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        Thread accept = new Thread(ImServer::acceptLoop, "im-server");
        accept.setDaemon(true);
        accept.start();
        System.out.println("ImServer: listening on " + HOST + ":" + PORT);
    }

    /** How many heartbeats the server has answered. */
    public static int heartbeats() {
        return HEARTBEATS.get();
    }

    /** Whether this user is logged in on some connection. */
    public static boolean isLoggedIn(String userId) {
        for (Connection connection : CONNECTIONS) {
            if (userId.equals(connection.userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells each connection of this user that the account was logged in elsewhere (0x1027) and
     * logs it out; gives the number of connections kicked.
     */
    public static int kick(String userId) {
        int kicked = 0;
        for (Connection connection : CONNECTIONS) {
            if (userId.equals(connection.userId)) {
                connection.userId = null;
                JSONObject body = new JSONObject(true);
                body.put("msg", "Your account has logged in on another device");
                connection.send(Frame.bytes(Frame.KICK, PUSH_SEQ.incrementAndGet(), body));
                kicked++;
            }
        }
        return kicked;
    }

    /**
     * What a robot reports (value holds noteCmd and its fields), to every logged-in connection as
     * {"control":{"targetId":deviceId},"value":"<value as JSON text>"}.
     */
    public static void push(String deviceId, JSONObject value) {
        JSONObject control = new JSONObject(true);
        control.put("targetId", deviceId);
        JSONObject body = new JSONObject(true);
        body.put("control", control);
        body.put("value", JSON.toJSONString(value));
        for (Connection connection : CONNECTIONS) {
            if (connection.userId != null) {
                connection.send(Frame.bytes(Frame.PUSH, PUSH_SEQ.incrementAndGet(), body));
            }
        }
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                Connection connection = new Connection(socket);
                CONNECTIONS.add(connection);
                Thread thread = new Thread(connection, "im-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                e.printStackTrace();
                sleep(100);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** One app connection and the user logged in on it. */
    private static final class Connection implements Runnable {
        final Socket socket;
        volatile String userId;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                Frame frame;
                while ((frame = Frame.read(in)) != null) {
                    handle(frame);
                }
            } catch (IOException e) {
                // the app closed or broke the connection
            } finally {
                CONNECTIONS.remove(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }

        void handle(Frame frame) {
            switch (frame.cmd) {
                case Frame.HEARTBEAT:
                    HEARTBEATS.incrementAndGet();
                    send(Frame.bytes(Frame.HEARTBEAT_REPLY, frame.seq, null));
                    break;
                case Frame.LOGIN:
                    login(frame);
                    break;
                case Frame.TRANSIT:
                    transit(frame);
                    break;
                case Frame.STATE:
                    state(frame);
                    break;
                default:
                    send(error(frame.seq, "Unknown command " + frame.cmd, null));
                    break;
            }
        }

        void login(Frame frame) {
            JSONObject login = parse(frame.body);
            String token = login == null ? null : login.getString("refreshToken");
            String user = login == null ? null : login.getString("accessToken");
            JSONObject reply = new JSONObject(true);
            if (user != null && user.equals(CloudServer.userIdOfToken(token))) {
                userId = user;
                reply.put("result", "0");
                reply.put("msg", "");
            } else {
                userId = null;
                reply.put("result", "1");
                reply.put("msg", "Login failed, please log in again");
            }
            send(Frame.bytes(Frame.LOGIN_REPLY, frame.seq, reply));
        }

        void transit(Frame frame) {
            JSONObject message = parse(frame.body);
            JSONObject control = message == null ? null : message.getJSONObject("control");
            String deviceId = control == null ? null : control.getString("targetId");
            if (userId == null) {
                send(error(frame.seq, "Please log in first", control));
                return;
            }
            RobotServer robot = deviceId == null ? null : RobotServer.get(deviceId);
            if (robot == null || !robot.isOnline()) {
                send(error(frame.seq, "The robot is offline", control));
                return;
            }
            send(Frame.bytes(Frame.PUSH, frame.seq, robot.transit(message, "im")));
        }

        void state(Frame frame) {
            JSONObject ask = parse(frame.body);
            String deviceId = ask == null ? null : ask.getString("deviceId");
            if (userId == null) {
                send(error(frame.seq, "Please log in first", null));
                return;
            }
            RobotServer robot = deviceId == null ? null : RobotServer.get(deviceId);
            JSONObject reply = new JSONObject(true);
            if (robot == null) {
                reply.put("result", "1");
                reply.put("msg", "Robot not found");
            } else {
                JSONObject control = new JSONObject(true);
                control.put("targetId", deviceId);
                reply.put("result", "0");
                reply.put("msg", "");
                reply.put("control", control);
                reply.put("value", robot.stateValue());
            }
            send(Frame.bytes(Frame.STATE_REPLY, frame.seq, reply));
        }

        static byte[] error(int seq, String msg, JSONObject control) {
            JSONObject reply = new JSONObject(true);
            reply.put("result", "1");
            reply.put("msg", msg);
            if (control != null) {
                reply.put("control", control);
            }
            return Frame.bytes(Frame.ERROR, seq, reply);
        }

        static JSONObject parse(String body) {
            try {
                return JSON.parseObject(body);
            } catch (RuntimeException e) {
                return null;
            }
        }

        synchronized void send(byte[] frame) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                CONNECTIONS.remove(this);
            }
        }
    }
}

package com.renvazo.renvazo.module.imsocket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvazo.renvazo.module.adddevice.bean.ImMapBean;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.imsocket.utli.CmdCode;
import com.renvazo.renvazo.module.imsocket.utli.TransitCmdManager;

/**
 * Entry to the IM channel: commands to a robot, the listeners of what robots push, the robot state
 * kept by the server, and the IM login. Each request's callback is answered by the reply with its
 * seq, or by an error.
 */
public class IMSocket {

    /**
     * Sends a transit command (0xFA) to the robot that control names.
     */
    public static void addSendQueue(ImRequestValue value, ImMessage.ControlBean control, ImCallback callback) {
        ImMessage<ImRequestValue> message = new ImMessage<>();
        message.setControl(control);
        message.setValue(value);
        TransitCmdManager.getInstance().sendImMessage(message, callback);
    }

    public static void addNoticeLing(YRPushManager.NoticeListening noticeListening) {
        YRPushManager.getInstance().addNoticeLing(noticeListening);
    }

    public static void removeNoticeLing(YRPushManager.NoticeListening noticeListening) {
        YRPushManager.getInstance().removeNoticeLing(noticeListening);
    }

    /**
     * Asks the IM server for the state it last had from the robot (0x22), which it knows also
     * while the robot is offline.
     */
    public static void checkRobotState(ImMapBean imMapBean, ImCallback<ImMessage<MapDetailInfo>> callback) {
        send(CmdCode.REQ_ROBOTSTATE_CMD, JSON.toJSONString(imMapBean), callback);
    }

    /**
     * Logs the app in on the IM connection (0x10): tokenId is the push token, refreshToken the
     * cloud login token and accessToken the user id.
     */
    public static void loginIm(String tokenId, String refreshToken, String accessToken, ImCallback<ImMessage<String>> callback) {
        JSONObject login = new JSONObject(true);
        login.put("tokenId", tokenId);
        login.put("refreshToken", refreshToken);
        login.put("accessToken", accessToken);
        send(CmdCode.REQ_LOGIN_CMD, login.toJSONString(), callback);
    }

    private static void send(short cmd, String json, ImCallback callback) {
        byte[] packet = SocketMsgPacket.socketSendBytes(cmd, json);
        int seq = PacketUtils.bytesToInt(packet, 12);
        YRPushManager.getInstance().addSeqCall(seq, callback);
        IMService.sendPacket(seq, packet);
    }
}

/*
 * Pushes the phone's current local time to robots over the IM socket. The no-argument
 * setCorrectTime asks DeviceInforApi for the robot list. Both overloads store the list on the
 * application object and call setTime for each robot whose work state is not "0". setTime builds a
 * time string with getTime, which adds fixed seconds and a weekday code from getWeek, and queues a
 * command carrying it. Replies from the socket and errors from the list request are not acted on.
 */
package com.renvazo.renvazo.module.deviceinfor.utils;

import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.common.bean.ImValus;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.imsocket.IMSocket;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.module.imsocket.bean.ImRequestValue;
import com.renvazo.renvazo.utils.YRLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 校正时间
 */

public class CorrectTimeUtils {

    public static void setCorrectTime() {
        //获取机器人列表
        DeviceInforApi.getMyRobotList("1", "50",
                new YRResultCallback<List<RobotInfoData>>() {
                    @Override
                    public void onSuccess(ResultCall<List<RobotInfoData>> result) {
                        // When the data is null or empty, addRobotInfoList is not called and no
                        // command is queued.
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            if (result.getData().size() > 0) {
                                List<RobotInfoData> local = result.getData();

                                // The list is stored before any command is queued, so it is kept
                                // even when no robot qualifies for a time command.
                                BaoLeApplication.getInstance().addRobotInfoList(local);

                                for (RobotInfoData infoData : local) {
                                    // Only a work state of exactly "0" is skipped; any other
                                    // value, including an empty string, gets a time command.
                                    if (!infoData.getWorkState().equals("0")) {
                                        if (infoData.getDeviceIp() != null && infoData.getDevicePort() != null) {
                                            setTime(infoData.getAuthCode(), infoData.getDeviceId(), infoData.getDeviceIp(), infoData.getDevicePort());
                                        } else {
                                            // If either address part is missing, both go out as
                                            // empty strings so the control never carries half an
                                            // address; authCode and deviceId still name the
                                            // target.
                                            setTime(infoData.getAuthCode(), infoData.getDeviceId(), "", "");
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A failed list request ends here: no robot gets a time command and nothing is
                    // logged.
                    @Override
                    public void onError(YRErrorCode e) {

                    }
                });
    }

    /**
     * Same storing and filtering as the callback above, for a list the caller already holds; the
     * loop needs a non-null list.
     */
    public static void setCorrectTime(List<RobotInfoData> local) {

        BaoLeApplication.getInstance().addRobotInfoList(local);

        for (RobotInfoData infoData : local) {
            if (!infoData.getWorkState().equals("0")) {
                if (infoData.getDeviceIp() != null && infoData.getDevicePort() != null) {
                    setTime(infoData.getAuthCode(), infoData.getDeviceId(), infoData.getDeviceIp(), infoData.getDevicePort());
                } else {
                    setTime(infoData.getAuthCode(), infoData.getDeviceId(), "", "");
                }
            }
        }
    }


    /**
     * The clock is read when this method runs, so a command that waits in the send queue still
     * carries the time of this call.
     */
    public static void setTime(String authCode, String targetId, String ip, String port) {
        //1、获取当前时间
        Date TodayDate = new Date(System.currentTimeMillis()); //获取当前时间
        // 设置成指定格式
        String formatTime = getTime(TodayDate);
        YRLog.e("选中的时间", formatTime);

        //2、发送校正时间
        ImRequestValue imRequestValue = new ImRequestValue();
        // The command code and the time string go in the request value, while the addressing goes
        // in the control bean built next.
        imRequestValue.setTransitCmd("139");
        imRequestValue.setSetTime("" + formatTime);

        ImMessage.ControlBean control = new ImMessage.ControlBean();
        control.setAuthCode(authCode);
        control.setTargetId(targetId);
        control.setDeviceIp(ip);
        control.setDevicePort(port);

        // Both callbacks are empty, so whether the robot accepted the time is never checked here.
        IMSocket.addSendQueue(imRequestValue, control, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> results) {

            }

            @Override
            public void onError(YRErrorCode e) {

            }
        });
    }

    //格式：年月日时分 + 秒(固定00) + 星期(00-06)
    public static String getTime(Date date) {
        // Twelve digits of local date, hour and minute in the default time zone, then literal "00"
        // seconds and the two-digit weekday; a Wednesday at 14:05 ends in "1405" + "00" + "03",
        // giving 16 characters for a four-digit year.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
        String zhou = getWeek(date);
        return format.format(date) + "00" + zhou;
    }

    //获取一个日期是星期几
    public static String getWeek(Date date) {
        String week = "";
        // Calendar.getInstance uses the default time zone, as the formatter in getTime does, so
        // the weekday agrees with the date digits.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday as 1, so each day is mapped explicitly, Sunday "00" through
        // Saturday "06"; exactly one branch matches, so two characters are returned.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week += "" + "00";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week += "01";
        }

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week += "02";
        }

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week += "03";
        }

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week += "04";
        }

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week += "05";
        }

        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week += "06";
        }

        YRLog.e("获取星期几", week);
        return week;
    }
}

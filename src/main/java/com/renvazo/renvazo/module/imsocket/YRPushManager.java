/*
 * Holds the state shared between the broadcast receiver and the rest of the app: the notice
 * listener list, one optional global error listener, and pending callbacks keyed by request
 * sequence number. A callback must be stored with addSeqCall before its reply arrives, or the
 * reply goes to the notice listeners instead.
 */
package com.renvazo.renvazo.module.imsocket;

import android.support.v4.util.SparseArrayCompat;

import com.renvazo.renvazo.module.common.callback.ImCallback;
import com.renvazo.renvazo.module.imsocket.bean.ImMessage;
import com.renvazo.renvazo.server.bean.RobotMsg;

import java.util.ArrayList;

public class YRPushManager {

    public static volatile YRPushManager singleton = null;

    /**
     * Every call takes the class lock, and the first call creates the instance.
     */
    public static YRPushManager getInstance() {
        synchronized (YRPushManager.class) {
            if (singleton == null) {
                singleton = new YRPushManager();
            }
        }
        return singleton;
    }

    public YRPushManager() {

    }

    private RobotMsg robotMsg;

    public void refreshRobotMsg() {
        robotMsg = null;
    }

    private NoticeListening noticeYRIMListening;

    private ArrayList<NoticeListening> arrayListNotice = new ArrayList<>();

    public void addNoticeLing(NoticeListening noticeListening) {
        arrayListNotice.add(noticeListening);
    }

    public boolean removeNoticeLing(NoticeListening noticeListening) {
        return arrayListNotice.remove(noticeListening);
    }

    /**
     * Returns the live list, not a copy; pushMethod walks this same object.
     */
    public ArrayList<NoticeListening> getNoticeYRIMListening() {
        return arrayListNotice;
    }

    private ErrorListening errorListening;

    public ErrorListening getErrorListening() {
        return errorListening;
    }

    public void setErrorListening(ErrorListening errorListening) {
        this.errorListening = errorListening;
    }

    public interface NoticeListening {
        boolean onReceive( ImMessage<String> resultData);
    }

    public interface ErrorListening {
        boolean onReceive(String resultData);
    }

    private SparseArrayCompat<ImCallback> sparseArrayCompat = new SparseArrayCompat<>();

    /**
     * A callback already stored under the same key is replaced.
     */
    public void addSeqCall(int key, ImCallback imCallback) {
        sparseArrayCompat.append(key,imCallback);
    }

    public ImCallback getSeqCall(int key) {
        return sparseArrayCompat.get(key);
    }

    public void removeSeq(int key) {
        sparseArrayCompat.remove(key);
    }


    private ImMessage imMessage = new ImMessage();
    private ImMessage.ControlBean controlBean = new ImMessage.ControlBean();

    /**
     * Returns the same shared message and control objects on every call, with the target type set
     * to "1" each time.
     */
    public ImMessage getImMessageDefault() {
        imMessage.setControl(controlBean);
        controlBean.setTargetType("1");
        return imMessage;
    }

}

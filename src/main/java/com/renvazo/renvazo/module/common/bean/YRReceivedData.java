/*
 * Carries one received frame: the command number, the sequence number, and the JSON text in
 * params. PushReceiveImp builds these from what the IM connection reports, and they are handed on
 * as Parcelables. writeToParcel and the Parcel constructor both handle cmd, seq and params, always
 * in that order. msgType is not part of the Parcel form.
 */
package com.renvazo.renvazo.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvazo.renvazo.module.common.blenum.YRReceiveMsgType;

/**
 * A frame received from the IM server or a robot (command, sequence number and JSON body), or an
 * error in the same form, handed on by broadcast.
 */
public class YRReceivedData implements Parcelable {

    private int cmd;
    private int seq;
    private String params;
    private YRReceiveMsgType msgType;

    public YRReceivedData() {
    }

    /**
     * Leaves params and msgType unset. PushReceiveImp fills params right after this.
     */
    public YRReceivedData(int cmd, int seq) {
        this.cmd = cmd;
        this.seq = seq;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Changing the order on one
     * side only would shift every value, for example putting seq into cmd.
     */
    protected YRReceivedData(Parcel in) {
        cmd = in.readInt();
        seq = in.readInt();
        params = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmd);
        dest.writeInt(seq);
        dest.writeString(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild an instance from a Parcel. It calls the protected
     * constructor above.
     */
    public static final Creator<YRReceivedData> CREATOR = new Creator<YRReceivedData>() {
        @Override
        public YRReceivedData createFromParcel(Parcel in) {
            return new YRReceivedData(in);
        }

        @Override
        public YRReceivedData[] newArray(int size) {
            return new YRReceivedData[size];
        }
    };

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * msgType has no getter here. It travels only with the object itself, never through a Parcel.
     */
    public void setMsgType(YRReceiveMsgType msgType) {
        this.msgType = msgType;
    }
}

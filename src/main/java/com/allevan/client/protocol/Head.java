/*
 * Carries a message's header fields: type, sequence, sender, receiver and a keep value, all as
 * strings. Client reads the type to spot replies and to choose a dispatch rule. It overwrites the
 * sequence before sending and matches replies by that sequence.
 */
package com.allevan.client.protocol;

/**
 *  报文头
 */
public class Head implements Cloneable {

    private String msgType;
    /**
     * Set by Client on each send from its counter, and used as the key that pairs a reply with its
     * request.
     */
    private String msgSeq;
    private String from;
    private String to;
    private String keep;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getKeep() {
        return keep;
    }

    public void setKeep(String keep) {
        this.keep = keep;
    }

    /**
     * Produces a readable dump of all five fields for logging, with null fields printed as null.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Head");
        sb.append("{msgType='").append(msgType).append('\'');
        sb.append(", msgSeq='").append(msgSeq).append('\'');
        sb.append(", from='").append(from).append('\'');
        sb.append(", to='").append(to).append('\'');
        sb.append(", keep='").append(keep).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Every field is an immutable String, so the shallow copy from Object.clone is a full copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Head head = (Head) super.clone();
        return head;
    }
}

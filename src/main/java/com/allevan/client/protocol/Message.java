/*
 * Pairs a head with a body that may be null; neither can be replaced after construction, and
 * toString prints both in the form Message{head=..., body=...}.
 */
package com.allevan.client.protocol;

/**
 * 报文: a head and a body.
 */
public class Message {

    private Head head;
    private Body body;

    public Message(Head head, Body body) {
        this.head = head;
        this.body = body;
    }

    public Head getHead() {
        return head;
    }

    public Body getBody() {
        return body;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Message");
        sb.append("{head=").append(head);
        sb.append(", body=").append(body);
        sb.append('}');
        return sb.toString();
    }
}

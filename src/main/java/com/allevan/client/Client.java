/*
 * Wraps a Cindy TCP or UDP session to send request messages and wait for their replies, and hands
 * every received message to a background dispatch thread. sendMessage tags each message with a new
 * sequence number and registers an RspHandler under it. It then sends the message and blocks until
 * a reply arrives or the wait runs out. Decoded message lists arrive through ClientSessionFilter
 * at onObjectReceived. That method first completes any waiting handler whose sequence matches a
 * response type, then queues the message for the thread started by start(), which passes it to
 * MessageDispatcher keyed by message type.
 */
package com.allevan.client;

import com.allevan.client.exception.RequestTimeOutException;
import com.allevan.client.handler.RspHandler;
import com.allevan.client.protocol.DataDecodeInterceptor;
import com.allevan.client.protocol.Head;
import com.allevan.client.protocol.Message;
import com.allevan.client.protocol.MessageDecoder;
import com.allevan.client.protocol.MessageEncoder;
import com.allevan.client.protocol.TCPMessageDecoder;
import com.allevan.client.protocol.UDPMessageDecoder;

import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import net.sf.cindy.Future;
import net.sf.cindy.Session;
import net.sf.cindy.SessionFilterAdapter;
import net.sf.cindy.SessionFilterChain;
import net.sf.cindy.SessionType;
import net.sf.cindy.session.DefaultFuture;
import net.sf.cindy.session.SessionFactory;

/**
 * Client: 支持TCP|UDP
 */
public class Client extends MessageDispatcher {

    /**
     * Wait passed to RspHandler.waitForResponse by the overloads that take no timeout;
     * setRequestTimeout changes the per-client value.
     */
    public static final long DEFAULT_TIMEOUT = 10000L;
    public static final String REQ_TAG = "_REQ";
    /**
     * Suffix that marks a message type as a reply, for example "LOGIN_RSP", so it can be matched
     * to a waiting request.
     */
    public static final String RSP_TAG = "_RSP";

    private Logger logger = Logger.getLogger("Client");
    /**
     * Counter shared by all send methods; getAndIncrement makes the first sequence "1", the next
     * "2", and so on.
     */
    private final AtomicLong MSG_SEQ = new AtomicLong(1);
    /**
     * Volatile so the dispatch thread sees the false written by stop() without further locking.
     */
    private volatile boolean _start = false;
    private long requestTimeout = DEFAULT_TIMEOUT;
    /**
     * Pending requests keyed by sequence string; an entry leaves on a matching reply, a send
     * failure or a timeout.
     */
    private ConcurrentHashMap<String, RspHandler> rspHandlers = new ConcurrentHashMap();
    /**
     * Holds up to 128 received messages; once full, put blocks the receiving side until the
     * dispatch thread takes one.
     */
    private BlockingQueue<Message> messageQueue = new ArrayBlockingQueue(128);
    private Runnable handleReqTask = new Runnable() {
        @Override
        public void run() {
            // stop() clears the flag and interrupts the thread, so a take() blocked on an empty
            // queue ends through the InterruptedException branch.
            while (_start) {
                try {
                    Message req = messageQueue.take();
                    dispatch(req);
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    // Other failures from a dispatch are printed and the loop keeps running, so
                    // one bad message does not stop later dispatches.
                    e.printStackTrace();
                }
            }
        }
    };
    private Thread handleReqThread = null;
    private Session session;
    private String name;

    public Client(Session session) {
        this.session = session;
        // The decoder is picked by session type; a session that is neither TCP nor UDP gets a null
        // decoder.
        this.session.setPacketDecoder(
                session.getSessionType() == SessionType.TCP ? new TCPMessageDecoder() :
                        (session.getSessionType() == SessionType.UDP ? new UDPMessageDecoder() : null)
        );
        this.session.setPacketEncoder(new MessageEncoder());
        this.session.addSessionFilter(new ClientSessionFilter());
        // Default name is the object's toString at construction time; the filter's log lines use
        // it.
        this.name = toString();
    }

    private void onObjectReceived(Session session, Object obj) {
        // Unchecked cast; the filter only calls this with a List.
        List<Message> list = (List<Message>) obj;
        for (Message msg : list) {
            Head head = msg.getHead();
            if (head.getMsgType().endsWith(RSP_TAG)) {
                logger.info(head.getMsgType());
                // Removing rather than reading means a second reply with the same sequence finds
                // no handler; a reply that arrives after its timeout also finds none.
                RspHandler handler = rspHandlers.remove(head.getMsgSeq());
                if (handler != null) handler.handleResponse(msg);
            }
            try {
                // Replies are queued too, so they also reach the dispatcher after any waiting
                // sender has been released.
                messageQueue.put(msg);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public Message sendMessage(Message message) throws RequestTimeOutException {
        return sendMessage(message, this.requestTimeout);
    }

    public Message sendMessage(Message message, long timeout) throws RequestTimeOutException {
        Head head = message.getHead();
        // Overwrites any sequence the caller set, so replies can only match numbers issued by this
        // client.
        head.setMsgSeq(String.valueOf(MSG_SEQ.getAndIncrement()));
        RspHandler handler = new RspHandler();
        // Registered before sending so that a very fast reply already finds its handler.
        rspHandlers.put(head.getMsgSeq(), handler);

        try {
            session.send(message);
        } catch (Exception e) {
            e.printStackTrace();
            rspHandlers.remove(head.getMsgSeq());
            // A send failure is reported as a RequestTimeOutException with message "fail to send",
            // after its pending entry has been removed.
            throw new RequestTimeOutException("fail to send");
        }
        try {
            return handler.waitForResponse(timeout);
        } catch (RequestTimeOutException e) {
            // Drops the entry so a late reply is not matched to this finished request.
            rspHandlers.remove(head.getMsgSeq());
            throw new RequestTimeOutException(message.toString());
        }
    }

    public Message sendMessage(Message message, SocketAddress remoteAddress) throws RequestTimeOutException {
        return sendMessage(message, remoteAddress, requestTimeout);
    }

    /**
     * UDP only. The target is stored in the shared encoder and stays in use for later sends on
     * this client. Sends to an address hold the encoder, so another thread's target can't take
     * this one's place; this one holds it until the reply or the timeout.
     */
    public Message sendMessage(Message message, SocketAddress remoteAddress, long timeout) throws RequestTimeOutException {
        // The address overloads write a target into the encoder, so they are refused on a TCP
        // session.
        if (session.getSessionType() != SessionType.UDP)
            throw new RuntimeException("only udp can use send remoteAddress!");
        MessageEncoder encoder = (MessageEncoder) session.getPacketEncoder();
        synchronized (encoder) {
            encoder.setAddress(remoteAddress);
            return sendMessage(message, timeout);
        }
    }

    public void sendWithoutResponse(Message message, SocketAddress remoteAddress) {
        if (session.getSessionType() != SessionType.UDP)
            throw new RuntimeException("only udp can use send remoteAddress!");
        MessageEncoder encoder = (MessageEncoder) session.getPacketEncoder();
        // Holding the encoder lock makes setting the address and sending one step with respect to
        // other address-based sends.
        synchronized (encoder) {
            encoder.setAddress(remoteAddress);
            sendWithoutResponse(message);
        }
    }


    public void sendWithoutResponse(Message message) {
        // A sequence is assigned but no handler is registered; any reply only reaches the
        // dispatcher through the queue.
        message.getHead().setMsgSeq(String.valueOf(MSG_SEQ.getAndIncrement()));
        session.send(message);
    }

    /**
     * Raw bytes are sent as-is by the encoder, to its current address.
     */
    public void sendData(byte[] data) {
        session.send(data);
    }

    public void sendData(byte[] data, SocketAddress remoteAddress) {
        if (session.getSessionType() != SessionType.UDP)
            throw new RuntimeException("only udp can use send remoteAddress!");
        MessageEncoder encoder = (MessageEncoder) session.getPacketEncoder();
        synchronized (encoder) {
            encoder.setAddress(remoteAddress);
            session.send(data);
        }
    }

    public synchronized Future start() {
        // A second start returns a DefaultFuture built with true and leaves the running thread and
        // session alone.
        if (handleReqThread != null) {
            return new DefaultFuture(session, true);
        } else {
            handleReqThread = new Thread(handleReqTask);
            // Set before the thread starts so its loop condition is already true on the first
            // check.
            _start = true;
            handleReqThread.start();
            return this.session.start();
        }
    }

    public synchronized Future stop() {
        if (handleReqThread == null) {
            return new DefaultFuture(session, false);
        } else {
            // Cleared before the interrupt so that the loop cannot go round again after take() is
            // interrupted.
            _start = false;
            handleReqThread.interrupt();
            // Reset so a later start() can create a new dispatch thread.
            handleReqThread = null;
            return this.session.close();
        }
    }

    public synchronized boolean isStarted() {
        return session.isStarted();
    }

    public void setLocalAddress(SocketAddress localAddress) {
        session.setLocalAddress(localAddress);
    }

    public void setRemoteAddress(SocketAddress remoteAddress) {
        // TCP keeps the peer on the session; UDP instead stores it in the encoder, which puts it
        // on every packet, and clears the session's own remote address.
        if (session.getSessionType() == SessionType.TCP) {
            session.setRemoteAddress(remoteAddress);
        } else if (session.getSessionType() == SessionType.UDP) {
            MessageEncoder encoder = (MessageEncoder) session.getPacketEncoder();
            encoder.setAddress(remoteAddress);
            session.setRemoteAddress(null);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    /**
     * Forwards the interceptor to the session decoder, which must be a MessageDecoder for this
     * cast to succeed.
     */
    public void setDataDecodeInterceptor(DataDecodeInterceptor din) {
        ((MessageDecoder) this.session.getPacketDecoder()).setDataDecodeInterceptor(din);
    }

    @Override
    public Object makeRuleKey(Message msg) {
        // Dispatch rules are keyed by message type, so a handler registered for "LOGIN_RSP"
        // receives every message of that type.
        return msg.getHead().getMsgType();
    }

    private class ClientSessionFilter extends SessionFilterAdapter {
        @Override
        public void sessionStarted(SessionFilterChain chain) throws Exception {
            logger.info(String.format("%s sessionStarted", name));
        }

        @Override
        public void sessionClosed(SessionFilterChain chain) throws Exception {
            logger.info(String.format("%s sessionClosed", name));
        }

        @Override
        public void sessionTimeout(SessionFilterChain chain) throws Exception {
            logger.info(String.format("%s sessionTimeout", name));
        }

        @Override
        public void objectReceived(SessionFilterChain chain, Object obj) throws Exception {
            // Only lists produced by the decoder are handled; other received objects are ignored.
            if (obj instanceof List) {
                onObjectReceived(session, obj);
            }
        }

        @Override
        public void exceptionCaught(SessionFilterChain chain, Throwable cause) {
            cause.printStackTrace();
        }
    }


    /**
     * Builds a client on a new TCP session; the session still needs a remote address and start()
     * before use.
     */
    public static Client newTcpClient() {
        return new Client(SessionFactory.createSession(SessionType.TCP));
    }

    public static Client newUdpClient() {
        return new Client(SessionFactory.createSession(SessionType.UDP));
    }

    public Session getSession() {
        return this.session;
    }

    public static void main(String[] args) {

    }
}

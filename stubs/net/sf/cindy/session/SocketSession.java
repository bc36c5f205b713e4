// Part of the stand-in for Cindy's sessions: a Session over a java.net Socket (TCP) or
// DatagramSocket (UDP); received bytes are decoded with the session's PacketDecoder on a reader
// thread and each decoded object goes to the filters' objectReceived.
package net.sf.cindy.session;

import net.sf.cindy.Buffer;
import net.sf.cindy.Future;
import net.sf.cindy.Packet;
import net.sf.cindy.PacketDecoder;
import net.sf.cindy.PacketEncoder;
import net.sf.cindy.Session;
import net.sf.cindy.SessionFilterAdapter;
import net.sf.cindy.SessionFilterChain;
import net.sf.cindy.SessionType;
import net.sf.cindy.packet.DefaultPacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * start() connects or binds under the object's lock, marks the session started, tells each filter
 * sessionStarted and then hands the sockets to a daemon reader thread. The reader feeds bytes
 * through decodeAll, and for TCP it keeps undecoded bytes in a growing pending buffer across
 * reads. Both close() and the reader's exit clear the started flag and close the sockets inside
 * that same lock, so whichever comes first fires sessionClosed and the other sees started false
 * and fires nothing. send() writes TCP bytes under the lock too, while a UDP send goes to the
 * packet's address or else to the remote address.
 */
class SocketSession implements Session {

    private final SessionType type;
    private final List<SessionFilterAdapter> filters = new CopyOnWriteArrayList<>();
    private final SessionFilterChain chain = new SessionFilterChain() {
    };
    private PacketEncoder encoder;
    private PacketDecoder decoder;
    private SocketAddress localAddress;
    private SocketAddress remoteAddress;
    private volatile boolean started;
    private Socket socket;
    private DatagramSocket datagramSocket;

    SocketSession(SessionType type) {
        this.type = type;
    }

    @Override
    public SessionType getSessionType() {
        return type;
    }

    @Override
    public void setPacketEncoder(PacketEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public PacketEncoder getPacketEncoder() {
        return encoder;
    }

    @Override
    public void setPacketDecoder(PacketDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public PacketDecoder getPacketDecoder() {
        return decoder;
    }

    @Override
    public void addSessionFilter(SessionFilterAdapter filter) {
        filters.add(filter);
    }

    @Override
    public void setLocalAddress(SocketAddress localAddress) {
        this.localAddress = localAddress;
    }

    @Override
    public void setRemoteAddress(SocketAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public synchronized Future start() {
        if (started) {
            return new DefaultFuture(this, true);
        }
        try {
            if (type == SessionType.TCP) {
                socket = new Socket();
                if (localAddress != null) {
                    socket.bind(localAddress);
                }
                socket.connect(remoteAddress);
            } else {
                datagramSocket = localAddress != null ? new DatagramSocket(localAddress) : new DatagramSocket();
            }
        } catch (IOException | RuntimeException e) {
            closeSockets();
            fireException(e);
            return new DefaultFuture(this, false);
        }
        started = true;
        for (SessionFilterAdapter filter : filters) {
            try {
                filter.sessionStarted(chain);
            } catch (Exception e) {
                filter.exceptionCaught(chain, e);
            }
        }
        final Socket tcp = socket;
        final DatagramSocket udp = datagramSocket;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                receive(tcp, udp);
            }
        }, "cindy-" + type);
        reader.setDaemon(true);
        reader.start();
        return new DefaultFuture(this, true);
    }

    @Override
    public Future close() {
        synchronized (this) {
            if (!started) {
                return new DefaultFuture(this, false);
            }
            started = false;
            closeSockets();
        }
        fireClosed();
        return new DefaultFuture(this, true);
    }

    @Override
    public void send(Object obj) {
        try {
            Packet packet = encoder.encode(this, obj);
            if (packet == null) {
                return;
            }
            ByteBuffer content = packet.getContent().asByteBuffer().duplicate();
            byte[] bytes = new byte[content.remaining()];
            content.get(bytes);
            if (type == SessionType.TCP) {
                synchronized (this) {
                    OutputStream out = socket.getOutputStream();
                    out.write(bytes);
                    out.flush();
                }
            } else {
                SocketAddress target = packet.getAddress() != null ? packet.getAddress() : remoteAddress;
                datagramSocket.send(new DatagramPacket(bytes, bytes.length, target));
            }
        } catch (Exception e) {
            fireException(e);
        }
    }

    private void receive(Socket tcp, DatagramSocket udp) {
        try {
            if (tcp != null) {
                receiveStream(tcp);
            } else {
                receiveDatagrams(udp);
            }
        } catch (IOException e) {
            if (started) {
                fireException(e);
            }
        }
        // The peer closed the connection or the socket failed: the session ends here unless
        // close() already ended it.
        boolean ended;
        synchronized (this) {
            ended = started;
            started = false;
            closeSockets();
        }
        if (ended) {
            fireClosed();
        }
    }

    private void receiveStream(Socket tcp) throws IOException {
        InputStream in = tcp.getInputStream();
        byte[] chunk = new byte[4096];
        ByteBuffer pending = ByteBuffer.allocate(8192);
        int n;
        while (started && (n = in.read(chunk)) != -1) {
            if (pending.remaining() < n) {
                ByteBuffer bigger = ByteBuffer.allocate((pending.position() + n) * 2);
                pending.flip();
                bigger.put(pending);
                pending = bigger;
            }
            pending.put(chunk, 0, n);
            pending.flip();
            decodeAll(pending, remoteAddress);
            pending.compact();
        }
    }

    private void receiveDatagrams(DatagramSocket udp) throws IOException {
        byte[] data = new byte[65536];
        while (started) {
            DatagramPacket datagram = new DatagramPacket(data, data.length);
            udp.receive(datagram);
            ByteBuffer bytes = ByteBuffer.wrap(Arrays.copyOfRange(datagram.getData(), datagram.getOffset(),
                    datagram.getOffset() + datagram.getLength()));
            decodeAll(bytes, datagram.getSocketAddress());
        }
    }

    /** Decodes objects from bytes (in read mode) while whole ones are there. */
    private void decodeAll(ByteBuffer bytes, SocketAddress from) {
        Buffer content = new Buffer(bytes);
        while (bytes.hasRemaining()) {
            int start = bytes.position();
            Object obj;
            try {
                obj = decoder.decode(this, new DefaultPacket(content, from));
            } catch (Exception e) {
                fireException(e);
                // Bytes that cannot be decoded are dropped.
                bytes.position(bytes.limit());
                return;
            }
            if (obj == null) {
                bytes.position(start);
                return;
            }
            for (SessionFilterAdapter filter : filters) {
                try {
                    filter.objectReceived(chain, obj);
                } catch (Exception e) {
                    filter.exceptionCaught(chain, e);
                }
            }
            if (bytes.position() == start) {
                return;
            }
        }
    }

    private void fireClosed() {
        for (SessionFilterAdapter filter : filters) {
            try {
                filter.sessionClosed(chain);
            } catch (Exception e) {
                filter.exceptionCaught(chain, e);
            }
        }
    }

    private void fireException(Throwable cause) {
        for (SessionFilterAdapter filter : filters) {
            filter.exceptionCaught(chain, cause);
        }
    }

    private void closeSockets() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        socket = null;
        datagramSocket = null;
    }
}

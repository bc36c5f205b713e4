/*
 * Sends byte arrays to a host over UDP on one shared DatagramSocket and reads short text replies
 * from it. A batch send paces datagrams with a sleep and stops when mIsStop is set by interrupt()
 * or by an error. receive and SimpleReceive send one datagram and then read the reply on the same
 * socket. update opens a fresh socket with a three-minute read timeout and keeps reading until a
 * reply with ok or fail arrives. justReceive binds a given port, reads one datagram and parses it
 * into a Message. The mIsClosed flag makes close() shut mSocket only once.
 */
package com.renvazo.renvazo.tool.esptouch.upd;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.allevan.client.protocol.Message;
import com.allevan.client.protocol.ProtocolXmlTool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class UDPSocketClient {
    public static int COUNT = 1;
    private static final String TAG = "UDPSocketClient";
    /**
     * 3 * 60 * 1000 = 180000 ms; only update applies it as a read timeout.
     */
    private static final int socketTimeOut = 3 * 60 * 1000; //3 min

    /**
     * Guards close() so the current mSocket is closed once; update clears it after installing a
     * new socket.
     */
    private volatile boolean mIsClosed;
    /**
     * Read by the batch send before each row; set by interrupt() and by several error paths.
     */
    private volatile boolean mIsStop;

    /**
     * Holds the last datagram read by justReceive, so callers can get its sender through
     * getDatagramPacket.
     */
    private DatagramPacket packet;

    private DatagramSocket mSocket;

    private WifiManager.MulticastLock mLock;

    /**
     * update returns this field, not its local res, so a failed update returns the reply of an
     * earlier call, or "" at first.
     */
    private String result = "";

    /**
     * Binds to an ephemeral local port. If creation throws, mSocket stays null.
     */
    public UDPSocketClient() {
        try {
            mSocket = new DatagramSocket();
            mIsStop = false;
            mIsClosed = false;
        } catch (SocketException e) {
            Log.e(TAG, "SocketException");
            e.printStackTrace();
        }
    }

    public void sendData(byte[][] data, String targetHostname,
                         int targetPort, long interval) {
        sendData(data, 0, data.length, targetHostname, targetPort, interval);
    }

    /**
     * send the "len" specify byte arrays to server.
     *
     * @param data
     * @param offset
     * @param len
     * @param targetHostname
     * @param targetPort
     * @param interval       millisecond
     */
    public void sendData(byte[][] data, int offset, int len,
                         String targetHostname, int targetPort, long interval) {
        // Only data itself is checked; offset and len are used as given. For example, offset 2 and
        // len 3 send rows 2, 3 and 4.
        if (data == null || data.length <= 0) {
            Log.e(TAG, "sendData(): data == null or length <= 0");
            return;
        }
        DatagramPacket packet;
        // mIsStop is checked on each pass, so interrupt() from another thread ends the loop before
        // the next row.
        for (int i = offset; (!mIsStop) && (i < (offset + len));
             i++) {
            // An empty row is skipped without the sleep.
            if (data[i].length == 0) {
                continue;
            }
            try {
                packet = new DatagramPacket(data[i], data[i].length,
                        InetAddress.getByName(targetHostname), targetPort);
                mSocket.send(packet);
            } catch (UnknownHostException e) {
                Log.e(TAG, "sendData(): UnknownHostException");
                e.printStackTrace();
                mIsStop = true;
                break;
            } catch (IOException e) {
                Log.e(TAG, "sendData(): IOException, but just ignore it");
                /**
                 * just ignore it currently
                 */
            }
            // The sleep follows every sent row, the last one included.
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e(TAG, "sendData is Interrupted");
                mIsStop = true;
                break;
            }
        }
        // The socket is closed only when the batch was stopped; a finished batch leaves it open
        // for later calls.
        if (mIsStop) {
            close();
        }
    }

    /**
     * One-shot send: the finally block closes mSocket, so later reads on this client's socket
     * cannot work.
     */
    public void sendData(byte[] data, String host, int port) {
        if (data == null || data.length <= 0) {
            return;
        }

        try {
            DatagramPacket packet = new DatagramPacket(data, data.length,InetAddress.getByName(host), port);
            mSocket.send(packet);
            setmSocket(mSocket);
        } catch (UnknownHostException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            close();
        }
    }

    /**
     * Unlike the three-argument form, the socket stays open so receive can read the reply on the
     * same local port. Failures set mIsStop instead of closing.
     */
    public void sendData(byte[] data,String host, int port,int ms){
        if (data == null || data.length <= 0) {
            return;
        }

        try {
            DatagramPacket packet = new DatagramPacket(data, data.length,InetAddress.getByName(host), port);
            mSocket.send(packet);
            setmSocket(mSocket);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            mIsStop = true;

        } catch (IOException e) {
            e.printStackTrace();
            mIsStop = true;
        }
    }

    /**
     * Sends without closing the socket or touching mIsStop.
     */
    public void SimpleSendData(byte[] data, String host, int port) {
        if (data == null || data.length <= 0) {
            return;
        }
        DatagramPacket temppacket;
        try {
            temppacket = new DatagramPacket(data, data.length,
                    InetAddress.getByName(host), port);
            mSocket.send(temppacket);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends and then reads on the same socket. With mCount 0, analyze returns the first datagram.
     * No timeout is set here, so the read blocks until a datagram arrives.
     */
    public String receive(byte[] pvPacket,String host ,int port, Context context){
        sendData(pvPacket,host,port,0);
        String result = "";
        try {
            int mCount = 0;

            DatagramSocket mSocket1 = getmSocket();
            // DatagramSocket truncates a longer datagram to this 64-byte buffer.
            byte[] message = new byte[64];
            DatagramPacket datagramPacket = new DatagramPacket(message,
                    message.length);

            result = analyze(mSocket1, datagramPacket, context, mCount);

        } catch (SocketException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
            mIsStop = true;
        }
        return result;
    }

    /**
     * Same as receive but uses SimpleAnalyze, and returns "" when sending or reading throws.
     */
    public String SimpleReceive(byte[] pvPacket, String host, int port) {
        try {
            SimpleSendData(pvPacket, host, port);
            String result = "";
            byte[] message = new byte[64];
            DatagramPacket datagramPacket = new DatagramPacket(message, message.length);
            result = SimpleAnalyze(mSocket, datagramPacket);
            return result;
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mIsStop = true;
        }
        return "";
    }


    public String update(byte[] packet,String host ,int port, Context context){
        String res = "";
        if (packet != null && packet.length > 0) {
            try {
                // A separate socket so the timeout and the reply loop do not affect the previous
                // mSocket.
                DatagramSocket temp = new DatagramSocket();
                // Stored so that close() closes this socket. The previous socket is closed first,
                // and mIsClosed is reset so close() acts on the new one.
                synchronized (this) {
                    if (mSocket != null) {
                        mSocket.close();
                    }
                    setmSocket(temp);
                    mIsClosed = false;
                }
                DatagramPacket temppacket = new DatagramPacket(packet, packet.length, InetAddress.getByName(host), port);
                temp.send(temppacket);
                byte[] message = new byte[64];
                DatagramPacket datagramPacket = new DatagramPacket(message,
                        message.length);

                // The timeout is set after sending but before reading. It applies to each receive
                // call, so a device that keeps sending progress replies can keep the loop going
                // past three minutes in total.
                temp.setSoTimeout(socketTimeOut);
                try {
                    res = analyze(temp, datagramPacket,context,1);
                    result = res;
                    Log.d(TAG,"udp update"+res);
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    Log.d(TAG,"SockTimeOutException");
                } catch (IOException e) {
                    e.printStackTrace();

                } finally {
                    // The outer finally calls close() again. That second call does nothing,
                    // because mIsClosed is already true.
                    close();
                }

            } catch (UnknownHostException e) {
                e.printStackTrace();

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                Log.d(TAG,"SockTimeOutException");

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close();
            }

        }

        return result;
    }

    /**
     * Each reply becomes its text plus "/" plus the sender address. With mCount1 0, the first
     * reply is returned. Otherwise it keeps reading and returns only on a reply containing ok or
     * fail. The checks run in order, so a reply that matches an earlier branch is read past even
     * if it also contains ok or fail.
     */
    private String analyze(DatagramSocket datagramSocket, DatagramPacket datagramPacket, Context context,int mCount1) throws IOException{
        while (true) {
            String result = "";
            datagramSocket.receive(datagramPacket);
            // getData().length is the buffer size, not the received size; getLength() gives the
            // bytes actually received.
            if (datagramPacket.getData().length > 0) {
                byte[] receiveSpecLenBytes = Arrays.copyOf(datagramPacket.getData(), datagramPacket.getLength());

                Log.e(TAG, "receiveSpecLenBytes: " + new String(receiveSpecLenBytes));
                // new String decodes with the platform default charset.
                result = new String(receiveSpecLenBytes) + "/" + datagramPacket.getAddress().toString();
                if (mCount1 > 0) {
                    if (result.contains("upgrade_mcu:process,")) {
                        // For a reply like "upgrade_mcu:process,45,s", code points at the last
                        // ",s", and the two characters before it, "45", are logged.
                        int code = result.lastIndexOf(",s");
                        if (code >= 2) {
                            Log.e(TAG, result.substring(code - 2, code));
                        }
                        mCount1 = 2;
                    } else if (result.contains("upgrade_mcu") && !result.toLowerCase().contains("start") && !result.contains("upgrade_mcu:downloaded,s") || result.toLowerCase().contains("busy")) {
                        mCount1 = 1;
                    } else if (result.toLowerCase().contains("ok") || result.toLowerCase().contains("fail")) {
                        return result;
                    } else if (result.toLowerCase().contains("progressing")) {
                        mCount1 = 1;
                    }
                    // keep reading until an ok/fail reply arrives
                    continue;
                }
            }
            return result;
        }
    }

    /**
     * Single read with no loop. It returns the first datagram as text plus "/" plus the sender
     * address.
     */
    private String SimpleAnalyze(DatagramSocket datagramSocket,
                                 DatagramPacket datagramPacket) throws IOException {
        String result = null;
        datagramSocket.receive(datagramPacket);
        if (datagramPacket.getData().length > 0) {
            byte[] receiveSpecLenBytes = Arrays.copyOf(
                    datagramPacket.getData(), datagramPacket.getLength());
            Log.e(TAG, "SimpleAnalyze - receiveSpecLenBytes: "
                    + new String(receiveSpecLenBytes));

            result = new String(receiveSpecLenBytes) + "/"
                    + datagramPacket.getAddress().toString();
        }
        return result;
    }

    /**
     * Binds the given port and blocks with no timeout until one datagram of up to 4096 bytes
     * arrives. ProtocolXmlTool.parseToMessage parses the received bytes. Returns null if the
     * socket cannot be bound or nothing is parsed.
     */
    public Message justReceive(int port) {
        byte[] message = new byte[4096];
        DatagramSocket temp = null;
        Message msg = null;
        try {
            temp = new DatagramSocket(port);
            DatagramPacket datagramPacket = new DatagramPacket(message,
                    message.length);
            temp.receive(datagramPacket);
            if (datagramPacket.getData().length > 0) {
                byte[] receiveSpecLenBytes = Arrays.copyOf(
                        datagramPacket.getData(),
                        datagramPacket.getLength());
                Log.e(TAG, "SimpleAnalyze - receiveSpecLenBytes: "
                        + new String(receiveSpecLenBytes));
                InputStream is = new ByteArrayInputStream(receiveSpecLenBytes);
                msg = ProtocolXmlTool.parseToMessage(is);
                // Kept only after a successful parse, so a parse failure leaves the previous
                // packet in place.
                setDatagramPacket(datagramPacket);
            }
            // Closed here and again in finally; DatagramSocket.close on a closed socket has no
            // effect.
            temp.close();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // any other receive or parse failure returns what was parsed so far
        } finally {
            if (temp != null) {
                temp.close();
            }
        }

        return msg;
    }

    private synchronized void acquireLock() {
        if (mLock.isHeld() && mLock != null) {
            mLock.acquire();
        }
    }

    /**
     * Releases only a lock that exists and is held, so repeated calls are harmless.
     */
    private synchronized void releaseLock() {
        if (mLock != null && mLock.isHeld()) {
            mLock.release();
        }
    }

    /*
     * close the socket
     */
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Only sets the flag. It does not close the socket, so a receive already blocked keeps
     * waiting; a batch send stops before its next row.
     */
    public void interrupt() {
        Log.i(TAG, "USPSocketClient is interrupt");
        mIsStop = true;
    }

    /**
     * Synchronized with the socket swap in update, so close() acts on either the old or the new
     * socket, never a half-replaced one.
     */
    public synchronized void close() {
        if (!mIsClosed) {
            mSocket.close();
            mIsClosed = true;
        }
    }

    public DatagramSocket getmSocket() {
        return mSocket;
    }

    /**
     * Does not reset mIsClosed; update does that itself after installing a new socket.
     */
    public void setmSocket(DatagramSocket mSocket) {
        this.mSocket = mSocket;
    }

    public DatagramPacket getDatagramPacket() {
        return packet;
    }

    public void setDatagramPacket(DatagramPacket packet) {
        this.packet = packet;
    }


}

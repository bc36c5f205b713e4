/*
 * Drains a queue of packets on a pool thread and writes them one at a time, in order, through a
 * WorkerInterface. Communication queues packets and starts a drain only when none is running. An
 * AtomicBoolean lets just one drain run at a time. If a write returns false or throws, the worker
 * closes the socket and reports an error using the int read at byte offset 12 of that packet. A
 * successful send of cmd 256 triggers the RxBus heartbeat check.
 */
package com.renvazo.renvazo.module.imsocket.socketService;

import com.renvazo.renvazo.module.imsocket.PacketUtils;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;

import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageWorker extends Thread {

	private static final String TAG = "MessageWorker";

	private WorkerInterface worker;
	private final Queue<byte[]> sendQueue;

	private RxBus rxBus;

	private AtomicBoolean isRunning;

	protected MessageWorker(WorkerInterface worker) {
		this.worker = worker;
		// The queue is unbounded, so offer does not reject a packet for lack of space, and it is
		// safe for the caller thread and the drain thread to use together.
		this.sendQueue = new LinkedBlockingQueue<byte[]>();
		this.rxBus = RxBus.get();
		this.isRunning = new AtomicBoolean(false);
	}

	public boolean addPacket(byte[] packet) {

		return sendQueue.offer(packet);
	}

	public boolean isRunning() {
		return isRunning.get();

	}

	@Override
	public void run() {
		// Two packets added at once can start it twice: the second start ends here, so one thread
		// sends and no start polls an emptied queue.
		if (!isRunning.compareAndSet(false, true)) {
			return;
		}
		YRLog.e(TAG, "==sendQueue.isEmpty() " + sendQueue.isEmpty());
		YRLog.e(TAG, "=+currentThreadtId()" + Thread.currentThread().getId());

		while (!sendQueue.isEmpty()) {// 队列为空就会关闭线程

			// 从消息队列取出指令，顺序发送
			byte[] packet = sendQueue.poll();

			boolean failure = true;

			try {
				// failure starts as true. If writeBuf throws, the catch block handles the packet
				// and the check below is skipped.
				failure = !worker.writeBuf(packet);
				if (failure) {
					YRLog.e("发送数据", "==发送数据失败==");
				} else {
					int cmd = PacketUtils.bytesToCmd(packet);
					if (cmd == 256) {
						YRLog.e("发送心跳", "发送成功 " + Arrays.toString(packet));
						rxBus.checkHeartHeat();// 心跳

					} else {
						YRLog.iOpen("发生数据成功");
						YRLog.e("发送数据", "发送成功 " + Arrays.toString(packet));
					}
				}
			} catch (Exception e) {
				YRLog.e(" 中断异常 =", e.toString());
				e.printStackTrace();
				try {
					worker.closeSocket();
					int i = PacketUtils.bytesToInt(packet, 12);
					worker.onError(i, " 异常 ");
				} catch (NullPointerException ex) {
					ex.printStackTrace();
				}
				// Skips the failure block below, so a packet that threw is not closed and reported
				// a second time.
				continue;
			}
			if (failure) {// 如果发送失败socket有问题，所以关闭socket
				try {
					worker.closeSocket();
					int i = PacketUtils.bytesToInt(packet, 12);
					worker.onError(i, null);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}

		}

		// Cleared before the final check, so a packet queued after this line finds isRunning false
		// and starts its own drain.
		isRunning.set(false);
		// A packet queued before the flag was cleared has no other sender, so drain it here.
		if (!sendQueue.isEmpty()) {
			run();
			return;
		}
		YRLog.e(TAG, "==线程结束=");

	}

}

/*
 * Calls ReloadInterface.reload() again and again with growing pauses until the worker reports a
 * successful IM login or stopRunning() is called.
 */
package com.renvazo.renvazo.module.imsocket.socketService;

import java.util.concurrent.atomic.AtomicInteger;

class ReloadThread extends Thread {
    private WorkerInterface mWorker;
    private ReloadInterface mReload;
    private AtomicInteger countReload;

    public ReloadThread(WorkerInterface worker, ReloadInterface reload) {
        mWorker = worker;
        mReload = reload;
        countReload = new AtomicInteger(0);
    }

    private volatile boolean isRun = false;
    /**
     * Pauses in milliseconds. After 32000 the index goes back to 0, so the sequence 2, 2, 2, 4, 4,
     * 8, 8, 16, 32 seconds repeats.
     */
    private int[] time = new int[]{2000, 2000, 2000, 4000, 4000, 8000, 8000, 16000, 32000};

    @Override
    public void run() {
        super.run();
        isRun = true;
        while (isRun) {
            // Checked before each reload, so no reload happens once login has succeeded.
            if (mWorker.isSuccessIM()) {
                isRun = false;
                break;
            }

            try {
                mReload.reload();
                sleep(time[countReload.get()]);
            } catch (InterruptedException e) {
                // An interrupt only cuts the pause short; the loop goes on while isRun is true.
                e.printStackTrace();
            }

            countReload.incrementAndGet();
            if (time.length <= countReload.get()) {
                countReload.set(0);
            }
        }
    }

    public void stopRunning() {
        isRun = false;
    }

    public boolean isRun() {
        return isRun;
    }

    public interface ReloadInterface {
        void reload();
    }
}

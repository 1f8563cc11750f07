/*
 * Runs an Android Looper on its own thread and exposes a WorkerHandler bound to it, so other
 * threads can post messages the Worker handles there; getHandler waits until run has built that
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public final class LooperThread extends Thread {

    public final Worker worker;
    public final CountDownLatch readyLatch;          // 同步器
    public Handler handler;

    public LooperThread(Worker worker) {
        this.worker = worker;
        this.readyLatch = new CountDownLatch(1);
    }

    /**
     * Must be called after start(), otherwise the latch never opens and this blocks forever.
     */
    public Handler getHandler() {
        try {
            // 阻塞当前线程，直到计数器为0再继续执行
            readyLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // After an interrupt the wait is abandoned, so the handler returned may still be null.
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();    // 新建消息管理器 MessageQueue && 获取当前线程的 Looper
        handler = new WorkerHandler(worker);
        readyLatch.countDown();     // Handler obj完成，计数器 -1，当前值为0，
        // loop() does not return until the looper quits, which is why the latch is released before
        // it.
        Looper.loop();
    }
}

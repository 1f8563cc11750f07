/*
 * Instant posting strategy with one shared instance. Each event is logged and sent straight to
 * DataProcesserImpl.postIm, but only up to MAX_NUM events per one-second window; later events in
 * that window are logged as an error and dropped.
 */
package com.galrivio.imetis.event.strategy;

import com.galrivio.imetis.data.DataProcesserImpl;
import com.galrivio.imetis.entity.EventBean;
import com.galrivio.imetis.util.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc:  即使上报策略实现
 */
public class IMPost implements PostStrategy {
    /**
     * 1秒钟内上报3次event事件，超过此阈值不再进行上报
     */
    public static final int MAX_NUM = 3;
    public AtomicInteger count = new AtomicInteger(0);
    /**
     * System.nanoTime value at which the current window opened; count holds the events posted
     * since then.
     */
    public long preTime;

    private IMPost() {}

    public static class IMHolder {
        public static IMPost imPost = new IMPost();
    }

    public static IMPost getInstance() {
        return IMHolder.imPost;
    }

    /**
     * 上报策略：
     * 默认 1秒钟内上报3次event事件，超过此阈值不再进行上报
     */
    @Override
    public void saveOrPost(EventBean eventBean) {
        LogUtil.i(eventBean.toString());
        // Example: posts at 0, 0.2 and 0.5 s go out, one at 0.7 s is dropped because count is 3,
        // and one at 1.1 s resets count and opens a new window at 1.1 s.
        if(System.nanoTime() - preTime >= 1000000000) {//1秒
            count.set(0);
        }
        if(count.get() == 0) {
            preTime = System.nanoTime();
        }
        if (count.get() >= MAX_NUM) {
            LogUtil.e("request frequency too high !");
        } else {
            count.incrementAndGet();
            DataProcesserImpl.getInstance().postIm(eventBean);
        }

        if(System.nanoTime() - preTime >= 1000000000) {//1秒
            count.set(0);
        }
    }
}

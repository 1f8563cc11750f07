/*
 * Sends analytics events to the log endpoint and keeps failed ones in a local store for later
 * upload. postIm packages one event and posts it right away. A failure is retried once, and if it
 * fails again the event is saved through eventDao. start schedules a task that reads up to
 * UPLOAD_SIZE stored events and posts them together; it deletes them only after a successful
 * response. A 401 error text or a 74016 marker in a response body clears the token expiry and
 * authenticates again. In manual-auth mode a 401 instead sets isFrom401 and calls the registered
 * RefreshTokenCallBack.
 */
package com.galrivio.imetis.data;

import android.text.TextUtils;

import com.galrivio.imetis.IMetis;
import com.galrivio.imetis.constant.Constant;
import com.galrivio.imetis.constant.ConstantUrl;
import com.galrivio.imetis.data.http.ImetisHttpHeaderFactory;
import com.galrivio.imetis.data.http.ImetisHttpListener;
import com.galrivio.imetis.data.http.ImetisHttpUtils;
import com.galrivio.imetis.db.dao.EventDao;
import com.galrivio.imetis.db.dao.EventDaoImpl;
import com.galrivio.imetis.entity.EventBean;
import com.galrivio.imetis.entity.IMetisEventBean;
import com.galrivio.imetis.event.eventpkg.IMethisEventPackage;
import com.galrivio.imetis.util.LogUtil;
import com.galrivio.imetis.util.StringUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class DataProcesserImpl extends AbsDataProcesser {


    public static final long TIMER_DELAY_IN_SECONDS = 60;//定时任务循环时间

    public EventDao eventDao = new EventDaoImpl();


    /**
     * The most recent callback passed to refreshToken, which may be null; check401 reuses it when
     * a manual-auth 401 occurs.
     */
    public RefreshTokenCallBack refreshTokoenCallBack;

    public ScheduledExecutorService scheduledExecutorService;


    /**
     * Set by check401 in manual-auth mode, so that later refreshToken registrations invoke their
     * callback immediately.
     */
    public boolean isFrom401;


    /**
     * Lazy holder idiom: the JVM creates the single instance on the first access to DataHolder,
     * with thread-safe class initialization.
     */
    public static DataProcesser getInstance() {
        return DataHolder.instance;
    }

    public static class DataHolder {
        public static final DataProcesser instance = new DataProcesserImpl();
    }

    private DataProcesserImpl() {}

    /**
     * Posts one event immediately to LOG_URL with the token header, which is header type 1.
     */
    @Override
    public void postIm(EventBean eventBean) {
        IMethisEventPackage packageEvent = new IMethisEventPackage();

        IMetisEventBean entityBean = packageEvent.createPackage(mContext, eventBean);
        ImetisHttpUtils.getInstance().doPost(ConstantUrl.LOG_URL, new ImetisHttpListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i("upload immediately " + result);
                // A 74016 marker in the body means the event was not taken. It is saved for the
                // timed upload, and a refresh-grant authentication follows, which
                // clearTokenRefreshTime makes sure is not skipped.
                if (!TextUtils.isEmpty(result) && result.contains("74016")) {
                    addEvent(eventBean);
                    clearTokenRefreshTime();
                    getInstance().authen(false);
                }
            }

            @Override
            public void onError(String e) {

                /*错误是401，立即保存再登录*/
                boolean checkResult = check401(e);
                if (checkResult) {
                    addEvent(eventBean);
                    return;
                }
                // The retry flag lives on the bean, so each event gets at most one immediate
                // resend before it falls back to local storage.
                if (!eventBean.isRetry()) {
                    retry(eventBean);

                } else {
                    LogUtil.i("save on error");
                    addEvent(eventBean);
                }


            }


        }, entityBean.toJSON().toString(), ImetisHttpHeaderFactory.createHeader(mContext, 1), true);

    }

    private void retry(EventBean eventBean) {
        LogUtil.i("retry once !");

        eventBean.setRetry(true);
        postIm(eventBean);
    }


    /**
     * Always replaces the stored callback, even with null. The callback fires here only in
     * manual-auth mode after a 401 has been seen.
     */
    @Override
    public void refreshToken(RefreshTokenCallBack at) {
        refreshTokoenCallBack = at;
        if (at == null) return;
        if (IMetis.getInstance().isAutomaticAuth()) return;
        if (isFrom401) {
            refreshTokoenCallBack.refreshToken();
        }

    }



    @Override
    public void start() {
        // A new single-thread executor is created on each call. The first run comes after 60
        // seconds, and each later run starts 60 seconds after the previous one ends; an exception
        // thrown from run stops all further runs.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Reads at most UPLOAD_SIZE (30) stored events; an empty result skips the request
                // entirely.
                List<EventBean> eventList = eventDao.checkEvent(null, null, Constant.UPLOAD_SIZE);
                if (eventList.size() == 0) return;

                StringBuilder builder = new StringBuilder();
                // Keeps the ids in read order, so that only this batch is deleted when the upload
                // succeeds.
                final String[] ids = new String[eventList.size()];
                JSONArray jsonArray = new JSONArray();
                
                for (int i = 0; i < eventList.size(); i++) {
                    EventBean eventBean = eventList.get(i);
                    ids[i] = eventBean.getEventId();
                    IMetisEventBean entityBean = new IMethisEventPackage().createPackage(mContext, eventBean);


                    // Without a batch URL, each packaged event is written as one JSON line;
                    // otherwise the events are collected into one JSON array.
                    if (TextUtils.isEmpty(ConstantUrl.LOG_MORE_URL)) {
                        // 如果不支持批量上传，则将数据以一条条日志的形式上传，用换行符隔开
                        builder.append(entityBean.toJSON().toString());
                        builder.append("\n");
                    } else {
                        jsonArray.put(entityBean.toJSON());

                    }

                }


                ImetisHttpListener listener = new ImetisHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        // On the 74016 marker the batch stays in the store for the next run, after
                        // a token refresh is started.
                        if (!TextUtils.isEmpty(result) && result.contains("74016")) {
                            clearTokenRefreshTime();
                            getInstance().authen(false);
                            return;
                        }
                        // The ids are turned into a delete condition by StringUtil.change2ids, and
                        // the events are removed only after this success path.
                        String condition = StringUtil.change2ids(ids);
                        LogUtil.i(result);
                        LogUtil.i(condition);
                        eventDao.deleteByIds(mContext, condition);

                    }

                    @Override
                    public void onError(String e) {
                        // On error nothing is deleted, so the same events are read again on the
                        // next run.
                        check401(e);
                        LogUtil.i(e);
                    }
                };

                String url = TextUtils.isEmpty(ConstantUrl.LOG_MORE_URL) ? ConstantUrl.LOG_URL : ConstantUrl.LOG_MORE_URL;
                String body = TextUtils.isEmpty(ConstantUrl.LOG_MORE_URL) ? builder.toString() : jsonArray.toString();
                ImetisHttpUtils.getInstance().doPost(url, listener, body, ImetisHttpHeaderFactory.createHeader(mContext, 1), true);

            }
        }, TIMER_DELAY_IN_SECONDS, TIMER_DELAY_IN_SECONDS, TimeUnit.SECONDS);

    }

    /**
     * Shutdown lets a run already in progress finish; by default a ScheduledExecutorService does
     * not start further periodic runs after shutdown.
     */
    @Override
    public void stop() {
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * Any exception from the store is logged and dropped, so the event is lost rather than passed
     * to the caller.
     */
    private void addEvent(EventBean eventBean) {

        if (eventDao == null) return;

        try {
            eventDao.addEvent(eventBean);
        } catch (Exception e) {
            LogUtil.i("DB IS NOT CLOSE");
        }


    }

    /**
     * Treats any error text containing "401" as an authorization failure and returns true after
     * starting recovery. Automatic mode clears the expiry and sends a login grant; manual mode
     * hands off to the stored refresh callback.
     */
    private boolean check401(String e) {
        if (!TextUtils.isEmpty(e) && e.contains("401")) {

            if (IMetis.getInstance().isAutomaticAuth()) {
                clearTokenRefreshTime();
                getInstance().authen(true);
            } else {
                LogUtil.e("log 401(Manual auth)" + e);
                isFrom401 = true;
                refreshToken(refreshTokoenCallBack);
            }


            return true;
        }
        return false;
    }
}

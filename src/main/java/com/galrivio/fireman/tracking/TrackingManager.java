/*
 * Singleton entry point for the log-upload features and their on/off switch. Each operation first
 * runs the base-class checkInit, then forwards to the EventManager singleton, which decides
 * whether the request goes out. start initializes DataProcesserImpl with the FireMan context and
 * then reopens EventManager. stop only closes EventManager and does not touch the processor.
 */
package com.galrivio.fireman.tracking;

import com.galrivio.fireman.FireMan;
import com.galrivio.fireman.data.DataProcesserImpl;
import com.galrivio.fireman.data.outcallback.OnGetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnSetAutoConfigCallBack;
import com.galrivio.fireman.data.outcallback.OnUploadLogInfoCallBack;
import com.galrivio.fireman.event.EventManager;

import java.io.File;
import java.util.Map;

public class TrackingManager extends TrackingException {

    public static TrackingManager getInstance() {
        return TrackingManagerHelper.trackingManager;
    }

    @Override
    public  void getAutoUploadLogConfig(Map<String, Object> paramsMap, OnGetAutoConfigCallBack onGetAutoConfigCallBack){
        super.getAutoUploadLogConfig(paramsMap,onGetAutoConfigCallBack);
        EventManager eventManager = EventManager.getInstance();
        // While stopped, EventManager answers with the error callback.
        eventManager.getAutoUploadLogConfig(paramsMap, onGetAutoConfigCallBack);
    }

    @Override
    public  void setAutoUploadLogConfig(Map<String, Object> paramsMap, OnSetAutoConfigCallBack onSetAutoConfigCallBack){
        super.setAutoUploadLogConfig(paramsMap,onSetAutoConfigCallBack);
        EventManager eventManager = EventManager.getInstance();
        eventManager.setAutoUploadLogConfig(paramsMap, onSetAutoConfigCallBack);
    }

    @Override
    public  void uploadLogInfo(Map<String, Object> paramsMap, File file, OnUploadLogInfoCallBack onUploadLogInfoCallBack){
        super.uploadLogInfo(paramsMap,file,onUploadLogInfoCallBack);
        EventManager eventManager = EventManager.getInstance();
        eventManager.uploadLogInfo(paramsMap,file, onUploadLogInfoCallBack);
    }



    /*****************************init action*****************************************************************************************/
    private TrackingManager() {

    }

    /**
     * The body is empty, so the super calls in each operation add no check in this class.
     */
    @Override
    public void checkInit() {

    }

    private void dealException(String msg) {

    }

    /*****************************open action*****************************************************************************************/
    @Override
    public void start() {
        // init runs on every start call, not only the first, with whatever context FireMan returns
        // at that moment.
        super.start();
        DataProcesserImpl.getInstance().init(FireMan.getInstance().getmContext());
        // After a stop, the flag reopens only once init has returned, so requests that pass the
        // gate reach a processor that start has already initialized.
        EventManager.getInstance().start();
    }

    @Override
    public void stop() {
        super.stop();
        // Only the gate closes; later requests get the error callback, and the processor is not
        // touched.
        EventManager.getInstance().stop();
    }


    /*****************************实例持有*****************************************************************************************/

    /**
     * 项目启动所需要实体
     */
    public static class TrackingManagerHelper {
        /**
         * Created when this holder class is first initialized, normally through getInstance.
         */
        public static TrackingManager trackingManager = new TrackingManager();
    }
}

/*
 * Storage strategy: logs each event, then inserts it into Event.db through a new EventDaoImpl;
 * nothing is sent from here.
 */
package com.galrivio.imetis.event.strategy;

import com.galrivio.imetis.db.dao.EventDaoImpl;
import com.galrivio.imetis.entity.EventBean;
import com.galrivio.imetis.util.LogUtil;

/**
 * Delayed reporting: the event is stored in Event.db, and the uploader's timer sends stored events
 * in batches.
 */
public class DelayPost implements PostStrategy {

    @Override
    public void saveOrPost(EventBean eventBean) {
        LogUtil.i(eventBean.toString());
        try {
            new EventDaoImpl().addEvent(eventBean);
        } catch (Exception e) {
            LogUtil.e("save event failed " + e);
        }
    }
}

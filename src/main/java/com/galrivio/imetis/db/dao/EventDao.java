/*
 * Contract for stored events: add and update single events, query with a selection and row limit,
 * and delete by id list, where clause, count or old data, some calls needing a Context.
 */
package com.galrivio.imetis.db.dao;

import android.content.Context;

import com.galrivio.imetis.entity.EventBean;

import java.util.List;

/**
 * Events waiting in Event.db to be uploaded.
 */
public interface EventDao {
    void addEvent(EventBean event);

    List<EventBean> checkEvent(String selection, String[] selectionargs, int limit);

    void deleteByIds(Context context, String ids);

    void deleteEvent(String whereClause, String[] whereArgs);

    void deleteEvents(int limit);

    void deleteOldData(Context context);

    void updateEvent(EventBean event);
}

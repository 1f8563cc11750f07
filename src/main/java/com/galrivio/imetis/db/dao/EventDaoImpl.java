/*
 * Maps EventBean objects to rows of the event table and back through the shared DBManager. Inserts
 * and filtered deletes go through DBManager's wrappers. Queries, updates and bulk deletes take the
 * shared connection with getReadableDatabase and release it with closeDatabase themselves. The
 * extra map is stored as a JSON string in the info column and rebuilt into a map on read.
 * deleteOldData trims rows with the smallest ids while the database file stays above a size
 * threshold.
 */
package com.galrivio.imetis.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrivio.imetis.db.DBManager;
import com.galrivio.imetis.entity.EventBean;
import com.galrivio.imetis.util.DataUtil;
import com.galrivio.imetis.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDaoImpl implements EventDao {
    public DBManager dbManager;
    //构造函数初始化dbhelper 数据库名为Event.db
    public SQLiteDatabase sd;
    public EventDaoImpl() {
        dbManager = DBManager.getInstance();
        // Has no effect once DBManager's constructor has made the helper, since initHelper only
        // creates one when none exists.
        dbManager.initHelper(dbManager.getContext(),"Event.db");
    }

    @Override
    public void addEvent(EventBean event) {
        ContentValues cv = new ContentValues();
        cv.put("id", event.getEventId());
        cv.put("name", event.getName());
        cv.put("event_index",event.getEventIndex());
        cv.put("event_level",event.getEventLevel());
        cv.put("description",event.getDescription());
        cv.put("timestamp",event.getTimestamp());
        cv.put("duration",event.getDuration());
        cv.put("instant",event.getInstant());
        cv.put("line",event.getLine());

        // When extra is null the info column is left out, so the inserted row holds NULL there and
        // checkEvent later rebuilds it with a null map.
        Map<String,Object> info = event.getExtra();
        if (info != null){
            JSONObject infoJson = new JSONObject(info);
            cv.put("info",infoJson.toString());
        }

        dbManager.add("event",cv);
    }

    @Override
    public List<EventBean> checkEvent(String selection,String[] selectionargs,int limit) {

        sd = dbManager.getReadableDatabase();
        // The limit goes in as SQLite's LIMIT text, e.g. 20 becomes "20"; with no ORDER BY, SQLite
        // decides which rows come back.
        Cursor cursor = sd.query("event",null,selection, selectionargs,null,null,null,limit+"");
        List<EventBean> eventBeanList = new ArrayList<>();
        //查询并获得游标
        while (cursor.moveToNext()) {
            String eventId = cursor.getString(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String eventIndex = cursor.getString(cursor.getColumnIndex("event_index"));
            int eventLevel = cursor.getInt(cursor.getColumnIndex("event_level"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            // timestamp, duration and instant are integer columns but are read back as strings to
            // fit EventBean's String fields.
            String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            String duration = cursor.getString(cursor.getColumnIndex("duration"));
            String instant = cursor.getString(cursor.getColumnIndex("instant"));
            int line = cursor.getInt(cursor.getColumnIndex("line"));
            String infoText = cursor.getString(cursor.getColumnIndex("info"));
            Map<String,Object> info = null;

            //info不为空
            if (infoText != null){
                JSONObject infoJson = null;
                // A row whose info is not valid JSON is left out of the result and the cursor
                // moves on; rows with NULL info are kept with a null map.
                try {
                    infoJson = new JSONObject(infoText);
                    info = DataUtil.jsonToHashMap(infoJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    //info解析失败时跳过该条数据
                    continue;
                }
            }

            EventBean eventBean = new EventBean(eventId,name,eventIndex,eventLevel,description,timestamp,duration,instant,line,info);
            eventBeanList.add(eventBean);
        }

        cursor.close();
        dbManager.closeDatabase();
        return eventBeanList;
    }

    @Override
    public void deleteByIds(Context context, String ids) {
        sd =  dbManager.getReadableDatabase();
        // ids must already be a parenthesised SQL list, e.g. "('a','b')", giving "delete from
        // event where id in ('a','b')"; the string is inserted as written.
        String sql = "delete from event where id in "+ids;
        sd.execSQL(sql);
        dbManager.closeDatabase();
    }

    @Override
    public void deleteEvent(String whereClause, String[] whereArgs) {
        dbManager.delete("event",whereClause,whereArgs);
    }

    @Override
    public void deleteEvents(int limit) {
        sd = dbManager.getReadableDatabase();
        //数据量足够时，删除按id排序的前limit条数据
        Cursor limitQuery = sd.query("event", new String[]{"id"}, "", new String[]{}, null, null, "id");
        if (limitQuery.getCount()>= limit) {
            // id is a text column, so the order is textual: "10" sorts before "9", and with limit
            // 5 the five textually smallest ids are removed.
            String deleteSql = "DELETE FROM event where id in (SELECT id FROM event order by id limit " + limit+")";
            sd.execSQL(deleteSql);
        }else {
            // With fewer rows than the limit, e.g. 3 rows and limit 5, nothing is deleted at all.
            LogUtil.e("数据库里没有"+limit+"条数据了");
        }
        limitQuery.close();
        dbManager.closeDatabase();
    }

    @Override
    public void deleteOldData(Context context){
        //如果超过30KB清理点垃圾
        double size = dbManager.getDBSize();
        if (size>1024 * 30){
            deleteEvents(5);
            if (dbManager.getDBSize() < size) {
                deleteOldData(context);
            }
        }
    }

    /**
     * 更新埋点
     * @param event 事件实体类
     */
    @Override
    public void updateEvent(EventBean event) {
        //无视instant变化 （instant只要变化，即为事件重复）
        sd = dbManager.getReadableDatabase();

        // Looks up the id first, so an unknown id leaves the table unchanged rather than inserting
        // a row.
        Cursor cursor = sd.query("event",new String[]{"id"},"id=?",new String[]{event.getEventId()},null,null,null);
        // 从数据库表中查询数据，如果存在
        if (cursor.getCount()> 0){
            // duration and instant are not put, so their stored values remain; a null extra
            // likewise leaves the stored info as it was.
            ContentValues cv = new ContentValues();
            cv.put("id", event.getEventId());
            cv.put("name", event.getName());
            cv.put("event_index",event.getEventIndex());
            cv.put("event_level",event.getEventLevel());
            cv.put("description",event.getDescription());
            cv.put("timestamp",event.getTimestamp());
            cv.put("line",event.getLine());

            Map<String,Object> info = event.getExtra();
            if (info != null){
                JSONObject infoJson = new JSONObject(info);
                cv.put("info",infoJson.toString());
            }
            sd.update("event",cv,"id=?",new String[]{event.getEventId()});
        }
        cursor.close();
        dbManager.closeDatabase();
    }

}

/*
 * Wraps one Android SharedPreferences file with typed get and put helpers, each write committed
 * synchronously. Scalars are routed by the runtime class of the value, lists are stored as Gson
 * JSON text, and string maps as an org.json array. Everything lives under plain string keys, so
 * each value must be read back with the getter that matches how it was written.
 */
package com.peldevo.repository.sp.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesManager {

	public SharedPreferences mSharedPreferences;

	public Context mContext;

	public String mFileName;

	/**
	 * Uses the app's package name as the file name; mFileName stays null on this path.
	 */
	public SharedPreferencesManager(Context context) {
		mContext = context;
		mSharedPreferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
	}

	public SharedPreferencesManager(Context context, String filename) {
		mContext = context;
		mFileName = filename;
		mSharedPreferences = context.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
	}

	/**
	 * Each call builds a new wrapper; no instance is kept here.
	 */
	public static SharedPreferencesManager getInstance(Context context) {
		return new SharedPreferencesManager(context);
	}

	public static SharedPreferencesManager getInstance(Context context,
			String filename) {
		return new SharedPreferencesManager(context, filename);
	}

	public void clearData() {
		// commit() blocks until the change is written, so the data is stored when this returns.
		mSharedPreferences.edit().clear().commit();
	}

	public Map<String, ?> getAll() {
		return mSharedPreferences.getAll();
	}

	/**
	 * 获取缓存对象
	 */
	public Object getData(String key, Object data) {
		if (TextUtils.isEmpty(key)) {
			throw new IllegalArgumentException("the argument key is null!");
		}
		// Dispatch goes by the default's simple class name, so the default decides the stored
		// type: getData("count", 0) reads an int and returns 0 when the key is missing, while a
		// Double default reaches the exception below.
		String dataTypeName = data.getClass().getSimpleName();
		if ("Integer".equals(dataTypeName)) {
			return mSharedPreferences.getInt(key, (Integer) data);
		} else if ("Boolean".equals(dataTypeName)) {
			return mSharedPreferences.getBoolean(key, (Boolean) data);
		} else if ("String".equals(dataTypeName)) {
			return mSharedPreferences.getString(key, (String) data);
		} else if ("Float".equals(dataTypeName)) {
			return mSharedPreferences.getFloat(key, (Float) data);
		} else if ("Long".equals(dataTypeName)) {
			return mSharedPreferences.getLong(key, (Long) data);
		} else {
			throw new IllegalArgumentException(
					"the argument data type is illegal!");
		}
	}

	/**
	 * 获取缓存数组对象
	 * The element class is needed to read the elements back as T rather than as maps.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getDataList(String key, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		String json = mSharedPreferences.getString(key, null);
		if (json == null) {
			// A missing key gives an empty list rather than null.
			return list;
		}
		Gson gson = new Gson();
		list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
		return list;
	}

	public HashMap<String, String> getHashMapData(String key) {
		HashMap<String, String> map = new HashMap<String, String>();
		String result = mSharedPreferences.getString(key, "");
		// If the stored text does not parse as a JSON array, the catch below returns the map as
		// filled so far, often empty.
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject set = array.getJSONObject(i);
				JSONArray names = set.names();
				if (names == null) {
					continue;
				}
				// Merges every object in the array; a key repeated in a later object overwrites
				// the earlier value.
				for (int j = 0; j < names.length(); j++) {
					String keys = names.getString(j);
					String values = set.getString(keys);
					map.put(keys, values);
				}
			}
		} catch (JSONException e) {
		}
		return map;
	}

	public boolean isContains(String key) {
		return mSharedPreferences.contains(key);
	}

	/**
	 * 保存缓存对象
	 */
	public void putData(String key, Object data) {
		if (TextUtils.isEmpty(key)) {
			throw new IllegalArgumentException("the argument key is null!");
		}
		if (data == null) {
			throw new IllegalArgumentException("the argument data is null!");
		}

		// Same simple-name dispatch as getData, so a value written here reads back through getData
		// only with a default of the same class.
		String dataTypeName = data.getClass().getSimpleName();
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		if ("Integer".equals(dataTypeName)) {
			editor.putInt(key, (Integer) data);
		} else if ("Boolean".equals(dataTypeName)) {
			editor.putBoolean(key, (Boolean) data);
		} else if ("String".equals(dataTypeName)) {
			editor.putString(key, (String) data);
		} else if ("Float".equals(dataTypeName)) {
			editor.putFloat(key, (Float) data);
		} else if ("Long".equals(dataTypeName)) {
			editor.putLong(key, (Long) data);
		} else {
			throw new IllegalArgumentException(
					"the argument data type is illegal!");
		}
		editor.commit();
	}

	/**
	 * 保存缓存数组对象
	 */
	@SuppressWarnings("unchecked")
	public <T> void setDataList(String key, List<T> datalist) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// A null or empty list writes nothing, so any earlier value under the key is left as it
		// was.
		if (datalist != null && datalist.size() > 0) {
			Gson gson = new Gson();
			// 转换成json数据，再保存
			String strJson = gson.toJson(datalist);
			editor.putString(key, strJson);
			editor.commit();
		}
	}

	// Stored as a JSON array holding a single object with all entries
	public void putHashMapData(String key, HashMap<String, String> datas) {
		// For example {a=1, b=2} is saved as [{"a":"1","b":"2"}], the shape getHashMapData walks.
		JSONArray array = new JSONArray();
		Iterator<Map.Entry<String, String>> iterator = datas.entrySet()
				.iterator();
		Map.Entry<String, String> entry;
		JSONObject aMap = new JSONObject();
		while (iterator.hasNext()) {
			entry = iterator.next();
			try {
				// A failed put skips only that entry; the remaining entries are still saved.
				aMap.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {

			}
		}
		array.put(aMap);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key, array.toString());
		editor.commit();
	}

	/***
	 * 删除保存的对象
	 */
	public void remove(String key) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}
}

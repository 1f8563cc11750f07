/*
 * Static wrappers around one shared Gson that turn JSON strings, Readers or JsonReaders into
 * objects, and objects back into JSON. Every method goes through create(), so all parsing uses the
 * one configuration that GsonFactory gives that instance.
 */
package com.peldevo.getway.okgo.callbck;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

import unnamed.GsonFactory;

/**
 * 这里是整个JSON解析的核心代码，可以看到用的是Gson解析
 */
public class Convert {

    public static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * 无泛型，则直接解析
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        //gson把json解析成和class一直的bean
        return create().fromJson(json, classOfT);
    }

    //jsonbean转对应的json数据
    public static String toJson(Object src){
        return create().toJson(src);
    }

    /**
     * 含泛型
     */
    public static <T> T fromJson(String json, Type typeOfT){
        //gson把json解析成和class一直的bean
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src, Type typeOfSrc){
        return create().toJson(src, typeOfSrc);
    }

    //----------------带有reader的方法都是解析okgo回调的数据的时候用
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        // JsonConvert uses this to parse the response stream, and the caller closes the response
        // afterwards.
        return create().fromJson(reader, typeOfT);
    }


    public static <T> T fromJson(Reader reader, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(reader, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    /**
     * The holder class is initialized the first time its field is read, so the Gson is built on
     * the first create() call and then reused.
     */
    public static class GsonHolder {
        public static Gson gson = GsonFactory.create();
    }
}

/*
 * Turns an OkHttp response body into the requested Java type with Gson. convertResponse takes the
 * target from an explicit Type, then a Class, then this class's generic superclass, and dispatches
 * on it. String, JSONObject and JSONArray are read as raw text, ResultResponseBean types get
 * envelope handling, and anything else is parsed as it is. For non-Void payloads, a
 * ResultResponseBean whose IsSuccess is false becomes a MyException carrying the envelope as JSON,
 * which JsonCallback.onError reads back.
 */
package com.peldevo.getway.okgo.callbck;

import com.peldevo.foundation.GsonUtil;
import com.peldevo.getway.okgo.basebean.BaseResponseBean;
import com.peldevo.getway.okgo.basebean.ResultResponseBean;
import com.peldevo.getway.okgo.exception.MyException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Converter;

public class JsonConvert<T> implements Converter<T> {

    public Type type;
    public Class<T> clazz;

    public JsonConvert() {}

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }


    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // 如果没有通过构造函数传进来，就自动解析父类泛型的真实类型
                Type genType = getClass().getGenericSuperclass();

                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                return parseClass(response, clazz);
            }
        }

        // A Class target goes to parseClass and a parameterized one to parseParameterizedType. Any
        // other Type kind, such as a wildcard or a type variable, goes straight to Gson.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        // A null class or a missing body yields null rather than an error.
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String returns the body text unparsed. JSONObject and JSONArray parse that text with
        // org.json, which throws JSONException when the text has the wrong shape.
        if (rawType == String.class) {
            // noinspection unchecked
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            // noinspection unchecked
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            // noinspection unchecked
            return (T) new JSONArray(body.string());
        } else {
            T t = Convert.fromJson(jsonReader, rawType);
            response.close();
            return t;
        }
    }

    @SuppressWarnings("unchecked")
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();                   // 泛型的实际类型
        Type typeArgument = type.getActualTypeArguments()[0];   // 泛型的参数

        // Only ResultResponseBean gets envelope handling. For example, List<User> is parsed
        // directly into the list.
        if (rawType != ResultResponseBean.class) {
            //不需要解析最外层，采用定义的类型
            T t = Convert.fromJson(jsonReader, type);
            response.close();
            return t;
        }
        // ResultResponseBean<Void> has no payload, so the reply is parsed into BaseResponseBean
        // and copied across. IsSuccess is not checked on this path, so failed replies come back as
        // ordinary results.
        if (typeArgument == Void.class) {
            //当typeArgument为Void的时候，采用基础模版
            BaseResponseBean baseResponseBean = Convert.fromJson(jsonReader, BaseResponseBean.class);
            response.close();
            return (T) baseResponseBean.toResponseBean();
        } else {
            ResultResponseBean resultResponseBean = Convert.fromJson(jsonReader, type);
            response.close();

            int code = resultResponseBean.ErrorCode;
            boolean _success = resultResponseBean.IsSuccess;

            // A failed reply is serialized back to JSON and thrown. Because of this, this branch
            // returns only envelopes whose IsSuccess is true.
            if (!_success) {
                throw new MyException(GsonUtil.GsonString(resultResponseBean));
            }

            return (T) resultResponseBean;
        }
    }

    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = Convert.fromJson(jsonReader, type);
        response.close();
        return data;
    }

}

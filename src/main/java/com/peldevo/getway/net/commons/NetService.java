package com.peldevo.getway.net.commons;

import java.util.List;
import java.util.Map;

/**
 * 网络请求
 */
public interface NetService {


    /**
     * get 请求
     */
    void getRequest(String url, Map<String,String> params, NetResultCallBack callBack);

    /**
     * 同步 get 请求获取byte[]数据
     */
    byte[] getSerialBytes(String url, Map<String, String> params);

    /**
     * post请求
     * @param url  请求的链接
     * @param requestCode  发送请求的标示码
     * @param params  请求的数据参数
     * @param callBack  请求的结果回调
     */
    void postRequest(String url, int requestCode, Map<String, String> params, NetResultCallBack callBack);

    /**
     * post 请求
     */
    void postRequest(String url,Map<String,String> params,NetResultCallBack callBack);


    /**
     * 同步 post 请求
     */
    ResponseBean postSerialRequest(String url, Map<String, String> params);
    /**
     * 压缩上传的文件
     *
     * @param url 相对的链接
     * @param params 参数
     * @param callBack 回调对象
     */
    void postZipRequest(String url, Map<String, String> params, NetResultCallBack callBack);

    /**
     * 上传图片数据
     * @param url  请求的接口链接
     * @param params  请求的参数
     * @param callBack  成功失败加载回来的数据
     */
    void uploadRequest(String url, List<String> filePaths, Map<String, String> params, NetResultCallBack callBack);

    /**
     * 上传
     */
    void uploadRequest(String url, int requestCode, List<String> filePaths, Map<String, String> params, NetResultCallBack callBack);






}

/*
 * Fetches the stream server settings for one device serial through the EzvizAPI GET helper and
 * returns them as a ServerInfo. An anonymous ApiResponse does the work in two steps. parseCode
 * decides whether the reply counts as success. parse then copies "data.streamServerConfig" into a
 * new ServerInfo by reflection, and returns null when either object is absent.
 */
package com.oblatix.sdk.videotalk.util;

import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.model.ApiResponse;
import com.videogo.util.ReflectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {
	public static final String	TAG	= "HttpApi";

	public static ServerInfo getServerInfo(String deviceSerial) throws BaseException {
		String url = "/api/route/streaming/dual/video/" + deviceSerial;
		ApiResponse apiResponse = new ApiResponse() {
			@Override
			public Object parse(String jsonStr) throws BaseException, JSONException {
				if (parseCode(jsonStr)) {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject dataJson = jsonObject.optJSONObject("data");
					if (dataJson != null) {
						JSONObject streamConfigJson = dataJson.optJSONObject("streamServerConfig");
						if (streamConfigJson != null) {
							ServerInfo serverInfo = new ServerInfo();
							ReflectionUtils.convJSONToObject(streamConfigJson, serverInfo);
							return serverInfo;
						}
					}
				}
				return null;
			}
			@Override
			public boolean parseCode(String jsonStr) throws BaseException {
				boolean result = false;
				try {
					result = super.parseCode(jsonStr);
				} catch (BaseException e) {
					// When the SDK check throws, a reply whose "code" reads "200" still passes.
					// Any other reply rethrows the original exception. For example, {"code":"200"}
					// returns true and {"code":"500"} rethrows.
					try {
						JSONObject json = new JSONObject(jsonStr);
						String codeStr = json.optString("code");
						if (String.valueOf(200).equals(codeStr)) {
							result = true;
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if (!result) {
						throw e;
					}
				}
				return result;
			}
		};
		return (ServerInfo) EzvizAPI.getInstance().get(url, apiResponse);
	}
}

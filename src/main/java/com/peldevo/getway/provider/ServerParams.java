/*
 * Holds the session's account and server details as a plain bean: identity fields, two host URLs,
 * and a token set with its expiry. The getters and setters only read and write the public fields,
 * with no checks, so code can also assign fields directly. OemProvider.mirrorFlip reads hostUrl
 * through SessionManager's getServerParams.
 */
package com.peldevo.getway.provider;

import com.peldevo.getway.entity.commons.BaseBean;

public class ServerParams extends BaseBean {
	public String accountId;
	public String areaId;
	public String phone;
	/**
	 * countryCode is the only field with a default: it stays "86" until setCountryCode or a direct
	 * assignment replaces it. Every other String starts null.
	 */
	public String countryCode = "86";
	public String email;
	public String oauthHostUrl;
	public String hostUrl;
	/**
	 * The capitalised name is why setAuthorization can assign without this.
	 */
	public String Authorization;
	public String accessToken;
	public String refresh_token;
	public String accessSecret;
	/**
	 * expireTime starts at 0; no unit or clock is fixed here, so writers and readers must agree on
	 * one.
	 */
	public long expireTime;

	public ServerParams() {
	}

	public String getAccessSecret() {
		return accessSecret;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAuthorization() {
		return Authorization;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getEmail() {
		return email;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public String getOauthHostUrl() {
		return oauthHostUrl;
	}

	public String getPhone() {
		return phone;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setAccessSecret(String accessSecret) {
		this.accessSecret = accessSecret;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAuthorization(String authorization) {
		Authorization = authorization;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
	}

	public void setOauthHostUrl(String oauthHostUrl) {
		this.oauthHostUrl = oauthHostUrl;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
}

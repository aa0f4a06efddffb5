/*
 * Builds a four-field token exchange body (app id, secret, code and grant type) without extending
 * the shared request base class. getRequestStr validates first and then serializes, so a null
 * field raises a ZCHttpException before any JSON is built.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWeChatTokenRequest {
    private String appId;

    private String appSecret;

    private String code;

    private String grantType;

    public GetWeChatTokenRequest(String code,String appId,String appSecret,String grantType){
        this.code = code;
        this.appId = appId;
        this.appSecret = appSecret;
        this.grantType = grantType;
    }

    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        // appid and secret are written in lowercase while grantType stays camelCase. When this
        // runs through getRequestStr, the check has already ensured that none of these values is
        // null.
        requestObj.put("appid",appId);
        requestObj.put("secret",appSecret);
        requestObj.put("code",code);
        requestObj.put("grantType",grantType);
        return requestObj;
    }
    protected void doCheckQueryParams() throws ZCHttpException {
        // Only the first missing field is reported, in the order app id, secret, code, grant type.
        // For example, with appId and code both null, the message names only the app id.
        if (appId == null) {
            throw new ZCHttpException("Appid is missing");
        }
        if (appSecret == null) {
            throw new ZCHttpException("Secret is missing");
        }
        if (code == null) {
            throw new ZCHttpException("Code is missing");
        }
        if (grantType == null) throw new ZCHttpException("GrantType is missing");
    }


    public String getRequestStr() throws JSONException, ZCHttpException {
        doCheckQueryParams();
        return  doGetRequest().toString();
    }
}

/*
 * Carries a single open id sent under openId. WeChatLoginRequest reuses this class unchanged, so
 * both share the same body and null check.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginRequest extends AbstractRequest {
    private String openId;

    public QQLoginRequest(String openId) {
        this.openId = openId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("openId", this.openId);
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // Only null is rejected, so an empty open id passes and is sent as it is.
        if (openId == null) {
            throw new ZCHttpException("OpenId is missing");
        }
    }
}

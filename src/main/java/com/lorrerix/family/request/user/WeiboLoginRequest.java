/*
 * Sends a single token under accessToken and rejects a null one. The constructor parameter is
 * named openId, but its value is stored as the access token.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboLoginRequest extends AbstractRequest {

    private String accessToken;

    public WeiboLoginRequest(String openId) {
         this.accessToken = openId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("accessToken",this.accessToken);

        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (accessToken == null) {
            throw new ZCHttpException("AccessToken is missing");
        }
    }
}

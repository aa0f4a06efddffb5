/*
 * Wraps one free-text value in a JSON body under the key "content". The check hook is empty, so a
 * null value is never rejected here.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviceRequest extends AbstractRequest {
    private String info;

    public AdviceRequest(String info){
        setInfo(info);
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        // The key is "content" whatever the field is called. A null info is passed straight to
        // put, which in org.json removes the key instead of storing null.
        requestObj.put("content",this.info);
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

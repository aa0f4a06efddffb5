package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an empty JSON object. There are no parameters, so the check accepts everything.
 */
public class IndexRequest extends AbstractRequest {
    @Override
    protected JSONObject doGetRequest() throws JSONException {
        return new JSONObject();
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {

    }
}

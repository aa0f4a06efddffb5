/*
 * Builds the body for fetching one incubator's details, holding only its id; the check step throws
 * ZCHttpException when that id is null, and doGetRequest sends it under incubatorId.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孵化器详情
 */
public class IncubatorDetailRequest extends AbstractRequest {

    private String incubatorId;

    public IncubatorDetailRequest(String incubatorId) {
        this.incubatorId = incubatorId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("incubatorId", incubatorId);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // Only null fails here, and the id's contents are not validated.
        if (incubatorId == null) {
            throw new ZCHttpException("incubatorId is missing");
        }
    }
}

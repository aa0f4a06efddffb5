/*
 * Sends one activity-investor link id, under the key actInvId, as the JSON body for removing that
 * link; a null id fails the check with ZCHttpException.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteIncubatorInvestRequest extends AbstractRequest {

    private String actInvId;

    public DeleteIncubatorInvestRequest(String actInvId) {
        this.actInvId = actInvId;

    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actInvId", actInvId);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // Empty strings are not caught, and the value is passed through unchanged.
        if (actInvId == null) {
            throw new ZCHttpException("actInvId is missing");
        }
    }
}

/*
 * Wraps a single activity id into a JSON body for deleting that activity, and its check step fails
 * with ZCHttpException when the id is null.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteIncubatorActRequest extends AbstractRequest {

    private String incuActId;

    public DeleteIncubatorActRequest(String incuActId) {
        this.incuActId = incuActId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("incuActId",incuActId);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // An empty string passes this check, because only null is rejected.
        if(incuActId==null){
            throw new ZCHttpException("incuActId is missing");
        }
    }
}

/*
 * Describes a work entry by an optional id and an optional name-duration pair, renaming them in
 * the body. workId is sent as companyId and name as companyName.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkExperRequest extends AbstractRequest {
    private String workId;

    private String name;

    private String duration;

    public WorkExperRequest(String workId, String name, String duration) {
        this.name = name;
        this.duration = duration;
        this.workId = workId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        if (workId != null) {
            requestObj.put("companyId", this.workId);
        }
        // Name and duration are sent only together. Nothing is validated, so an instance with all
        // fields null sends an empty object.
        if (name != null && duration != null) {
            requestObj.put("companyName",this.name);
            requestObj.put("duration",this.duration);
        }
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {

    }
}

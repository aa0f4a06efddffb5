/*
 * Builds a project entry body that may carry an id, a name-detail pair, or both. Nothing is
 * validated, so an instance with all three null yields an empty object.
 */
package com.lorrerix.family.request.user;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectExperRequest extends AbstractRequest {

    private String projectId;

    private String name;

    private String detail;

    public ProjectExperRequest(String projectId, String name, String detail) {
        this.projectId = projectId;
        this.name = name;
        this.detail = detail;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject requestObj = new JSONObject();
        if (projectId != null) {
            requestObj.put("projectId", this.projectId);
        }
        // Name and detail are sent only as a pair and are both dropped if either is null. For
        // example, name "A" with detail null sends only projectId, and only if that is set.
        if (name != null && detail != null) {
            requestObj.put("name",this.name);
            requestObj.put("detail",this.detail);
        }
        return requestObj;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {

    }
}

/*
 * Requests deletion of a whole project, given its id. The id is the only field: doGetRequest sends
 * it under "projectId", and doCheckQueryParams rejects a null id but lets an empty string through.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除项目
 *
 */
public class DelProjectRequest extends AbstractRequest {

    /**
     * 项目ID
     *
     */
    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public DelProjectRequest(String projectId) {
        this.projectId = projectId;
    }


    @Override
    protected JSONObject doGetRequest() throws JSONException{
        JSONObject result = new JSONObject();

        // org.json's put removes the key when the value is null, so a null projectId would leave
        // the body empty.
        result.put("projectId", projectId);

        return result;
    }


    @Override
    protected void doCheckQueryParams() throws ZCHttpException{
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
        }
    }
}

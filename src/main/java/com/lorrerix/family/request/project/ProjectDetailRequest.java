/*
 * Asks for the details of one project by id. doGetRequest sends the id under "projectId", and
 * doCheckQueryParams rejects a null id. The id is fixed at construction, since the class has no
 * setter.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询项目详情
 *
 */
public class ProjectDetailRequest extends AbstractRequest {

    private String projectId;


    public ProjectDetailRequest(String projectId) {
        this.projectId = projectId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();

        result.put("projectId", projectId);
        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
        }
    }
}

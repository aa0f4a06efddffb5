/*
 * Sets the planned financing amount for a project. Both strings go into a flat JSON body under
 * keys matching the field names, and doCheckQueryParams rejects the request if either is null. The
 * amount is sent as text, without being parsed as a number or checked against a range.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新计划融资额度
 *
 */
public class UpdateProjectPlanRequest extends AbstractRequest {

    String projectId;
    String planFinanceAmount;

    public UpdateProjectPlanRequest(String projectId, String planFinanceAmount) {
        this.projectId = projectId;
        this.planFinanceAmount = planFinanceAmount;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();

        result.put("projectId", projectId);
        result.put("planFinanceAmount", planFinanceAmount);

        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
        }
        if (planFinanceAmount == null) {
            throw new ZCHttpException("planFinanceAmount is missing");
        }
    }
}

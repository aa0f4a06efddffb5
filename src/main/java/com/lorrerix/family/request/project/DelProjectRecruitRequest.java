/*
 * Identifies a single recruitment entry to delete by its id alone; no project id is sent.
 * doGetRequest wraps that id in a one-key JSON object, and doCheckQueryParams throws when it is
 * null, while an empty string still passes.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除项目招募信息
 *
 */
public class DelProjectRecruitRequest extends AbstractRequest {

    /**
     * 招募信息ID
     */
    private String recruitId;

    public DelProjectRecruitRequest(String recruitId) {
        this.recruitId = recruitId;
    }

    public String getRecruitId() {
        return recruitId;
    }

    public void setRecruitId(String recruitId) {
        this.recruitId = recruitId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();
        // Uses the same key that UpdateProjectRecruitRequest uses for the entry id.
        result.put("recruitId", recruitId);

        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (recruitId == null) {
            throw new ZCHttpException("recruitId is missing");
        }
    }
}

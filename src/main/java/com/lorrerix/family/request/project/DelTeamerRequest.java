/*
 * Removes one team member from a project. Both ids come from the constructor or the setters,
 * doCheckQueryParams requires that neither is null and checks the project id first, and
 * doGetRequest sends them as "projectId" and "teamerId".
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除团队成员
 *
 */
public class DelTeamerRequest extends AbstractRequest {

    /**
     * 项目ID
     */
    private String projectId;
    /**
     * 团队成员ID
     */
    private String teamId;

    public DelTeamerRequest(String projectId, String teamId) {
        this.projectId = projectId;
        this.teamId = teamId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException{
        JSONObject result = new JSONObject();
        result.put("projectId", projectId);
        // The key is "teamerId" although the field is teamId, so renaming the field does not
        // change the body, and the error text from doCheckQueryParams still says "teamId".
        result.put("teamerId", teamId);
        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
        }
        if (teamId == null) {
            throw new ZCHttpException("teamId is missing");
        }
    }
}

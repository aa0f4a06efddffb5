/*
 * Sends a project's tags in one batch. The tag list goes as a JSON array under "tags", next to
 * "projectId". doCheckQueryParams rejects a null id or a null list, while an empty list passes and
 * is sent as an empty array.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量更新项目标签
 *
 */
public class UpdateTagsRequest extends AbstractRequest {

    private String projectId;
    private List<String> tags;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public UpdateTagsRequest(String projectId, List<String> tags) {
        this.projectId = projectId;
        this.tags = tags;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();

        result.put("projectId", projectId);

        // The array is rebuilt from the list on each call, in list order, so changes made to the
        // list after construction still change what is sent.
        JSONArray array = new JSONArray(tags);
        result.put("tags", array);

        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
        }
        if (tags == null) {
            throw new ZCHttpException("tags is missing");
        }
    }
}

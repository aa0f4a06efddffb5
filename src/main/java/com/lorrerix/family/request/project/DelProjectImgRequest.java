/*
 * Names one image of one project for deletion. doGetRequest sends the two ids under "projectId"
 * and "imgId", and doCheckQueryParams fails on the first null one it finds, checking the project
 * id before the image id.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除项目相关图片
 *
 */
public class DelProjectImgRequest extends AbstractRequest {

    /**
     * Both ids are set only by the constructor, because the class has no setters.
     */
    private String projectId;
    private String imgId;

    public DelProjectImgRequest(String projectId, String imgId) {
        this.projectId = projectId;
        this.imgId = imgId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("projectId", projectId);
        result.put("imgId", imgId);

        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
        }
        if (imgId == null) {
            throw new ZCHttpException("imgId is missing");
        }
    }
}

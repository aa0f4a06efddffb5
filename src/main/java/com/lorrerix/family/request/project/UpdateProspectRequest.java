/*
 * Updates a project's introduction, highlights and outlook. Three strings go at the top level, and
 * the ProspectEntity is flattened into a nested "prospect" object with estimateTime, estimatePrice
 * and prospectDetail. doCheckQueryParams requires all four fields to be non-null.
 */
package com.lorrerix.family.request.project;

import com.lorrerix.family.entity.ProspectEntity;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新项目介绍、亮点和前景
 */
public class UpdateProspectRequest extends AbstractRequest {
    /**
     * 项目编号
     */
    private String projectId;
    /**
     * 介绍
     */
    private String introduction;
    /**
     * 亮点
     */
    private String advantage;
    /**
     * 前景
     */
    private ProspectEntity prospect;


    /**
     * The entity reference is stored without a copy, so changes made to it before the body is
     * built appear in the request.
     */
    public UpdateProspectRequest(String projectId, String introduction, String advantage, ProspectEntity prospect) {
        this.projectId = projectId;
        this.introduction = introduction;
        this.advantage = advantage;
        this.prospect = prospect;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("projectId", projectId);
        result.put("introduction", introduction);
        result.put("advantage", advantage);
        // prospect is used here without a null check, so this method needs a non-null prospect,
        // which is the condition doCheckQueryParams enforces. If a getter returns null, that
        // nested key is left out.
        JSONObject prosObj = new JSONObject();
        prosObj.put("estimateTime", prospect.getEstimateTime());
        prosObj.put("estimatePrice", prospect.getEstimatePrice());
        prosObj.put("prospectDetail", prospect.getProspectDetail());
        result.put("prospect", prosObj);

        return result;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (projectId == null) {
            throw new ZCHttpException("projectId is missing");
        }
        if (introduction == null) {
            throw new ZCHttpException("introduction is missing");
        }
        if (advantage == null) {
            throw new ZCHttpException("advantage is missing");
        }
        if (prospect == null) {
            throw new ZCHttpException("prospect is missing");
        }
    }
}

/*
 * Wraps a list of project ids into a JSON object that holds them as the array "projectIds".
 * doCheckQueryParams throws ZCHttpException when the list itself is null.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量推荐项目
 */
public class AddRecommendProjectRequest extends AbstractRequest {

    List<String> projectIds;

    public AddRecommendProjectRequest(List<String> projectIds){
        this.projectIds=projectIds;
    }


    /**
     * JSONObject fill in
     */
    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject =new JSONObject();
        JSONArray array=new JSONArray();
        // Ids are appended one by one in list order, and duplicates are kept. An empty list gives
        // "projectIds": [].
        for (String projectId:projectIds){
            array.put(projectId);
        }
        jsonObject.put("projectIds",array);
        return jsonObject;
    }



    /**
     * check the object for null values
     */
    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (projectIds== null) {
            throw new ZCHttpException("projectIds is missing");
        }

    }


}

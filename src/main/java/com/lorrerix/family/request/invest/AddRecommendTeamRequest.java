/*
 * Wraps a list of team ids into a JSON object that holds them as the array "teamIds".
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
 * 批量推荐团队
 */
public class AddRecommendTeamRequest extends AbstractRequest {

    List<String> teamIds;

    public AddRecommendTeamRequest(List<String> teamIds){
        this.teamIds=teamIds;
    }


    /**
     * JSONObject fill in
     */
    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject =new JSONObject();
        JSONArray array=new JSONArray();
        // Ids are appended one by one in list order, and duplicates are kept. An empty list still
        // produces the key, with an empty array.
        for (String teamId:teamIds){
            array.put(teamId);
        }
        jsonObject.put("teamIds",array);
        return jsonObject;
    }



    /**
     * check the object for null values
     */
    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (teamIds== null) {
            throw new ZCHttpException("teamIds is missing");
        }
    }


}

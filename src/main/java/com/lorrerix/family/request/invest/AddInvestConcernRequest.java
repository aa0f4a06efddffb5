/*
 * Carries an investor id and a list of concern strings, and writes them into a JSON object under
 * the keys "investorId" and "concern", with the list turned into a JSON array in its own order.
 * doCheckQueryParams throws ZCHttpException when either value is null.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddInvestConcernRequest extends AbstractRequest {
    private String investorId;
    private List<String> concern;

    public String getInvestorId() {
        return investorId;
    }

    public void setInvestorId(String investorId) {
        this.investorId = investorId;
    }

    public List<String> getConcern() {
        return concern;
    }

    public void setConcern(List<String> concern) {
        this.concern = concern;
    }

    public AddInvestConcernRequest(String investorId, List<String> concern){
        this.investorId = investorId;
        this.concern = concern;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("investorId", investorId);
        // The list is copied into the JSONArray element by element, so an empty list yields
        // "concern": [] and the key is still sent.
        JSONArray array = new JSONArray(concern);
        jsonObject.put("concern", array);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (investorId == null){
            throw new ZCHttpException("investorId is missing");
        }
        if (concern == null){
            throw new ZCHttpException("tags is missing");
        }
    }

}

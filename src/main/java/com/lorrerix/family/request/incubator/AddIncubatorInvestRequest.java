/*
 * Builds the JSON body that attaches a list of investor strings to an incubator activity, sending
 * the activity id plus the investors as a JSON array; the check step requires only the activity
 * id.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddIncubatorInvestRequest extends AbstractRequest {

    private String incuActId;
    private List<String> investors;

    public AddIncubatorInvestRequest(String incuActId, List<String> investors) {
        this.incuActId = incuActId;
        this.investors = investors;

    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("incuActId", incuActId);
        // The list is copied element by element into a fresh array in list order, so an empty list
        // yields an empty array; the list must not be null because the loop iterates it directly.
        JSONArray jsonArray = new JSONArray();
        for (String investor : investors) {
            jsonArray.put(investor);
        }
        jsonObject.put("investors", jsonArray);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (incuActId == null) {
            throw new ZCHttpException("incuActId is missing");
        }
    }
}

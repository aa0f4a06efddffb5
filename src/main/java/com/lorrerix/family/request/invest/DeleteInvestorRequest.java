/*
 * Builds a one-key JSON object that carries a partner id for removal, and does no parameter
 * validation.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteInvestorRequest extends AbstractRequest {
    private String parterId;

    public DeleteInvestorRequest(String parterId){
        this.parterId=parterId;
    }

    public String getParterId() {
        return parterId;
    }

    public void setParterId(String parterId) {
        this.parterId = parterId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject=new JSONObject();
        // The field parterId is sent under the key "investPartId". Because doCheckQueryParams is
        // empty, a null id passes, and org.json then omits the key, which leaves an empty object.
        jsonObject.put("investPartId",parterId);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {

    }
}

/*
 * Sends the id of an investor project to delete as the single key "invProId". doCheckQueryParams
 * throws ZCHttpException when that id is null, and the setter can replace the id after
 * construction.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteInvestorProjectRequest extends AbstractRequest {
    private String invProId;

    public DeleteInvestorProjectRequest(String invProId){
        this.invProId=invProId;
    }

    public String getInvProId() {
        return invProId;
    }

    public void setInvProId(String invProId) {
        this.invProId = invProId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("invProId",invProId );
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (invProId==null){
            throw new ZCHttpException("invProId is missing");
        }
    }
}

/*
 * Asks for one investor's detail by sending only its id under "investorId". doCheckQueryParams
 * throws ZCHttpException when that id is null, and there is no setter, so the id is fixed at
 * construction.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request entity for get investor detail entity
 */
public class InvestorDetailRequest extends AbstractRequest {

    private String investorId;

    public InvestorDetailRequest(String investorId){
        this.investorId=investorId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("investorId",investorId);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (investorId==null){
            throw new ZCHttpException("investorId is missing");
        }
    }
}

/*
 * Builds the JSON object for adding a partner to an investor from an avatar URL, a name and an
 * investor id. doCheckQueryParams requires the name and the investor id to be non-null and throws
 * ZCHttpException otherwise, while the avatar URL may be absent.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInvestorPartnerRequest extends AbstractRequest {
   private String userImageUrl;
    private String userName;
    private String investorId;

    public AddInvestorPartnerRequest(String userImageUrl,String userName,String investorId){
        this.userImageUrl=userImageUrl;
        this.userName=userName;
        this.investorId=investorId;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("investorId", investorId);
        // The field userImageUrl is sent as "avatarUrl" and userName as "name". org.json drops a
        // key whose value is null, so a missing avatar leaves that key out of the object.
        jsonObject.put("avatarUrl", userImageUrl);
        jsonObject.put("name",userName);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (userName==null){
            throw new ZCHttpException("userName is missing");
        }
        if (investorId==null){
            throw new ZCHttpException("investorId is missing");
        }
    }


    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getInvestorId() {
        return investorId;
    }

    public void setInvestorId(String investorId) {
        this.investorId = investorId;
    }
}

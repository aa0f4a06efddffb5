package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body that adds a project to an investor.
 */
public class AddInvestorProjectRequest extends AbstractRequest {
    String investorId;
    String name;
    String entreId;
    String processId;
    String brief;

    /**
     * The parameters map by position to investorId, name, entreId, processId and brief. Their
     * names do not match the fields they fill.
     */
    public AddInvestorProjectRequest(String Id,String UserId, String Entrepre, String process ,String brief){
        this.investorId=Id;
        this.name=UserId;
        this.entreId=Entrepre;
        this.processId=process;
        this.brief=brief;
    }

    public String getInvestorId() {
        return investorId;
    }

    public void setInvestorId(String investorId) {
        this.investorId = investorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEntreId() {
        return entreId;
    }

    public void setEntreId(String entreId) {
        this.entreId = entreId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject obj=new JSONObject();
        obj.put("investorId", investorId);
        obj.put("name", name);
        // The entreId field is sent under the key "entreOrentation".
        obj.put("entreOrentation",entreId );
        obj.put("process",processId);
        obj.put("brief",brief);
        return obj;

    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        if (investorId == null) {
            throw new ZCHttpException("investorId is missing");
        }
        if (entreId == null) {
            throw new ZCHttpException("entreId is missing");
        }

        if (processId == null) {
            throw new ZCHttpException("processId is missing");
        }
    }
}

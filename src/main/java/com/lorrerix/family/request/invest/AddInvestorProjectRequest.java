/*
 * Holds the fields for attaching a project to an investor and writes them into a JSON object with
 * five keys. The constructor takes investorId, name, entreId, processId and brief in that order.
 * doCheckQueryParams requires investorId, entreId and processId and throws ZCHttpException naming
 * the first one that is null. name and brief are optional, and org.json drops them from the object
 * when they are null.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInvestorProjectRequest extends AbstractRequest {
    /**
     * These fields have package access, so other classes in this package can read or set them
     * without going through the accessors.
     */
    String investorId;
    String name;
    String entreId;
    String processId;
    String brief;

    public AddInvestorProjectRequest(String investorId,String name, String entreId, String processId ,String brief){
        this.investorId=investorId;
        this.name=name;
        this.entreId=entreId;
        this.processId=processId;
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
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("investorId", investorId);
        jsonObject.put("name", name);
        // entreId and processId are sent under the keys "entreOrentation" and "process", spelled
        // exactly as here.
        jsonObject.put("entreOrentation",entreId );
        jsonObject.put("process",processId);
        jsonObject.put("brief",brief);
        return jsonObject;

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

/*
 * Collects the filters and paging values for listing investors and writes all five into a JSON
 * object. doCheckQueryParams chooses the required fields by rankId. The literal "invalid" switches
 * the request to filtering by orientation and location, so both must then be non-null, while any
 * other rankId must itself be non-null. Each failure throws ZCHttpException.
 */
package com.lorrerix.family.request.invest;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request entity for get investor list entity
 */
public class FindInvestRequest extends AbstractRequest {

    private String rankId;
    private String location;
    private String entreOrientation;
    private int page;
    private int pageSize;

    /**
     * The second argument is the orientation and the third is the location, the reverse of the
     * field order.
     */
    public FindInvestRequest(String rankId,String entre,String location,int page, int pageSize){
        this.rankId=rankId;
        this.location=location;
        this.entreOrientation=entre;
        this.page=page;
        this.pageSize=pageSize;
    }

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("rankId",rankId);
        jsonObject.put("location",location);
        jsonObject.put("entreOrentation",entreOrientation);
        // page and pageSize are ints, so they are always present in the object, and 0 is sent as
        // is.
        jsonObject.put("page",page);
        jsonObject.put("pageSize",pageSize);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {

        // Example: rankId "invalid" with location null throws. A null rankId goes to the else
        // branch, because equals returns false for null, and throws there.
        if ("invalid".equals(rankId)){
            if (entreOrientation==null){
                throw new ZCHttpException("rankId is missing");
            }
            if(location==null){
                throw  new ZCHttpException("rankId is missing");
            }
        }else {
            if (rankId==null){
                throw  new ZCHttpException("rankId is missing");
            }
        }
    }

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getEntreOrientation() {
        return entreOrientation;
    }

    public void setEntreOrientation(String entreOrientation) {
        this.entreOrientation = entreOrientation;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

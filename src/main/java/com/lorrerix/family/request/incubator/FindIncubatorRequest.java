/*
 * Carries search filters and paging for listing incubators, and serializes all five values into
 * the JSON body. Getters and setters let a caller adjust the values after construction. The check
 * step has two modes chosen by rankId: the literal value invalid switches to requiring both an
 * orientation and a location. Any other value only requires rankId itself to be non-null.
 */
package com.lorrerix.family.request.incubator;

import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.request.AbstractRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看孵化器
 */
public class FindIncubatorRequest extends AbstractRequest {
    private String rankId;
    private String location;
    private String entreOrientation;
    private int page;
    private int pageSize;

    /**
     * The second argument is the orientation and the third the location, the reverse of the field
     * declaration order.
     */
    public FindIncubatorRequest(String rankId, String entre, String location, int page, int pageSize) {
        this.rankId = rankId;
        this.location = location;
        this.entreOrientation = entre;
        this.page = page;
        this.pageSize = pageSize;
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

    @Override
    protected JSONObject doGetRequest() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("rankId", rankId);
        jsonObject.put("entreOrentation", entreOrientation);
        jsonObject.put("location", location);
        jsonObject.put("page", page);
        jsonObject.put("pageSize", pageSize);
        return jsonObject;
    }

    @Override
    protected void doCheckQueryParams() throws ZCHttpException {
        // Example: rankId "invalid" with a non-null orientation and a null location throws, rankId
        // "5" passes even if both filters are null, and a null rankId takes the else branch and
        // throws.
        if ("invalid".equals(rankId)) {
            if (entreOrientation == null) {
                throw new ZCHttpException("rankId is missing");
            }
            if (location == null) {
                throw new ZCHttpException("rankId is missing");
            }
        } else {
            if (rankId == null) {
                throw new ZCHttpException("rankId is missing");
            }
        }
    }
}

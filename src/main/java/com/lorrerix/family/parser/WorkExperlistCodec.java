/*
 * Decodes a JSON array of work experience objects into WorkExperEntity items in array order.
 */
package com.lorrerix.family.parser;

import com.lorrerix.family.entity.WorkExperEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkExperlistCodec implements IListCodec<WorkExperEntity> {

    @Override
    public List<WorkExperEntity> decodeList(JSONArray jsonArray) throws JSONException {
        List<WorkExperEntity> works = new ArrayList<WorkExperEntity>();
        // An empty array gives an empty list; a non-object element throws JSONException and aborts
        // the list.
        for (int count = 0; count < jsonArray.length(); ++count) {
            JSONObject jsonObject = jsonArray.getJSONObject(count);

            works.add(decodeWorkExper(jsonObject));

        }

        return works;
    }

    /**
     * duration, workId and name are all required, and workId becomes the entity's id.
     */
    private WorkExperEntity decodeWorkExper(JSONObject json) throws JSONException {
        WorkExperEntity single = new WorkExperEntity();
        single.setDuration(json.getString("duration"));
        single.setId(json.getString("workId"));
        single.setName(json.getString("name"));

        return single;
    }
}

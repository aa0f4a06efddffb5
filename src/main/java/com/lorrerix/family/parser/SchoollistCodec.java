/*
 * Decodes a JSON array of school objects into SchoolEntity items in array order.
 */
package com.lorrerix.family.parser;

import com.lorrerix.family.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoollistCodec implements IListCodec<SchoolEntity> {

    @Override
    public List<SchoolEntity> decodeList(JSONArray jsonArray) throws JSONException {
        List<SchoolEntity> schools = new ArrayList<SchoolEntity>();
        // An empty array gives an empty list; a non-object element throws JSONException and aborts
        // the list.
        for (int count = 0; count < jsonArray.length(); ++count) {
            JSONObject jsonObject = jsonArray.getJSONObject(count);

            schools.add(decodeSchool(jsonObject));
        }

        return schools;
    }

    /**
     * duration, name and schoolId are all required, and schoolId becomes the entity's id.
     */
    private SchoolEntity decodeSchool(JSONObject json) throws JSONException {
        SchoolEntity single = new SchoolEntity();
        single.setDuration(json.getString("duration"));
        single.setName(json.getString("name"));
        single.setId(json.getString("schoolId"));

        return single;
    }

}

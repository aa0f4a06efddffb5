/*
 * Decodes a JSON array of project experience objects into ProjectExperEntity items, keeping array
 * order.
 */
package com.lorrerix.family.parser;

import com.lorrerix.family.entity.ProjectExperEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectExperlistCodec implements IListCodec<ProjectExperEntity> {

    @Override
    public List<ProjectExperEntity> decodeList(JSONArray jsonArray) throws JSONException {
        List<ProjectExperEntity> experiences = new ArrayList<ProjectExperEntity>();
        // An empty array gives an empty list; one bad element aborts the whole decode with
        // JSONException.
        for (int count = 0; count < jsonArray.length(); ++count) {
            JSONObject jsonObject = jsonArray.getJSONObject(count);

            experiences.add(decodeProjectExper(jsonObject));
        }

        return experiences;
    }

    /**
     * Reads experienceId into the id, plus detail and name; every key is required, since getString
     * throws when one is missing.
     */
    private ProjectExperEntity decodeProjectExper(JSONObject json) throws JSONException {
        ProjectExperEntity single = new ProjectExperEntity();
        single.setId(json.getString("experienceId"));
        single.setDetail(json.getString("detail"));
        single.setName(json.getString("name"));

        return single;
    }
}

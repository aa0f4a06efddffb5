/*
 * Decodes role arrays in two JSON shapes. decodeList reads snake_case keys, including a role kind,
 * while decodeMyList reads camelCase keys and has no kind. Both walk the array in order and stop
 * at the first element that fails.
 */
package com.lorrerix.family.parser;

import com.lorrerix.family.entity.RoleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RolelistCodec implements IListCodec<RoleEntity> {

    @Override
    public List<RoleEntity> decodeList(JSONArray jsonArray) throws JSONException {
        List<RoleEntity> roles = new ArrayList<RoleEntity>();
        // An empty array gives an empty list; a non-object element or a missing key throws
        // JSONException.
        for (int count = 0; count < jsonArray.length(); ++count) {
            JSONObject jsonObject = jsonArray.getJSONObject(count);
            roles.add(decodeRole(jsonObject));
        }
        return roles;
    }

    public List<RoleEntity> decodeMyList(JSONArray jsonArray) throws JSONException {
        List<RoleEntity> roles = new ArrayList<RoleEntity>();
        for (int count = 0; count < jsonArray.length(); ++count) {
            JSONObject jsonObject = jsonArray.getJSONObject(count);
            roles.add(decodeMyRole(jsonObject));
        }
        return roles;
    }

    /**
     * Expects role, role_id and role_name; for {role:a, role_id:1, role_name:b} the kind is a, the
     * id is 1 and the name is b.
     */
    public RoleEntity decodeRole(JSONObject json) throws JSONException {

        RoleEntity role = new RoleEntity();
        role.setKind(json.getString("role"));
        role.setId(json.getString("role_id"));
        role.setName(json.getString("role_name"));

        return role;
    }

    /**
     * Expects roleId and roleName; the kind is set to an empty string because this shape has no
     * role key.
     */
    public RoleEntity decodeMyRole(JSONObject json) throws JSONException {

        RoleEntity role = new RoleEntity();
        role.setKind("");
        role.setId(json.getString("roleId"));
        role.setName(json.getString("roleName"));

        return role;
    }

}

/*
 * Decodes a JSON array of banner objects into BannerEntity items in array order, with one
 * decodeBanner call per element.
 */
package com.lorrerix.family.parser;

import com.lorrerix.family.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerlistCodec implements IListCodec<BannerEntity> {

    @Override
    public List<BannerEntity> decodeList(JSONArray jsonArray) throws JSONException {
        List<BannerEntity> banners = new ArrayList<BannerEntity>();
        // An empty array yields an empty list; any element that is not an object makes
        // getJSONObject throw JSONException, which aborts the whole list.
        for (int count = 0; count < jsonArray.length(); ++count) {
            JSONObject jsonObject = jsonArray.getJSONObject(count);
            banners.add(decodeBanner(jsonObject));
        }
        return banners;
    }

    /**
     * All four keys are required, because getString throws JSONException when one of them is
     * missing.
     */
    public BannerEntity decodeBanner(JSONObject json) throws JSONException {

        BannerEntity banner = new BannerEntity();
        banner.setBannerId(json.getString("bannerId"));
        banner.setImageUrl(json.getString("imageUrl"));
        banner.setTargetUrl(json.getString("targetUrl"));
        banner.setTitle(json.getString("title"));

        return banner;
    }

}

/*
 * Contract for decoding a JSON array into a list of items; implementations may also signal
 * BaseError or ParseException.
 */
package com.lorrerix.family.parser;

import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public interface IListCodec<T> {

    List<T> decodeList(JSONArray jsonArray) throws JSONException, BaseError, ParseException;

}

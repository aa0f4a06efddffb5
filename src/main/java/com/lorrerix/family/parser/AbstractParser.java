/*
 * Turns a JSON text into an entity. parse checks for null, builds a JSONObject and hands it to the
 * subclass's parseInner. Failures are normalised, so callers see only BaseError or ParseException.
 */
package com.lorrerix.family.parser;

import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;

import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractParser<T extends FablabEntity> implements Parser<T> {
    private static final Logger LOG = Logger.getLogger(AbstractParser.class
            .getCanonicalName());
    private static final boolean DEBUG = false;

    @Override
    public T parse(String parserStr) throws BaseError, ParseException {
        T result = null;

        try {
            // Null input is reported as BaseError with the message Null, not as ParseException.
            if (parserStr == null) {
                throw new BaseError("Null");
            }

            JSONObject jObject = createJsonObject(parserStr);
            result = parseInner(jObject);
        } catch (IllegalArgumentException e) {
            throw new ParseException(e.getMessage());
        } catch (JSONException e) {
            throw new ParseException(e.getMessage());
        }

        return result;
    }

    protected abstract T parseInner(JSONObject aJsonResponse) throws ParseException,
            JSONException, BaseError;

    /**
     * Converts the checked JSONException into an unchecked IllegalArgumentException with no
     * message, so callers outside parse must catch it themselves.
     */
    public static final JSONObject createJsonObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same conversion for array text, with the same unchecked exception on malformed input.
     */
    public static final JSONArray createJsonArray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }
}

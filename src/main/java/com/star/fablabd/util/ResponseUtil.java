package com.star.fablabd.util;

import android.content.Context;
import android.widget.Toast;

import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.parser.AbstractParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtil {
	
	private static final String ERROR_CONTENT = "response_error_data";
	private static final String SUCCESS_CONTENT = "response_success_data";
	public static final String SUCCESS = "success"; 
	public static final String ERROR = "error";

	public static JSONObject getResponseContent(String responseStr)
			throws BaseException, JSONException {
		JSONObject responseObj = AbstractParser.createJsonObject(responseStr);
		// Only the exact value "success" counts as success; any other status takes the error
		// branch.
		if (responseObj.getString("response_status").equals(SUCCESS)) {
			return responseObj.getJSONObject(SUCCESS_CONTENT);
		} else {
			JSONArray unicodeArray = responseObj.getJSONArray(ERROR_CONTENT);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < unicodeArray.length(); i++) {
				String unicodeStr = unicodeArray.getJSONObject(i).getString(
						"message");
				sb.append(convert(unicodeStr));
				sb.append("\n");
			}
			// Drops the newline after the last message. With an empty error array, lastIndexOf
			// returns -1 and deleteCharAt throws StringIndexOutOfBoundsException.
			sb.deleteCharAt(sb.lastIndexOf("\n"));
			// convert runs a second time on the joined text before it becomes the exception
			// message.
			throw new BaseException(convert(sb.toString()));
		}
	}

	public static JSONArray getResponseJsonArray(String responseStr)
			throws BaseException, JSONException {
		JSONObject responseObj = AbstractParser.createJsonObject(responseStr);
		if (responseObj.getString("response_status").equals(SUCCESS)) {
			return responseObj.getJSONArray(SUCCESS_CONTENT);
		} else {
			JSONArray unicodeArray = responseObj.getJSONArray(ERROR_CONTENT);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < unicodeArray.length(); i++) {
				String unicodeStr = unicodeArray.getJSONObject(i).getString(
						"message");
				sb.append(convert(unicodeStr));
				sb.append("\n");
			}
			sb.deleteCharAt(sb.lastIndexOf("\n"));
			throw new BaseException(convert(sb.toString()));
		}
	}

	// Replaces literal \\uXXXX escapes with the characters they stand for
	private static String convert(String utfString) {
		StringBuilder sb = new StringBuilder();
		int i = -1;
		int pos = 0;
		while ((i = utfString.indexOf("\\u", pos)) != -1) {
			sb.append(utfString.substring(pos, i));
			if (i + 5 < utfString.length()) {
				pos = i + 6;
				sb.append((char) Integer.parseInt(
						utfString.substring(i + 2, i + 6), 16));
			} else {
				// incomplete escape at the end: keep it as plain text
				pos = i;
				break;
			}
		}
		// Appends whatever follows the last decoded escape, or the incomplete escape kept by the
		// break.
		sb.append(utfString.substring(pos));

		return sb.toString();
	}

	public static void alertMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static String cut(String url) {
		String baseUrl = "http://host01.fablab.example";
		int index = baseUrl.length();
		// Removes as many leading characters as baseUrl has, without checking that they match it;
		// for example baseUrl followed by "/a" becomes "/a". A url shorter than baseUrl throws
		// StringIndexOutOfBoundsException.
		return url.substring(index, url.length());
	}

}

/*
 * Wraps the Fablab HTTP client for the incubator screens. Each network method makes one request,
 * parses the reply text into JSON, takes the "response_success_data" object and copies its fields
 * into entities, lists or MyPublicDto slots. List decoding goes to codec instances built once in
 * the constructor and reused by every call. Most methods catch the checked failures, print the
 * stack trace and return whatever they had built by then: an empty list, or a DTO that is only
 * partly filled. The three upload methods work differently: they post raw bytes through UploadUtil
 * with the current user's id added to the form fields, and they return null unless the reply
 * carries code 200.
 */
package com.star.fablabd.service;

import com.lorrerix.family.Fablab;
import com.lorrerix.family.R;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.RankEntity;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.lorrerix.family.entity.incubator.NewActivityEntity;
import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.parser.AbstractParser;
import com.lorrerix.family.parser.LocationlistCodec;
import com.lorrerix.family.parser.incubator.ActlistCodec;
import com.lorrerix.family.parser.incubator.IncubatorlistCodec;
import com.lorrerix.family.parser.incubator.MyIncubatorInfoParser;
import com.lorrerix.family.parser.incubator.MyIncubatorParser;
import com.lorrerix.family.parser.project.EntreOrientationListCodec;
import com.lorrerix.family.parser.project.RankListCodec;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.service.dto.IncubatorDetailDto;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.UploadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孵化器模块接口实现
 * 
 * 
 */
public class IncubatorServiceImpl implements IIncubatorService {

	/**
	 * Client that performs every request here. The upload methods use it only to obtain their
	 * target URL and hand the actual transfer to UploadUtil.
	 */
	private Fablab fablab;

	/**
	 * One decoder per reply shape, each turning a JSON array or object into entities. All of them
	 * are created in the constructor and shared by every call on this service instance.
	 */
	private IncubatorlistCodec incubatorListCodec;
	private LocationlistCodec locationCodec;
	private RankListCodec rankListCodec;
	private EntreOrientationListCodec entreListCodec;
	private MyIncubatorInfoParser myIncubatorInfoCodec;
	private ActlistCodec actListCodec;
	private MyIncubatorParser myIncubatorCodec;

	public IncubatorServiceImpl() {
		// The client is built once per service, so all methods of one instance share the same HTTP
		// API object.
		fablab = new Fablab(Fablab.createHttpApi(null, false));
		incubatorListCodec = new IncubatorlistCodec();
		locationCodec = new LocationlistCodec();
		rankListCodec = new RankListCodec();
		entreListCodec = new EntreOrientationListCodec();
		myIncubatorInfoCodec = new MyIncubatorInfoParser();
		actListCodec = new ActlistCodec();
		myIncubatorCodec = new MyIncubatorParser();
	}

	/**
	 * Filtered, paged search: the three filter strings and the paging values pass straight to the
	 * client unchanged. On success, the "incubators" array is decoded into BrooderEntity objects.
	 */
	@Override
	public List<BrooderEntity> getIncubatorList(String entreOrientation,
			String location, String rankId, int page, int pageSize) {

		try {
			String responseStr = fablab.getFindIncubatorList(entreOrientation,
					location, rankId, page, pageSize);

			// getJSONObject throws JSONException when the key is absent, so a reply without the
			// success wrapper goes to the catch blocks below instead of returning.
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			return incubatorListCodec.decodeList(responseObj
					.getJSONArray("incubators"));

		} catch (CredentialsException e) {
			// Each caught type is only printed and then swallowed. Execution continues to the
			// fallback return, so callers never receive these checked failures.
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}

		// Reached only after a caught failure, because the successful path returns inside the try.
		// Collections.emptyList() is immutable, so callers must not add to the list they get back.
		return Collections.emptyList();
	}

	/**
	 * Keyword search overload: it passes the constant 2 to the client together with the keywords
	 * and paging values. Parsing, decoding and the empty-list fallback are the same as in the
	 * filtered overload.
	 */
	@Override
	public List<BrooderEntity> getIncubatorList(String keywords, int page,
			int pageSize) {
		try {
			String responseStr = fablab.getKeywordsFilterList(2, keywords,
					page, pageSize);

			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			return incubatorListCodec.decodeList(responseObj
					.getJSONArray("incubators"));

		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}

		return Collections.emptyList();
	}

	/**
	 * Turns an array into display row maps, one map per element in array order; for example, a
	 * three-element array gives a three-map list. Nothing here catches JSONException, so a bad
	 * element stops the loop and the exception reaches the caller.
	 */
	public List<Map<String, Object>> decodeList(JSONArray array)
			throws JSONException {

		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < array.length(); i++) {
			JSONObject incubatorObj = array.getJSONObject(i);
			result.add(decodeIncubator(incubatorObj));
		}
		return result;
	}

	/**
	 * incubatorId, name, brief, concern and praise come from the JSON object, while logoUrl, up
	 * and star are fixed R.drawable values, identical in every row. For example,
	 * {"incubatorId":"7","name":"A","brief":"b","concern":3,"praise":5} gives a map with concern 3
	 * and praise 5 plus the three drawable entries. A missing key, or a count that cannot be read
	 * as an int, throws JSONException.
	 */
	private Map<String, Object> decodeIncubator(JSONObject incubatorObj)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("incubatorId", incubatorObj.getString("incubatorId"));
		map.put("logoUrl", R.drawable.ic_empty);
		map.put("name", incubatorObj.getString("name"));
		map.put("up", R.drawable.praise);
		map.put("star", R.drawable.concern);
		map.put("brief", incubatorObj.getString("brief"));
		map.put("concern", incubatorObj.getInt("concern"));
		map.put("praise", incubatorObj.getInt("praise"));
		return map;
	}

	@Override
	public List<MyIncubatorEntity> getMyIncubator() {

		return null;
	}

	/**
	 * The DTO is created before the request and filled one setter at a time. If a read fails
	 * partway, the fields already set stay and the rest keep the DTO's initial values, so a
	 * non-null result does not mean the detail loaded completely.
	 */
	@Override
	public IncubatorDetailDto getIncubatorDetail(String incubatorId) {
		IncubatorDetailDto dto = new IncubatorDetailDto();

		String responseStr;
		try {
			responseStr = fablab.getIncubatorDetailData(incubatorId);
			// The raw reply is written to standard output before parsing, as in most request
			// methods in this class.
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");

			// The "incubator" object is used twice. The codec builds the core entity from it, and
			// the lines below read activities and the counters directly from the same object.
			dto.setIncubator(myIncubatorCodec.parseInner(responseObj
					.getJSONObject("incubator")));

			JSONObject incubatorObj = responseObj.getJSONObject("incubator");
			dto.setActivities(actListCodec.decodeList(incubatorObj
					.getJSONArray("activities")));
			dto.setBrief(incubatorObj.getString("brief"));
			dto.setConcern(incubatorObj.getInt("concern"));
			dto.setPhoneNum(incubatorObj.getString("contact"));
			dto.setPraise(incubatorObj.getInt("praise"));
			// commentNum is read as an int and stored as text; for example, 12 becomes "12". A
			// non-numeric value throws here and leaves shareUrl unset.
			dto.setCommentNum(String.valueOf(incubatorObj.getInt("commentNum")));
			dto.setShareUrl(incubatorObj.getString("shareUrl"));

		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Plain conversion with no request: each RankEntity becomes a two-key map, kept in list order.
	 * For example, id "3" with name "Top" gives {rankId=3, rankName=Top}. getRankList() must not
	 * be null, because the enhanced for loop would throw NullPointerException.
	 */
	@Override
	public List<Map<String, Object>> getRankItemByMap(BasicDataDto basicDataDto) {
		List<Map<String, Object>> rowItemList = new ArrayList<Map<String, Object>>();
		Map<String, Object> rowItem;
		for (RankEntity entity : basicDataDto.getRankList()) {
			rowItem = new HashMap<String, Object>();
			rowItem.put("rankId", entity.getRankId());
			rowItem.put("rankName", entity.getRandName());
			rowItemList.add(rowItem);
		}
		return rowItemList;
	}

	/**
	 * Loads the three filter option lists in one request. They are set in the order rank, city,
	 * entreOrentation. If a later array is missing, the earlier lists stay set and the later ones
	 * keep whatever a new BasicDataDto holds.
	 */
	@Override
	public BasicDataDto getIncubatorData() {
		BasicDataDto basicData = new BasicDataDto();
		JSONObject responseObj;
		try {
			responseObj = AbstractParser.createJsonObject(
					fablab.getFindIncubatorData()).getJSONObject(
					"response_success_data");
			basicData.setRankList(rankListCodec.decodeList(responseObj
					.getJSONArray("rank")));
			basicData.setLocationList(locationCodec.decodeList(responseObj
					.getJSONArray("city")));
			// The key is read exactly as spelled here, so it must match the reply's field name
			// character for character.
			basicData.setEntreList(entreListCodec.decodeList(responseObj
					.getJSONArray("entreOrentation")));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}

		return basicData;
	}

	/**
	 * The list starts as an empty ArrayList and is replaced only when decoding succeeds. A failure
	 * therefore returns an empty list that can still be changed, unlike the immutable fallback in
	 * getIncubatorList.
	 */
	@Override
	public List<MyIncubatorEntity> getMyIncubatorDetail(int page, int pageSize) {
		String responseStr;
		List<MyIncubatorEntity> list = new ArrayList<MyIncubatorEntity>();
		try {
			responseStr = fablab.getIncubatorInfo(page, pageSize);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");

			list = myIncubatorInfoCodec.decodeList(responseObj
					.getJSONArray("incubators"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * The create request takes no arguments. The reply's "added" flag becomes the result and obj1
	 * carries the new incubatorId.
	 */
	@Override
	public MyPublicDto getAddIncubatorInfo() {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getAddIncubatorInfo();
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			// getBoolean accepts only a boolean or the strings true/false. Any other value throws
			// before message and obj1 are read, so those stay unset.
			dto.setResult(responseObj.getBoolean("added"));
			dto.setMessage(responseObj.getString("message"));
			dto.setObj1(responseObj.getString("incubatorId"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Same pattern as the create call, but the flag is read from "deleted" and no id slot is
	 * filled.
	 */
	@Override
	public MyPublicDto getDeleteIncubatorInfo(String incubatorId) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getDeleteIncubatorInfo(incubatorId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("deleted"));
			dto.setMessage(responseObj.getString("message"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * All edited fields, including the LocationEntity, are passed to the client unchanged. Only
	 * the "updated" flag and the message come back into the DTO.
	 */
	@Override
	public MyPublicDto getUpdateIncubatorInfo(String incubatorId, String name,
			LocationEntity location, String address, String acreage,
			String introduction, String price) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getUpdateIncubatorInfo(incubatorId, name, location,
					address, acreage, introduction, price);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("updated"));
			dto.setMessage(responseObj.getString("message"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * The generic slots are filled by position: obj1 incubatorId, obj2 logoImgId, obj3 imgName,
	 * obj4 url. Callers must read them in that order.
	 */
	@Override
	public MyPublicDto getUploadIncubatorLogoInfo(String incubatorId) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getUploadIncubatorLogoInfo(incubatorId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("updated"));
			dto.setMessage(responseObj.getString("message"));
			dto.setObj1(responseObj.getString("incubatorId"));
			dto.setObj2(responseObj.getString("logoImgId"));
			dto.setObj3(responseObj.getString("imgName"));
			dto.setObj4(responseObj.getString("url"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Sends the three service texts for one incubator and reports the "updated" flag and message.
	 */
	@Override
	public MyPublicDto getUpdateIncubatorServeInfo(String incubatorId,
			String requirement, String propertyService, String specialService) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getUpdateIncubatorServeInfo(incubatorId, requirement,
					propertyService, specialService);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("updated"));
			dto.setMessage(responseObj.getString("message"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Slot order matches the logo info call, but with file data: obj1 incubatorId, obj2 fileId,
	 * obj3 fileName, obj4 url. Success is read from "uploaded".
	 */
	@Override
	public MyPublicDto getUploadIncubatorFileInfo(String incubatorId) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getUploadIncubatorFileInfo(incubatorId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("uploaded"));
			dto.setMessage(responseObj.getString("message"));
			dto.setObj1(responseObj.getString("incubatorId"));
			dto.setObj2(responseObj.getString("fileId"));
			dto.setObj3(responseObj.getString("fileName"));
			dto.setObj4(responseObj.getString("url"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * On success, obj1 holds incuProId and obj2 holds url. A reply missing either key stops
	 * filling at that point.
	 */
	@Override
	public MyPublicDto getIncubatorAddStarPro(String incubatorId,
			String incuProId, String name, String entreOrentation,
			String brief, String process) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getIncubatorAddStarPro(incubatorId, incuProId, name,
					entreOrentation, brief, process);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("added"));
			dto.setMessage(responseObj.getString("message"));
			dto.setObj1(responseObj.getString("incuProId"));
			dto.setObj2(responseObj.getString("url"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Removes a project from an incubator by the pair of ids, and reports the "deleted" flag and
	 * message.
	 */
	@Override
	public MyPublicDto getIncubatorDeleteStarPro(String incubatorId,
			String projectId) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getIncubatorDeleteStarPro(incubatorId, projectId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("deleted"));
			dto.setMessage(responseObj.getString("message"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Creates an activity. The new activity's id comes back in obj1 from "incuActId", which the
	 * activity update and delete calls take as their key.
	 */
	@Override
	public MyPublicDto getAddIncubatorActInfo(String incubatorId, String name,
			String date, String detail) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getAddIncubatorActInfo(incubatorId, name, date, detail);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("added"));
			dto.setMessage(responseObj.getString("message"));
			dto.setObj1(responseObj.getString("incuActId"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Takes only the activity id. The reply's "deleted" flag and message fill the DTO.
	 */
	@Override
	public MyPublicDto getDeleteIncubatorActInfo(String incuActId) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getDeleteIncubatorActInfo(incuActId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("deleted"));
			dto.setMessage(responseObj.getString("message"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Edits an existing activity by its incuActId. The "updated" flag becomes the result.
	 */
	@Override
	public MyPublicDto getUpdateIncubatorActInfo(String incuActId,
			String name, String date, String detail) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getUpdateIncubatorActInfo(incuActId, name, date,
					detail);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("updated"));
			dto.setMessage(responseObj.getString("message"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * The result flag and message are required here, but the four obj slots use optString, so
	 * missing keys do not throw and do not stop the method. The slot names follow the file upload
	 * reply.
	 */
	@Override
	public MyPublicDto getAddIncubatorInvestInfo(String incuActId,
			List<String> investors) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getAddIncubatorInvestInfo(incuActId, investors);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");
			dto.setResult(responseObj.getBoolean("uploaded"));
			dto.setMessage(responseObj.getString("message"));
			dto.setObj1(responseObj.optString("incubatorId"));
			dto.setObj2(responseObj.optString("fileId"));
			dto.setObj3(responseObj.optString("fileName"));
			dto.setObj4(responseObj.optString("url"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	@Override
	public MyPublicDto getDeleteIncubatorInvestInfo(String actInvId) {
		return null;
	}

	/**
	 * Deletes by fileId alone. The "deleted" flag and message fill the DTO.
	 */
	@Override
	public MyPublicDto getDeleteIncubatorFileInfo(String fileId) {
		String responseStr;
		MyPublicDto dto = new MyPublicDto();
		try {
			responseStr = fablab.getDeleteIncubatorFileInfo(fileId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");

			dto.setResult(responseObj.getBoolean("deleted"));
			dto.setMessage(responseObj.getString("message"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return dto;
	}

	/**
	 * Uses the same activity decoder as getIncubatorDetail, here applied to the top-level
	 * "activities" array. A failure returns the empty list created above.
	 */
	@Override
	public List<NewActivityEntity> getIncubatorAllActInfo(String incubatorId) {
		String responseStr;
		List<NewActivityEntity> list = new ArrayList<NewActivityEntity>();
		try {
			responseStr = fablab.getIncubatorAllActInfo(incubatorId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");

			list = actListCodec.decodeList(responseObj
					.getJSONArray("activities"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * The target URL comes from the client, and the bytes are posted as the "logo" part together
	 * with the form fields. ApplicationContext.mUser must be set, because the user id is read
	 * before the try; a missing user makes this method throw rather than return null.
	 */
	@Override
	public MyPublicDto uploadIncubatorLogo(byte[] content,
			HashMap<String, String> parmMap) {
		String url = fablab.createUploadIncubatorLogo();

		String userId = ApplicationContext.mUser.getUserId();
		// A map passed by the caller is changed in place: userId is added, or replaces an existing
		// entry, so a map reused later still carries it.
		if (parmMap != null) {
			parmMap.put("userId", userId);
		} else {
			parmMap = new HashMap<String, String>();
			parmMap.put("userId", userId);
		}
		MyPublicDto dto = new MyPublicDto();
		try {
			String responseStr = UploadUtil.uploadFile(content, "logo", url,
					parmMap);
			System.out.println(responseStr);

			JSONObject responseObj = AbstractParser.createJsonObject(
					responseStr).getJSONObject("response_success_data");

			// A DTO is returned only when "code" inside the success object is 200. Any other code,
			// and any exception caught below, lead to the final return null, so callers must check
			// for null.
			if (responseObj.getInt("code") == 200) {
				dto.setResult(true);
				dto.setMessage(responseObj.getString("message"));
				dto.setObj1(responseObj.getString("incubatorId"));
				dto.setObj2(responseObj.getString("logoImgId"));
				// Reads "imageName", whereas getUploadIncubatorLogoInfo fills the same slot from
				// "imgName".
				dto.setObj3(responseObj.getString("imageName"));
				dto.setObj4(responseObj.getString("url"));
				return dto;
			}
		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * Same flow as the logo upload, but the bytes go in the "files" part to the document URL, and
	 * the reply yields file details.
	 */
	@Override
	public MyPublicDto uploadIncubatorDoc(byte[] content,
			HashMap<String, String> parmMap, String name) {
		String url = fablab.createUploadIncubatorDoc();

		String userId = ApplicationContext.mUser.getUserId();
		if (parmMap != null) {
			parmMap.put("userId", userId);
		} else {
			parmMap = new HashMap<String, String>();
			parmMap.put("userId", userId);
		}
		// fileName is added after userId, so the name argument replaces any fileName the caller
		// already put in the map.
		parmMap.put("fileName", name);
		MyPublicDto dto = new MyPublicDto();
		try {
			String responseStr = UploadUtil.uploadFile(content, "files", url,
					parmMap);
			System.out.println(responseStr);

			JSONObject responseObj = AbstractParser.createJsonObject(
					responseStr).getJSONObject("response_success_data");

			if (responseObj.getInt("code") == 200) {
				dto.setResult(true);
				dto.setMessage(responseObj.getString("message"));
				dto.setObj1(responseObj.getString("incubatorId"));
				dto.setObj2(responseObj.getString("fileId"));
				dto.setObj3(responseObj.getString("fileName"));
				dto.setObj4(responseObj.getString("url"));
				return dto;
			}
		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * Reuses the "logo" part name but targets the star-project upload URL. A code-200 reply fills
	 * only obj1 with incuProId and obj2 with url.
	 */
	@Override
	public MyPublicDto uploadIncubatorStar(byte[] content,
			HashMap<String, String> parmMap) {
		String url = fablab.createUploadIncubatorStarPro();

		String userId = ApplicationContext.mUser.getUserId();
		if (parmMap != null) {
			parmMap.put("userId", userId);
		} else {
			parmMap = new HashMap<String, String>();
			parmMap.put("userId", userId);
		}
		MyPublicDto dto = new MyPublicDto();
		try {
			String responseStr = UploadUtil.uploadFile(content, "logo", url,
					parmMap);
			System.out.println(responseStr);

			JSONObject responseObj = AbstractParser.createJsonObject(
					responseStr).getJSONObject("response_success_data");

			// As in the other uploads, any code other than 200, or any exception, ends in the null
			// return below.
			if (responseObj.getInt("code") == 200) {
				dto.setResult(true);
				dto.setMessage(responseObj.getString("message"));
				dto.setObj1(responseObj.getString("incuProId"));
				dto.setObj2(responseObj.getString("url"));
				return dto;
			}
		} catch (Exception e) {

		}

		return null;
	}

}

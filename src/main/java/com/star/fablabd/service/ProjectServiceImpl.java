/*
 * Most methods here call a Fablab client and turn its JSON text replies into entities and DTOs for
 * the project screens. Read methods take the "response_success_data" object from AbstractParser
 * and pass its arrays to the codec instances held in fields. Write methods pass the reply through
 * ResponseUtil.getResponseContent and copy the added, updated or deleted flag, plus a message or
 * ids, into a MyPublicDto. In the methods that call the client, caught failures are printed and
 * the method returns what it built so far, an empty list, or null. The two upload methods post
 * bytes through UploadUtil to URLs from the client, tagged with the user id from
 * ApplicationContext.
 */
package com.star.fablabd.service;

import com.lorrerix.family.Fablab;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.ProspectEntity;
import com.lorrerix.family.entity.RankEntity;
import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.parser.AbstractParser;
import com.lorrerix.family.parser.LocationlistCodec;
import com.lorrerix.family.parser.incubator.CommentlistCodec;
import com.lorrerix.family.parser.project.EntreOrientationListCodec;
import com.lorrerix.family.parser.project.FinanceListCodec;
import com.lorrerix.family.parser.project.MyProjectListCodec;
import com.lorrerix.family.parser.project.ProcessListCodec;
import com.lorrerix.family.parser.project.ProjectlistCodec;
import com.lorrerix.family.parser.project.RankListCodec;
import com.lorrerix.family.parser.project.TeamlistCodec;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.service.dto.ProjectDetailDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ResponseUtil;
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

public class ProjectServiceImpl implements IProjectService {
	/**
	 * Client used by every network call in this class; it is built once in the constructor and
	 * shared by all methods of the instance.
	 */
	private Fablab fablab;
	/**
	 * Each codec is created once per service instance and reused across calls; getProjectDetail
	 * uses the project, team and comment codecs, and getProjectData uses the rank, location,
	 * entre, process and finance codecs.
	 */
	private ProjectlistCodec projectCodec = new ProjectlistCodec();
	private TeamlistCodec teamCodec = new TeamlistCodec();
	private LocationlistCodec locationCodec = new LocationlistCodec();
	private RankListCodec rankListCodec = new RankListCodec();
	private EntreOrientationListCodec entreListCodec = new EntreOrientationListCodec();
	private MyProjectListCodec myprojectlistCodec = new MyProjectListCodec();
	private CommentlistCodec commentListCodec = new CommentlistCodec();
	private ProcessListCodec processListCodec = new ProcessListCodec();
	private FinanceListCodec financeListCodec = new FinanceListCodec();

	public ProjectServiceImpl() {
		// The client must exist before any service method runs, so it is created here rather than
		// lazily.
		fablab = new Fablab(Fablab.createHttpApi(null, false));
	}

	@Override
	public ProjectDetailDto getProjectDetail(String projectId) {
		ProjectDetailDto dto = new ProjectDetailDto();
		try {
			String responseStr = fablab.getProjectDetailData(projectId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser.createJsonObject(responseStr)
					.getJSONObject("response_success_data");

			// The same "project" object is decoded whole into an entity here, and its individual
			// fields are then copied into the DTO below.
			dto.setProject(projectCodec.decodeProject(responseObj
					.getJSONObject("project")));
			JSONObject projectObj = responseObj.getJSONObject("project");
			dto.setFouderUserId(projectObj.getString("fouderUserId"));
			dto.setTeamMembers(teamCodec.decodeList(projectObj
					.getJSONArray("teamMembers")));
			dto.setTeamsize(projectObj.getString("teamSize"));
			dto.setFinanceAmount(projectObj.getString("financeAmount"));
			// Location is decoded through a static method of LocationlistCodec, not the
			// locationCodec field.
			dto.setLocation(LocationlistCodec.decodeLocation(projectObj
					.getJSONObject("location")));
			dto.setIntroduce(projectObj.getString("introduce"));
			// Prospect and tags are stored as raw JSON, not decoded into entities.
			dto.setProspect(projectObj.getJSONObject("prospect"));
			dto.setTags(projectObj.getJSONArray("tags"));
			dto.setShareUrl(projectObj.getString("shareUrl"));
			dto.setComments(commentListCodec.decodeList(projectObj
					.getJSONArray("comments")));
			dto.setCommentNum(projectObj.getString("commentNum"));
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
	public List<ProjectEntity> getProjectList(String entre, String location,
			String process, String finance, String rankId, int page,
			int pageSize) {
		// Reused for each row; a new entity is created per array element, so list entries never
		// share an instance.
		ProjectEntity rowItem = null;
		List<ProjectEntity> projectList = new ArrayList<ProjectEntity>();
		try {
			JSONObject successData = AbstractParser.createJsonObject(
					fablab.getFindProjectList(entre, location, process,
							finance, rankId, page, pageSize)).getJSONObject(
					"response_success_data");
			// optJSONArray yields null when "projects" is missing, and the loop condition then
			// ends at once, giving an empty list.
			JSONArray jArray = successData.optJSONArray("projects");
			for (int i = 0; jArray != null && i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				rowItem = new ProjectEntity();
				// The first four fields use optString, which yields an empty string when a key is
				// missing. The last four use getString or getInt, which throw. A throw drops the
				// current row, keeps the earlier rows, and returns the partial list from the end
				// of the method.
				rowItem.setLogoUrl(jObject.optString("logoUrl"));
				rowItem.setId(jObject.optString("projectId"));
				rowItem.setName(jObject.optString("name"));
				rowItem.setEntreOrentation(jObject.optString("entreOrentation"));
				rowItem.setBrief(jObject.getString("brief"));
				rowItem.setProcess(jObject.getString("process"));
				rowItem.setPraise(jObject.getInt("praise"));
				rowItem.setConcern(jObject.getInt("concern"));
				projectList.add(rowItem);

			}
			// Success path; it returns the same list object as the fallback return after the
			// catches.
			return projectList;
		} catch (BaseError e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return projectList;
	}

	@Override
	public BasicDataDto getProjectData() throws Exception {
		BasicDataDto basicData = new BasicDataDto();
		try {
			JSONObject successData = AbstractParser.createJsonObject(
					fablab.getFindProjectData()).getJSONObject(
					"response_success_data");
			basicData.setRankList(rankListCodec.decodeList(successData
					.getJSONArray("rank")));
			basicData.setLocationList(locationCodec.decodeList(successData
					.getJSONArray("city")));
			basicData.setEntreList(entreListCodec.decodeList(successData
					.getJSONArray("entreOrentation")));
			// The "processes" and "financeSources" arrays feed the process-phase and finance-phase
			// lists.
			basicData.setProPharseList(processListCodec.decodeList(successData
					.getJSONArray("processes")));
			basicData.setFinPharseList(financeListCodec.decodeList(successData
					.getJSONArray("financeSources")));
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

	@Override
	public List<ProjectEntity> getProjectList(String keywords, int page,
			int pageSize) {
		ProjectEntity rowItem = null;
		List<ProjectEntity> projectList = new ArrayList<ProjectEntity>();
		try {
			// The first argument 1 is passed unchanged to the client's keyword filter call.
			String proListString = fablab.getKeywordsFilterList(1, keywords,
					page, pageSize);

			JSONArray jArray = AbstractParser.createJsonObject(proListString)
					.getJSONObject("response_success_data").optJSONArray(
							"projects");
			for (int i = 0; jArray != null && i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				rowItem = new ProjectEntity();
				rowItem.setLogoUrl(jObject.optString("logoUrl"));
				rowItem.setId(jObject.optString("projectId"));
				rowItem.setName(jObject.optString("name"));
				rowItem.setEntreOrentation(jObject.optString("entreOrentation"));
				rowItem.setBrief(jObject.getString("brief"));
				rowItem.setProcess(jObject.getString("process"));
				rowItem.setPraise(jObject.getInt("praise"));
				rowItem.setConcern(jObject.getInt("concern"));
				projectList.add(rowItem);

			}
			return projectList;
		} catch (BaseError e) {
			e.printStackTrace();
		} catch (BaseException e) {
			e.printStackTrace();
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return projectList;
	}

	@Override
	public List<Map<String, Object>> getRankItemByMap(BasicDataDto basicDataDto) {
		List<Map<String, Object>> rowItemList = new ArrayList<Map<String, Object>>();

		for (RankEntity entity : basicDataDto.getRankList()) {
			Map<String, Object> rowItem = new HashMap<String, Object>();
			rowItem.put("rankId", entity.getRankId());
			// getRandName is the entity's accessor for the rank name.
			rowItem.put("rankName", entity.getRandName());
			rowItemList.add(rowItem);
		}

		return rowItemList;
	}

	@Override
	public MyPublicDto addMyProject() {
		MyPublicDto dto = new MyPublicDto();
		try {
			String responseStr = fablab.addMyProject();
			JSONObject responseObj = ResponseUtil
					.getResponseContent(responseStr);
			dto.setObj1(responseObj.getString("projectId"));
			dto.setObj2(responseObj.getString("teamId"));
			dto.setMessage(responseObj.getString("message"));
			dto.setResult(responseObj.getBoolean("added"));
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
	public MyPublicDto delMyProject(String projectId) {
		MyPublicDto dto = new MyPublicDto();

		try {
			String responseStr = fablab.delMyProject(projectId);
			JSONObject responseObj = ResponseUtil
					.getResponseContent(responseStr);
			dto.setMessage(responseObj.getString("message"));
			dto.setResult(responseObj.getBoolean("deleted"));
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
	public MyPublicDto updateMyProjectInfo(String projectId, String logoUrl,
			String name, LocationEntity location, String entreOrentation,
			String brief) {
		MyPublicDto dto = new MyPublicDto();
		try {
			String responseStr = fablab.updateMyProject(projectId, logoUrl,
					name, location, entreOrentation, brief);
			dto.setResult(ResponseUtil.getResponseContent(responseStr)
					.getBoolean("updated"));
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
	public MyPublicDto updateProjectTags(String projectId, List<String> tags) {
		MyPublicDto dto = new MyPublicDto();
		try {
			String responseStr = fablab.updateProjectTags(projectId, tags);
			JSONObject responseObj = ResponseUtil
					.getResponseContent(responseStr);
			dto.setMessage(responseObj.getString("message"));
			dto.setResult(responseObj.getBoolean("updated"));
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
	public MyPublicDto updateProjectProspect(String projectId,
			String introduction, String advantage, ProspectEntity prospect) {
		MyPublicDto dto = new MyPublicDto();

		try {
			String responseStr = fablab.updateProjectProspect(projectId,
					introduction, advantage, prospect);
			dto.setResult(ResponseUtil.getResponseContent(responseStr)
					.getBoolean("updated"));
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
	public MyPublicDto updateProjectFinance(String projectId, String process,
			String financeSource, String financeAmount) {
		MyPublicDto dto = new MyPublicDto();
		try {
			String responseStr = fablab.updateProjectFinance(projectId, process,
					financeSource, financeAmount);
			dto.setResult(ResponseUtil.getResponseContent(responseStr)
					.getBoolean("updated"));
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
	public MyPublicDto delProjectTeamPartner(String projectId, String teamId) {
		MyPublicDto dto = new MyPublicDto();
		try {
			String responseStr = fablab
					.delProjectTeamPartner(projectId, teamId);
			JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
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

	@Override
	public MyPublicDto addProjectRecruit(String projectId, String position,
			String cooperation, String salary, String stock) {
		MyPublicDto dto = new MyPublicDto();
		try {
			String responseStr = fablab.addProjectRecruit(projectId, position,
					cooperation, salary, stock);
			JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
			dto.setMessage(responseObj.getString("message"));
			dto.setResult(responseObj.getBoolean("added"));
			dto.setObj1(responseObj.getString("recruitId"));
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
	public MyPublicDto delProjectRecruit(String recruitId) {

		MyPublicDto result = new MyPublicDto();

		try {
			String responseStr = fablab.delProjectRecruit(recruitId);
			JSONObject responseObj = ResponseUtil
					.getResponseContent(responseStr);
			result.setResult(responseObj.getBoolean("deleted"));
			result.setMessage(responseObj.getString("message"));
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
		return result;
	}

	@Override
	public MyPublicDto updateProjectRecruit(String recruitId, String position,
			String cooperation, String salary, String stock) {
		MyPublicDto result = new MyPublicDto();
		try {
			String responseStr = fablab.updateProjectRecruit(recruitId,
					position, cooperation, salary, stock);
			result.setResult(ResponseUtil.getResponseContent(responseStr)
					.getBoolean("updated"));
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
		return result;
	}

	@Override
	public String delProjectImg(String projectId, String imgId) {
		return null;
	}

	@Override
	public MyPublicDto updateProjectPlan(String projectId,
			String planFinanceAmount) {
		MyPublicDto result = new MyPublicDto();

		try {
			String responseStr = fablab.updateProjectPlan(projectId,
					planFinanceAmount);
			JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
			result.setResult(responseObj.optBoolean("updated", false));
			result.setMessage(responseObj.optString("message"));
		} catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			// A BaseException's message is copied into the result so the caller can show it; the
			// other exceptions are only printed.
			result.setMessage(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<MyProjectEntity> getMyProjectInfo(int page, int pageSize) {
		try {
			String responseStr = fablab.getMyProjectInfo(page, pageSize);
			JSONObject responseObj = ResponseUtil
					.getResponseContent(responseStr);
			return myprojectlistCodec.decodeList(responseObj
					.getJSONArray("projects"));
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

	@Override
	public String uploadProductImg(byte[] content, String projectId) {
		String url = fablab.createUploadProjectLogoUrl();
		// Requires ApplicationContext.mUser to be set; this line runs outside the try, so a null
		// user throws to the caller.
		String userId = ApplicationContext.mUser.getUserId();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		// The user id and project id are sent as extra form fields alongside the file.
		map.put("projectId", projectId);

		String imageUrl = null;
		try {
			// The file is sent under the form field name "logo"; any exception, including a
			// missing "url" key, leaves imageUrl null.
			imageUrl = ResponseUtil.getResponseContent(
					UploadUtil.uploadFile(content, "logo", url, map)).getString(
					"url");
		} catch (Exception e) {
		}
		return imageUrl;
	}

	@Override
	public JSONObject uploadMemberImg(byte[] content, HashMap<String, String> parmMap) {

		String url = fablab.createUploadTeamerImgUrl();
		String userId = ApplicationContext.mUser.getUserId();
		// The caller's map is modified in place by adding "userId"; a null map is replaced with a
		// new one holding only the user id.
		if (parmMap != null ) {
			parmMap.put("userId", userId);
		}else {
			parmMap = new HashMap<String, String>();
			parmMap.put("userId", userId);
		}
		JSONObject responseObj= null;
		try {
			// The file is sent under the form field name "avatarUrl", unlike the "logo" field used
			// for project logos.
			responseObj = ResponseUtil.getResponseContent(
					UploadUtil.uploadFile(content, "avatarUrl", url, parmMap));
		} catch (Exception e) {
		}
		return responseObj;
	}
}

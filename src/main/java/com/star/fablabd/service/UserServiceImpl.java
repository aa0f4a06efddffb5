/*
 * Implements the user service as a thin layer over a Fablab client: each method sends one client
 * request, reads the JSON reply with org.json and copies fields into a new result object. Replies
 * are opened either through ResponseUtil or by taking the "response_success_data" object from
 * AbstractParser.createJsonObject. List sections are then passed to codec instances held in fields
 * and shared by every call. Most methods catch their failures and only print or log them, so
 * callers get a partly filled or default result instead of an exception; getWeChatToken passes its
 * checked exceptions on to the caller.
 */
package com.star.fablabd.service;

import android.util.Log;

import com.lorrerix.family.Fablab;
import com.lorrerix.family.entity.CommentEntity;
import com.lorrerix.family.entity.Location;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ModPassword;
import com.lorrerix.family.entity.RegisterEntity;
import com.lorrerix.family.entity.RoleEntity;
import com.lorrerix.family.entity.User;
import com.lorrerix.family.entity.UserWeChatToken;
import com.lorrerix.family.entity.VerifyCodeEntity;
import com.lorrerix.family.entity.VerifyConfirmEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.parser.AbstractParser;
import com.lorrerix.family.parser.BannerlistCodec;
import com.lorrerix.family.parser.LocationlistCodec;
import com.lorrerix.family.parser.ProjectExperlistCodec;
import com.lorrerix.family.parser.RolelistCodec;
import com.lorrerix.family.parser.SchoollistCodec;
import com.lorrerix.family.parser.WorkExperlistCodec;
import com.lorrerix.family.parser.incubator.CommentlistCodec;
import com.lorrerix.family.parser.incubator.IncubatorlistCodec;
import com.lorrerix.family.parser.investor.InvestorlistCodec;
import com.lorrerix.family.parser.project.ProjectlistCodec;
import com.lorrerix.family.parser.user.LocationParser;
import com.lorrerix.family.request.user.VerifyCodeActionType;
import com.star.fablabd.service.dto.CommentDto;
import com.star.fablabd.service.dto.ConcernDto;
import com.star.fablabd.service.dto.IndexDto;
import com.star.fablabd.service.dto.MyConcernDto;
import com.star.fablabd.service.dto.MyExperDto;
import com.star.fablabd.service.dto.MyInfoDto;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.service.dto.MyRoleDto;
import com.star.fablabd.service.dto.PraiseDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.util.UploadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call state; the client and codecs below are created once per service instance and
 * reused by every method, so a second instance opens its own client.
 */
public class UserServiceImpl implements IUserService {

	final static private Logger		LOG						= Logger
																.getLogger(UserServiceImpl.class
																		.getCanonicalName());
	/**
	 * The single client every request goes through; each service method makes exactly one call on
	 * it, except uploadUserImg, which also hands the upload to UploadUtil.
	 */
	Fablab		fablab				= new Fablab(Fablab.createHttpApi(null, false));

	/**
	 * Stateless-looking decoders are reused across methods: for example projectCodec serves both
	 * getIndexData and getMyConcern, and roleCodec serves getMyInfo, getMyMessage, getMyRole and
	 * getAllRoles.
	 */
	ProjectlistCodec	projectCodec		= new ProjectlistCodec();
	IncubatorlistCodec	incubatorCodec		= new IncubatorlistCodec();
	InvestorlistCodec	investorCodec		= new InvestorlistCodec();
	ProjectExperlistCodec	projectExperCodec	= new ProjectExperlistCodec();
	WorkExperlistCodec	workExperCodec		= new WorkExperlistCodec();
	SchoollistCodec		schoolCodec			= new SchoollistCodec();
	RolelistCodec		roleCodec			= new RolelistCodec();
	LocationlistCodec	locationCodec		= new LocationlistCodec();
	private CommentlistCodec		commentListCodec	= new CommentlistCodec();
	BannerlistCodec bannerCodec=new BannerlistCodec();
	
	@Override
	public VerifyCodeEntity getRegisterVerifyCode(String phoneNumber) {

			// Created before the try so a failed request still returns a non-null entity, with
			// status and message left at whatever the entity defaults to.
			VerifyCodeEntity entity = new VerifyCodeEntity();
		try {

			String responseStr = fablab.getVerifyCode(phoneNumber,
					VerifyCodeActionType.REGISTER);
			// Unlike most reads below, this uses ResponseUtil instead of the
			// "response_success_data" lookup, so the shape of the reply it expects is set by that
			// helper.
			JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);

			// getString throws JSONException when the key is missing; if "status" is present but
			// "msg" is not, status stays set and message stays unset.
			entity.setStatus(responseObj.getString("status"));
			entity.setMessage(responseObj.getString("msg"));

			
		}

		catch (BaseError e) {
			e.printStackTrace();
		} catch (BaseException e) {
			// Only this branch writes a user-facing message, a fixed string; every other failure
			// returns the entity with no message at all.
			Log.i("getRegisterVerifyCode",e.toString());
			// The fixed text replaces nothing, because message is only set here on the failure
			// path.
			entity.setMessage("网络错误");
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

		return entity;
	}

	@Override
	public VerifyCodeEntity getForgetPasswordVerifyCode(String phoneNumber) {

		// Same flow as getRegisterVerifyCode with the password-reset action type, but a
		// BaseException here is only printed, so no message is set on that path.
		VerifyCodeEntity entity = new VerifyCodeEntity();

		try {

			String responseStr = fablab.getVerifyCode(phoneNumber,
					VerifyCodeActionType.FORGODPASSWORD);
			JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);

			entity.setStatus(responseObj.getString("status"));
			entity.setMessage(responseObj.getString("msg"));

		}

		catch (BaseError e) {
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

		return entity;
	}

	@Override
	public User login(String userName, String password) {
		// Stays null on any failure, because Exception is caught as a whole; callers must treat
		// null as "login failed" with no further reason available.
		User user=null;
		try {
			user=fablab.login(userName, password);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	@Override
	public User qqLogin(String openId) {
		User user = null;
		try {
			// Any exception, checked or runtime, is swallowed and yields null.
			user = fablab.qqLogin(openId);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	@Override
	public User qqBind(String openId) {
		User user = null;
		try {
			// Sends the same client request as qqLogin, so its result and failure handling are
			// identical to that method.
			user = fablab.qqLogin(openId);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return user;
	}
	
	@Override
	public User weiboLogin(String openId) {
		
		User user = null;
		try {
			// Same null-on-failure contract as login and qqLogin.
			user = fablab.weiboLogin(openId);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return user;
	}
	
	@Override
	public IndexDto getIndexData() {

		// Returned even on failure; lists that were not reached keep whatever IndexDto defaults
		// them to.
		IndexDto indexData = new IndexDto();
		try {

			String responseStr = fablab.getIndexData();
			System.out.println(responseStr);
			// The payload sits under "response_success_data"; if that key is absent getJSONObject
			// throws JSONException and no list is set.
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");
			// Sections are decoded in order, so a missing key stops the rest: if "rcdInvestors" is
			// absent, projects and incubators are already set while investors and banners stay
			// unset.
			indexData.setProjects(projectCodec.decodeList(responseObj
					.getJSONArray("rcdProjects")));
			indexData.setIncubators(incubatorCodec.decodeList(responseObj
					.getJSONArray("rcdIncubators")));
			indexData.setInvestors(investorCodec.decodeList(responseObj
					.getJSONArray("rcdInvestors")));
			
			indexData.setBanners(bannerCodec.decodeList(responseObj
					.getJSONArray("banners")));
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

		return indexData;
	}

	@Override
	public MyInfoDto getMyInfo() {

		// Fields are filled one by one, so a failure midway returns a DTO with only the earlier
		// fields set.
		MyInfoDto myInfoData = new MyInfoDto();
		try {

			String responseStr = fablab.getMyInfoData();
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			System.out.println(responseStr);
			// Each getString is strict: for example a reply without "birth" sets avatar, nick and
			// gender, then throws JSONException and skips phone, email, location and all lists.
			myInfoData.setAvatarUrl(responseObj.getString("avatarUrl"));
			myInfoData.setNick(responseObj.getString("nick"));
			myInfoData.setGender(responseObj.getString("gender"));
			myInfoData.setBirth(responseObj.getString("birth"));
			myInfoData.setPhoneNum(responseObj.getString("phoneNum"));
			myInfoData.setEmail(responseObj.getString("email"));

			// The inner try catches only BaseError, so a location that fails to parse that way
			// leaves location unset but still lets the experience, school and role lists be
			// decoded.
			try {
				// getString("location") itself throws JSONException when the key is missing, which
				// escapes this inner try and skips every list below.
				Location location = new LocationParser().parse((responseObj
						.getString("location")));
				myInfoData.setLocation(new LocationEntity(location));
			} catch (BaseError e) {
				e.printStackTrace();
			}

			myInfoData.setProjects(projectExperCodec.decodeList(responseObj
					.getJSONArray("projectExperience")));
			myInfoData.setWorks(workExperCodec.decodeList(responseObj
					.getJSONArray("workExperience")));
			myInfoData.setSchools(schoolCodec.decodeList(responseObj
					.getJSONArray("schools")));
			// Roles use decodeMyList rather than decodeList, which the other role reads use.
			myInfoData.setRole(roleCodec.decodeMyList(responseObj
					.getJSONArray("roles")));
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

		return myInfoData;
	}

	@Override
	public List<CommentEntity> getMyComment(String userId, int gotoPage,
											int numPerPage) {

		// Starts as an empty list so any failure returns an empty list; it is replaced by the
		// decoded list only when decoding succeeds.
		List<CommentEntity> comments=new ArrayList<CommentEntity>();

		try {
			// Request, envelope unwrap and success-data lookup are chained in one expression, so a
			// failure at any step lands in the same catches.
			JSONObject responseObj = AbstractParser.createJsonObject(fablab.getCommentsData(userId, gotoPage, numPerPage)).getJSONObject("response_success_data");

			comments=commentListCodec.decodeList(responseObj.getJSONArray("comments"));
		
			
			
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
		return comments;
	}

	@Override
	public CommentDto getMyMessage(int gotoPage, int numPerPage) {

		 // Returned even on failure, with concerns and praises left unset.
		 CommentDto dto= new CommentDto();

		 
		 
		try {

			String responseStr = fablab
					.getUserCommentData(gotoPage, numPerPage);

			System.out.println(responseStr);

			// Two levels deep: "messages" must sit inside "response_success_data", or
			// JSONException is thrown before any list is set.
			JSONObject messageObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data")
					.getJSONObject("messages");

			// Concerns and praises are both decoded with roleCodec, so both arrays must hold
			// entries that codec accepts.
			dto.setConcerns(roleCodec.decodeList(messageObj
					.getJSONArray("concerns")));

			// Reached only if "concerns" decoded without error.
			dto.setPraises(roleCodec.decodeList(messageObj
					.getJSONArray("praises")));

		}

		catch (CredentialsException e) {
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
	public MyRoleDto getMyRole() {
		
		MyRoleDto dto= new MyRoleDto();
		
		try {

			// Reads the roles from the success-data object; getAllRoles sends the same client
			// request but reads the reply through ResponseUtil.getResponseJsonArray instead.
			JSONObject responseObj = AbstractParser.createJsonObject(fablab.getMyRole())
					.getJSONObject("response_success_data");


			dto.setRoles(roleCodec.decodeList(responseObj
					.getJSONArray("roles")));

		}

		catch (CredentialsException e) {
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
	public MyConcernDto getMyConcern(int gotoPage, int numPerPage) {

		MyConcernDto myconcern = new MyConcernDto();

		try {

			// The three lists sit under "myConcerns" inside the success data; the paging arguments
			// are passed to the client unchanged.
			JSONObject responseObj = AbstractParser.createJsonObject(
					fablab.getMyConcern(gotoPage, numPerPage)).getJSONObject(
					"response_success_data").getJSONObject("myConcerns");

			// Decoded in order projects, incubators, investors; a missing key stops the later
			// ones.
			myconcern.setProjects(projectCodec.decodeList(responseObj
					.getJSONArray("projects")));
			myconcern.setIncubators(incubatorCodec.decodeList(responseObj
					.getJSONArray("incubators")));
			myconcern.setInvestors(investorCodec.decodeList(responseObj
					.getJSONArray("investors")));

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
		return myconcern;
	}

	@Override
	public MyExperDto addSchool(String schoolName, String duration) {

		// Result, message and id are set in that order, so a missing "schoolId" leaves result and
		// message set but id unset.
		MyExperDto dto = new MyExperDto();
		try {
			String responseStr = fablab.addSchoolData(schoolName, duration);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			// getBoolean throws when "added" is missing, and org.json also accepts the strings
			// "true" and "false" here.
			dto.setResult(responseObj.getBoolean("added"));
			dto.setMessage(responseObj.getString("message"));
			dto.setId(responseObj.getString("schoolId"));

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
	public MyExperDto deleteSchool(String schoolId) {
		// Delete replies carry only a flag, so message and id are set to empty strings to keep
		// them non-null on success.
		MyExperDto dto = new MyExperDto();

		try {

			String responseStr = fablab.deleteSchoolData(schoolId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			// If "deleted" is missing, JSONException skips the two empty-string assignments below
			// as well.
			dto.setResult(responseObj.getBoolean("deleted"));
			dto.setMessage("");
			dto.setId("");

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
	public MyExperDto addWorkExper(String workName, String duration) {

		// Same shape as addSchool, with the new id read from "workId".
		MyExperDto dto = new MyExperDto();

		try {

			String responseStr = fablab.addWorkExperData(workName, duration);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			dto.setResult(responseObj.getBoolean("added"));
			dto.setMessage(responseObj.getString("message"));
			dto.setId(responseObj.getString("workId"));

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
	public MyExperDto deleteWorkExper(String companyId) {

		// Same shape as deleteSchool; the argument goes to the client unchanged.
		MyExperDto dto = new MyExperDto();

		try {

			String responseStr = fablab.deleteWorkExperData(companyId);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			dto.setResult(responseObj.getBoolean("deleted"));
			dto.setMessage("");
			dto.setId("");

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
	public MyExperDto addProjectExper(String projectName, String duration) {

		// Unlike addSchool and addWorkExper, the message is set to an empty string here rather
		// than read from the reply, and the id comes from "experienceId".
		MyExperDto dto = new MyExperDto();

		try {

			String responseStr = fablab.addProjectExperData(projectName,
					duration);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			dto.setResult(responseObj.getBoolean("added"));
			dto.setMessage("");
			dto.setId(responseObj.getString("experienceId"));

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
	public MyExperDto deleteProjectExper(String projectId) {

		// Same shape as the other delete methods: only "deleted" is read from the reply.
		MyExperDto dto = new MyExperDto();

		try {

			String responseStr = fablab.deleteProjectExperData(projectId);

			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			dto.setResult(responseObj.getBoolean("deleted"));
			dto.setMessage("");
			dto.setId("");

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
	public MyExperDto updateMyRoles(List<String> roles) {

		// Only result and message are set; the DTO's id is never touched here.
		MyExperDto dto = new MyExperDto();

		try {

			// The role list is passed to the client as given; an empty list is sent as is.
			String responseStr = fablab.updateMyRole(roles);
			System.out.println(responseStr);
			JSONObject responseObj = AbstractParser
					.createJsonObject(responseStr).getJSONObject(
							"response_success_data");

			// A missing "updated" throws before the message is read.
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

	@Override
	public String uploadUserImg(byte[] content) {

		// The upload URL and the user id are fetched outside the try, so a failure there reaches
		// the caller instead of yielding null.
		String url = fablab.createUploadImgUrl();
		// Requires a logged-in user in ApplicationContext.mUser before this is called.
		String userId = ApplicationContext.mUser.getUserId();
		HashMap<String, String> map = new HashMap<String, String>();
		// The user id travels as a form field next to the file, which UploadUtil sends under the
		// part name "avatarUrl".
		map.put("userId", userId);
		// Stays null unless the upload succeeds and the reply holds "url".
		String imgUrl = null;
		try {

			String responseStr = UploadUtil.uploadFile(content, "avatarUrl",
					url, map);

			JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
			imgUrl = responseObj.getString("url");

		} catch (Exception e) {
			// any upload or parse failure yields a null url
		}
		return imgUrl;
	}

	@Override
	public List<RoleEntity> getAllRoles() {

		// Starts empty so a failed request returns an empty list.
		List<RoleEntity> roleList = new ArrayList<RoleEntity>();

		try {

			String jsonString = fablab.getMyRole();
			System.out.println(jsonString);
			// Expects the content to be a JSON array, read through ResponseUtil rather than the
			// "roles" key used by getMyRole.
			JSONArray jsonArray = ResponseUtil.getResponseJsonArray(jsonString);
			roleList = roleCodec.decodeList(jsonArray);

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
		return roleList;
	}

	@Override
	public PraiseDto addPraise(String role, String roleId) {
		
		// Every field is read with opt*, so missing keys yield false, "" or 0 instead of throwing;
		// for example a reply with only "added" gives permission false, message "" and praises 0.
		PraiseDto dto = new PraiseDto();
		try {
			String responseStr = fablab.addPraise(role, roleId);
			JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
			dto.setPermission(responseObj.optBoolean("permission"));
			dto.setAdded(responseObj.optBoolean("added"));
			dto.setMessage(responseObj.optString("message"));
			// A praises count of 0 cannot be told apart from a missing "praises" key.
			dto.setPraises(responseObj.optInt("praises"));

		}

		catch (BaseError e) {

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

		return dto;
	}

	@Override
	public ConcernDto addConcern(String role, String roleId) {
		// Mirrors addPraise with the counter read from "concerns".
		ConcernDto dto = new ConcernDto();
		try {
			String responseStr = fablab.addConcern(role, roleId);
			JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
			dto.setPermission(responseObj.optBoolean("permission"));
			dto.setAdded(responseObj.optBoolean("added"));
			dto.setMessage(responseObj.optString("message"));
			dto.setConcerns(responseObj.optInt("concerns"));

		}

		catch (BaseError e) {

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

		return dto;
	}

	@Override
	public ConcernDto addComment(String role, String roleId, String content) {

		// Uses ConcernDto and reads "concerns" exactly like addConcern; the comment text is passed
		// to the client unchanged.
		ConcernDto dto = new ConcernDto();
		try {
			String responseStr = fablab.addComment(role, roleId, content);
			JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
			dto.setPermission(responseObj.optBoolean("permission"));
			dto.setAdded(responseObj.optBoolean("added"));
			dto.setMessage(responseObj.optString("message"));
			dto.setConcerns(responseObj.optInt("concerns"));

		}

		catch (BaseError e) {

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

		return dto;
	}

	@Override
	public MyPublicDto updateMyInfo(String avatarUrl, String nick,
									String gender, String birth, LocationEntity locationEntity,
									String phoneNum, String email) {

		// obj1 receives the account string; result and message are filled first, so a missing
		// "account" leaves only those two set.
		MyPublicDto dto = new MyPublicDto();

		try {

			// All seven profile values go to the client as given, including a null locationEntity.
			JSONObject responseObj = AbstractParser.createJsonObject(
					fablab.updateUserInfoData(avatarUrl, nick, gender, birth,
							locationEntity, phoneNum, email))
					.getJSONObject("response_success_data");

			dto.setResult(responseObj.getBoolean("updated"));
			dto.setMessage(responseObj.getString("message"));
			dto.setObj1(responseObj.getString("account"));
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
	public VerifyConfirmEntity confirmVerifyCodeForRegister(String phoneNumber,
			String verifyCode) {

		
		// Returned even on failure, with message and code left at the entity's defaults.
		VerifyConfirmEntity entity = new VerifyConfirmEntity();
		
		try {

			String responseStr = fablab.confirmVerifyCode(phoneNumber,
					verifyCode,VerifyCodeActionType.REGISTER);
			JSONObject responseObj = ResponseUtil
					.getResponseContent(responseStr);

			// opt* reads never throw for missing keys: a reply without "code" gives code 0 and a
			// reply without "msg" gives "".
			entity.setMessage(responseObj.optString("msg"));
			// A code of 0 is therefore also what an absent "code" produces.
			entity.setCode(responseObj.optInt("code"));
			
		}

		catch (BaseError e) {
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

		return entity;
	}
	
	
	@Override
	public VerifyConfirmEntity confirmVerifyCodeForForgetPassword(
			String phoneNumber, String verifyCode) {

		
		// Same as confirmVerifyCodeForRegister but with the password-reset action type.
		VerifyConfirmEntity entity = new VerifyConfirmEntity();
		
		try {

			String responseStr = fablab.confirmVerifyCode(phoneNumber,
					verifyCode,VerifyCodeActionType.FORGODPASSWORD);
			JSONObject responseObj = ResponseUtil
					.getResponseContent(responseStr);

			entity.setMessage(responseObj.optString("msg"));
			entity.setCode(responseObj.optInt("code"));
			
		}

		catch (BaseError e) {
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

		return entity;
	}

	
	
	@Override
	public RegisterEntity register(String phoneNumber, String password,
			String verifyCode) {

		
		// Returned even on failure; the caller distinguishes outcomes by the message and account
		// fields.
		RegisterEntity regEntity = new RegisterEntity();
		
		 try {
			 String responseStr=fablab.register(phoneNumber, password, verifyCode);
				JSONObject responseObj = ResponseUtil
						.getResponseContent(responseStr);

				// Missing keys become empty strings, so an empty account means the reply carried
				// no "userId".
				regEntity.setMessage(responseObj.optString("message"));
				regEntity.setAccount(responseObj.optString("userId"));
				regEntity.setSessionKey(responseObj.optString("sessionKey"));
				
			}

			
			catch (CredentialsException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (BaseException e) {
				// The exception's own message is copied so the caller can show it; other failures
				// only print and leave the message unset.
				regEntity.setMessage(e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ZCHttpException e) {
				e.printStackTrace();
			}

			
			return regEntity;
	}
	
	@Override
	public ModPassword modPwd(String phoneNumber,String newPwd) {
		
		// Returned even on failure; message may carry either a reply message or an exception's
		// message.
		ModPassword pwdResult=new ModPassword();
		
		
       try {
		 String responseStr=fablab.modPwd(phoneNumber,newPwd);
			JSONObject responseObj = ResponseUtil
					.getResponseContent(responseStr);

			// Strict reads: if "message" exists but "isModified" does not, the message is set and
			// then overwritten by the JSONException branch below.
			pwdResult.setMessage(responseObj.getString("message"));
			pwdResult.setModified(responseObj.getBoolean("isModified"));
			
		}

		
		catch (CredentialsException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (BaseException e) {
			// BaseException and JSONException both surface their text through the result's
			// message.
			pwdResult.setMessage(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			pwdResult.setMessage(e.getMessage());
		} catch (ZCHttpException e) {
			e.printStackTrace();
		}

		return pwdResult;
	}

	/**
	 * The only method without its own catches: every checked exception the client raises is
	 * declared and passed to the caller.
	 */
	@Override
	public UserWeChatToken getWeChatToken(String code) throws ParseException, CredentialsException, BaseException, IOException, ZCHttpException, JSONException {
		return fablab.getWeChatToken(code);
	}

	@Override
	public User weChatLogin(String openId) {

		// Same null-on-failure contract as the other login methods.
		User user = null;
		try {
			user = fablab.weChatLogin(openId);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return user;
	}


	/**
	 * 提交咨询问题
	 */
	@Override
	public boolean saveAdviceInfo(String info) {
		// False unless the reply is parsed and says updated; every failure path leaves it false.
		boolean saved = false;
		 try {
			 String responseStr = fablab.saveAdvice(info);
			 // optBoolean with an explicit false default means a reply lacking "updated" counts as
			 // not saved rather than throwing.
			 saved = ResponseUtil.getResponseContent(responseStr).optBoolean("updated", false);
			}
			catch (CredentialsException e) {
				// Failures here go to the Android log under the method's name instead of being
				// printed, and the method still returns false.
				Log.i("saveAdviceInfo" , e.toString());
			} catch (ParseException e) {
				Log.i("saveAdviceInfo" , e.toString());
			} catch (BaseException e) {
				Log.i("saveAdviceInfo" , e.toString());
			} catch (IOException e) {
				Log.i("saveAdviceInfo" , e.toString());
			} catch (JSONException e) {
				Log.i("saveAdviceInfo" , e.toString());
			} catch (ZCHttpException e) {
				Log.i("saveAdviceInfo" , e.toString());
			}
		
		return saved;
	}

}

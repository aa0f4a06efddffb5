/*
 * Wraps a remote HTTPS API as one method per server operation. Each method builds a request object
 * for that operation, stamps it with appkey and usually userId, serializes it with getRequestStr,
 * and posts it through mHttpApi to the base URL plus a fixed path. It returns whatever String
 * doHttpPost produces. The constructor fixes the base URL and the HTTP client, so the other
 * methods need no set-up calls and may run in any order. List methods choose a filter or a rank
 * path from rankId, and the getUpload* methods only assemble upload URLs without sending anything.
 */
package com.lorrerix.family;

import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProspectEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.httputil.HttpApi;
import com.lorrerix.family.httputil.HttpApiWithoutAuth;
import com.lorrerix.family.httputil.ZCHttpClient;
import com.lorrerix.family.request.AbstractRequest;
import com.lorrerix.family.request.common.BasicDataRequest;
import com.lorrerix.family.request.common.CommentRequest;
import com.lorrerix.family.request.common.ConcernRequest;
import com.lorrerix.family.request.common.EmptyPageRequest;
import com.lorrerix.family.request.common.EmptyRequest;
import com.lorrerix.family.request.common.KeywordsFilterRequest;
import com.lorrerix.family.request.common.PraiseRequest;
import com.lorrerix.family.request.incubator.AddIncubatorActRequest;
import com.lorrerix.family.request.incubator.AddIncubatorInvestRequest;
import com.lorrerix.family.request.incubator.AddIncubatorStarProRequest;
import com.lorrerix.family.request.incubator.DeleteIncubatorActRequest;
import com.lorrerix.family.request.incubator.DeleteIncubatorFileRequest;
import com.lorrerix.family.request.incubator.DeleteIncubatorInvestRequest;
import com.lorrerix.family.request.incubator.DeleteIncubatorStarProRequest;
import com.lorrerix.family.request.incubator.FindIncubatorRequest;
import com.lorrerix.family.request.incubator.IncubatorDetailRequest;
import com.lorrerix.family.request.incubator.MyIncubatorRequest;
import com.lorrerix.family.request.incubator.UpdateIncubatorActActRequest;
import com.lorrerix.family.request.incubator.UpdateIncubatorInfoRequest;
import com.lorrerix.family.request.incubator.UpdateIncubatorServeRequest;
import com.lorrerix.family.request.invest.AddInvestConcernRequest;
import com.lorrerix.family.request.invest.AddInvestorPartnerRequest;
import com.lorrerix.family.request.invest.AddInvestorProjectRequest;
import com.lorrerix.family.request.invest.AddRecommendProjectRequest;
import com.lorrerix.family.request.invest.AddRecommendTeamRequest;
import com.lorrerix.family.request.invest.DeleteInvestorProjectRequest;
import com.lorrerix.family.request.invest.DeleteInvestorRequest;
import com.lorrerix.family.request.invest.FindInvestRequest;
import com.lorrerix.family.request.invest.InvestRecommandTeamRequest;
import com.lorrerix.family.request.invest.InvestorDetailRequest;
import com.lorrerix.family.request.invest.UpdateInvestInfoRequest;
import com.lorrerix.family.request.project.AddProjectRecruitRequest;
import com.lorrerix.family.request.project.DelProjectImgRequest;
import com.lorrerix.family.request.project.DelProjectRecruitRequest;
import com.lorrerix.family.request.project.DelProjectRequest;
import com.lorrerix.family.request.project.DelTeamerRequest;
import com.lorrerix.family.request.project.FindProjectRequest;
import com.lorrerix.family.request.project.ProjectDetailRequest;
import com.lorrerix.family.request.project.UpdateMyProjectRequest;
import com.lorrerix.family.request.project.UpdateProjectFinanceRequest;
import com.lorrerix.family.request.project.UpdateProjectPlanRequest;
import com.lorrerix.family.request.project.UpdateProjectRecruitRequest;
import com.lorrerix.family.request.project.UpdateProspectRequest;
import com.lorrerix.family.request.project.UpdateTagsRequest;
import com.lorrerix.family.request.user.AdviceRequest;
import com.lorrerix.family.request.user.IndexRequest;
import com.lorrerix.family.request.user.LoginRequest;
import com.lorrerix.family.request.user.ModPwdRequest;
import com.lorrerix.family.request.user.MyCommentRequest;
import com.lorrerix.family.request.user.MyMessageRequest;
import com.lorrerix.family.request.user.ProjectExperRequest;
import com.lorrerix.family.request.user.QQLoginRequest;
import com.lorrerix.family.request.user.RegisterRequest;
import com.lorrerix.family.request.user.SchoolRequest;
import com.lorrerix.family.request.user.UpdateMyRoleRequest;
import com.lorrerix.family.request.user.UpdateUserInfoRequest;
import com.lorrerix.family.request.user.VerifyCodeActionType;
import com.lorrerix.family.request.user.VerifyCodeRequest;
import com.lorrerix.family.request.user.WeChatLoginRequest;
import com.lorrerix.family.request.user.WeiboLoginRequest;
import com.lorrerix.family.request.user.WorkExperRequest;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import org.apache.http.auth.AuthScope;
import org.apache.http.client.HttpClient;
import org.json.JSONException;

public class ZCHttpApiV1 {

	/**
	 * Class-wide logger keyed by the canonical class name, shared by every instance.
	 */
	private static final Logger LOG = Logger.getLogger(ZCHttpApiV1.class
			.getCanonicalName());

	/**
	 * Created once per instance and handed to mHttpApi in the constructor, so every post from this
	 * object goes through this one client.
	 */
	private final HttpClient mHttpClient = ZCHttpClient.createHttpsClient();

	private final String mApiBaseUrl;

	/**
	 * Built from the same domain on port 443, the default HTTPS port, so it matches the host and
	 * scheme used in mApiBaseUrl.
	 */
	private final AuthScope mAuthScope;

	/**
	 * Set once in the constructor and used by every posting method as doHttpPost(fullUrl(path),
	 * null, body).
	 */
	private HttpApi mHttpApi;

	/**
	 * Used by confirmVerifyCode, which sends the code back; getVerifyCode uses
	 * URL_API_USER_GET_VERIFY instead.
	 */
	private static final String URL_API_USER_PHONE_VERIFY = "/user/phoneVerify";
	/**
	 * Target of login, the only method that sends a phone number and password together without a
	 * code.
	 */
	private static final String URL_API_USER_LOGIN = "/user/login";

	/**
	 * Target of register, whose body carries phone number, password and verification code in one
	 * request.
	 */
	private static final String URL_API_USER_REGIST = "/user/register";

	/**
	 * Target of modPassword, which sends the phone number and new password plus appkey and userId.
	 */
	private static final String URL_API_USER_MOD_PWD = "/user/modifyPwd";

	/**
	 * getMyRole posts a plain IndexRequest here; updateMyRole posts the chosen role ids to the
	 * path below.
	 */
	private static final String URL_API_USER_ROLE = "/user/getData";
	/**
	 * Receives the roleIds list wrapped in an UpdateMyRoleRequest.
	 */
	private static final String URL_API_USER_ROLE_UPDATE = "/user/updateRoles";

	/**
	 * The upload path constants from here to URL_API_UPLOAD_INCUBATOR_STAR are read only by the
	 * getUpload* builders at the end of the class, which return URLs and post nothing.
	 */
	private static final String URL_API_UPLOAD_USER_IMG = "/upload/avatar";
	private static final String URL_API_UPLOAD_TEAMER_IMG = "/upload/teamer";
	/**
	 * Returned by getUploadProductLogoUrl.
	 */
	private static final String URL_API_UPLOAD_PRODUCTLOGO_IMG = "/upload/projectLogo";
	/**
	 * Returned by getUploadInvestorLogo.
	 */
	private static final String URL_API_UPLOAD_INVESTOR_LOGO_IMG = "/upload/investorLogo";
	/**
	 * Returned by getUploadInvestorPartner.
	 */
	private static final String URL_API_UPLOAD_INVESTPARTNER_IMG = "/upload/investPartner";
	/**
	 * Same path string as URL_API_INCUBATOR_UPLOAD_LOGO below; this constant feeds
	 * getUploadIncubatorLogo, the other feeds getUploadIncubatorLogoInfo's post.
	 */
	private static final String URL_API_UPLOAD_INCUBATOR_LOGO = "/upload/incubatorLogo";
	/**
	 * Same path string as URL_API_INCUBATOR_UPLOADFILE; this one is returned by
	 * getUploadIncubatorDoc.
	 */
	private static final String URL_API_UPLOAD_INCUBATOR_FILE = "/upload/incubatorFile";
	/**
	 * Same path string as URL_API_INCUBATOR_UPLOAD_STARPROJECT; this one is returned by
	 * getUploadIncubatorStarPro.
	 */
	private static final String URL_API_UPLOAD_INCUBATOR_STAR = "/upload/starProject";

	/**
	 * Target of getVerifyCode, which sends the phone number and a VerifyCodeActionType but no
	 * code.
	 */
	private static final String URL_API_USER_GET_VERIFY = "/user/verifyCode";
	/**
	 * Target of saveAdvice, whose body carries the free-text advice plus appkey and userId.
	 */
	private static final String URL_API_SAVE_ADVICE = "/advice/update";

	/**
	 * getIndex posts an IndexRequest here; the same request class goes to /user/getInfo and
	 * /user/getData from getMyInfo and getMyRole.
	 */
	private static final String URL_API_USER_INDEX = "/index/get";
	/**
	 * Target of getUserComment, which posts a paged MyMessageRequest.
	 */
	private static final String URL_API_USER_MESSAGE = "/comment/getMessages";
	/**
	 * Target of getComments, which adds a roleId to the page number and page size.
	 */
	private static final String URL_API_USER_COMMENT = "/comment/get";

	/**
	 * Target of getMyProjectInfo, which posts a page number and page size.
	 */
	private static final String URL_API_PROJECT_GET_INFO = "/project/getInfo";// -
																				// MyProjectInfo

	private static final String URL_API_PROJECT_FIND_RANK = "/project/rank"; // 排序
	/**
	 * The list methods send a rankId of exactly "invalid" to a filter path and any other rankId to
	 * the matching rank path.
	 */
	private static final String URL_API_PROJECT_FIND_FILTER = "/project/filter"; // 过滤
	/**
	 * Chosen by getIncubatorList when rankId equals "invalid".
	 */
	private static final String URL_API_INCUBATOR_FIND_FILTER = "/incubator/filter";
	/**
	 * Chosen by getIncubatorList for every rankId other than "invalid".
	 */
	private static final String URL_API_INCUBATOR_FIND_RANK = "/incubator/rank";
	/**
	 * Chosen by getInvestList when rankId equals "invalid".
	 */
	private static final String URL_API_INVEST_FIND_FILTER = "/investor/filter"; // 过滤
	/**
	 * Chosen by getInvestList for every rankId other than "invalid".
	 */
	private static final String URL_API_INVEST_FIND_RANK = "/investor/rank"; // 排序

	/**
	 * Each of these three paths receives a BasicDataRequest carrying only appkey and userId, from
	 * getProjectData, getIncubatorData and getInvestData respectively.
	 */
	private static final String URL_API_PROJECT_FIND_DATA = "/project/getData2"; // 过滤，排序基本数据
	private static final String URL_API_INCUBATOR_FIND_DATA = "/incubator/getData"; // 过滤，排序基本数据
	private static final String URL_API_INVEST_FIND_DATA = "/investor/getData"; // 过滤，排序基本数据

	/**
	 * getKeywordsFilterList selects among these three by its which argument: 1 for projects, 2 for
	 * incubators, 3 for investors.
	 */
	private static final String URL_API_PROJECT_FIND_KEYWORDS = "/project/keywords"; // 关键字过滤
	private static final String URL_API_INCUBATOR_FIND_KEYWORDS = "/incubator/keywords"; // 关键字过滤
	private static final String URL_API_INVEST_FIND_KEYWORDS = "/investor/keywords"; // 关键字过滤

	/**
	 * Praise, concern and comment apply to any role; the request identifies its target by role and
	 * roleId rather than by a role-specific path.
	 */
	private static final String URL_API_COMMON_ADD_PRAISE = "/praise/add";
	private static final String URL_API_COMMON_ADD_CONCERN = "/concern/add";
	private static final String URL_API_COMMENT_ADD = "/comment/add";

	/**
	 * Target of getProjectDetail, whose body carries the project id.
	 */
	private static final String URL_API_PROJECT_DETAIL = "/project/detail";

	/**
	 * Each third-party login sends only an openId and appkey; the three differ in request class
	 * and path.
	 */
	private static final String URL_API_THIRDPARTY_QQLOGIN = "/user/qqLogin";
	private static final String URL_API_THIRDPARTY_WBLOGIN = "/user/weiboLogin";
	private static final String URL_API_THIRDPARTY_WeChatLOGIN = "/user/weixinLogin";

	/**
	 * getMyInfo posts the same IndexRequest body as getIndex, but to this path.
	 */
	private static final String URL_API_USER_INFO = "/user/getInfo";

	/**
	 * Project management paths; each method below sends its id fields plus appkey and userId
	 * through commonParamInit.
	 */
	private static final String URL_API_PROJECT_DEL_PROJECT = "/project/delete";
	/**
	 * addMyProject posts an EmptyRequest here, so the body holds only appkey and userId.
	 */
	private static final String URL_API_PROJECT_ADD_PROJECT = "/project/add";
	private static final String URL_API_PROJECT_UPDATE_INFO = "/project/updateInfo";
	private static final String URL_API_PROJECT_UPDATE_TAGS = "/project/updateTags";
	private static final String URL_API_PROJECT_UPDATE_PROSPECT = "/project/updateProspect";
	private static final String URL_API_PROJECT_UPDATE_FINANCE = "/project/updateFinance";
	/**
	 * delProjectTeamPartner sends both the project id and the memberId to remove.
	 */
	private static final String URL_API_PROJECT_DEL_TEAMPARTNER = "/project/deleteTeamer";

	/**
	 * Add and update share the same five fields (id, position, cooperation, salary, stock); delete
	 * needs only the id.
	 */
	private static final String URL_API_PROJECT_ADD_RECRUIT = "/project/addRecruit";
	private static final String URL_API_PROJECT_UPDATE_RECRUIT = "/project/updateRecruit";
	private static final String URL_API_PROJECT_DEL_RECRUIT = "/project/deleteRecruit";
	/**
	 * delProjectImg identifies the image by projectId and imgId together.
	 */
	private static final String URL_API_PROJECT_DEL_IMG = "/project/deleteImg";
	/**
	 * Lives under /finance rather than /project; updateProjectPlan posts here with projectId and
	 * planFinanceAmount.
	 */
	private static final String URL_API_PROJECT_UPDATE_FINANCEACOUNT = "/finance/updatePlanFinanceAmount";

	// 孵化器 /incubator/add
	private static final String URL_API_INCUBATOR_ADD = "/incubator/add";
	// 孵化器管理器---
	private static final String URL_API_INCUBATOR_GET_INFO = "/incubator/getInfo";
	// 孵化器 /incubator/delete
	private static final String URL_API_INCUBATOR_DELETE = "/incubator/delete";
	// 孵化器 /incubator/updateInfo
	private static final String URL_API_INCUBATOR_UPDATEINFO = "/incubator/updateInfo";
	// 孵化器 /upload/incubatorLogo
	private static final String URL_API_INCUBATOR_UPLOAD_LOGO = "/upload/incubatorLogo";
	// 孵化器 /incubator/updateServe
	private static final String URL_API_INCUBATOR_UPDATESEVE = "/incubator/updateServe";
	// 孵化器 /upload/starProject
	private static final String URL_API_INCUBATOR_UPLOAD_STARPROJECT = "/upload/starProject";
	// 孵化器 /upload/incubatorFile
	private static final String URL_API_INCUBATOR_UPLOADFILE = "/upload/incubatorFile";
	// 孵化器 /upload/deleteIncubatorFile
	private static final String URL_API_INCUBATOR_DELETEFILE = "/upload/deleteIncubatorFile";
	// 孵化器 /incubator/deleteStarProject
	private static final String URL_API_INCUBATOR_DELETE_STARPROJECT = "/incubator/deleteStarProject";
	// 孵化器 /incuactivity/get
	private static final String URL_API_INCUBATOR_GET_ALL_ACTIVITY = "/incuactivity/get";
	// 孵化器 /incuactivity/add
	private static final String URL_API_INCUBATOR_ADD_ACTIVITY = "/incuactivity/add";
	// 孵化器 /incuactivity/delete
	private static final String URL_API_INCUBATOR_DELETE_ACTIVITY = "/incuactivity/delete";
	// 孵化器 /incuactivity/update
	private static final String URL_API_INCUBATOR_UPDATE_ACTIVITY = "/incuactivity/update";
	// 孵化器 /upload/incuActInvestor
	private static final String URL_API_INCUBATOR_ADD_ACTINVESTER = "/upload/incuActInvestor";
	// 孵化器 /incuactivity/update
	private static final String URL_API_INCUBATOR_DELETE_ACTINVESTOR = "/incuactivity/update";

	/**
	 * Target of getIncubatorDetail, which sends the incubator id.
	 */
	private static final String URL_API_INCUBATOR_DETAIL = "/incubator/detail";

	// 投资者 -详情
	private static final String URL_API_INVEST_DETAIL = "/investor/detail";
	// 投资者/investor/getInfo-我的投资者信息
	private static final String URL_API_INVEST_GET_INFO = "/investor/getInfo";

	/**
	 * Target of the deprecated addInvestorPartner.
	 */
	private static final String URL_API_INVEST_ADD_INVEST_PARTNER = "/investor/addInvestPartner";
	/**
	 * Target of deleteInvestorPartner, which needs only the partner id.
	 */
	private static final String URL_API_INVEST_DELETE_PARTNER = "/investor/deleteInvestPartner";
	private static final String URL_API_INVEST_ADD = "/investor/add";

	/**
	 * Target of updateInvestorInfo: name, LocationEntity, brief and introduction for one investId.
	 */
	private static final String URL_API_INVEST_UPDATEINFO = "/investor/updateInfo";
	/**
	 * Target of delInvestorProject, which sends only the project id.
	 */
	private static final String URL_API_INVEST_DEL_PROJECT = "/investor/deleteInvestProject";
	/**
	 * getInvestRecommendTeams and getInvestRecommendProject send the same empty
	 * InvestRecommandTeamRequest; only this path and the next one tell them apart.
	 */
	private static final String URL_API_INVEST_RECOMAND_TEAM = "/recommend/getTeams";
	private static final String URL_API_INVEST_RECOMAND_PROJECT = "/recommend/getProjects";

	/**
	 * Target of updateUserInfo, whose request takes userId through its constructor.
	 */
	private static final String URL_API_USER_UPDATE = "/user/updateInfo";

	/**
	 * School, work and project experience each use one request class for both add and delete. Add
	 * passes a null id, and delete passes only the id with null content fields.
	 */
	private static final String URL_API_ADD_SCHOOL = "/user/addSchoolExperience";
	private static final String URL_API_DELETE_SCHOOL = "/user/deleteSchoolExperience";

	private static final String URL_API_ADD_WORKEXPER = "/user/addWorkExperience";
	private static final String URL_API_DELETE_WORKEXPER = "/user/deleteWorkExperience";

	private static final String URL_API_ADD_PROJECTEXPER = "/user/addProjectExperience";
	private static final String URL_API_DELETE_PROJECTEXPER = "/user/deleteProjectExperience";

	/**
	 * Target of getMyConcern, which sends only paging values plus appkey and userId.
	 */
	private static final String URL_API_CONCERN_GET = "/concern/get";

	/**
	 * Used twice: addInvestorProject posts its request body here, and getUploadInvestorProject
	 * returns this same path as an upload URL.
	 */
	private static final String URL_API_INVEST_ADD_PROJECT = "/upload/investProject";

	/**
	 * addInvestRecommendProject and addInvestRecommendTeam each send a list of ids to one of these
	 * two paths.
	 */
	private static final String URL_API_INVEST_ADD_RECOMMEND_PROJECT = "/recommend/addProjects";
	private static final String URL_API_INVEST_ADD_RECOMMENT_TEAM = "/recommend/addTeams";

	/**
	 * Target of addInvestConcern, which sends an investId together with a list of concern values.
	 */
	private static final String URL_API_INVEST_ADD_CONCERN = "/investor/addConcern";

	public ZCHttpApiV1(String domain, String clientVersion, boolean useOAuth) {
		mApiBaseUrl = "https://" + domain;
		mAuthScope = new AuthScope(domain, 443);
		// Builds the API wrapper on the client created at field initialization, which Java runs
		// before this constructor body, so mHttpClient is never null here.
		mHttpApi = new HttpApiWithoutAuth(mHttpClient, clientVersion);
	}

	/**
	 * Sends phone number and password with appkey but no userId; the caller receives the server's
	 * response string and must take any user identity from it.
	 */
	public String login(String phoneNumber, String pwd, String appkey)
			throws com.lorrerix.family.error.ParseException,
			CredentialsException, BaseException, IOException, ZCHttpException,
			JSONException {
		LoginRequest request = new LoginRequest(phoneNumber, pwd);
		request.setAppkey(appkey);
		// Every post in this class passes null as the second doHttpPost argument and the
		// serialized request as the third.
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_LOGIN), null,
				request.getRequestStr());
	}

	/**
	 * Same shape as login, but the only credential is the QQ openId.
	 */
	public String qqLogin(String openId, String appkey)
			throws com.lorrerix.family.error.ParseException,
			CredentialsException, BaseException, IOException, ZCHttpException,
			JSONException {
		QQLoginRequest request = new QQLoginRequest(openId);
		request.setAppkey(appkey);
		return mHttpApi.doHttpPost(fullUrl(URL_API_THIRDPARTY_QQLOGIN), null,
				request.getRequestStr());
	}

	/**
	 * Same shape as qqLogin, but it builds a WeiboLoginRequest and posts to the Weibo login path.
	 */
	public String weiboLogin(String openId, String appkey)
			throws com.lorrerix.family.error.ParseException,
			CredentialsException, BaseException, IOException, ZCHttpException,
			JSONException {
		WeiboLoginRequest request = new WeiboLoginRequest(openId);
		request.setAppkey(appkey);
		return mHttpApi.doHttpPost(fullUrl(URL_API_THIRDPARTY_WBLOGIN), null,
				request.getRequestStr());
	}

	/**
	 * Same shape as qqLogin, but it builds a WeChatLoginRequest and posts to the WeChat login
	 * path.
	 */
	public String weChatLogin(String openId, String appkey)
			throws com.lorrerix.family.error.ParseException,
			CredentialsException, BaseException, IOException, ZCHttpException,
			JSONException {
		WeChatLoginRequest request = new WeChatLoginRequest(openId);
		request.setAppkey(appkey);
		return mHttpApi.doHttpPost(fullUrl(URL_API_THIRDPARTY_WeChatLOGIN),
				null, request.getRequestStr());
	}

	/**
	 * Uses the two-argument VerifyCodeRequest constructor, so no code is sent; type tells the
	 * server which action the code is for.
	 */
	public String getVerifyCode(String phoneNumber, VerifyCodeActionType type,
			String appkey) throws BaseException, CredentialsException,
			BaseError, IOException,
			com.lorrerix.family.error.ParseException, JSONException,
			ZCHttpException {
		VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(
				phoneNumber, type);
		verifyCodeRequest.setAppkey(appkey);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_GET_VERIFY), null,
				verifyCodeRequest.getRequestStr());
	}

	/**
	 * Builds the same request class with the extra code argument and posts it to /user/phoneVerify
	 * instead of /user/verifyCode, so the type here should match the one used when the code was
	 * requested.
	 */
	public String confirmVerifyCode(String phoneNumber, String code,
			VerifyCodeActionType type, String appkey) throws BaseException,
			CredentialsException, BaseError, IOException,
			com.lorrerix.family.error.ParseException, JSONException,
			ZCHttpException {
		VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest(
				phoneNumber, code, type);
		verifyCodeRequest.setAppkey(appkey);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_PHONE_VERIFY), null,
				verifyCodeRequest.getRequestStr());
	}

	/**
	 * Sends phone number, password and verification code in one RegisterRequest; no userId is set.
	 */
	public String register(String phoneNumber, String pwd, String code,
			String appkey) throws BaseException, CredentialsException,
			BaseError, IOException,
			com.lorrerix.family.error.ParseException, JSONException,
			ZCHttpException {
		RegisterRequest register = new RegisterRequest(phoneNumber, pwd, code);
		register.setAppkey(appkey);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_REGIST), null,
				register.getRequestStr());
	}

	/**
	 * The body holds the phone number and the new password, and userId is added after appkey; no
	 * old password is part of this request.
	 */
	public String modPassword(String phoneNumber, String newPwd, String userId,
			String appkey) throws BaseException, CredentialsException,
			BaseError, IOException,
			com.lorrerix.family.error.ParseException, JSONException,
			ZCHttpException {
		ModPwdRequest modPwdRequest = new ModPwdRequest(phoneNumber, newPwd);
		modPwdRequest.setAppkey(appkey);
		modPwdRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_MOD_PWD), null,
				modPwdRequest.getRequestStr());
	}

	/**
	 * Package-private like most methods below it, so only classes in this package call it. It
	 * sends an IndexRequest, which carries nothing beyond appkey and userId.
	 */
	String getIndex(String appkey, String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		IndexRequest indexRequest = new IndexRequest();
		indexRequest.setAppkey(appkey);
		indexRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_INDEX), null,
				indexRequest.getRequestStr());
	}

	/**
	 * The advice text goes into the request constructor, while appkey and userId are set
	 * afterwards like everywhere else.
	 */
	public String saveAdvice(String appkey, String userId, String advice)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		AdviceRequest adviceRequest = new AdviceRequest(advice);
		adviceRequest.setAppkey(appkey);
		adviceRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_SAVE_ADVICE), null,
				adviceRequest.getRequestStr());
	}

	/**
	 * Identical body to getIndex; only the target path differs.
	 */
	String getMyInfo(String appkey, String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		IndexRequest indexRequest = new IndexRequest();
		indexRequest.setAppkey(appkey);
		indexRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_INFO), null,
				indexRequest.getRequestStr());
	}

	/**
	 * FindProjectRequest takes rankId first, ahead of the filter fields, unlike this method's
	 * parameter list. rankId must be non-null because equals is called on it before any network
	 * call, so null throws NullPointerException.
	 */
	public String getProjectList(String appkey, String entre, String location,
			String process, String finance, String rankId, String userId,
			int pageId, int pageSize) throws BaseException,
			CredentialsException, BaseError, IOException,
			com.lorrerix.family.error.ParseException, JSONException,
			ZCHttpException {
		FindProjectRequest findProReq = new FindProjectRequest(rankId, entre,
				location, process, finance, pageId, pageSize);
		findProReq.setAppkey(appkey);
		findProReq.setUserId(userId);
		String url = null;
		// Case-sensitive exact match. rankId "invalid" goes to /project/filter, while "1" or
		// "INVALID" go to /project/rank.
		if (rankId.equals("invalid")) {
			url = URL_API_PROJECT_FIND_FILTER;
		} else {
			url = URL_API_PROJECT_FIND_RANK;
		}

		return mHttpApi.doHttpPost(fullUrl(url), null,
				findProReq.getRequestStr());
	}

	/**
	 * Same filter-or-rank choice as getProjectList, but without the process and finance fields,
	 * and with userId before the filters in the parameter list.
	 */
	public String getIncubatorList(String appkey, String userId, String entre,
			String location, String rankId, int pageId, int pageSize)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		FindIncubatorRequest findIncubatorRequest = new FindIncubatorRequest(
				rankId, entre, location, pageId, pageSize);
		findIncubatorRequest.setAppkey(appkey);
		findIncubatorRequest.setUserId(userId);
		String url = null;
		// A null rankId throws NullPointerException here, after the request object is built but
		// before anything is sent.
		if (rankId.equals("invalid")) {
			url = URL_API_INCUBATOR_FIND_FILTER;
		} else {
			url = URL_API_INCUBATOR_FIND_RANK;
		}
		return mHttpApi.doHttpPost(fullUrl(url), null,
				findIncubatorRequest.getRequestStr());
	}

	/**
	 * Mirrors getIncubatorList for investors; the page argument feeds the same constructor slot
	 * that pageId does elsewhere.
	 */
	public String getInvestList(String appkey, String userId, String entre,
			String location, String rankId, int page, int pageSize)
			throws BaseException, CredentialsException, BaseError, IOException,
			com.lorrerix.family.error.ParseException, JSONException,
			ZCHttpException {
		FindInvestRequest findInvestReq = new FindInvestRequest(rankId, entre,
				location, page, pageSize);
		findInvestReq.setAppkey(appkey);
		findInvestReq.setUserId(userId);
		String url = null;
		// Only the exact string "invalid" picks /investor/filter; every other rankId goes to
		// /investor/rank.
		if (rankId.equals("invalid")) {
			url = URL_API_INVEST_FIND_FILTER;
		} else {
			url = URL_API_INVEST_FIND_RANK;
		}

		return mHttpApi.doHttpPost(fullUrl(url), null,
				findInvestReq.getRequestStr());
	}

	/**
	 * Fetches the reference data for project filtering and ranking; the body carries only appkey
	 * and userId.
	 */
	public String getProjectData(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		BasicDataRequest filterReq = new BasicDataRequest();
		filterReq.setAppkey(appkey);
		filterReq.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_FIND_DATA), null,
				filterReq.getRequestStr());
	}

	/**
	 * Same as getProjectData but for incubators.
	 */
	public String getIncubatorData(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		BasicDataRequest filterReq = new BasicDataRequest();
		filterReq.setAppkey(appkey);
		filterReq.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_FIND_DATA), null,
				filterReq.getRequestStr());
	}

	/**
	 * Same as getProjectData but for investors.
	 */
	public String getInvestData(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		BasicDataRequest filterReq = new BasicDataRequest();
		filterReq.setAppkey(appkey);
		filterReq.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_FIND_DATA), null,
				filterReq.getRequestStr());
	}

	/**
	 * The keyword search request is built identically for all targets; only which decides the
	 * path.
	 */
	public String getKeywordsFilterList(int which, String appkey,
			String userId, String keywords, int pageId, int pageSize)
			throws BaseException, CredentialsException, BaseError, IOException,
			com.lorrerix.family.error.ParseException, JSONException,
			ZCHttpException {
		// Starts empty so that a which value outside 1 to 3 falls through the switch with url
		// still empty. fullUrl then yields the bare base URL, and the post is sent there.
		String url = "";
		KeywordsFilterRequest filterReq = new KeywordsFilterRequest(keywords,
				pageId, pageSize);
		filterReq.setAppkey(appkey);
		filterReq.setUserId(userId);
		switch (which) {
		case 1:
			url = URL_API_PROJECT_FIND_KEYWORDS;
			break;
		case 2:
			url = URL_API_INCUBATOR_FIND_KEYWORDS;
			break;
		case 3:
			url = URL_API_INVEST_FIND_KEYWORDS;
			break;
		default:
			break;
		}
		return mHttpApi.doHttpPost(fullUrl(url), null,
				filterReq.getRequestStr());
	}

	public String addPraise(String appkey, String userId, String role,
			String roleId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// role and roleId name the praised item, so one method serves projects, incubators and
		// investors alike.
		PraiseRequest praiseReq = new PraiseRequest(role, roleId);
		praiseReq.setAppkey(appkey);
		praiseReq.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_COMMON_ADD_PRAISE), null,
				praiseReq.getRequestStr());
	}

	public String addConcern(String appkey, String userId, String role,
			String roleId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same pattern as addPraise, posted to the concern path.
		ConcernRequest concernReq = new ConcernRequest(role, roleId);
		concernReq.setAppkey(appkey);
		concernReq.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_COMMON_ADD_CONCERN), null,
				concernReq.getRequestStr());
	}

	public String addComment(String appkey, String userId, String role,
			String roleId, String detail) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Adds the free-text detail to the role and roleId pair.
		CommentRequest commentReq = new CommentRequest(role, roleId, detail);
		commentReq.setAppkey(appkey);
		commentReq.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_COMMENT_ADD), null,
				commentReq.getRequestStr());
	}

	String getIncubatorDetail(String id, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The id is the only business field; appkey and userId are set after construction.
		IncubatorDetailRequest incuDetailReq = new IncubatorDetailRequest(id);
		incuDetailReq.setAppkey(appkey);
		incuDetailReq.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_DETAIL), null,
				incuDetailReq.getRequestStr());
	}

	String getInvestorDetail(String id, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same pattern as getIncubatorDetail with an InvestorDetailRequest and the investor detail
		// path.
		InvestorDetailRequest investorRequest = new InvestorDetailRequest(id);
		investorRequest.setAppkey(appkey);
		investorRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_DETAIL), null,
				investorRequest.getRequestStr());
	}

	String getProjectDetail(String id, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same pattern as getIncubatorDetail with a ProjectDetailRequest and the project detail
		// path.
		ProjectDetailRequest projectRequest = new ProjectDetailRequest(id);
		projectRequest.setAppkey(appkey);
		projectRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_DETAIL), null,
				projectRequest.getRequestStr());
	}

	String getMyProjectInfo(int page, int pageSize, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// From here on, many methods call commonParamInit instead of the two setter calls; both
		// set exactly appkey and userId.
		EmptyPageRequest pageRequest = new EmptyPageRequest(page, pageSize);
		commonParamInit(pageRequest, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_GET_INFO), null,
				pageRequest.getRequestStr());
	}

	String addMyProject(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// An EmptyRequest has no fields of its own, so the body holds only what commonParamInit
		// adds.
		EmptyRequest emptyRequest = new EmptyRequest();
		commonParamInit(emptyRequest, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_ADD_PROJECT), null,
				emptyRequest.getRequestStr());
	}

	String delMyProject(String id, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Only the project id goes into the body.
		DelProjectRequest delProjectRequest = new DelProjectRequest(id);
		commonParamInit(delProjectRequest, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_DEL_PROJECT), null,
				delProjectRequest.getRequestStr());
	}

	String updateMyProject(String id, String logoUrl, String name,
			LocationEntity location, String entreOrentation, String brief, String appkey,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// location is passed as a LocationEntity object and left to the request class to
		// serialize.
		UpdateMyProjectRequest updateMyProjectRequest = new UpdateMyProjectRequest(
				id, logoUrl, name, location, entreOrentation, brief);
		commonParamInit(updateMyProjectRequest, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_UPDATE_INFO), null,
				updateMyProjectRequest.getRequestStr());
	}

	String updateProjectTags(String id, List<String> tags, String appkey,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The whole tag list is passed in one request for the given project id.
		UpdateTagsRequest updateTagsRequest = new UpdateTagsRequest(id, tags);
		commonParamInit(updateTagsRequest, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_UPDATE_TAGS), null,
				updateTagsRequest.getRequestStr());
	}

	String updateProjectProspect(String id, String introduction, String advantage,
			ProspectEntity prospect, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// prospect is a ProspectEntity passed through unchanged, next to the introduction and
		// advantage strings.
		UpdateProspectRequest updateProspectRequest = new UpdateProspectRequest(
				id, introduction, advantage, prospect);
		commonParamInit(updateProspectRequest, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_UPDATE_PROSPECT),
				null, updateProspectRequest.getRequestStr());
	}

	String updateProjectFinance(String id, String process, String source,
			String total, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// process, source and total are all Strings here; the method does no number parsing or
		// checks on them.
		UpdateProjectFinanceRequest req = new UpdateProjectFinanceRequest(id,
				process, source, total);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_UPDATE_FINANCE),
				null, req.getRequestStr());
	}

	String delProjectTeamPartner(String id, String memberId, String appkey,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Needs both ids: id names the project and memberId names the team member to remove.
		DelTeamerRequest req = new DelTeamerRequest(id, memberId);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_DEL_TEAMPARTNER),
				null, req.getRequestStr());
	}

	String addProjectRecruit(String id, String position, String cooperation,
			String salary, String stock, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same five fields as updateProjectRecruit, but sent to the add path.
		AddProjectRecruitRequest req = new AddProjectRecruitRequest(id,
				position, cooperation, salary, stock);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_ADD_RECRUIT), null,
				req.getRequestStr());
	}

	String delProjectRecruit(String id, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The recruit id alone identifies what to delete.
		DelProjectRecruitRequest req = new DelProjectRecruitRequest(id);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_DEL_RECRUIT), null,
				req.getRequestStr());
	}

	String updateProjectRecruit(String id, String position, String cooperation,
			String salary, String stock, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same five fields as addProjectRecruit; here id names the existing recruit entry.
		UpdateProjectRecruitRequest req = new UpdateProjectRecruitRequest(id,
				position, cooperation, salary, stock);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_UPDATE_RECRUIT),
				null, req.getRequestStr());
	}

	String delProjectImg(String projectId, String imgId, String appkey,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Both the project id and the image id are sent.
		DelProjectImgRequest req = new DelProjectImgRequest(projectId, imgId);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_PROJECT_DEL_IMG), null,
				req.getRequestStr());
	}

	String updateProjectPlan(String projectId, String planFinanceAmount,
			String appkey, String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// planFinanceAmount stays a String all the way into the request.
		UpdateProjectPlanRequest req = new UpdateProjectPlanRequest(projectId,
				planFinanceAmount);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(
				fullUrl(URL_API_PROJECT_UPDATE_FINANCEACOUNT), null,
				req.getRequestStr());
	}

	// --------------------------------孵化器--------------------------------------------
	String addIncubator(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same empty-body pattern as addMyProject, sent to /incubator/add.
		EmptyRequest emptyRequest = new EmptyRequest();
		commonParamInit(emptyRequest, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_ADD), null,
				emptyRequest.getRequestStr());
	}

	String getIncubatorInfo(String appkey, String userId, int pageId,
			int pageSize) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Paged like getMyProjectInfo, but with its own request class and explicit setter calls.
		MyIncubatorRequest myincubatorRequest = new MyIncubatorRequest(pageId,
				pageSize);
		myincubatorRequest.setAppkey(appkey);
		myincubatorRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_GET_INFO), null,
				myincubatorRequest.getRequestStr());
	}

	String getAddIncubatorInfo(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Posts to the same /incubator/add path as addIncubator, with an IndexRequest body instead
		// of an EmptyRequest; both carry only appkey and userId.
		IndexRequest indexRequest = new IndexRequest();
		indexRequest.setAppkey(appkey);
		indexRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_ADD), null,
				indexRequest.getRequestStr());
	}

	String getDeleteIncubatorInfo(String id, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Reuses IncubatorDetailRequest purely to carry the incubator id, here to the delete path.
		IncubatorDetailRequest incubatorRequest = new IncubatorDetailRequest(id);
		incubatorRequest.setAppkey(appkey);
		incubatorRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_DELETE), null,
				incubatorRequest.getRequestStr());
	}

	String getUpdateIncubatorInfo(String appkey, String userId,
			String incuId, String name, LocationEntity location, String address,
			String acreage, String introduction, String price)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The constructor takes introduction before address and acreage, an order different from
		// this method's parameters, so match arguments by name when editing either side.
		UpdateIncubatorInfoRequest updateincubatorRequest = new UpdateIncubatorInfoRequest(
				incuId, name, location, introduction, address, acreage, price);
		updateincubatorRequest.setAppkey(appkey);
		updateincubatorRequest.setUserId(userId);
		return mHttpApi
				.doHttpPost(fullUrl(URL_API_INCUBATOR_UPDATEINFO), null,
						updateincubatorRequest.getRequestStr());
	}

	String getUploadIncubatorLogoInfo(String id, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Posts an id-only body to /upload/incubatorLogo, the same path string that
		// getUploadIncubatorLogo returns as a URL.
		IncubatorDetailRequest incubatorRequest = new IncubatorDetailRequest(id);
		incubatorRequest.setAppkey(appkey);
		incubatorRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_UPLOAD_LOGO),
				null, incubatorRequest.getRequestStr());
	}

	String getUpdateIncubatorServeInfo(String appkey, String userId,
			String id, String requirement, String propertyService, String specialService)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The three service texts are sent with the incubator id in one request.
		UpdateIncubatorServeRequest incubatorServeRequest = new UpdateIncubatorServeRequest(
				id, requirement, propertyService, specialService);
		incubatorServeRequest.setAppkey(appkey);
		incubatorServeRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_UPDATESEVE),
				null, incubatorServeRequest.getRequestStr());
	}

	String getUploadIncubatorFileInfo(String incubatorId, String appkey,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same id-only body as getUploadIncubatorLogoInfo, posted to /upload/incubatorFile.
		IncubatorDetailRequest incubatorRequest = new IncubatorDetailRequest(
				incubatorId);
		incubatorRequest.setAppkey(appkey);
		incubatorRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_UPLOADFILE),
				null, incubatorRequest.getRequestStr());
	}

	String getDeleteIncubatorDocInfo(String id, String appkey,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The file is identified by its own id alone, with no incubator id.
		DeleteIncubatorFileRequest deleteIncubatorFileRequest = new DeleteIncubatorFileRequest(
				id);
		deleteIncubatorFileRequest.setAppkey(appkey);
		deleteIncubatorFileRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_DELETEFILE),
				null, deleteIncubatorFileRequest.getRequestStr());
	}

	String getIncubatorAddStarPro(String appkey, String userId,
			String incuId, String projectId, String name, String entreOrentation,
			String brief, String process) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Posts to /upload/starProject, the same path getUploadIncubatorStarPro returns, with
		// incubator id, project id and the project's descriptive fields.
		AddIncubatorStarProRequest addIncubatorStarProRequest = new AddIncubatorStarProRequest(
				incuId, projectId, name, entreOrentation, brief, process);
		addIncubatorStarProRequest.setAppkey(appkey);
		addIncubatorStarProRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_UPLOAD_STARPROJECT),
				null, addIncubatorStarProRequest.getRequestStr());
	}

	String getIncubatorDeleteStarPro(String appkey, String userId,
			String incuId, String projectId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Needs both the incubator id and the project id to pick the entry to remove.
		DeleteIncubatorStarProRequest deleteIncubatorStarProRequest = new DeleteIncubatorStarProRequest(
				incuId, projectId);
		deleteIncubatorStarProRequest.setAppkey(appkey);
		deleteIncubatorStarProRequest.setUserId(userId);
		return mHttpApi.doHttpPost(
				fullUrl(URL_API_INCUBATOR_DELETE_STARPROJECT), null,
				deleteIncubatorStarProRequest.getRequestStr());
	}

	String getIncubatorAllActInfo(String id, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Reuses the id-only IncubatorDetailRequest to fetch all activities of one incubator.
		IncubatorDetailRequest incubatorRequest = new IncubatorDetailRequest(id);
		incubatorRequest.setAppkey(appkey);
		incubatorRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_GET_ALL_ACTIVITY),
				null, incubatorRequest.getRequestStr());
	}

	String getAddIncubatorActInfo(String appkey, String userId,
			String incuId, String name, String starttime, String description)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// starttime is passed as a String without any format check here.
		AddIncubatorActRequest addIncubatorActRequest = new AddIncubatorActRequest(
				incuId, name, starttime, description);
		addIncubatorActRequest.setAppkey(appkey);
		addIncubatorActRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INCUBATOR_ADD_ACTIVITY),
				null, addIncubatorActRequest.getRequestStr());
	}

	String getDeleteIncubatorActInfo(String appkey, String userId,
			String actId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The activity id alone is sent.
		DeleteIncubatorActRequest deleteIncubatorActRequest = new DeleteIncubatorActRequest(
				actId);
		deleteIncubatorActRequest.setAppkey(appkey);
		deleteIncubatorActRequest.setUserId(userId);
		return mHttpApi.doHttpPost(
				fullUrl(URL_API_INCUBATOR_DELETE_ACTIVITY), null,
				deleteIncubatorActRequest.getRequestStr());
	}

	String getUpdateIncubatorActInfo(String appkey, String userId,
			String actId, String name, String time, String desc)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Carries the activity id with its new name, time and description.
		UpdateIncubatorActActRequest updateIncubatorRequest = new UpdateIncubatorActActRequest(
				actId, name, time, desc);
		updateIncubatorRequest.setAppkey(appkey);
		updateIncubatorRequest.setUserId(userId);
		return mHttpApi.doHttpPost(
				fullUrl(URL_API_INCUBATOR_UPDATE_ACTIVITY), null,
				updateIncubatorRequest.getRequestStr());
	}

	String getAddIncubatorInvestInfo(String appkey, String userId,
			String actId, List<String> investors) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Posts a list of investors for one activity to /upload/incuActInvestor.
		AddIncubatorInvestRequest addIncuActInvestRequest = new AddIncubatorInvestRequest(
				actId, investors);
		addIncuActInvestRequest.setAppkey(appkey);
		addIncuActInvestRequest.setUserId(userId);
		return mHttpApi.doHttpPost(
				fullUrl(URL_API_INCUBATOR_ADD_ACTINVESTER), null,
				addIncuActInvestRequest.getRequestStr());
	}

	String getDeleteIncubatorInvestInfo(String appkey, String userId,
			String actInvId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The body carries only actInvId plus appkey and userId.
		DeleteIncubatorInvestRequest deleteIncubatorInvestRequest = new DeleteIncubatorInvestRequest(
				actInvId);
		deleteIncubatorInvestRequest.setAppkey(appkey);
		deleteIncubatorInvestRequest.setUserId(userId);
		return mHttpApi.doHttpPost(
				fullUrl(URL_API_INCUBATOR_DELETE_ACTINVESTOR), null,
				deleteIncubatorInvestRequest.getRequestStr());
	}

	// --------------------------------投资方--------------------------------------------
	String getInvestorInfo(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Reuses InvestRecommandTeamRequest as a field-less body, the same class the recommend
		// methods below send.
		InvestRecommandTeamRequest getInvestInfoReq = new InvestRecommandTeamRequest();
		commonParamInit(getInvestInfoReq, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_GET_INFO), null,
				getInvestInfoReq.getRequestStr());
	}

	@Deprecated
	String addInvestorPartner(String id, String imgUrl, String name,
			String appkey, String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The constructor takes imgUrl and name before id, the reverse of this method's parameter
		// order.
		AddInvestorPartnerRequest addPartnerReq = new AddInvestorPartnerRequest(imgUrl,
				name, id);
		commonParamInit(addPartnerReq, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_ADD_INVEST_PARTNER),
				null, addPartnerReq.getRequestStr());
	}

	String deleteInvestorPartner(String partnerId, String appkey,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Only the partner id goes into the body.
		DeleteInvestorRequest delPartner = new DeleteInvestorRequest(
				partnerId);
		commonParamInit(delPartner, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_DELETE_PARTNER),
				null, delPartner.getRequestStr());
	}

	String addInvestor(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		EmptyRequest emptyRequest = new EmptyRequest();
		commonParamInit(emptyRequest, appkey, userId);
		return emptyRequest.getRequestStr();
	}

	String updateInvestorInfo(String investId, String name,
			LocationEntity location, String brief, String introduction,
			String appkey, String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same field set as the investor update path expects: name, location, brief and
		// introduction for one investId.
		UpdateInvestInfoRequest updateInvestInfoReq = new UpdateInvestInfoRequest(
				investId, name, location, brief, introduction);
		commonParamInit(updateInvestInfoReq, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_UPDATEINFO), null,
				updateInvestInfoReq.getRequestStr());
	}

	String addInvestorProject(String investId, String name, String entreId,
			String process, String desc, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Posts to /upload/investProject, the same path getUploadInvestorProject returns.
		AddInvestorProjectRequest addInvestorProjectReq = new AddInvestorProjectRequest(
				investId, name, entreId, process, desc);
		commonParamInit(addInvestorProjectReq, appkey, userId);

		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_ADD_PROJECT), null,
				addInvestorProjectReq.getRequestStr());
	}

	String delInvestorProject(String id, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The project id alone identifies what to delete.
		DeleteInvestorProjectRequest delInvestorProjectReq = new DeleteInvestorProjectRequest(
				id);
		commonParamInit(delInvestorProjectReq, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_DEL_PROJECT), null,
				delInvestorProjectReq.getRequestStr());
	}

	String getInvestRecommendTeams(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same empty body as getInvestRecommendProject; only the path differs.
		InvestRecommandTeamRequest recommendReq = new InvestRecommandTeamRequest();
		commonParamInit(recommendReq, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_RECOMAND_TEAM),
				null, recommendReq.getRequestStr());
	}

	String getInvestRecommendProject(String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same empty body as getInvestRecommendTeams, posted to the projects path.
		InvestRecommandTeamRequest recommendReq = new InvestRecommandTeamRequest();
		commonParamInit(recommendReq, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_RECOMAND_PROJECT),
				null, recommendReq.getRequestStr());
	}

	String addInvestRecommendProject(List<String> projects, String appkey,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The whole list of project ids goes in one request.
		AddRecommendProjectRequest req = new AddRecommendProjectRequest(
				projects);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(
				fullUrl(URL_API_INVEST_ADD_RECOMMEND_PROJECT), null,
				req.getRequestStr());
	}

	String addInvestRecommendTeam(List<String> team, String appkey,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The whole list of team ids goes in one request.
		AddRecommendTeamRequest req = new AddRecommendTeamRequest(team);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_ADD_RECOMMENT_TEAM),
				null, req.getRequestStr());
	}

	String addInvestConcern(List<String> concern, String investId,
			String appkey, String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The constructor takes investId before the concern list, the reverse of this method's
		// parameter order.
		AddInvestConcernRequest req = new AddInvestConcernRequest(investId,
				concern);
		commonParamInit(req, appkey, userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_INVEST_ADD_CONCERN), null,
				req.getRequestStr());
	}

	// ==================User==============================
	String getMyConcern(int page, int pageSize, String appkey, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Only paging values plus appkey and userId; the same EmptyPageRequest class serves
		// getMyProjectInfo.
		EmptyPageRequest request = new EmptyPageRequest(page, pageSize);
		request.setAppkey(appkey);
		request.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_CONCERN_GET), null,
				request.getRequestStr());
	}

	String getUserComment(String appkey, String userId, int page, int pageSize)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Posts to /comment/getMessages, not /comment/get, which getComments uses.
		MyMessageRequest messageRequest = new MyMessageRequest(page, pageSize);
		messageRequest.setAppkey(appkey);
		messageRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_MESSAGE), null,
				messageRequest.getRequestStr());
	}

	String getComments(String appkey, String userId, String roleId, int page,
			int pageSize) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// roleId selects whose comments to page through; page and pageSize follow it in the
		// constructor.
		MyCommentRequest commentRequest = new MyCommentRequest(roleId, page,
				pageSize);
		commentRequest.setAppkey(appkey);
		commentRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_COMMENT), null,
				commentRequest.getRequestStr());
	}

	String getMyRole(String appkey, String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same IndexRequest body as getIndex and getMyInfo, sent to /user/getData.
		IndexRequest indexRequest = new IndexRequest();
		indexRequest.setAppkey(appkey);
		indexRequest.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_ROLE), null,
				indexRequest.getRequestStr());
	}

	String updateMyRole(String appkey, List<String> roleIds, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// The full roleIds list is sent as one update.
		UpdateMyRoleRequest request = new UpdateMyRoleRequest(roleIds);
		request.setAppkey(appkey);
		request.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_ROLE_UPDATE), null,
				request.getRequestStr());
	}

	String updateUserInfo(String appkey, String userId, String avatar,
			String nickName, String gender, String birthday,
			LocationEntity location, String phone, String mail)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// userId goes into the constructor rather than through setUserId, so only appkey is set
		// afterwards.
		UpdateUserInfoRequest update = new UpdateUserInfoRequest(userId,
				avatar, nickName, gender, birthday, location, phone, mail);
		update.setAppkey(appkey);
		return mHttpApi.doHttpPost(fullUrl(URL_API_USER_UPDATE), null,
				update.getRequestStr());
	}

	// =========school
	String addSchool(String appkey, String school, String duration, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// A null id marks an add; deleteSchool passes only the id, with null school and duration.
		SchoolRequest saveSchool = new SchoolRequest(null, school, duration);
		saveSchool.setAppkey(appkey);
		saveSchool.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_ADD_SCHOOL), null,
				saveSchool.getRequestStr());
	}

	String deleteSchool(String appkey, String id, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Only the id is meaningful for delete; the content fields are null.
		SchoolRequest deleteSchool = new SchoolRequest(id, null, null);
		deleteSchool.setAppkey(appkey);
		deleteSchool.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_DELETE_SCHOOL), null,
				deleteSchool.getRequestStr());
	}

	String addWorkExper(String appkey, String name, String duration,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same null-id convention as addSchool, with name and duration as the content.
		WorkExperRequest addWorkExper = new WorkExperRequest(null, name,
				duration);
		addWorkExper.setAppkey(appkey);
		addWorkExper.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_ADD_WORKEXPER), null,
				addWorkExper.getRequestStr());
	}

	String deleteWorkExper(String appkey, String id, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Id-only delete, mirroring deleteSchool.
		WorkExperRequest deleteWorkExper = new WorkExperRequest(id, null, null);
		deleteWorkExper.setAppkey(appkey);
		deleteWorkExper.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_DELETE_WORKEXPER), null,
				deleteWorkExper.getRequestStr());
	}

	String addProjectExper(String appkey, String title, String desc,
			String userId) throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Same null-id convention with title and desc as the content.
		ProjectExperRequest project = new ProjectExperRequest(null, title, desc);
		project.setAppkey(appkey);
		project.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_ADD_PROJECTEXPER), null,
				project.getRequestStr());
	}

	String deleteProjectExper(String appkey, String id, String userId)
			throws CredentialsException,
			com.lorrerix.family.error.ParseException, BaseException,
			IOException, JSONException, ZCHttpException {
		// Id-only delete, mirroring deleteSchool and deleteWorkExper.
		ProjectExperRequest deleteProj = new ProjectExperRequest(id, null, null);
		deleteProj.setAppkey(appkey);
		deleteProj.setUserId(userId);
		return mHttpApi.doHttpPost(fullUrl(URL_API_DELETE_PROJECTEXPER), null,
				deleteProj.getRequestStr());
	}

	// ----------------------------upload file------------------------------
	String getUploadUserimgUrl(String domainName) {
		// A null domainName gives the configured base URL plus the path. Any non-null value
		// replaces only the host and keeps the https scheme and the same path. The builders that
		// follow work the same way.
		return domainName == null ? fullUrl(URL_API_UPLOAD_USER_IMG)
				: "https://" + domainName + URL_API_UPLOAD_USER_IMG;
	}

	String getUploadProductLogoUrl(String domainName) {
		return domainName == null ? fullUrl(URL_API_UPLOAD_PRODUCTLOGO_IMG)
				: "https://" + domainName + URL_API_UPLOAD_PRODUCTLOGO_IMG;
	}

	String getUploadTeamerimgUrl(String domainName) {
		return domainName == null ? fullUrl(URL_API_UPLOAD_TEAMER_IMG)
				: "https://" + domainName + URL_API_UPLOAD_TEAMER_IMG;
	}

	String getUploadInvestorLogo(String domainName) {
		return domainName == null ? fullUrl(URL_API_UPLOAD_INVESTOR_LOGO_IMG)
				: "https://" + domainName + URL_API_UPLOAD_INVESTOR_LOGO_IMG;
	}

	String getUploadInvestorPartner(String domainName) {
		return domainName == null ? fullUrl(URL_API_UPLOAD_INVESTPARTNER_IMG)
				: "https://" + domainName + URL_API_UPLOAD_INVESTPARTNER_IMG;
	}

	String getUploadInvestorProject(String domainName) {
		// Returns the same path that addInvestorProject posts to.
		return domainName == null ? fullUrl(URL_API_INVEST_ADD_PROJECT)
				: "https://" + domainName + URL_API_INVEST_ADD_PROJECT;
	}

	String getUploadIncubatorLogo(String domainName) {
		// Uses the upload path constant; the duplicate incubator constant is used only by
		// getUploadIncubatorLogoInfo.
		return domainName == null ? fullUrl(URL_API_UPLOAD_INCUBATOR_LOGO)
				: "https://" + domainName + URL_API_UPLOAD_INCUBATOR_LOGO;
	}

	String getUploadIncubatorDoc(String domainName) {
		return domainName == null ? fullUrl(URL_API_UPLOAD_INCUBATOR_FILE)
				: "https://" + domainName + URL_API_UPLOAD_INCUBATOR_FILE;
	}

	String getUploadIncubatorStarPro(String domainName) {
		return domainName == null ? fullUrl(URL_API_UPLOAD_INCUBATOR_STAR)
				: "https://" + domainName + URL_API_UPLOAD_INCUBATOR_STAR;
	}

	/**
	 * Plain concatenation with no separator, encoding or null check, so url must start with a
	 * slash. A null url would append the text "null".
	 */
	private String fullUrl(String url) {
		return mApiBaseUrl + url;
	}

	/**
	 * Sets exactly the two fields that the inline setAppkey and setUserId calls elsewhere set, so
	 * the two styles produce the same request.
	 */
	private void commonParamInit(AbstractRequest request, String appkey,
			String userId) {
		request.setAppkey(appkey);
		request.setUserId(userId);
	}
}

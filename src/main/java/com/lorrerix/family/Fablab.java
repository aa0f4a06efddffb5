/*
 * Wraps a ZCHttpApiV1 client so that each server action is one method call, adding the fixed
 * APP_KEY to every request. For actions on the signed-in user it also adds the user id, read from
 * ApplicationContext.mUser at the moment of the call. Most methods return the server's reply
 * string untouched. login, qqLogin, weiboLogin, weChatLogin and getWeChatToken instead pass the
 * reply to a parser and return the entity it builds. The WeChat token exchange uses a separate
 * ThirdpartHttpApi, built on first use and kept in a field, and static factories build both client
 * types against the configured domains.
 */
package com.lorrerix.family;

import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProspectEntity;
import com.lorrerix.family.entity.User;
import com.lorrerix.family.entity.UserWeChatToken;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.parser.user.UserParser;
import com.lorrerix.family.parser.user.UserThirdPartyLoginParser;
import com.lorrerix.family.parser.user.UserWeChatTokenParser;
import com.lorrerix.family.request.user.VerifyCodeActionType;
import com.star.fablabd.util.ApplicationContext;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Holds no user of its own: each user-scoped method reads the current id from the shared
 * ApplicationContext.mUser, so one instance follows whoever is signed in at call time. Any such
 * method throws NullPointerException if no user is set.
 */
public class Fablab {
    /**
     * Resolved once, when the class loads, from the system property or the built-in default if the
     * property is unset; setting the property afterwards has no effect. It is the domain for
     * createHttpApi(version, debug) and the base handed to every upload-URL helper below.
     */
    public static final String API_DOMAIN2 = System.getProperty("fablab.api.domain", "www.app-server.example/zcspace/index.php");
    /**
     * Same load-time rule as API_DOMAIN2. It is the domain used by the two-argument
     * createHttpsApi, which is the factory getWeChatToken relies on.
     */
    public static final String WEIXIN_DOMAIN = System.getProperty("fablab.weixin.domain", "api.weixin.qq.com/sns/oauth2");
    /**
     * Sent as the application key argument on each request this class makes through mFablabV1, in
     * whatever position that client method expects.
     */
    public static final String APP_KEY = "zcspace";
    public static final boolean PARSER_DEBUG = false;

    public static final boolean DEBUG = true;

    /**
     * Stays null until the first getWeChatToken call builds it; later calls reuse the same
     * instance.
     */
    private ThirdpartHttpApi mThirdPartyApi;
    /**
     * Every call except the WeChat token exchange goes through this client, including the
     * upload-address helpers.
     */
    private ZCHttpApiV1 mFablabV1;

    /**
     * The client is stored as given with no null check, so a null client only fails later, as a
     * NullPointerException on the first method that uses it.
     */
    public Fablab(ZCHttpApiV1 fablabV1) {
        mFablabV1 = fablabV1;
    }

    /**
     * Sends phone number, password and app key, then builds a User from the reply with UserParser.
     * Any exception from the request or the parser propagates to the caller unchanged.
     */
    @V1
    public User login(String phoneNum, String pwd) throws ParseException,
            CredentialsException, BaseException, IOException,
            ZCHttpException, JSONException {
        String jsonStr = mFablabV1.login(phoneNum, pwd, APP_KEY);
        UserParser userParser = new UserParser();
        return userParser.parse(jsonStr);
    }

    /**
     * Returns the raw reply string. The same VerifyCodeActionType value is also accepted by
     * confirmVerifyCode, so callers of both steps of one flow pass matching types.
     */
    @V1
    public String getVerifyCode(String phoneNum, VerifyCodeActionType type)
            throws BaseError, BaseException,
            CredentialsException, IOException, ParseException, JSONException,
            ZCHttpException {
        return mFablabV1.getVerifyCode(phoneNum, type, APP_KEY);
    }

    /**
     * Sends the code the user typed back together with the phone number and type. Nothing is
     * parsed here, so the caller decides success from the returned string.
     */
    @V1
    public String confirmVerifyCode(String phoneNum, String code,
                                    VerifyCodeActionType type)
            throws BaseError, BaseException,
            CredentialsException, IOException, ParseException, JSONException,
            ZCHttpException {
        return mFablabV1.confirmVerifyCode(phoneNum, code, type,
                APP_KEY);
    }

    /**
     * Unlike login, the reply is returned as a string and not turned into a User, so the caller
     * still has to log in or parse it to get one.
     */
    @V1
    public String register(String phoneNum, String pwd, String code)
            throws CredentialsException, ParseException,
            BaseException, IOException, JSONException, ZCHttpException {
        return mFablabV1.register(phoneNum, pwd, code, APP_KEY);
    }

    /**
     * Picks one of two request shapes based on whether a phone number is given; the password is
     * sent in both.
     */
    @V1
    public String modPwd(String phoneNum, String pwd)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        // Both locals start null so each branch fills only the value it needs and leaves the other
        // null.
        String json = null;
        String userId = null;
        // Trace: modPwd(phone, p) sends phone with a null userId, while modPwd(null, p) sends a
        // null phone with the signed-in user's id.
        if (phoneNum != null) {
            json = mFablabV1.modPassword(phoneNum, pwd, userId, APP_KEY);
        } else {
            // This branch needs ApplicationContext.mUser to be set; otherwise NullPointerException
            // is thrown before any request is sent.
            userId = ApplicationContext.mUser.getUserId();
            json = mFablabV1.modPassword(phoneNum, pwd, userId, APP_KEY);
        }
        return json;
    }

    /**
     * Sends the text under the signed-in user's id; the reply comes back unparsed.
     */
    @V1
    public String saveAdvice(String advice) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        return mFablabV1.saveAdvice(APP_KEY, userid, advice);
    }

    /**
     * The three third-party logins share UserThirdPartyLoginParser rather than the UserParser used
     * by login. qqLogin, weiboLogin and weChatLogin differ only in which client request they call.
     */
    @V1
    public User qqLogin(String openId) throws ParseException,
            CredentialsException, BaseException, IOException,
            ZCHttpException, JSONException {
        String jsonStr = mFablabV1.qqLogin(openId, APP_KEY);
        UserThirdPartyLoginParser userParser = new UserThirdPartyLoginParser();
        return userParser.parse(jsonStr);
    }

    /**
     * Same flow as qqLogin, through the client's weiboLogin request; the openId is sent as given.
     */
    @V1
    public User weiboLogin(String openId) throws ParseException,
            CredentialsException, BaseException, IOException,
            ZCHttpException, JSONException {
        String jsonStr = mFablabV1.weiboLogin(openId, APP_KEY);
        UserThirdPartyLoginParser userParser = new UserThirdPartyLoginParser();
        return userParser.parse(jsonStr);
    }

    /**
     * Same flow as qqLogin, through the client's weChatLogin request.
     */
    @V1
    public User weChatLogin(String openId) throws ParseException,
            CredentialsException, BaseException, IOException,
            ZCHttpException, JSONException {
        String jsonStr = mFablabV1.weChatLogin(openId, APP_KEY);
        UserThirdPartyLoginParser userParser = new UserThirdPartyLoginParser();
        return userParser.parse(jsonStr);
    }

    /**
     * Sends the code through the third-party client instead of the application server and parses
     * the reply into a UserWeChatToken. It does not read ApplicationContext.mUser.
     */
    @V1
    public UserWeChatToken getWeChatToken(String code) throws ParseException,
            CredentialsException, BaseException, IOException,
            ZCHttpException, JSONException {
        // Built lazily with the two-argument factory, so the client targets WEIXIN_DOMAIN with a
        // null version and debug off. The check and assignment are not synchronized.
        if(mThirdPartyApi == null){
            mThirdPartyApi = createHttpsApi(null, false);
        }
        String jsonStr = mThirdPartyApi.getWeChatToken(code);
        UserWeChatTokenParser userWeChatTokenParser = new UserWeChatTokenParser();
        return userWeChatTokenParser.parse(jsonStr);
    }

    /**
     * Reads no user id, so it can be called before anyone has logged in.
     */
    @V1
    public String getIndexData() throws CredentialsException, ParseException,
            BaseException, IOException, JSONException, ZCHttpException {
        return mFablabV1.getIndex(APP_KEY, "");
    }

    // 获取发现页项目
    public String getFindProjectList(String entId, String locaId, String process,
                                     String finance, String sortId, int page, int pagesize)
            throws BaseError, BaseException,
            CredentialsException, IOException, ParseException, JSONException,
            ZCHttpException {
        // Filter values and paging go through without checks, so a zero or negative page or
        // pagesize reaches the server as is. The client call also puts the app key first and
        // inserts an empty string between sortId and page.
        return mFablabV1.getProjectList(APP_KEY, entId, locaId, process, finance,
                sortId, "", page, pagesize);
    }

    // 获取发现页项目选项
    public String getFindProjectData() throws BaseError,
            CredentialsException, ParseException, BaseException, IOException,
            JSONException, ZCHttpException {
        // Reads no user id, so it works before login, like the other discovery-page fetches.
        return mFablabV1.getProjectData(APP_KEY, "");
    }

    /**
     * The client argument order differs from this method: sort goes first, then the app key, an
     * empty string, the search text, page and pagesize.
     */
    public String getKeywordsFilterList(int sort, String searchData, int page,
                                        int pagesize) throws BaseError, BaseException,
            CredentialsException, IOException, ParseException,
            JSONException, ZCHttpException {
        return mFablabV1.getKeywordsFilterList(sort, APP_KEY, "", searchData, page,
                pagesize);
    }

    // 好评
    public String addPraise(String role, String roleId) throws BaseError,
            BaseException, CredentialsException, IOException, ParseException,
            JSONException, ZCHttpException {
        // role and roleId name the target object; addConcern and addComment take the same pair in
        // the same order.
        String userid = ApplicationContext.mUser.getUserId();
        return mFablabV1.addPraise(APP_KEY, userid, role, roleId);

    }

    // 关注
    public String addConcern(String role, String roleId) throws BaseError,
            BaseException, CredentialsException, IOException, ParseException,
            JSONException, ZCHttpException {
        // Same shape as addPraise: app key, signed-in user id, role, roleId.
        String userid = ApplicationContext.mUser.getUserId();
        return mFablabV1.addConcern(APP_KEY, userid, role, roleId);
    }

    // 评论
    public String addComment(String role, String roleId, String content)
            throws BaseError, BaseException, CredentialsException,
            IOException, ParseException, JSONException, ZCHttpException {
        // The comment text goes after the role pair, with no length or empty check here.
        String userid = ApplicationContext.mUser.getUserId();
        return mFablabV1.addComment(APP_KEY, userid, role, roleId, content);
    }

    // 我的项目数据
    public String getMyProjectInfo(int page, int pagesize) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        // Paging comes before the app key and user id in this client call; argument order varies
        // between client methods, so check each ZCHttpApiV1 signature when editing.
        String userid = ApplicationContext.mUser.getUserId();
        return mFablabV1.getMyProjectInfo(page, pagesize, APP_KEY, userid);
    }

    // 创建项目
    public String addMyProject() throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Only the app key and user id are sent; project fields are filled later through the
        // update methods.
        return mFablabV1.addMyProject(APP_KEY, userid);
    }

    // 删除项目
    public String delMyProject(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The project id goes first here, before the app key and user id.
        return mFablabV1.delMyProject(id, APP_KEY, userid);
    }

    // 更新项目信息
    public String updateMyProject(String id, String photo, String name, LocationEntity location,
                                  String entType, String brief) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The LocationEntity is handed over as an object, and how it is encoded is left to the
        // client.
        return mFablabV1.updateMyProject(id, photo, name, location, entType, brief, APP_KEY,
                userid);
    }

    // 更新项目标签
    public String updateProjectTags(String id, List<String> tags) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The tag list is handed to the client as is, without copying or checks here.
        return mFablabV1.updateProjectTags(id, tags, APP_KEY, userid);
    }

    // 更新项目前景
    public String updateProjectProspect(String id, String introduction, String advantage,
                                        ProspectEntity prospect) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The ProspectEntity is passed through as an object, the same way updateMyProject passes
        // its location.
        return mFablabV1.updateProjectProspect(id, introduction, advantage, prospect, APP_KEY, userid);
    }

    // 更新项目融资信息
    public String updateProjectFinance(String id, String process,
                                       String financeSource, String financeAmount) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Process, source and amount all travel as strings, with no number parsing here.
        return mFablabV1.updateProjectFinance(id, process, financeSource, financeAmount, APP_KEY,
                userid);
    }

    // 删除项目合作伙伴
    public String delProjectTeamPartner(String proId, String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Needs both the project id and the partner entry id; the project id goes first.
        return mFablabV1.delProjectTeamPartner(proId, id, APP_KEY, userid);
    }

    // 添加项目招聘信息
    public String addProjectRecruit(String id, String position, String coopType,
                                    String payInfo, String optionInfo) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // updateProjectRecruit takes the same four detail fields in the same order, plus the
        // recruit id.
        return mFablabV1.addProjectRecruit(id, position, coopType, payInfo, optionInfo, APP_KEY,
                userid);
    }

    // 删除项目招聘信息
    public String delProjectRecruit(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Takes only the recruit entry id, with no project id.
        return mFablabV1.delProjectRecruit(id, APP_KEY, userid);
    }

    // 更新项目招聘信息
    public String updateProjectRecruit(String id, String position, String coopType,
                                       String payInfo, String optionInfo) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Here the id comes first, but in addProjectRecruit it may be a different kind of id; the
        // client treats both calls alike apart from the request it sends.
        return mFablabV1.updateProjectRecruit(id, position, coopType, payInfo, optionInfo,
                APP_KEY, userid);
    }

    // 删除项目简介中的图片
    public String delProjectImg(String projectid, String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Takes the project id and the image entry id, in that order.
        return mFablabV1.delProjectImg(projectid, id, APP_KEY, userid);
    }

    // 更新项目融资计划
    public String updateProjectPlan(String projectid, String plan) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The plan goes through as one string, with no parsing or checks here.
        return mFablabV1.updateProjectPlan(projectid, plan, APP_KEY, userid);
    }

    // 获取发现页孵化器数据
    @V1
    public String getFindIncubatorList(String entId, String locaId, String sortId,
                                       int page, int pagesize) throws CredentialsException, ParseException,
            BaseException, IOException, JSONException, ZCHttpException {
        // The app key and an empty string come before the filters in this client call, which is a
        // different order from getProjectList.
        return mFablabV1.getIncubatorList(APP_KEY, "", entId, locaId, sortId, page, pagesize);
    }

    public String getFindIncubatorData() throws CredentialsException, ParseException,
            BaseException, IOException, JSONException, ZCHttpException {
        // Reads no user id, so it can run before login.
        return mFablabV1.getIncubatorData(APP_KEY, "");
    }

    // 获取发现页投资机构项目
    public String getFindInvestList(String entId, String locaId, String sortId, int page,
                                    int pagesize) throws BaseError, BaseException, CredentialsException,
            IOException, ParseException, JSONException, ZCHttpException {
        // Same argument layout as getIncubatorList: app key, empty string, the three filters, then
        // paging.
        return mFablabV1.getInvestList(APP_KEY, "", entId, locaId, sortId, page, pagesize);
    }

    // 获取发现页投资机构选项
    public String getFindInvestData() throws CredentialsException, ParseException,
            BaseException, IOException, JSONException, ZCHttpException {
        // Reads no user id, so it can run before login.
        return mFablabV1.getInvestData(APP_KEY, "");
    }

    @V1
    public String getMyInfoData() throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Fetches the profile of whoever is signed in at call time, not of a user passed in.
        return mFablabV1.getMyInfo(APP_KEY, userid);
    }

    @V1
    public String getProjectDetailData(String projectId)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        // The detail fetches take an explicit id and no user id, so any user's or no user's
        // session can call them.
        return mFablabV1.getProjectDetail(projectId, APP_KEY, "");
    }

    @V1
    public String getIncubatorDetailData(String incubatorId)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        // Same layout as getProjectDetailData: id, app key, empty string.
        return mFablabV1.getIncubatorDetail(incubatorId, APP_KEY, "");
    }

    @V1
    public String getInvestorDetailData(String investorId)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        // Same layout as getProjectDetailData: id, app key, empty string.
        return mFablabV1.getInvestorDetail(investorId, APP_KEY, "");
    }

    public String addSchoolData(String school, String duration)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The school and duration come before the user id in this client call.
        return mFablabV1.addSchool(APP_KEY, school, duration, userid);
    }

    @V1
    public String deleteSchoolData(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Deletes by entry id; the user id goes last.
        return mFablabV1.deleteSchool(APP_KEY, id, userid);
    }

    @V1
    public String addWorkExperData(String work, String duration)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Same argument layout as addSchoolData.
        return mFablabV1.addWorkExper(APP_KEY, work, duration, userid);
    }

    @V1
    public String deleteWorkExperData(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Same layout as deleteSchoolData.
        return mFablabV1.deleteWorkExper(APP_KEY, id, userid);
    }

    @V1
    public String addProjectExperData(String name, String duration)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Same layout as addSchoolData, with the project name in place of the school.
        return mFablabV1.addProjectExper(APP_KEY, name, duration, userid);
    }

    @V1
    public String deleteProjectExperData(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Same layout as deleteSchoolData.
        return mFablabV1.deleteProjectExper(APP_KEY, id, userid);
    }

    @V1
    public String updateUserInfoData(String imgUrl, String name, String genderId, String birth,
                                     LocationEntity location, String phoneNum, String email) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Every profile field is sent on each call, so the caller passes the current value for
        // each field it does not mean to change, or whatever the client does with a null.
        return mFablabV1.updateUserInfo(APP_KEY, userid, imgUrl, name, genderId, birth, location,
                phoneNum, email);
    }

    @V1
    public String getUserCommentData(int page, int pagesize)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Comments written by the signed-in user, paged.
        return mFablabV1.getUserComment(APP_KEY, userid, page, pagesize);
    }

    @V1
    public String getCommentsData(String id,int page, int pagesize)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        // Comments on any object by id, paged, with no user id sent.
        return mFablabV1.getComments(APP_KEY, "", id,page, pagesize);
    }

    @V1
    public String getMyRole() throws CredentialsException, ParseException,
            BaseException, IOException, JSONException, ZCHttpException {
        // Reads no user id even though the name suggests a per-user fetch; only the app key and an
        // empty string are sent.
        return mFablabV1.getMyRole(APP_KEY, "");
    }

    @V1
    public String updateMyRole(List<String> roleIds) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The role id list is passed to the client unchanged.
        return mFablabV1.updateMyRole(APP_KEY, roleIds, userid);
    }

    @V1
    public String getInvestorInfo() throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Uses the signed-in user's id, with no investor id argument.
        return mFablabV1.getInvestorInfo(APP_KEY, userid);
    }

    public String getIncubatorInfo(int page, int pagesize) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Paged list scoped to the signed-in user.
        return mFablabV1.getIncubatorInfo(APP_KEY, userid, page, pagesize);
    }

    // 添加孵化器
    public String getAddIncubatorInfo() throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Only the app key and user id are sent; details follow through getUpdateIncubatorInfo.
        return mFablabV1.getAddIncubatorInfo(APP_KEY, userid);
    }

    // 删除孵化器
    public String getDeleteIncubatorInfo(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Incubator id first, then app key and user id.
        return mFablabV1.getDeleteIncubatorInfo(id, APP_KEY, userid);
    }

    // 更新孵化器基本信息
    public String getUpdateIncubatorInfo(String incuId, String name, LocationEntity location,
                                         String address, String houseArea, String brief, String price)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // In this call the app key and user id come first, followed by the incubator fields in the
        // order taken here.
        return mFablabV1.getUpdateIncubatorInfo(APP_KEY, userid, incuId, name, location, address,
                houseArea, brief, price);
    }

    // 上传孵化器LOGO
    public String getUploadIncubatorLogoInfo(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Sends the incubator id only; the image itself is not passed here, and
        // createUploadIncubatorLogo builds the upload address.
        return mFablabV1.getUploadIncubatorLogoInfo(id, APP_KEY, userid);
    }

    // 更新孵化器服务
    public String getUpdateIncubatorServeInfo(String id, String ideaProject,
                                              String service, String serviceBrief) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // App key and user id first, then the id and the three service fields.
        return mFablabV1.getUpdateIncubatorServeInfo(APP_KEY, userid, id, ideaProject, service,
                serviceBrief);
    }

    // 上传孵化器文档
    public String getUploadIncubatorFileInfo(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Sends the id only; no file content passes through this method.
        return mFablabV1.getUploadIncubatorFileInfo(id, APP_KEY, userid);
    }

    // 删除孵化器文档
    public String getDeleteIncubatorFileInfo(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The client method is named getDeleteIncubatorDocInfo although this wrapper says File.
        return mFablabV1.getDeleteIncubatorDocInfo(id, APP_KEY, userid);
    }

    // 孵化器添加明星项目
    public String getIncubatorAddStarPro(String incuId, String id, String name,
                                         String entType, String brief, String process)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Star project fields follow the incubator id and the project id, all as strings.
        return mFablabV1.getIncubatorAddStarPro(APP_KEY, userid, incuId, id, name, entType, brief,
                process);
    }

    // 孵化器删除明星项目
    public String getIncubatorDeleteStarPro(String id, String detailId)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Takes the incubator-side id and the detail entry id, after the app key and user id.
        return mFablabV1.getIncubatorDeleteStarPro(APP_KEY, userid, id, detailId);
    }

    // 孵化器活动
    public String getIncubatorAllActInfo(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Id first, then app key and user id.
        return mFablabV1.getIncubatorAllActInfo(id, APP_KEY, userid);
    }

    // 新增孵化器活动
    public String getAddIncubatorActInfo(String incuId, String actName,
                                         String startTime, String brief) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // startTime is passed as a plain string, with no date parsing here.
        return mFablabV1.getAddIncubatorActInfo(APP_KEY, userid, incuId, actName, startTime,
                brief);
    }

    // 删除孵化器活动
    public String getDeleteIncubatorActInfo(String actId) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Deletes by activity id only.
        return mFablabV1.getDeleteIncubatorActInfo(APP_KEY, userid, actId);
    }

    // 更新孵化器活动
    public String getUpdateIncubatorActInfo(String actId, String actName,
                                            String timeInfo, String brief) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // timeInfo plays the role that startTime plays in the add call, again as an unparsed
        // string.
        return mFablabV1.getUpdateIncubatorActInfo(APP_KEY, userid, actId, actName, timeInfo,
                brief);
    }

    // 新增孵化器活动嘉宾
    public String getAddIncubatorInvestInfo(String actId, List<String> guest)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The guest list is passed to the client unchanged under the activity id.
        return mFablabV1.getAddIncubatorInvestInfo(APP_KEY, userid, actId, guest);
    }

    // 删除孵化器活动嘉宾
    public String getDeleteIncubatorInvestInfo(String guestId)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Removes one guest by guest id.
        return mFablabV1.getDeleteIncubatorInvestInfo(APP_KEY, userid, guestId);
    }

    //上传投资机构合作伙伴
    @Deprecated
    @V1
    public String addInvestorPartner(String id, String imgUrl, String name)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        return mFablabV1.addInvestor(APP_KEY, userid);
    }

    //删除投资机构合作伙伴
    @V1
    public String deleteInvestorPartner(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Partner id first, then app key and user id.
        return mFablabV1.deleteInvestorPartner(id, APP_KEY, userid);
    }

    //更新投资机构简介
    @V1
    public String updateInvestorInfo(String id, String name, LocationEntity location,
                                     String brief, String inform) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The investor fields go first and the app key and user id last, the reverse of the
        // incubator update layout.
        return mFablabV1.updateInvestorInfo(id, name, location, brief, inform, APP_KEY, userid);
    }

    //获取推荐团队
    @V1
    public String getInvestRecommendTeams() throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Recommendations for the signed-in user; no filters are sent.
        return mFablabV1.getInvestRecommendTeams(APP_KEY, userid);
    }

    @V1
    public String getInvestRecommendProjects() throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Same shape as getInvestRecommendTeams, through the client's getInvestRecommendProject
        // request.
        return mFablabV1.getInvestRecommendProject(APP_KEY, userid);
    }

    @Deprecated
    public String addInvestPartner(String imgUrl, String name, String id)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The parameters arrive as imgUrl, name, id but are reordered so that id comes first for
        // the client.
        return mFablabV1.addInvestorPartner(id, imgUrl, name, APP_KEY, userid);
    }

    //上传投资机构合作项目
    public String addInvestProject(String id, String name, String entType,
                                   String process, String brief) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Fields follow the id in the order taken here, and then the app key and user id.
        return mFablabV1.addInvestorProject(id, name, entType, process, brief, APP_KEY, userid);
    }

    //删除投资机构合作项目
    public String delInvestorProject(String id) throws CredentialsException,
            ParseException, BaseException, IOException, JSONException,
            ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Deletes by project entry id.
        return mFablabV1.delInvestorProject(id, APP_KEY, userid);
    }

    public String addInvestConcern(List<String> concern, String investorId)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // The concern list and investor id come before the app key and user id.
        return mFablabV1.addInvestConcern(concern, investorId, APP_KEY, userid);
    }

    @V1
    public String getMyConcern(int page, int pagesize)
            throws CredentialsException, ParseException, BaseException,
            IOException, JSONException, ZCHttpException {
        String userid = ApplicationContext.mUser.getUserId();
        // Paging comes first, the same layout as getMyProjectInfo.
        return mFablabV1.getMyConcern(page, pagesize, APP_KEY, userid);
    }

    public String createUploadImgUrl() {
        // Only API_DOMAIN2 is passed, so the built address does not depend on who is signed in;
        // each helper below differs only in the client method called.
        return mFablabV1.getUploadUserimgUrl(API_DOMAIN2);
    }

    // 创建上传Logo图片地址
    public String createUploadProjectLogoUrl() {
        // Same pattern as createUploadImgUrl.
        return mFablabV1.getUploadProductLogoUrl(API_DOMAIN2);
    }

    // 创建上传创业团队成员图片地址
    public String createUploadTeamerImgUrl() {
        // Same pattern as createUploadImgUrl.
        return mFablabV1.getUploadTeamerimgUrl(API_DOMAIN2);
    }

    // 创建上传投资机构Logo地址
    public String createUploadInvestorLogo() {
        // Same pattern as createUploadImgUrl.
        return mFablabV1.getUploadInvestorLogo(API_DOMAIN2);
    }

    // 创建上传投资机构项目地址
    public String createUploadInvestProjectUrl() {
        // Same pattern as createUploadImgUrl.
        return mFablabV1.getUploadInvestorProject(API_DOMAIN2);
    }

    // 创建上传投资机构合作伙伴Logo地址
    public String createUploadInvestorPartnerLogo() {
        // Same pattern as createUploadImgUrl.
        return mFablabV1.getUploadInvestorPartner(API_DOMAIN2);
    }

    // 创建上传孵化器Logo地址
    public String createUploadIncubatorLogo() {
        // Same pattern as createUploadImgUrl.
        return mFablabV1.getUploadIncubatorLogo(API_DOMAIN2);
    }

    // 上传孵化器文档地址
    public String createUploadIncubatorDoc() {
        // Same pattern as createUploadImgUrl.
        return mFablabV1.getUploadIncubatorDoc(API_DOMAIN2);
    }

    // 上传孵化器明星项目文档地址
    public String createUploadIncubatorStarPro() {
        // Same pattern as createUploadImgUrl.
        return mFablabV1.getUploadIncubatorStarPro(API_DOMAIN2);
    }

    /**
     * Builds a client for an explicit domain; the overload below fills in API_DOMAIN2 instead.
     */
    public static final ZCHttpApiV1 createHttpApi(String domain, String version, boolean debug) {
        return new ZCHttpApiV1(domain, version, debug);
    }

    /**
     * Uses the domain fixed at class load, so a change to the system property after that is
     * ignored.
     */
    public static final ZCHttpApiV1 createHttpApi(String version, boolean debug){
        return new ZCHttpApiV1(API_DOMAIN2, version, debug);
    }

    /**
     * Explicit-domain form of the third-party factory; getWeChatToken calls the WEIXIN_DOMAIN form
     * below instead.
     */
    public static final ThirdpartHttpApi createHttpsApi(String domain, String version, boolean debug){
        return new ThirdpartHttpApi(domain, version, debug);
    }

    // 微信接口
    public static final ThirdpartHttpApi createHttpsApi(String version, boolean debug){
        // Always targets WEIXIN_DOMAIN, the address getWeChatToken's lazily built client is given.
        return new ThirdpartHttpApi(WEIXIN_DOMAIN, version, debug);
    }

    /**
     * Holds position values as strings exactly as given, with no parsing or range checks. The
     * fields are package-private and default to null.
     */
    public static class Location {
        String geolat = null;
        String geolong = null;
        String geohacc = null;
        String geovacc = null;
        String geoalt = null;

        /**
         * Leaves all five fields null.
         */
        public Location() {
            super();
        }

        /**
         * Stores the five values as given; any of them may be null.
         */
        @SuppressWarnings("unused")
        public Location(String geolat, String geolong, String geohacc,
                        String geovacc, String geoalt) {
            this.geolat = geolat;
            this.geolong = geolong;
            this.geohacc = geohacc;
            this.geovacc = geovacc;
            this.geoalt = geoalt;
        }

        /**
         * Delegates to the five-argument form, so the remaining three fields stay null.
         */
        public Location(String geolat, String geolong) {
            this(geolat, geolong, null, null, null);
        }
    }

    @interface LocationRequired {
    }

    /**
     * Marker with no members and default CLASS retention, so runtime reflection cannot see it and
     * it does not change how the marked methods run.
     */
    @interface V1 {
    }
}

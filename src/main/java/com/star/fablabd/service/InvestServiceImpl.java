/*
 * Client-side service for investor screens. Each method either sends a request through the shared
 * Fablab client or posts a multipart upload through UploadUtil to a URL that Fablab builds. It
 * then unwraps the JSON reply, through ResponseUtil.getResponseContent or the
 * "response_success_data" object, and turns it into entities, DTOs or adapter-ready maps using the
 * codec and parser fields. Caught failures are printed or logged, and the caller gets null, an
 * empty list, false or a partly filled result object instead. The one exception is
 * getRecommendProjects, which can throw RequestException. The upload methods read the current user
 * id from ApplicationContext.mUser, so a user must be set before they are called.
 */
package com.star.fablabd.service;

import android.util.Log;

import com.lorrerix.family.Fablab;
import com.lorrerix.family.R;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.RankEntity;
import com.lorrerix.family.entity.RecommandTeamEntity;
import com.lorrerix.family.entity.investor.InvestEntity;
import com.lorrerix.family.entity.investor.InvestUploadResult;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.error.ZCHttpException;
import com.lorrerix.family.parser.AbstractParser;
import com.lorrerix.family.parser.LocationlistCodec;
import com.lorrerix.family.parser.incubator.CommentlistCodec;
import com.lorrerix.family.parser.investor.InvestorBasicInfoParser;
import com.lorrerix.family.parser.investor.InvestorDetailInfoParser;
import com.lorrerix.family.parser.investor.InvestorlistCodec;
import com.lorrerix.family.parser.investor.RmdTeamListCodec;
import com.lorrerix.family.parser.project.EntreOrientationListCodec;
import com.lorrerix.family.parser.project.ProjectlistCodec;
import com.lorrerix.family.parser.project.RankListCodec;
import com.star.fablabd.error.RequestException;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.service.dto.InvestorDetailDto;
import com.star.fablabd.service.dto.MyPublicDto;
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

public class InvestServiceImpl implements IInvestService {
    /**
     * Compared with the "code" field inside the decoded reply body, not with the connection's HTTP
     * status; only an exact 200 marks an upload as successful.
     */
    private static final int HTTP_RESPONSE_CODE = 200;
    /**
     * One API client per service instance. Every request method uses it; the upload methods use it
     * only to build the target URL, and getRankItemByMap and decodeList never touch it.
     */
    private Fablab fablab = new Fablab(Fablab.createHttpApi(null, false));
    /**
     * The codec and parser instances are created once per service and reused on every call; each
     * decodes one kind of JSON array or object from the replies below.
     */
    private RmdTeamListCodec rmdTeamListCodec = new RmdTeamListCodec();
    private ProjectlistCodec projectListCodec = new ProjectlistCodec();
    private InvestorlistCodec investorListCodec = new InvestorlistCodec();
    private LocationlistCodec locationCodec = new LocationlistCodec();
    private RankListCodec rankListCodec = new RankListCodec();
    private EntreOrientationListCodec entreListCodec = new EntreOrientationListCodec();
    private InvestorBasicInfoParser investorBasicInfoParser = new InvestorBasicInfoParser();
    private CommentlistCodec commentListCodec = new CommentlistCodec();
    private InvestorDetailInfoParser investorDetailInfoParser = new InvestorDetailInfoParser();

    @Override
    public List<RecommandTeamEntity> getRecommandTeams() {
        String responseStr;
        try {
            responseStr = fablab.getInvestRecommendTeams();
            JSONObject remdTeams = ResponseUtil.getResponseContent(responseStr);
            System.out.println(responseStr);
            // The list comes from the "rcdTeams" array of the unwrapped content; if that key is
            // missing, a JSONException lands in the catch and null is returned.
            return rmdTeamListCodec.decodeList(remdTeams.getJSONArray("rcdTeams"));
        } catch (CredentialsException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ZCHttpException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<ProjectEntity> getRecommendProjects() throws RequestException {
        String responseStr;
        try {
            responseStr = fablab.getInvestRecommendProjects();
            JSONObject recommendProjects = ResponseUtil.getResponseContent(responseStr);
            return projectListCodec.decodeList(recommendProjects.getJSONArray("rcdProjects"));
        } catch (CredentialsException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ZCHttpException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            throw new RequestException(e.getMessage());
        }
        return Collections.emptyList();
    }

    @Override
    public MyPublicDto getInvestorInfo() {
        MyPublicDto dto = new MyPublicDto();
        String responseStr;
        try {
            responseStr = fablab.getInvestorInfo();
            JSONObject investorObj = ResponseUtil.getResponseContent(responseStr);
            // The parser takes text, so the unwrapped object is serialized back to a JSON string
            // before parsing.
            InvestorBasicInfoEntity entity = investorBasicInfoParser.parse(investorObj.toString());
            dto.setObj7(entity);
            dto.setResult(true);
        } catch (CredentialsException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ZCHttpException e) {
            e.printStackTrace();
        }
        return dto;
    }

    @Override
    public MyPublicDto addInvestPartner(String imageUrl, String userName, String investorId) {
        MyPublicDto result = new MyPublicDto();
        String responseStr;
        try {
            responseStr = fablab.addInvestPartner(imageUrl, userName, investorId);
            JSONObject partnerObj = ResponseUtil.getResponseContent(responseStr);
        } catch (CredentialsException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ZCHttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public InvestUploadResult addInvestProject(byte[] data, String investorId,
                                               String name, String entre, String process, String brief) {
        InvestUploadResult result = new InvestUploadResult();
        String actionUrl = fablab.createUploadInvestProjectUrl();
        String userId = ApplicationContext.mUser.getUserId();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("investorId", investorId);
        params.put("name", name);
        params.put("entreOrentation", entre);
        params.put("process", process);
        params.put("brief", brief);

        try{
            String responseStr = UploadUtil.uploadFile(data, "logo", actionUrl,
                    params);
            JSONObject uploadObj = ResponseUtil.getResponseContent(responseStr);

            // For example, a body code of 200 sets the upload flag. Any other code leaves the flag
            // untouched, but the fields below are still read.
            if (HTTP_RESPONSE_CODE == uploadObj.getInt("code")) {
                result.setUpload(true);
            }
            // Each getString throws when its key is absent, which stops the remaining setters. If
            // "invProId" is missing, for example, the message is set but the object id, image id
            // and URL are not.
            result.setMessage(uploadObj.getString("message"));
            result.setObjectId(uploadObj.getString("invProId"));
            result.setImageId(uploadObj.getString("logoImgId"));
            result.setImageUrl(uploadObj.getString("url"));

        } catch (Exception e) {
            Log.i("addInvestProject", e.toString());
        }

        return result;
    }

    @Override
    public List<Map<String, Object>> getInvestMapList(String city,
                                                      String entreOrentationId,
                                                      String rank,
                                                      int pageNo,
                                                      int pageSize) {
        String responseString;
        try {
            responseString = fablab.getFindInvestList(entreOrentationId,
                                                      city,
                                                      rank,
                                                      pageNo,
                                                      pageSize);
            // Reads "response_success_data" straight from the raw reply via AbstractParser instead
            // of going through ResponseUtil, as the other list and data queries here do.
            JSONObject responseSuccessData = AbstractParser.createJsonObject(responseString).getJSONObject("response_success_data");
            JSONArray investors = responseSuccessData.getJSONArray("investors");
            return decodeList(investors);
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
     * Builds one map per array element, in array order; an empty array yields an empty list. A
     * non-object element or a missing field throws JSONException, which discards the whole list.
     */
    public List<Map<String, Object>> decodeList(JSONArray jsonList) throws JSONException {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < jsonList.length(); i++) {
            JSONObject jsonObject = jsonList.getJSONObject(i);
            result.add(decodeInvestor(jsonObject));
        }
        return result;
    }


    /**
     * Mixes server fields with Android drawable resource ids. "logoUrl" holds a placeholder
     * drawable id, not a URL, so anything binding it must treat it as an int resource. "concern"
     * and "praise" are read with getInt and so must be numeric.
     */
    private Map<String, Object> decodeInvestor(JSONObject investorObj) throws JSONException{
        Map<String, Object> item = new HashMap<String,Object>();
        item.put("investorId", investorObj.getString("investorId"));
        item.put("logoUrl", R.drawable.ic_empty);
        item.put("name", investorObj.getString("name"));
        item.put("up", R.drawable.praise);
        item.put("star", R.drawable.concern);
        item.put("ownerName", investorObj.getString("ownerName"));
        item.put("concern", investorObj.getInt("concern"));
        item.put("praise", investorObj.getInt("praise"));

        return item;
    }

    @Override
    public List<Map<String, Object>> getRankItemByMap(BasicDataDto basicData) {
        List<Map<String, Object>> rowItemList = new ArrayList<Map<String, Object>>();

        for (RankEntity r : basicData.getRankList()) {
            Map<String, Object> rowItem = new HashMap<String, Object>();
            rowItem.put("rankId", r.getRankId());
            rowItem.put("rankName", r.getRandName());
            rowItemList.add(rowItem);
        }

        return rowItemList;
    }

    @Override
    public BasicDataDto getInvestData() {
        BasicDataDto basicData = new BasicDataDto();
        String responseString;
        try {
            responseString = fablab.getFindInvestData();
            JSONObject responseSuccessData = AbstractParser.createJsonObject(responseString).getJSONObject("response_success_data");
            basicData.setRankList(rankListCodec.decodeList(responseSuccessData.getJSONArray("rank")));
            basicData.setLocationList(locationCodec.decodeList(responseSuccessData.getJSONArray("city")));
            basicData.setEntreList(entreListCodec.decodeList(responseSuccessData.getJSONArray("entreOrentation")));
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
    public List<InvestEntity> getInvestList(String entreOrentationId,
                                            String city,
                                            String rank,
                                            int pageNo,
                                            int pageSize) {
        String responseStr;
        try {
            responseStr = fablab.getFindInvestList(entreOrentationId,
                                                            city,
                                                            rank,
                                                            pageNo,
                                                            pageSize);
            JSONObject responseObj = AbstractParser.createJsonObject(responseStr).getJSONObject("response_success_data");
            return investorListCodec.decodeList(responseObj.getJSONArray("investors"));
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
    public List<InvestEntity> getInvestList(String keywords, int pageNo, int pageSize) {
        String responseStr = null;
        try {
            responseStr = fablab.getKeywordsFilterList(3,
                                                       keywords,
                                                       pageNo,
                                                       pageSize);
            JSONObject responseObj = AbstractParser.createJsonObject(responseStr).getJSONObject("response_success_data");
            return investorListCodec.decodeList(responseObj.getJSONArray("investors"));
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
    public boolean updateInvestorBasicInfo(InvestorBasicInfoEntity investorbasicInfo) {
        String responseStr;
        try {
            responseStr = fablab.updateInvestorInfo(investorbasicInfo.getInvestorId(),
                                                    investorbasicInfo.getName(),
                                                    investorbasicInfo.getLocation(),
                                                    investorbasicInfo.getBrief(),
                                                    investorbasicInfo.getIntroduce());
            JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
            return  responseObj.optBoolean("updated");
        } catch (CredentialsException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } catch (JSONException e){
            e.printStackTrace();
        } catch (ZCHttpException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public InvestorDetailDto getInvestorDetail(String investorId) {
        InvestorDetailDto dto = new InvestorDetailDto();
        String responseStr;
        try {
            responseStr = fablab.getInvestorDetailData(investorId);
            System.out.println(responseStr);
            JSONObject responseSuccessData = AbstractParser.createJsonObject(responseStr).getJSONObject("response_success_data");
            // The "investor" object is read twice: once for parseInner to build the entity, then
            // again for comments and counters. Because the investor is set first, a failure on the
            // comments still leaves it in the dto.
            dto.setInvestor(investorDetailInfoParser.parseInner(responseSuccessData.getJSONObject("investor")));
            JSONObject investObj = responseSuccessData.getJSONObject("investor");

            dto.setComments(commentListCodec.decodeList(investObj.getJSONArray("comments")));
            // Stored as text; for example, a commentNum of 12 becomes "12".
            dto.setCommentNum(String.valueOf(investObj.getInt("commentNum")));
            dto.setShareUrl(investObj.getString("shareUrl"));
            dto.setConcern(investObj.getInt("concern"));
            dto.setPraise(investObj.getInt("praise"));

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
    public InvestUploadResult uploadInvestorPartnerLogo(byte[] data, String investorId, String name) {
        InvestUploadResult result = new InvestUploadResult();
        String actionUrl = fablab.createUploadInvestorPartnerLogo();
        String userId = ApplicationContext.mUser.getUserId();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("investorId", investorId);
        params.put("investPartId", "");
        params.put("name", name);
        try{
            String responseStr = UploadUtil.uploadFile(data, "logo", actionUrl,params);
            JSONObject uploadObj = ResponseUtil.getResponseContent(responseStr);
            if (HTTP_RESPONSE_CODE == uploadObj.getInt("code")) {
                result.setUpload(true);
            }
            // "url" is read with getString before the others, so a missing url stops both ids from
            // being set. "logoImgId" uses optString, so if it is absent it becomes an empty string
            // and nothing stops.
            result.setImageUrl(uploadObj.getString("url"));
            result.setImageId(uploadObj.optString("logoImgId"));
            result.setObjectId(uploadObj.getString("investPartId"));
        }   catch (Exception e){
            Log.i("uploadInvestorPartnerLogo", e.toString());
        }
        return result;
    }

    @Override
    public InvestUploadResult uploadInvestorLogo(byte[] data, String investorId) {
        InvestUploadResult result = new InvestUploadResult();
        String actionUrl = fablab.createUploadInvestorLogo();
        String userId = ApplicationContext.mUser.getUserId();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("investorId", investorId);

        try {
            String jsonStr = UploadUtil.uploadFile(data, "logo", actionUrl, params);
            JSONObject uploadObj = ResponseUtil.getResponseContent(jsonStr);
            if (HTTP_RESPONSE_CODE == uploadObj.getInt("code")) {
                result.setUpload(true);
            }
            result.setImageUrl(uploadObj.getString("url"));
            result.setImageId(uploadObj.optString("logoImgId"));
            result.setObjectId(uploadObj.getString("investorId"));
        } catch (Exception e) {
            Log.i("uploadInvestorLogo", e.toString());
        }
        return result;
    }

    @Override
    public boolean deleteInvestorPartner(String partnerId) {
        boolean result = false;
        String responseStr;
        try {
            responseStr = fablab.deleteInvestorPartner(partnerId);
            JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
            // getBoolean throws if "deleted" is missing or not boolean-like, and result then keeps
            // its initial false.
            result = responseObj.getBoolean("deleted");
        } catch (CredentialsException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ZCHttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public MyPublicDto addInvestConcern(List<String> concerns, String userId) {
        MyPublicDto result = new MyPublicDto();
        String responseStr;
        try {
            responseStr = fablab.addInvestConcern(concerns,userId);
            JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
            // The message is read before "added", so a reply without "message" skips setResult as
            // well.
            result.setMessage(responseObj.getString("message"));
            result.setResult(responseObj.getBoolean("added"));
        } catch (CredentialsException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ZCHttpException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public MyPublicDto delInvestProject(String id) {
        MyPublicDto result = new MyPublicDto();
        String responseStr;
        try {
            responseStr = fablab.delInvestorProject(id);
            JSONObject responseObj = ResponseUtil.getResponseContent(responseStr);
            // The message is read first, so a missing "message" also leaves the deleted flag unset
            // on the result.
            result.setMessage(responseObj.getString("message"));
            result.setResult(responseObj.getBoolean("deleted"));
        } catch (CredentialsException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (BaseException e) {
            e.printStackTrace();
        }  catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ZCHttpException e) {
            e.printStackTrace();
        }
        return result;
    }
}

package com.star.fablabd.service;

import com.lorrerix.family.entity.CommentEntity;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ModPassword;
import com.lorrerix.family.entity.RegisterEntity;
import com.lorrerix.family.entity.RoleEntity;
import com.lorrerix.family.entity.User;
import com.lorrerix.family.entity.UserWeChatToken;
import com.lorrerix.family.entity.VerifyCodeEntity;
import com.lorrerix.family.entity.VerifyConfirmEntity;
import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;
import com.lorrerix.family.error.ZCHttpException;
import com.star.fablabd.service.dto.CommentDto;
import com.star.fablabd.service.dto.ConcernDto;
import com.star.fablabd.service.dto.IndexDto;
import com.star.fablabd.service.dto.MyConcernDto;
import com.star.fablabd.service.dto.MyExperDto;
import com.star.fablabd.service.dto.MyInfoDto;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.service.dto.MyRoleDto;
import com.star.fablabd.service.dto.PraiseDto;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Account, profile and social operations. Only getWeChatToken declares checked exceptions, and the
 * rest return result objects. confirmVerifyCodeForRegister and confirmVerifyCodeForForgetPassword
 * both take (phone, code), and both are Strings, so a swap still compiles. getMyConcern and
 * getMyMessage take a page and a page size, while getMyComment takes a String type before them.
 */
public interface IUserService {
	/*
	 * 用户登录
	 * @param account 帐号
	 * @param password 密码
	 */
	User login(String account,String password);
	/*
	 * QQ登录
	 * @param openid OpenID
	 * @return 用户信息
	 */
	User qqLogin(String openid);
	/*
	 * QQ帐号绑定
	 * @param openid OpenID
	 * @return  返回用户信息
	 */
	User qqBind(String openid);
	/*
	 * 微信登录
	 * @param openid OpenID
	 * @return 返回用户信息
	 */
	User weChatLogin(String openid);
	
	
	/**
	 * Takes an openid like qqLogin and weChatLogin.
	 */
	User weiboLogin(String openid);
	
	
	/**
	 * Callers must handle six checked exceptions, among them IOException and JSONException. The
	 * other login methods declare none.
	 */
	UserWeChatToken getWeChatToken(String openid) throws ParseException, CredentialsException, BaseException, IOException, ZCHttpException, JSONException;
	/**
	 * 获取手机验证码
	 * @param phone
	 * @return
	 */
	VerifyCodeEntity getRegisterVerifyCode(String phone);
	/**
	 * 确认验证码
	 * @param phone
	 * @param code
	 * @return
	 */
	VerifyConfirmEntity confirmVerifyCodeForRegister(String phone, String code);
	/**
	 * 注册
	 * @param phone
	 * @param pwd
	 * @param verifyCode
	 * @return
	 */
	RegisterEntity register(String phone, String pwd, String verifyCode);
	/**
	 * 获取找回密码验证码
	 * @param phone
	 * @return
	 */
	VerifyCodeEntity getForgetPasswordVerifyCode(String phone);
	/**
	 * 确认验证码
	 * @param phone
	 * @param code
	 * @return
	 */
	VerifyConfirmEntity confirmVerifyCodeForForgetPassword(String phone, String code);
	
	/**
     * retrieve myinfo 
     * @return
     */
    MyInfoDto getMyInfo();
    /**
     * change password
     * @param phoneNumber
     * @param newPassword
     * @return
     */
    ModPassword modPwd(String phoneNumber, String newPassword);
    /**
     * update myinfo 
     * @return
     */
    MyPublicDto updateMyInfo(String avatarUrl, String nick, String gender,
			String birth, LocationEntity location,
			String phoneNum,String email);
    
    /**
     * upload user head image
     * @param content
     */
    String uploadUserImg(byte[] content);
    
    /**
     * @return
     */
    List<RoleEntity> getAllRoles();
    
    /**
     * @param selectedRoles
     * @return
     */
    MyExperDto updateMyRoles(List<String> selectedRoles);
    
    /**
     * @return
     */
    MyRoleDto getMyRole();

    /**
     * update experience
     * @param name 学校名称
     * @param duration
     * @return information of consumer and code
     */
	MyExperDto addSchool(String name, String duration);
	
	/**
     * update experience
     * @param schoolId
     * @return information of consumer and code
     */
	MyExperDto deleteSchool(String schoolId);
    
    /**
     * update experience
     * @param company
     * @param duration
     * @return information of consumer and code
     */
	MyExperDto addWorkExper(String company, String duration);
	
	/**
     * update experience
     * @param experId 删除的工作经历
     * @return information of consumer and code
     */
	MyExperDto deleteWorkExper(String experId);
	
	/**
     * update project experience
     * @param title
     * @param note
     * @return
     */
	MyExperDto addProjectExper(String title, String note);
	
	/**
     * update project experience
     * @param experId 删除项目经历
     * @return information of consumer and code
     */
	MyExperDto deleteProjectExper(String experId);
	
	/**
	 * 获取用户收藏列表
	 * @param gotoPage
	 * @return
	 */
    MyConcernDto getMyConcern(int gotoPage, int numPerPage);

    /**
	 * 获取用户评点列表
	 * @param type
	 * @return
	 */
	List<CommentEntity> getMyComment(String type, int page, int pageSize);
    

    /**
     * add concern
     * @param type
     * @param typeId
     * @return
     */
    ConcernDto addConcern(String type, String typeId);
    
    /**
     * add praise
     * @param type
     * @param typeId
     * @return
     */
    PraiseDto addPraise(String type, String typeId);
    
    /**
     * 添加评论
     * @param type 评论类型
     * @param typeId 回复类型id
     * @param content 内容
     * @return
     */
    ConcernDto addComment(String type, String typeId, String content);
    
    /**
     * 获取消息列表
     * @param gotoPage
     * @return
     */  
    CommentDto getMyMessage(int gotoPage, int numPerPage);
    
    /*
     * home
     * @return
     */
	IndexDto getIndexData();
    
    /**
     * Reports success only as a boolean, so no error message is available to the caller.
     */
    boolean saveAdviceInfo( String remark);
    
}

package com.star.fablabd.service;

import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.lorrerix.family.entity.incubator.NewActivityEntity;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.service.dto.IncubatorDetailDto;
import com.star.fablabd.service.dto.MyPublicDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Incubator lookups and edits. Write operations report their outcome through a MyPublicDto rather
 * than an exception.
 */
public interface IIncubatorService {
	/**
	 * 根据名称模糊查询全国孵化器
	 * @param keyword
	 * @param page
	 * @param pageSize
	 * @return
	 */
	List<BrooderEntity> getIncubatorList(String keyword, int page, int pageSize);
	/**
	 * 根据名称模糊查询孵化器
	 * @param keyword
	 * @param province
	 * @param city
	 * @param page
	 * @param pageSize
	 * @return
	 */
	List<BrooderEntity> getIncubatorList(String keyword, String province, String city, int page, int pageSize);
	
	List<NewActivityEntity> getIncubatorAllActInfo(String incubatorId);
	/**
	 * 获取我的孵化器信息详情
	 * @return
	 */
	IncubatorDetailDto getIncubatorDetail(String incubatorId);
	
	/**
	 * Takes six Strings in a row, so a swapped argument still compiles. Keep the order proId,
	 * teamId, desc, idea, fieldType, status.
	 */
	MyPublicDto getIncubatorAddStarPro(String proId, String teamId,String desc, String idea, String fieldType, String status);
	MyPublicDto getIncubatorDeleteStarPro(String incubatorId, String proId);
	
	List<MyIncubatorEntity> getMyIncubator();
	
	/**
	 * Unlike getMyIncubator, this one is paged by page and pageSize.
	 */
	List<MyIncubatorEntity> getMyIncubatorDetail(int page, int pageSize);
	
	/**
	 * 获取用户信息
	 * @return
	 */
	MyPublicDto getAddIncubatorInfo();
	
	/**
	 * 更新资质信息
	 * @return
	 */
	MyPublicDto getUpdateIncubatorInfo( 
			String id, 
			String name,
			LocationEntity location, 
			String phone, 
			String catOne,
			String note,
			String logo
	);
	
	/**
	 * 更新服务信息
	 * @return
	 */
	MyPublicDto getUpdateIncubatorServeInfo(
			String id,
			String field,
			String server,
			String note
	);
	
	/**
	 * 添加活动
	 * @return
	 */
	MyPublicDto getAddIncubatorActInfo(String title, String content, String starttime, String endtime);
	
	/**
	 * 更新活动
	 * @return
	 */
	MyPublicDto getUpdateIncubatorActInfo(
			String title,
			String content, 
			String starttime, 
			String endtime
	);
		
	/**
	 * 删除活动
	 * @param actId
	 * @return
	 */
	MyPublicDto getDeleteIncubatorActInfo(String actId);
		
	/**
	 * 上传孵化器资质文件
	 * @param property
	 * @return
	 */
	MyPublicDto getUploadIncubatorFileInfo(String property);
	
	/**
	 * 删除孵化器资质文件
	 * @param fileId
	 * @return
	 */
	MyPublicDto getDeleteIncubatorFileInfo(String fileId);
		
	/**
	 * 添加持股投资人
	 * @param incubatorId
	 * @param investorIds
	 * @return
	 */
	MyPublicDto getAddIncubatorInvestInfo(String incubatorId, List<String> investorIds);
		
	/**
	 * 解除持股投资人
	 * @param investId
	 * @return
	 */
	MyPublicDto getDeleteIncubatorInvestInfo(String investId);
		
	/**
	 * 删除该用户名下所有孵化器身份
	 * @param incubatorId
	 * @return
	 */
	MyPublicDto getDeleteIncubatorInfo(String incubatorId);
    
	/**
	 * 获取孵化器基础数据
	 * @return
	 */
	BasicDataDto getIncubatorData();
	
	/**
	 * 获取排行榜单排行数据
	 */
	public List<Map<String, Object>> getRankItemByMap(BasicDataDto data);
	
	MyPublicDto getUploadIncubatorLogoInfo(String filedir);
	
	/**
	 * The three upload methods take raw bytes plus form parameters in a HashMap. Only
	 * uploadIncubatorDoc also takes the document's name.
	 */
	MyPublicDto uploadIncubatorLogo(byte[] b, HashMap<String,String> params);
	
	MyPublicDto uploadIncubatorStar(byte[] b, HashMap<String,String> params);
	
	MyPublicDto uploadIncubatorDoc(byte[] b, HashMap<String,String> params, String filedir);

}

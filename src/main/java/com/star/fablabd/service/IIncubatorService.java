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
	 * @param entreOrientation
	 * @param location
	 * @param rankId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	List<BrooderEntity> getIncubatorList(String entreOrientation, String location, String rankId, int page, int pageSize);
	
	List<NewActivityEntity> getIncubatorAllActInfo(String incubatorId);
	/**
	 * 获取我的孵化器信息详情
	 * @return
	 */
	IncubatorDetailDto getIncubatorDetail(String incubatorId);
	
	/**
	 * Takes six Strings in a row, so a swapped argument still compiles. Keep the order incubatorId,
	 * incuProId, name, entreOrentation, brief, process.
	 */
	MyPublicDto getIncubatorAddStarPro(String incubatorId, String incuProId,String name, String entreOrentation, String brief, String process);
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
			String incubatorId, 
			String name,
			LocationEntity location, 
			String address, 
			String acreage,
			String introduction,
			String price
	);
	
	/**
	 * 更新服务信息
	 * @return
	 */
	MyPublicDto getUpdateIncubatorServeInfo(
			String incubatorId,
			String requirement,
			String propertyService,
			String specialService
	);
	
	/**
	 * 添加活动
	 * @return
	 */
	MyPublicDto getAddIncubatorActInfo(String incubatorId, String name, String date, String detail);
	
	/**
	 * 更新活动
	 * @return
	 */
	MyPublicDto getUpdateIncubatorActInfo(
			String incuActId,
			String name, 
			String date, 
			String detail
	);
		
	/**
	 * 删除活动
	 * @param actId
	 * @return
	 */
	MyPublicDto getDeleteIncubatorActInfo(String actId);
		
	/**
	 * 上传孵化器资质文件
	 * @param incubatorId
	 * @return
	 */
	MyPublicDto getUploadIncubatorFileInfo(String incubatorId);
	
	/**
	 * 删除孵化器资质文件
	 * @param fileId
	 * @return
	 */
	MyPublicDto getDeleteIncubatorFileInfo(String fileId);
		
	/**
	 * 添加持股投资人
	 * @param incuActId
	 * @param investorIds
	 * @return
	 */
	MyPublicDto getAddIncubatorInvestInfo(String incuActId, List<String> investorIds);
		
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
	
	MyPublicDto getUploadIncubatorLogoInfo(String incubatorId);
	
	/**
	 * The three upload methods take raw bytes plus form parameters in a HashMap. Only
	 * uploadIncubatorDoc also takes the document's name.
	 */
	MyPublicDto uploadIncubatorLogo(byte[] content, HashMap<String,String> params);
	
	MyPublicDto uploadIncubatorStar(byte[] content, HashMap<String,String> params);
	
	MyPublicDto uploadIncubatorDoc(byte[] content, HashMap<String,String> params, String name);

}

package com.star.fablabd.service;

import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.RecommandTeamEntity;
import com.lorrerix.family.entity.investor.InvestEntity;
import com.lorrerix.family.entity.investor.InvestUploadResult;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.star.fablabd.error.RequestException;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.service.dto.InvestorDetailDto;
import com.star.fablabd.service.dto.MyPublicDto;

import java.util.List;
import java.util.Map;

/**
 * Investor lookups and edits. Only getRecommendProjects declares a checked exception.
 */
public interface IInvestService {
	List<InvestEntity> getInvestList(String keyword,int page,int pageSize);
	
	/**
	 * Extends the keyword search with province and city, keeping page and pageSize last.
	 */
	List<InvestEntity> getInvestList(String keyword,String province,String city,int page,int pageSize);

	InvestUploadResult uploadInvestorLogo(byte[] logo, String token);

	InvestUploadResult addInvestProject(byte[] logo,String name,String intro,String field,String stage,String location);

	/**
	 * Like uploadInvestorLogo, but it also takes the id of the partner entry the logo belongs to.
	 */
	InvestUploadResult uploadInvestorPartnerLogo(byte[] logo, String token, String itemId);

	boolean updateInvestorBasicInfo(InvestorBasicInfoEntity infoEntity);

	MyPublicDto addInvestPartner(String title,String name,String profile);

	boolean deleteInvestorPartner(String partnerId);

	List<RecommandTeamEntity> getRecommandTeams();


	/**
	 * 添加关注
	 *
	 * @param investorIds list of investor ids
     * @param time datetime formatted string
	 *
	 * @return error code and error message
	 */
	MyPublicDto addInvestConcern( List<String> investorIds,String time);

	/**
	 * Throws RequestException, so callers must handle the failure path explicitly.
	 */
	List<ProjectEntity> getRecommendProjects() throws RequestException;

	InvestorDetailDto getInvestorDetail(String investorId);
	
	BasicDataDto getInvestData();
	
	/**
	 * Arguments run province, city, then keyword, while getInvestList takes keyword first.
	 */
	List<Map<String, Object>> getInvestMapList(String provinceId, String cityId, String keyword, int pageNum, int page);
	/**
	 * 获取排行榜单排行数据
	 */
	public List<Map<String, Object>> getRankItemByMap(BasicDataDto data);
	
	/**
	 * 删除投资人项目
	 */	
	MyPublicDto delInvestProject(String proId);
	
	MyPublicDto getInvestorInfo();
}

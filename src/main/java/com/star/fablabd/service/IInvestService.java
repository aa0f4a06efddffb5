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
	 * Filters by orientation, city and rank instead of a keyword, keeping page and pageSize last.
	 */
	List<InvestEntity> getInvestList(String entreOrentationId,String city,String rank,int page,int pageSize);

	InvestUploadResult uploadInvestorLogo(byte[] logo, String investorId);

	InvestUploadResult addInvestProject(byte[] logo,String investorId,String name,String entre,String process,String brief);

	/**
	 * Like uploadInvestorLogo, but it also takes the name of the partner the logo belongs to.
	 */
	InvestUploadResult uploadInvestorPartnerLogo(byte[] logo, String investorId, String name);

	boolean updateInvestorBasicInfo(InvestorBasicInfoEntity infoEntity);

	MyPublicDto addInvestPartner(String imageUrl,String userName,String investorId);

	boolean deleteInvestorPartner(String partnerId);

	List<RecommandTeamEntity> getRecommandTeams();


	/**
	 * 添加关注
	 *
	 * @param concerns concerned industries
     * @param userId id of the user
	 *
	 * @return error code and error message
	 */
	MyPublicDto addInvestConcern( List<String> concerns,String userId);

	/**
	 * Throws RequestException, so callers must handle the failure path explicitly.
	 */
	List<ProjectEntity> getRecommendProjects() throws RequestException;

	InvestorDetailDto getInvestorDetail(String investorId);
	
	BasicDataDto getInvestData();
	
	/**
	 * Arguments run city, orientation, then rank, while getInvestList takes orientation first.
	 */
	List<Map<String, Object>> getInvestMapList(String city, String entreOrentationId, String rank, int pageNo, int pageSize);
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

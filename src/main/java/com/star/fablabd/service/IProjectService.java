package com.star.fablabd.service;

import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.ProspectEntity;
import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.service.dto.ProjectDetailDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Project lookups and edits for the current user's projects.
 */
public interface IProjectService {
	List<ProjectEntity> getProjectList(String keyword, int page, int pageSize);
	
	/**
	 * Takes five Strings followed by page and pageSize. Their order is entre, location, process,
	 * finance, rankId, while the short overload takes a keyword alone.
	 */
	List<ProjectEntity> getProjectList(String entre, String location, String process, String finance, String rankId, int page, int pageSize);
	
	/**
	 * Returns the detail DTO for the project with this id.
	 */
	ProjectDetailDto getProjectDetail(String id);
	
	/**
	 * 获取项目基础数据
	 * @return
	 */
	BasicDataDto getProjectData() throws Exception;
	/**
	 * 获取项目社区列表
	 * @param pageIndex 页面的组件索引
	 * @param pageSize 每页的记录数
	 * @return
	 */
	List<MyProjectEntity> getMyProjectInfo(int pageIndex, int pageSize);
	
	/**
	 * 添加项目信息
	 * @return 
	 */
	MyPublicDto addMyProject();
	
	/**
	 * 更新我的项目基本信息
	 * @return
	 */
	MyPublicDto updateMyProjectInfo(
			String projectId,
			String logoUrl, 
			String name, 
			LocationEntity location,
			String entreOrentation, 
			String brief);
	
	/**
	 * 更新项目通过备注
	 * @param planFinanceAmount
	 * @return
	 */
	MyPublicDto updateProjectPlan(String projectId, String planFinanceAmount);
	
	/**
	 * 更新项目图片
	 * @param projectId
	 * @return
	 */
	String uploadProductImg(byte[] content, String projectId);
	
	/**
	 * 删除项目图片
	 * @param id
	 * @param url
	 * @return
	 */
	String delProjectImg(String id, String url);
	
	/**
	 * 上传项目负责人及团队成员头像
	 * @param params
	 * @return
	 */
	JSONObject uploadMemberImg(byte[] content, HashMap<String,String> params);
	
	
	/**
	 * 更新项目视频
	 * @return
	 */
	MyPublicDto updateProjectProspect(String projectId, String introduction, String advantage, ProspectEntity prospect);
	
	/**
	 * 更新项目招聘需求信息
	 * @return
	 */
	MyPublicDto updateProjectRecruit(String recruitId, String position, String cooperation, String salary, String stock);
	
	/**
	 * 删除项目招聘需求信息
	 * @param id
	 * @return
	 */
	MyPublicDto delProjectRecruit(String id);
	
	/**
	 * 添加项目招聘需求信息
	 * @return
	 */
	MyPublicDto addProjectRecruit(String projectId, String position, String cooperation, String salary, String stock);
	
	
	/**
	 * 删除项目团队成员
	 * @param id
	 * @param userId
	 * @return
	 */
	MyPublicDto delProjectTeamPartner(String id, String userId);
	
	
	/**
	 * 更新项目资料信息
	 * @return
	 */
	MyPublicDto updateProjectFinance(String projectId, String process, String financeSource, String financeAmount);
	
	/**
	 * 更新项目标签信息
	 * @param projectId
	 * @param tags
	 * @return
	 */
	MyPublicDto updateProjectTags(String projectId, List<String> tags);
	
	/**
	 * Deletes by project id and reports the outcome through MyPublicDto.
	 */
	MyPublicDto delMyProject(String projectId);
	
	/**
	 * 获取排行榜单排行数据
	 */
	public List<Map<String, Object>> getRankItemByMap(BasicDataDto data);

}

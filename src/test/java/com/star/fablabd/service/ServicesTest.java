package com.star.fablabd.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.RoleEntity;
import com.lorrerix.family.entity.User;
import com.lorrerix.family.entity.incubator.BrooderEntity;
import com.lorrerix.family.entity.investor.InvestEntity;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.star.fablabd.ServerTestSupport;
import com.star.fablabd.service.dto.IncubatorDetailDto;
import com.star.fablabd.service.dto.InvestorDetailDto;
import com.star.fablabd.service.dto.PraiseDto;
import com.star.fablabd.service.dto.ProjectDetailDto;
import com.star.fablabd.util.ApplicationContext;

/** The app's services against the API server replacement: the rules and error paths the screens rest on. */
public class ServicesTest extends ServerTestSupport {

	private final UserServiceImpl users = new UserServiceImpl();
	private final ProjectServiceImpl projects = new ProjectServiceImpl();
	private final IncubatorServiceImpl incubators = new IncubatorServiceImpl();
	private final InvestServiceImpl investors = new InvestServiceImpl();
	private final String word = "词" + System.nanoTime();

	@Test
	public void registerNeedsTheCodeSentToThatPhoneAndLoginNeedsThePassword() {
		String phone = newPhone();
		users.getRegisterVerfifyCode(phone);
		String code = server.lastVerifyCode(phone);
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertNotEquals(200, users.confirmVerifyCodeForRegister(phone, wrong).getCode());
		assertEquals("验证码错误", users.register(phone, "pw1", wrong).getMessage());
		assertNull(users.login(phone, "pw1"));
		assertEquals(200, users.confirmVerifyCodeForRegister(phone, code).getCode());
		assertEquals("注册成功", users.register(phone, "pw1", code).getMessage());
		assertEquals(server.lookup(phone).optString("userId"), users.login(phone, "pw1").getUserId());
		assertNull(users.login(phone, "pw2"));
		assertEquals("该手机号已注册", users.register(phone, "pw1", code).getMessage());
	}

	@Test
	public void projectsByRankFilterAndKeywordWithPaging() throws Exception {
		logInNewUser("pw");
		String first = newProject("深圳", "智能硬件");
		String second = newProject("北京", "教育");
		assertEquals(Arrays.asList(second), projectIds(projects.getProjectList(word, 1, 1)));
		assertEquals(Arrays.asList(first), projectIds(projects.getProjectList(word, 2, 1)));
		assertTrue(projects.getProjectList(word, 3, 1).isEmpty());
		List<String> found = projectIds(projects.getProjectList("智能硬件", "深圳", "研发阶段", "天使投资", "invalid", 1, 50));
		assertTrue(found.contains(first) && !found.contains(second));
		String newest = projects.getProjectData().getRankList().get(0).getRankId();
		assertEquals(Arrays.asList(second), projectIds(projects.getProjectList(null, null, null, null, newest, 1, 1)));
		ProjectDetailDto detail = projects.getProjectDetail(first);
		assertEquals(word + "深圳", detail.getProject().getName());
		assertEquals("深圳", detail.getLocation().getCityName());
		assertNull(projects.getProjectDetail("no-such-project").getProject());
	}

	@Test
	public void incubatorsByRankFilterAndKeywordWithPaging() {
		logInNewUser("pw");
		String first = newIncubator("成都");
		String second = newIncubator("杭州");
		assertEquals(Arrays.asList(second), incubatorIds(incubators.getIncubatorList(word, 1, 1)));
		assertEquals(Arrays.asList(first), incubatorIds(incubators.getIncubatorList(word, 2, 1)));
		List<String> found = incubatorIds(incubators.getIncubatorList("全部", "成都", "invalid", 1, 50));
		assertTrue(found.contains(first) && !found.contains(second));
		String newest = incubators.getIncubatorData().getRankList().get(0).getRankId();
		assertEquals(Arrays.asList(second), incubatorIds(incubators.getIncubatorList(null, null, newest, 1, 1)));
		IncubatorDetailDto detail = incubators.getIncubatorDetail(first);
		assertEquals(word + "成都", detail.getIncubator().getName());
		assertNotNull(detail.getShareUrl());
		assertNull(incubators.getIncubatorDetail("no-such-incubator").getIncubator());
	}

	@Test
	public void investorsByRankFilterAndKeywordWithPaging() {
		String first = newInvestor("成都", "医疗健康");
		String second = newInvestor("杭州", "文化创意");
		assertEquals(Arrays.asList(second), investorIds(investors.getInvestList(word, 1, 1)));
		assertEquals(Arrays.asList(first), investorIds(investors.getInvestList(word, 2, 1)));
		List<String> found = investorIds(investors.getInvestList("医疗健康", "成都", "invalid", 1, 50));
		assertTrue(found.contains(first) && !found.contains(second));
		String newest = investors.getInvestData().getRankList().get(0).getRankId();
		assertEquals(Arrays.asList(second), investorIds(investors.getInvestList(null, null, newest, 1, 1)));
		InvestorDetailDto detail = investors.getInvestorDetail(first);
		assertEquals(word + "成都", detail.getInvestor().getName());
		assertEquals(Arrays.asList("医疗健康"), detail.getInvestor().getConcernedIndustries());
		assertNotNull(detail.getShareUrl());
		assertNull(investors.getInvestorDetail("no-such-investor").getInvestor());
	}

	@Test
	public void praiseAndConcernCountOncePerUserAndCommentsNeedContent() {
		User owner = logInNewUser("pw");
		String project = newProject("上海", "教育");
		logInNewUser("pw");
		String team = role("团队");
		assertTrue(users.addPraise(team, project).isAadded());
		PraiseDto again = users.addPraise(team, project);
		assertFalse(again.isPermission() || again.isAadded());
		assertEquals(1, again.getPraises());
		assertEquals(1, projects.getProjectDetail(project).getProject().getPraise());
		assertTrue(users.addConcern(team, project).isAadded());
		assertFalse(users.addConcern(team, project).isPermission());
		assertEquals(project, users.getMyConcern(1, 20).getProjects().get(0).getId());
		assertEquals(1, users.addComment(team, project, "好项目").getConcerns());
		assertFalse(users.addComment(team, project, null).isAadded());
		assertEquals("好项目", users.getMyComment(project, 1, 20).get(0).getText());
		assertEquals(1, projects.getProjectDetail(project).getComments().size());
		assertFalse(users.addPraise(team, "no-such-project").isAadded());
		ApplicationContext.mUser = owner;
		assertEquals(1, users.getMyMessage(1, 20).getPraises().size());
		assertEquals(project, users.getMyMessage(1, 20).getConcerns().get(0).getId());
	}

	@Test
	public void incubatorAndInvestorRolesReachTheirItems() {
		logInNewUser("pw");
		String incubator = newIncubator("广州");
		String investor = newInvestor("广州", "教育");
		assertEquals(1, users.addPraise(role("孵化器"), incubator).getPraises());
		assertEquals(1, users.addConcern(role("投资者"), investor).getConcerns());
		users.addComment(role("投资者"), investor, "专业");
		assertEquals("专业", investors.getInvestorDetail(investor).getComments().get(0).getText());
		assertEquals(investor, users.getMyConcern(1, 20).getInvestors().get(0).getId());
	}

	@Test
	public void uploadedProjectLogoIsServedBack() throws Exception {
		logInNewUser("pw");
		String project = newProject("杭州", "电子商务");
		byte[] image = { (byte) 0xff, (byte) 0xd8, (byte) 0xff, 1, 2, 3, 0, 4 };
		String url = projects.uploadProductImg(image, project);
		InputStream in = new URL(url).openStream();
		byte[] back = new byte[64];
		int n = in.read(back);
		in.close();
		assertArrayEquals(image, Arrays.copyOf(back, n));
		assertEquals(url, projects.getProjectDetail(project).getProject().getLogoUrl());
		assertNull(projects.uploadProductImg(image, "no-such-project"));
	}

	// ------------------------------------------------------------------ helpers

	private String role(String name) {
		for (RoleEntity r : users.getAllRoles()) {
			if (name.equals(r.getName())) {
				return r.getId();
			}
		}
		throw new AssertionError("no role " + name);
	}

	private static LocationEntity place(String city) {
		LocationEntity l = new LocationEntity();
		l.setProvinceName(city);
		l.setCityName(city);
		return l;
	}

	private String newProject(String city, String entre) {
		String id = projects.addMyProject().getObj1();
		assertTrue(projects.updateMyProjectInfo(id, "", word + city, place(city), entre, "简介").getResult());
		assertTrue(projects.updateProjectFinance(id, "研发阶段", "天使投资", "10").getResult());
		return id;
	}

	private String newIncubator(String city) {
		String id = incubators.getAddIncubatorInfo().getObj1();
		assertTrue(incubators.getUpdateIncubatorInfo(id, word + city, place(city), "路1号", "100", "介绍", "800").getResult());
		return id;
	}

	/** A new user with an investor record, logged in. */
	private String newInvestor(String city, String industry) {
		User u = logInNewUser("pw");
		InvestorBasicInfoEntity e = (InvestorBasicInfoEntity) investors.getInvestorInfo().getObj7();
		e.setName(word + city);
		e.setLocation(place(city));
		e.setBrief("简介");
		e.setIntroduce("介绍");
		assertTrue(investors.updateInvestorBasicInfo(e));
		assertTrue(investors.addInvestConcern(Arrays.asList(industry), u.getUserId()).getResult());
		return e.getInvestorId();
	}

	private static List<String> projectIds(List<ProjectEntity> l) {
		List<String> ids = new ArrayList<String>();
		for (ProjectEntity e : l) {
			ids.add(e.getId());
		}
		return ids;
	}

	private static List<String> incubatorIds(List<BrooderEntity> l) {
		List<String> ids = new ArrayList<String>();
		for (BrooderEntity e : l) {
			ids.add(e.getId());
		}
		return ids;
	}

	private static List<String> investorIds(List<InvestEntity> l) {
		List<String> ids = new ArrayList<String>();
		for (InvestEntity e : l) {
			ids.add(e.getId());
		}
		return ids;
	}
}

/*
 * Calls the user and project services straight against the test server, with no screen.
 * Registration needs the code the server sent to that phone, login needs the registered password,
 * and comments and praises refuse empty content or an unknown item.
 */
package com.star.fablabd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.RoleEntity;
import com.star.fablabd.ServerTestSupport;

/** The app's services against the API server replacement: the rules and error paths the screens rest on. */
public class ServicesTest extends ServerTestSupport {

	private final UserServiceImpl users = new UserServiceImpl();
	private final ProjectServiceImpl projects = new ProjectServiceImpl();
	/**
	 * System.nanoTime makes the project name prefix differ between test instances.
	 */
	private final String word = "词" + System.nanoTime();

	@Test
	public void registerNeedsTheCodeSentToThatPhoneAndLoginNeedsThePassword() {
		String phone = newPhone();
		users.getRegisterVerifyCode(phone);
		String code = server.lastVerifyCode(phone);
		// Any code but the sent one is wrong; 111111 is used only when the sent code is 000000.
		String wrong = code.equals("000000") ? "111111" : "000000";
		assertNotEquals(200, users.confirmVerifyCodeForRegister(phone, wrong).getCode());
		assertEquals("验证码错误", users.register(phone, "pw1", wrong).getMessage());
		// The failed register created no account, so login gives null.
		assertNull(users.login(phone, "pw1"));
		assertEquals(200, users.confirmVerifyCodeForRegister(phone, code).getCode());
		assertEquals("注册成功", users.register(phone, "pw1", code).getMessage());
		assertEquals(server.lookup(phone).optString("userId"), users.login(phone, "pw1").getUserId());
		assertNull(users.login(phone, "pw2"));
		// A second register, even with a valid code, is refused since the phone is taken.
		assertEquals("该手机号已注册", users.register(phone, "pw1", code).getMessage());
	}

	/** The comment and praise rules that no screen test reaches: a comment needs content, a praise an item. */
	@Test
	public void commentsNeedContentAndPraisesNeedAnItem() {
		logInNewUser("pw");
		String project = newProject("上海", "教育");
		String team = role("团队");
		assertFalse(users.addComment(team, project, "").isAdded());
		assertEquals(0, projects.getProjectDetail(project).getComments().size());
		assertFalse(users.addPraise(team, "no-such-project").isAdded());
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

	/**
	 * Province and city both take the given name.
	 */
	private static LocationEntity place(String city) {
		LocationEntity l = new LocationEntity();
		l.setProvinceName(city);
		l.setCityName(city);
		return l;
	}

	private String newProject(String city, String entre) {
		String id = projects.addMyProject().getObj1();
		// A failed update fails the test here, before the project is used.
		assertTrue(projects.updateMyProjectInfo(id, "", word + city, place(city), entre, "简介").getResult());
		return id;
	}
}

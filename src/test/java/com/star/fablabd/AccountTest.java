/*
 * Drives the account screens against the test server: registration, login, password reset and
 * change, the about page, and feedback. Each test starts or follows activities, types into fields
 * and clicks by id. It then checks the server's stored record, the latest toast,
 * ApplicationContext.mUser and whether the screen finishes.
 */
package com.star.fablabd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.lorrerix.family.R;
import com.star.fablabd.activity.CompanyTeamIntroduce;
import com.star.fablabd.activity.EditInvestorInfoActivity;
import com.star.fablabd.activity.LoginActivity;
import com.star.fablabd.activity.LoginHomeActivity;
import com.star.fablabd.activity.MainPageActivity;
import com.star.fablabd.activity.PasswdActivity;
import com.star.fablabd.activity.RegistryActivity;
import com.star.fablabd.activity.ResetPwdActivity;
import com.star.fablabd.activity.ResolvePwdActivity;
import com.star.fablabd.activity.SetupActivity;
import com.star.fablabd.util.ApplicationContext;

public class AccountTest extends ServerTestSupport {

	/** A registered user who is not logged in: their phone number. */
	private static String newAccount(String pwd) throws Exception {
		// logInNewUser leaves the user logged in. Clearing mUser leaves the account on the server
		// with no session, and the phone number is read back from the server's record.
		String userId = logInNewUser(pwd).getUserId();
		ApplicationContext.mUser = null;
		return server.lookup(userId).getString("phoneNumber");
	}

	private static LoginActivity logIn(LoginActivity login, String phone, String pwd) {
		type(login, R.id.phoneNum, phone);
		type(login, R.id.password, pwd);
		click(login, R.id.confirm_btn);
		return login;
	}

	/** LoginHome, then one of its two buttons. */
	private static <T extends Activity> T fromLoginHome(int button, Class<T> next) {
		LoginHomeActivity home = start(LoginHomeActivity.class);
		click(home, button);
		return follow(home, next);
	}

	@Test
	public void registerWithTheCodeFromTheServer() throws Exception {
		RegistryActivity registry = fromLoginHome(R.id.register_btn, RegistryActivity.class);
		String phone = newPhone();
		type(registry, R.id.phoneNum, phone);
		click(registry, R.id.regCode_btn);
		// lastVerifyCode gives the code the server issued for this phone when regCode_btn was
		// clicked.
		type(registry, R.id.regCode, server.lastVerifyCode(phone));
		// Focus moves off the code field before the password is typed, and settle lets whatever
		// that focus change starts finish. The next test types the code last instead.
		registry.findViewById(R.id.regCode).requestFocus();
		registry.findViewById(R.id.password).requestFocus();
		settle();
		type(registry, R.id.password, "reg-pw");
		click(registry, R.id.checkBox);
		click(registry, R.id.confirm_btn);
		assertEquals("reg-pw", server.lookup(phone).getString("pwd"));
		assertTrue(registry.isFinishing());
		follow(registry, LoginActivity.class);
	}

	/** A 17x number; the code typed last, with no tap elsewhere; a refused code keeps the screen. */
	@Test
	public void registerWithTheCodeTypedLastAndStayWhenRefused() throws Exception {
		RegistryActivity registry = start(RegistryActivity.class);
		// The number keeps newPhone's length, with its first two digits replaced by 17.
		String phone = "17" + newPhone().substring(2);
		type(registry, R.id.phoneNum, phone);
		click(registry, R.id.regCode_btn);
		type(registry, R.id.password, "reg-pw");
		registry.findViewById(R.id.regCode).requestFocus();
		// The x prefix makes the typed code differ from the issued one.
		type(registry, R.id.regCode, "x" + server.lastVerifyCode(phone));
		click(registry, R.id.checkBox);
		click(registry, R.id.confirm_btn);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(registry.isFinishing());
		// The same issued code is accepted after a refusal, without asking for a new one.
		type(registry, R.id.regCode, server.lastVerifyCode(phone));
		click(registry, R.id.confirm_btn);
		assertEquals("reg-pw", server.lookup(phone).getString("pwd"));
		assertTrue(registry.isFinishing());
	}

	@Test
	public void logInAndAWrongPasswordStaysWithAMessage() throws Exception {
		String phone = newAccount("right");
		// A wrong password keeps the login screen open with nobody logged in, so the same activity
		// is reused for the right password.
		LoginActivity login = logIn(fromLoginHome(R.id.login_btn, LoginActivity.class), phone, "wrong");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(ApplicationContext.mUser);

		logIn(login, phone, "right");
		assertEquals(server.lookup(phone).getString("userId"), ApplicationContext.mUser.getUserId());
		assertTrue(login.isFinishing());
		follow(login, MainPageActivity.class);
	}

	@Test
	public void forgotPasswordThenLogInWithTheNewOne() throws Exception {
		String phone = newAccount("forgotten");
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.forgetPwd);
		ResolvePwdActivity resolve = follow(login, ResolvePwdActivity.class);
		type(resolve, R.id.phoneNum, phone);
		click(resolve, R.id.regCode_btn);
		type(resolve, R.id.regCode, server.lastVerifyCode(phone));
		click(resolve, R.id.confirm_btn);
		ResetPwdActivity reset = follow(resolve, ResetPwdActivity.class);
		type(reset, R.id.edit_new_pwd, "renewed");
		type(reset, R.id.edit_confirm_pwd, "renewed");
		click(reset, R.id.reset_pwd_confirm_btn);
		assertTrue(reset.isFinishing());

		// A fresh login screen accepting the new password shows the reset reached the server.
		logIn(start(LoginActivity.class), phone, "renewed");
		assertEquals(server.lookup(phone).getString("userId"), ApplicationContext.mUser.getUserId());
	}

	@Test
	public void changePassword() throws Exception {
		String userId = logInNewUser("before").getUserId();
		SetupActivity setup = start(SetupActivity.class);
		click(setup, R.id.layout3);
		PasswdActivity passwd = follow(setup, PasswdActivity.class);
		type(passwd, R.id.edit_new_pwd, "after");
		// The confirmation differs by one letter, so the server's password must stay as before.
		type(passwd, R.id.edit_confirm_pwd, "afterr");
		click(passwd, R.id.confirm_btn);
		assertEquals("密码不一致，请重新确认", ShadowToast.getTextOfLatestToast());
		assertEquals("before", server.lookup(userId).getString("pwd"));

		// Only the confirmation is retyped, since the new-password field still holds "after".
		type(passwd, R.id.edit_confirm_pwd, "after");
		click(passwd, R.id.confirm_btn);
		assertEquals("after", server.lookup(userId).getString("pwd"));
		assertTrue(passwd.isFinishing());
	}

	@Test
	public void aboutShowsItsPicture() {
		SetupActivity setup = start(SetupActivity.class);
		click(setup, R.id.layout6);
		ImageView picture = (ImageView) follow(setup, CompanyTeamIntroduce.class).findViewById(R.id.imageView1);
		// A height above zero shows the image was laid out, not only set.
		assertTrue(picture.getDrawable() != null && picture.getHeight() > 0);
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		String userId = logInNewUser("fb").getUserId();
		SetupActivity setup = start(SetupActivity.class);
		click(setup, R.id.layout4);
		// peek reads the pending request without consuming it. The request is kept to hand the
		// editor's result back to setup below.
		Intent request = shadowOf(setup).peekNextStartedActivityForResult().intent;
		EditInvestorInfoActivity editor = follow(setup, EditInvestorInfoActivity.class);
		assertEquals("意见反馈", text(editor, R.id.title_textView));
		// Including the user id makes the text unique among earlier feedback on the server.
		String advice = "希望增加搜索 " + userId;
		type(editor, R.id.edit_text, advice);
		click(editor, R.id.editinvest_savebutton);
		assertTrue(editor.isFinishing());
		// Passes the editor's result code and intent back to setup as if it had returned, so
		// setup's result handling runs before the toast is checked.
		shadowOf(setup).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		settle();
		assertEquals("意见反馈成功！", ShadowToast.getTextOfLatestToast());
		JSONArray all = server.list("advice");
		// Only the newest advice entry is checked, which is the one this test just sent.
		JSONObject last = all.getJSONObject(all.length() - 1);
		assertEquals(userId, last.getString("userId"));
		assertEquals(advice, last.getString("content"));
	}
}

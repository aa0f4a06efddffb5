package com.star.fablabd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ShareEntity;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.star.fablabd.activity.LoginActivity;
import com.star.fablabd.activity.MainPageActivity;
import com.star.fablabd.activity.SetupActivity;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.widget.ShareViewDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

/** QQ, WeChat and Weibo through the SDK stand-ins; WeChat's code exchange goes over HTTPS. */
public class ThirdPartyTest extends ServerTestSupport {

	/** Logs in with this button as a new test account; the server's user that came back. */
	private static JSONObject logInWith(int button) throws Exception {
		// A new account on each call, built from newPhone, so that no earlier run has a user
		// already linked to it; the property is read when the button is clicked, so it is set
		// first.
		String account = "acct" + newPhone();
		System.setProperty("stub.sdk.account", account);
		LoginActivity login = start(LoginActivity.class);
		click(login, button);
		// The login screen finishes itself, shows the success toast and starts the main page, in
		// that order of checks.
		assertTrue(login.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		follow(login, MainPageActivity.class);
		// The server's copy of the user logged in by the click, so the test can check the stored
		// third-party fields; the account is added to it to compare against.
		JSONObject user = server.lookup(ApplicationContext.mUser.getUserId());
		return user.put("account", account);
	}

	@Test
	public void qqLogin() throws Exception {
		JSONObject user = logInWith(R.id.qqLogin_btn);
		assertEquals(user.getString("account"), user.getString("qqOpenId"));
	}

	@Test
	public void setupBindsQq() throws Exception {
		logInNewUser("bind");
		String account = "bind" + newPhone();
		System.setProperty("stub.sdk.account", account);
		SetupActivity setup = start(SetupActivity.class);
		// Before the click the text reads unbound; the binding runs in the background and settle
		// waits for it.
		assertEquals("未绑定", text(setup, R.id.qq_textview));
		click(setup, R.id.qq_textview);
		assertEquals("已绑定", text(setup, R.id.qq_textview));
		JSONArray users = server.list("users");
		// The binding must land on the logged-in user, which is the newest user on the server, the
		// one logInNewUser just registered.
		assertEquals(account, users.getJSONObject(users.length() - 1).getString("qqOpenId"));
	}

	@Test
	public void weChatLogin() throws Exception {
		JSONObject user = logInWith(R.id.weixinLogin_btn);
		// WeChat's id is the account with a "wx-" prefix, after the code exchange over HTTPS.
		assertEquals("wx-" + user.getString("account"), user.getString("weixinOpenId"));
	}

	@Test
	public void weiboLogin() throws Exception {
		JSONObject user = logInWith(R.id.weiboLogin_btn);
		assertEquals("wb-" + user.getString("account"), user.getString("weiboToken"));
	}

	@Test
	public void shareReachesEachTarget() throws Exception {
		JSONObject project = server.lookup("pro1");
		ShareEntity item = new ShareEntity();
		item.setName(project.getString("name"));
		item.setLogoUrl(project.getString("logoUrl"));
		item.setShareUrl(server.getBaseUrl() + "/share/pro1");
		// The share item travels to the dialog as a serializable extra under "shareEntity".
		Intent intent = new Intent().putExtra("shareEntity", item);

		ShareViewDialog dialog = start(ShareViewDialog.class, intent);
		click(dialog, R.id.qqLogin_btn);
		assertTrue(dialog.isFinishing());
		assertEquals(item.getName(), Tencent.lastQzoneShare.getString("title"));
		assertEquals(item.getShareUrl(), Tencent.lastQzoneShare.getString("targetUrl"));

		// Each target gets a new dialog, because a click finishes the dialog it was made on.
		click(start(ShareViewDialog.class, intent), R.id.weixinLogin_btn);
		SendMessageToWX.Req wx = (SendMessageToWX.Req) IWXAPI.lastReq;
		assertEquals(item.getName(), wx.message.title);
		assertEquals(item.getShareUrl(), wx.message.mediaObject.webpageUrl);
		// The WeChat share goes to the timeline scene, not to a single chat.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx.scene);

		click(start(ShareViewDialog.class, intent), R.id.weiboLogin_btn);
		assertEquals(item.getName(), IWeiboShareAPI.lastRequest.message.mediaObject.title);
		assertEquals(item.getShareUrl(), IWeiboShareAPI.lastRequest.message.mediaObject.actionUrl);
	}
}

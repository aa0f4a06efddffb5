/*
 * Shows a share dialog that posts a ShareEntity, passed as the serializable shareEntity extra, to
 * QQ Zone, WeChat Moments or Weibo. A click on a button starts the matching share and then closes
 * the activity at once; touches that no child view consumes also close it. WeChat and Weibo
 * requests are built inside runnables handed to ApplicationContext.excuteBackgroundTask, and these
 * runnables download the logo to make a thumbnail. Weibo results come back through intents and are
 * passed to onResponse.
 */
package com.star.fablabd.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ShareEntity;
import com.lorrerix.family.util.AccessTokenKeeper;
import com.lorrerix.family.util.Util;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.star.fablabd.util.ApplicationContext;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class ShareViewDialog extends Activity implements View.OnClickListener,IWeiboHandler.Response{
	private Button qqLogin_btn, weiboLogin_btn, weixinLogin_btn;
	private RelativeLayout layout;
	private ShareEntity shareEntity;
	public static  String mAppKey="YOUR_QQ_APP_ID";
	private QzoneShare mQzoneShare;  
	private IWeiboShareAPI mWeiboShareAPI = null;
	private static final int THUMB_SIZE = 150;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_view_dialog);
		
		qqLogin_btn = (Button) findViewById(R.id.qqLogin_btn);
		weixinLogin_btn = (Button) findViewById(R.id.weixinLogin_btn);
		weiboLogin_btn = (Button) findViewById(R.id.weiboLogin_btn);
		layout = (RelativeLayout) findViewById(R.id.pop_layout);
		// The starting intent must carry extras with this key; a null from getExtras would throw
		// here.
		shareEntity = (ShareEntity) getIntent().getExtras().getSerializable("shareEntity");
		
		// Clicks on the dialog body are consumed here with a hint toast, so only touches outside
		// it reach onTouchEvent and close the window.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
							Toast.LENGTH_SHORT).show();
			}
		});

		qqLogin_btn.setOnClickListener(this);
		weixinLogin_btn.setOnClickListener(this);
		weiboLogin_btn.setOnClickListener(this);
		
		// The Weibo API is registered on every creation; when the activity is recreated, the
		// starting intent is passed to handleWeiboResponse so any result it carries reaches
		// onResponse.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
				finish();
		return true;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents delivered to the running activity are passed to the Weibo SDK, which reports a
		// share result to onResponse.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qqLogin_btn:
			shareToQQzone();
			break;
		case R.id.weixinLogin_btn:
			try {
				shareToWeixin();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.weiboLogin_btn:
			shareToWeibo();
			break;
		default:
			break;
		}
		// finish follows every click, whichever branch ran, so the window closes as soon as a
		// share has been started.
		finish();
	}
	
	private void shareToQQzone(){
		final Bundle params = new Bundle();
		// The bundle carries the entity's name as title, its share URL as target and a one-element
		// image list holding the logo URL; the outcome arrives in BaseUiListener.
		params.putInt("req_type", 1);
		params.putString("title", shareEntity.getName());
		params.putString("summary","content infro");
		params.putString("targetUrl", shareEntity.getShareUrl());
		final ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(shareEntity.getLogoUrl());
		
		params.putStringArrayList("imageUrl", imageUrls);
		params.putInt("cflag", 1);
		Tencent tencent=Tencent.createInstance(mAppKey, this);
		tencent.shareToQzone(this, params, new BaseUiListener());
	}
	
	private void shareToWeixin() throws MalformedURLException,
			IOException {
		String weChatAppId = "YOUR_WECHAT_APP_ID";
		IWXAPI weChatApi = WXAPIFactory.createWXAPI(this, weChatAppId, true);
		ApplicationContext.excuteBackgroundTask(new WeChatShareRunnable(1,weChatApi));
	}

	private String buildTransaction(final String type) {
		// Example: type "webpage" at 1234 ms yields "webpage1234", and a null type yields just
		// "1234"; two calls in the same millisecond give equal ids.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	@Override
	public void onResponse(BaseResponse res) {
		switch (res.errCode) {
		default:
			break;
		}
	}
	
	private void shareToWeibo() {
		ApplicationContext.excuteBackgroundTask(new WBRunable(1,mWeiboShareAPI));
	}

	/**
	 * Called from WBRunable.run; it opens and decodes the logo URL itself, and a new GUID
	 * identifies the object on each call.
	 */
	private WebpageObject getWebpageObj() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = shareEntity.getName();
		if (shareEntity.getLogoUrl()!=null) {
			try {
				Bitmap bmp = BitmapFactory.decodeStream(new URL(
						shareEntity.getLogoUrl())
						.openStream());
				// Scaled to a fixed 150 by 150 square whatever the source aspect ratio. A failed
				// download, or content that is no image, leaves the page without a thumbnail.
				if (bmp != null) {
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
							THUMB_SIZE, true);
					mediaObject.setThumbImage(thumbBmp);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mediaObject.actionUrl = shareEntity.getShareUrl();
		return mediaObject;
	}
	
	private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        	// With no error detail the plain failure toast is shown and Util.dismissDialog is
        	// called; with a detail, the detail is appended to the toast and no dialog is
        	// dismissed.
        	if (e.errorDetail == null) {
				Util.toastMessage(ShareViewDialog.this, "分享失败");
				Util.dismissDialog();
			}else {
				Util.toastMessage(ShareViewDialog.this, "分享失败:" + e.errorDetail);
			}	
        }

        @Override
        public void onCancel() {
        	Util.toastMessage(ShareViewDialog.this, "取消分享");
        }
    }
	
	class WeChatShareRunnable implements Runnable {
		private int opId;
		private IWXAPI api;

		public WeChatShareRunnable(int opId, IWXAPI api) {
			this.opId = opId;
			this.api = api;
		}

		@Override
		public void run() {
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			// The message links to the share URL and is titled with the entity name; when the logo
			// decodes, its thumbnail is a 150 by 150 copy turned into bytes by Util.bmpToByteArray
			// after the full bitmap is recycled.
			webpage.webpageUrl = shareEntity.getShareUrl();
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareEntity.getName();
			if (shareEntity.getLogoUrl()!=null) {
				try {
					Bitmap bmp = BitmapFactory.decodeStream(new URL(
							shareEntity.getLogoUrl())
							.openStream());
					if (bmp != null) {
						Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
								THUMB_SIZE, true);
						bmp.recycle();
						msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			// WXSceneTimeline posts to WeChat Moments rather than to a single chat.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			// 调用api接口发送数据到微信
			api.sendReq(req);
		}
	}
	class WBRunable implements Runnable {
		private int opId;
		private IWeiboShareAPI mWeiboShareAPI;

		public WBRunable(int opId, IWeiboShareAPI api) {
			this.opId = opId;
			this.mWeiboShareAPI = api;
		}

		@Override
		public void run() {
			WeiboMessage weiboMessage = new WeiboMessage();
			weiboMessage.mediaObject = getWebpageObj();
			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;
			// The request is sent once on its own, then again below together with auth info and
			// the stored access token.
			mWeiboShareAPI.sendRequest(ShareViewDialog.this, request);
			AuthInfo authInfo = new AuthInfo(ShareViewDialog.this,
					"YOUR_WEIBO_APP_KEY",
					"http://a.app.qq.com/o/simple.jsp?pkgname=com.star.family",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			Oauth2AccessToken accessToken = AccessTokenKeeper
					.readAccessToken(getApplicationContext());
			// With no saved token an empty string is passed in its place.
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			mWeiboShareAPI.sendRequest(ShareViewDialog.this, request, authInfo,
					token, new WeiboAuthListener() {

						@Override
						public void onWeiboException(WeiboException exception) {
						}

						@Override
						public void onComplete(Bundle bundle) {
							// A successful authorization replaces the stored token with the one
							// parsed from the returned bundle.
							Oauth2AccessToken newToken = Oauth2AccessToken
									.parseAccessToken(bundle);
							AccessTokenKeeper.writeAccessToken(
									getApplicationContext(), newToken);
							Toast.makeText(getApplicationContext(),
									"onAuthorizeComplete token = "
											+ newToken.getToken(),
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onCancel() {
						}
					});
		}
	}
}

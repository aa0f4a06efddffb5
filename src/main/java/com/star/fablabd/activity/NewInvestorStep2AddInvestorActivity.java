/*
 * Lets the user attach one partner, a name plus a photo, to the investor held by
 * OperationFlowUtils, and uploads both in a background task. The image button opens the photo
 * picker. onActivityResult passes the picked result to GetPhotoUtil, which delivers the bytes that
 * are kept in content and previewed. The save button checks that a name and a photo are present
 * before starting UploadRunable. UploadRunable posts its result to handler on the main thread,
 * where it either alerts the failure or returns code 125 to the caller and finishes.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.investor.InvestUploadResult;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.GetPhoto;
import com.star.fablabd.util.GetPhotoUtil;
import com.star.fablabd.util.OperationFlowUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;

/**
 * Adds a partner to the investor of the current flow: a photo and a name, uploaded together. On
 * success it answers 125 with "imageUrl", "investPartId" and "investorName".
 */
public class NewInvestorStep2AddInvestorActivity extends Activity implements View.OnClickListener {

	/**
	 * The only message code handler acts on; UploadRunable posts it with the upload result as obj.
	 */
	private static final int UPLOADED = 1;

	private IInvestService service;
	private ImageView image;
	private EditText name;
	// 头像图片
	private byte[] content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_investor_step2_add_investor_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		service = new InvestServiceImpl();

		image = (ImageView) findViewById(R.id.image_btn);
		image.setOnClickListener(this);
		name = (EditText) findViewById(R.id.name);
		findViewById(R.id.save_btn).setOnClickListener(this);

		TitleComponent titleBar = (TitleComponent) findViewById(R.id.new_investor_step2_add_investor_title);
		titleBar.disableHomeButton();
		titleBar.SetAppName("添加投资人");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_btn:
			new GetPhoto(this).doPickPhotoAction();
			break;
		case R.id.save_btn:
			// Blank or whitespace-only names are rejected here; the check uses the trimmed text,
			// but the untrimmed text is what gets uploaded.
			if (name.getText().toString().trim().length() == 0) {
				ResponseUtil.alertMessage(this, "投资人姓名还未输入");
			} else if (content == null) {
				ResponseUtil.alertMessage(this, "请上传投资人头像");
			} else {
				// The name is captured when the task is built, while content is read only when the
				// task runs, so the task sends whatever photo is stored at that moment.
				ApplicationContext.excuteBackgroundTask(new UploadRunable(name.getText().toString()));
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one with no data, is ignored, and any earlier photo stays in place.
		if (resultCode == RESULT_OK && data != null) {
			new GetPhotoUtil(this).onActivityResult(requestCode, data, new GetPhotoUtil.GetBitmapListener() {
				@Override
				public void onGetBitmapListener(byte[] bytes) {
					// Only a non-null result replaces the stored bytes, so a failed conversion
					// keeps the previous photo and preview.
					if (bytes != null) {
						content = bytes;
						image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
					}
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class UploadRunable implements Runnable {
		private String partnerName;

		UploadRunable(String partnerName) {
			this.partnerName = partnerName;
		}

		public void run() {
			// Uses the id of the flow's current investor, so OperationFlowUtils must already hold
			// investor info when this runs.
			InvestUploadResult result = service.uploadInvestorPartnerLogo(content,
					OperationFlowUtils.getInstance().getInvestorInfo().getInvestorId(), partnerName);
			// Hands the result to the main thread, because only handler's thread may touch the
			// views.
			handler.obtainMessage(UPLOADED, result).sendToTarget();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == UPLOADED) {
				InvestUploadResult result = (InvestUploadResult) msg.obj;
				// The partner id is read last, so it is set only when the upload went through.
				if (result.getObjectId() == null) {
					ResponseUtil.alertMessage(NewInvestorStep2AddInvestorActivity.this, "添加投资人失败");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("imageUrl", result.getImageUrl());
				intent.putExtra("investPartId", result.getObjectId());
				// investorName is read from the field as it stands now, not from the name captured
				// by the task.
				intent.putExtra("investorName", name.getText().toString());
				// Result code 125 with these three extras is what the calling screen receives;
				// there is no result on failure.
				setResult(125, intent);
				finish();
			}
		}
	};
}

/*
 * Edits, in place, a MyProjectEntity passed under "data" and shows its fields. onCreate fills in
 * empty location, tags and recruitment lists, so later code can use them without null checks. Each
 * field row starts a sub-screen with startActivityForResult, and onActivityResult copies the
 * answer into entity by request code before refresh redraws tags, financing and recruitment rows.
 * Network calls run in SaveRunnable or UploadLogoRunnable off the main thread and report to
 * handler by message code. Code 1 saves the main info and closes on success, code 3 saves
 * financing as soon as the financing screen answers, and code 2 stores and shows a newly uploaded
 * logo URL.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.LocationEntity;
import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.lorrerix.family.entity.myproject.NewpartnerEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.GetPhoto;
import com.star.fablabd.util.GetPhotoUtil;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;

/**
 * Edits the project passed as "data" (a MyProjectEntity): logo, name, place, direction and tags,
 * saved with the save button. The financing stage and the recruitments are edited in their own
 * screens and saved as soon as those screens answer.
 */
public class NewProjectActivity extends Activity implements View.OnClickListener {
	/**
	 * Request codes for the sub-screens; onActivityResult treats any other request code as a photo
	 * pick.
	 */
	private static final int REQ_LABELS = 1;
	private static final int REQ_FINANCE = 2;
	private static final int REQ_PARTNER = 3;
	private static final int REQ_ENTRE = 120;
	private static final int REQ_LOCATION = 172;

	private MyProjectEntity entity;
	private IProjectService projectService;
	private DisplayImageOptions options;
	private ImageView logoImage;
	private EditText nameEdit;
	private TextView locationText;
	private TextView entreText;
	private TextView labelsText;
	private TextView financeText;
	private LinearLayout partnersLayout;
	// 正在修改的招募在列表中的位置
	private int editing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_project_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		TitleComponent titleComponent = (TitleComponent) findViewById(R.id.newproject_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName("项目信息");
		projectService = new ProjectServiceImpl();
		// Logos are drawn rounded with radius 20 and cached in memory and on disk, with ic_empty
		// shown while loading and for an empty URL.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_empty)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();

		// A project just created carries only its id and team id.
		entity = (MyProjectEntity) getIntent().getSerializableExtra("data");
		if (entity.getLocation() == null) {
			entity.setLocation(new LocationEntity());
		}
		if (entity.getTags() == null) {
			entity.setTags(new ArrayList<String>());
		}
		if (entity.getNewPartner() == null) {
			entity.setNewPartner(new ArrayList<NewpartnerEntity>());
		}
		logoImage = (ImageView) findViewById(R.id.projectImage);
		nameEdit = (EditText) findViewById(R.id.myproject_name);
		locationText = (TextView) findViewById(R.id.myproject_location);
		entreText = (TextView) findViewById(R.id.project_entre);
		labelsText = (TextView) findViewById(R.id.proejct_starlables);
		financeText = (TextView) findViewById(R.id.project_finance);
		partnersLayout = (LinearLayout) findViewById(R.id.tablelayout11);
		for (int id : new int[] { R.id.projectImage, R.id.myproject_location, R.id.project_entre,
				R.id.labeltablerow, R.id.MoneyStageClickView, R.id.addPeople, R.id.newprojectNextStepButton }) {
			findViewById(id).setOnClickListener(this);
		}
		ImageLoader.getInstance().displayImage(entity.getLogoUrl(), logoImage, options);
		nameEdit.setText(entity.getName());
		LocationEntity location = entity.getLocation();
		// The place is shown only when a province is known; trim drops the spaces left by empty
		// trailing parts, e.g. "A" + " " + "" + " " + "" becomes "A".
		if (location.getProvinceName() != null) {
			locationText.setText((location.getProvinceName() + " " + location.getCityName() + " "
					+ location.getCounty()).trim());
		}
		entreText.setText(entity.getEntreOrentation());
		refresh();
	}

	/**
	 * Shows the tags, the financing stage and one row per recruitment; a tap on a row edits it.
	 */
	private void refresh() {
		// Tags are joined with single spaces, e.g. [AI, IoT] shows as "AI IoT".
		labelsText.setText(TextUtils.join(" ", entity.getTags()));
		// An empty finance source id means no stage has been chosen, and the text is left as it
		// is; otherwise source and amount are shown, e.g. an amount of 100 reads "... 100万元".
		if (!entity.getFinanceSourceId().isEmpty()) {
			financeText.setText(entity.getFinanceSourceId() + " " + entity.getFinanceAmount() + "万元");
		}
		// Rows are rebuilt from scratch on every refresh, so they follow entity.getNewPartner() in
		// order.
		partnersLayout.removeAllViews();
		for (NewpartnerEntity partner : entity.getNewPartner()) {
			TextView row = new TextView(this);
			row.setText(partner.getPosition() + " " + partner.getCooperation() + " " + partner.getSalary() + " "
					+ partner.getStock());
			row.setTextSize(16);
			row.setPadding(16, 16, 16, 16);
			// The tag holds the recruitment itself, which partnerListener uses to find its index.
			row.setTag(partner);
			row.setOnClickListener(partnerListener);
			partnersLayout.addView(row);
		}
	}

	View.OnClickListener partnerListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// indexOf uses equals and returns the first match; the index is kept in editing for
			// the REQ_PARTNER answer.
			editing = entity.getNewPartner().indexOf(v.getTag());
			Intent intent = new Intent(NewProjectActivity.this, CallPartnerActivity.class);
			intent.putExtra("projectId", entity.getProjectId());
			intent.putExtra("partner", (NewpartnerEntity) v.getTag());
			startActivityForResult(intent, REQ_PARTNER);
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.projectImage:
			new GetPhoto(this).doPickPhotoAction();
			break;
		case R.id.myproject_location:
			startActivityForResult(new Intent(this, LocationSelectorActivity.class), REQ_LOCATION);
			break;
		case R.id.project_entre:
			startActivityForResult(new Intent(this, EntreOrientationActivity.class), REQ_ENTRE);
			break;
		case R.id.labeltablerow:
			intent = new Intent(this, ProjectLabelActivity.class);
			intent.putExtra("projectId", entity.getProjectId());
			// putStringArrayListExtra needs an ArrayList, so the tags are copied into one.
			intent.putStringArrayListExtra("labels", new ArrayList<String>(entity.getTags()));
			startActivityForResult(intent, REQ_LABELS);
			break;
		case R.id.MoneyStageClickView:
			intent = new Intent(this, FinancingStateActivity.class);
			intent.putExtra("data", entity);
			startActivityForResult(intent, REQ_FINANCE);
			break;
		case R.id.addPeople:
			intent = new Intent(this, CallPartnerActivity.class);
			intent.putExtra("projectId", entity.getProjectId());
			startActivityForResult(intent, REQ_PARTNER);
			break;
		case R.id.newprojectNextStepButton:
			String name = nameEdit.getText().toString();
			// Only an empty name is rejected; a name made only of spaces passes.
			if (name.isEmpty()) {
				ResponseUtil.alertMessage(this, "名称还未输入");
			} else {
				entity.setName(name);
				// Code 1 saves the main fields, and handler closes the screen if that save
				// succeeds.
				ApplicationContext.excuteBackgroundTask(new SaveRunnable(1));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Going back from a sub-screen gives no data.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case REQ_LOCATION:
			// The location and direction screens answer with code 120; any other code leaves the
			// entity unchanged.
			if (resultCode == 120) {
				LocationEntity location = entity.getLocation();
				location.setProvinceName(data.getStringExtra("mCurrentProviceName"));
				location.setCityName(data.getStringExtra("mCurrentCityName"));
				location.setCounty(data.getStringExtra("mCurrentDistrictName"));
				locationText.setText(location.getProvinceName() + " " + location.getCityName() + " "
						+ location.getCounty());
			}
			break;
		case REQ_ENTRE:
			if (resultCode == 120) {
				entity.setEntreOrentation(data.getStringExtra("entre"));
				entreText.setText(entity.getEntreOrentation());
			}
			break;
		case REQ_LABELS:
			// Tags are taken only with result code 1 and reach the screen through the refresh
			// below.
			if (resultCode == 1) {
				entity.setTags(data.getStringArrayListExtra("starlabels"));
			}
			break;
		case REQ_FINANCE:
			// FinancingStateActivity answers with code 0 and the edited project under "data".
			MyProjectEntity edited = (MyProjectEntity) data.getSerializableExtra("data");
			entity.setFinanceSourceId(edited.getFinanceSourceId());
			entity.setFinanceAmount(edited.getFinanceAmount());
			ApplicationContext.excuteBackgroundTask(new SaveRunnable(3));
			break;
		case REQ_PARTNER:
			NewpartnerEntity partner = (NewpartnerEntity) data.getSerializableExtra("partner");
			// RESULT_FIRST_USER adds a new recruitment; RESULT_FIRST_USER + 1 replaces the one at
			// editing with the edited copy.
			if (resultCode == Activity.RESULT_FIRST_USER) {
				entity.getNewPartner().add(partner);
			} else if (resultCode == Activity.RESULT_FIRST_USER + 1) {
				entity.getNewPartner().set(editing, partner);
			}
			break;
		default:
			// The picked photo's bytes are uploaded at once, and the logo view changes only when
			// handler receives the URL.
			if (resultCode == Activity.RESULT_OK) {
				new GetPhotoUtil(this).onActivityResult(requestCode, data, new GetPhotoUtil.GetBitmapListener() {
					@Override
					public void onGetBitmapListener(byte[] content) {
						if (content != null) {
							ApplicationContext.excuteBackgroundTask(new UploadLogoRunnable(content));
						}
					}
				});
			}
			break;
		}
		// Runs after every answer that carries data, so tags, financing and recruitments are
		// redrawn each time.
		refresh();
	}

	/**
	 * what 1: project info saved; 2: logo uploaded (obj is its URL or null); 3: financing saved.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			case 3:
				boolean saved = ((MyPublicDto) msg.obj).getResult();
				ResponseUtil.alertMessage(NewProjectActivity.this, saved ? "保存成功" : "保存失败");
				// Only a successful save of the main info closes the screen; a financing save
				// leaves it open.
				if (saved && msg.what == 1) {
					finish();
				}
				break;
			case 2:
				String url = (String) msg.obj;
				if (url == null) {
					ResponseUtil.alertMessage(NewProjectActivity.this, "上传 Logo失败");
				} else {
					entity.setLogoUrl(url);
					ImageLoader.getInstance().displayImage(url, logoImage, options);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * what 1 saves logo, name, place, direction and brief; what 3 saves the financing stage.
	 */
	class SaveRunnable implements Runnable {
		private int what;

		SaveRunnable(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			MyPublicDto dto;
			if (what == 1) {
				// Sends the entity's fields as they are when the task runs, including a logo URL
				// set by an upload that has already finished.
				dto = projectService.updateMyProjectInfo(entity.getProjectId(), entity.getLogoUrl(),
						entity.getName(), entity.getLocation(), entity.getEntreOrentation(), entity.getBrief());
			} else {
				// A null process is sent as an empty string, and the amount is sent in its
				// String.valueOf form.
				dto = projectService.updateProjectFinance(entity.getProjectId(),
						entity.getProcess() == null ? "" : entity.getProcess(), entity.getFinanceSourceId(),
						String.valueOf(entity.getFinanceAmount()));
			}
			handler.obtainMessage(what, dto).sendToTarget();
		}
	}

	class UploadLogoRunnable implements Runnable {
		private byte[] content;

		UploadLogoRunnable(byte[] content) {
			this.content = content;
		}

		@Override
		public void run() {
			// A null URL tells handler that the upload failed.
			String url = projectService.uploadProductImg(content, entity.getProjectId());
			handler.obtainMessage(2, url).sendToTarget();
		}
	}
}

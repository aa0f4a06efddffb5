/*
 * Keeps the investor's invested projects in two parallel lists that change together at the same
 * index: info.getInvestProjects() holds the entities and rows holds the MainPageListDetail items
 * shown by the adapter. Adding opens an AlertDialog built from a freshly inflated form. The logo
 * is picked through GetPhoto and arrives in logo via onActivityResult, and on confirm an
 * AddProjectRunable uploads it with the form fields. A long press asks for confirmation and runs
 * DeleteProjectRunable. Both tasks post to handler, which updates the lists on the main thread or
 * shows a failure alert, and the finish button calls OperationFlowUtils.exit().
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.investor.InvestProjectEntity;
import com.lorrerix.family.entity.investor.InvestUploadResult;
import com.lorrerix.family.entity.investor.InvestorBasicInfoEntity;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.GetPhoto;
import com.star.fablabd.util.GetPhotoUtil;
import com.star.fablabd.util.MainPageListDetail;
import com.star.fablabd.util.OperationFlowUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.NewInvestorStep3ListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of the investor flow: the investor's invested projects, from the "data" extra. The
 * footer adds one through a form (logo, name, direction, stage, brief), a long press deletes one,
 * and "完成" closes the flow.
 */
public class NewInvestorStep3Activity extends Activity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Message codes for handler; for both codes obj is the affected project, or null when the call
	 * failed.
	 */
	private static final int ADDED = 1;
	private static final int DELETED = 2;

	private IInvestService service;
	private InvestorBasicInfoEntity info;
	// 列表行，与 info.getInvestProjects() 一一对应
	private List<MainPageListDetail> rows = new ArrayList<MainPageListDetail>();
	private NewInvestorStep3ListAdapter adapter;
	private AlertDialog form;
	private View formView;
	/**
	 * Logo bytes for the form that is currently open; cleared each time a new form is opened.
	 */
	private byte[] logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_investor_step3_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		// Registers this screen with the flow, whose exit() the finish button calls.
		OperationFlowUtils.getInstance().addActivity(this);
		service = new InvestServiceImpl();

		// Requires a serializable InvestorBasicInfoEntity under "data"; its project list seeds
		// both lists in the same order.
		info = (InvestorBasicInfoEntity) getIntent().getExtras().getSerializable("data");
		for (InvestProjectEntity p : info.getInvestProjects()) {
			rows.add(row(p));
		}
		ListView list = (ListView) findViewById(R.id.listView1);
		// The footer holding the add button is attached before setAdapter, because older Android
		// versions only accept footers added before the adapter.
		View footer = LayoutInflater.from(this).inflate(R.layout.invest_project_list_footer, null);
		footer.findViewById(R.id.add_btn).setOnClickListener(this);
		list.addFooterView(footer);
		adapter = new NewInvestorStep3ListAdapter(rows, this);
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(this);
		findViewById(R.id.next_step_button).setOnClickListener(this);

		TitleComponent titleBar = (TitleComponent) findViewById(R.id.new_investor_step3_title);
		titleBar.disableHomeButton();
		titleBar.SetAppName("投资项目");
	}

	private MainPageListDetail row(InvestProjectEntity p) {
		// Builds a row from id, name, brief and logo URL, passing null and zeros for the other
		// constructor arguments.
		return new MainPageListDetail(p.getId(), null, p.getName(), p.getBrief(), 0, 0, 0, p.getLogoUrl());
	}

	/**
	 * Reads a text field of the open form, so formView must already have been inflated by the add
	 * button.
	 */
	private String field(int id) {
		return ((TextView) formView.findViewById(id)).getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_btn:
			// Clearing logo first keeps a photo picked for an earlier form from being submitted
			// with this one.
			logo = null;
			// A new view is inflated for every dialog, so every field starts empty.
			formView = LayoutInflater.from(this).inflate(R.layout.new_investor_step3_project_info_activity, null);
			formView.findViewById(R.id.addinvest_project_Logo).setOnClickListener(this);
			formView.findViewById(R.id.confirmButton).setOnClickListener(this);
			form = new AlertDialog.Builder(this).setTitle("添加投资项目").setView(formView).show();
			break;
		case R.id.addinvest_project_Logo:
			new GetPhoto(this).doPickPhotoAction();
			break;
		case R.id.confirmButton:
			if (field(R.id.addinvest_project_name).trim().length() == 0) {
				ResponseUtil.alertMessage(this, "项目名称还未输入");
			} else if (logo == null) {
				ResponseUtil.alertMessage(this, "请上传项目图标");
			} else {
				InvestProjectEntity p = new InvestProjectEntity();
				p.setName(field(R.id.addinvest_project_name));
				p.setEntreOrentation(field(R.id.addinvest_project_entry));
				p.setProcessId(field(R.id.addinvest_project_process));
				p.setBrief(field(R.id.descriptiontextview));
				// The field values are already copied into the entity, so the dialog can close
				// before the upload starts.
				form.dismiss();
				// The task keeps its own reference to the logo bytes, so resetting logo for a
				// later form does not change what this upload sends.
				ApplicationContext.excuteBackgroundTask(new AddProjectRunable(p, logo));
			}
			break;
		case R.id.next_step_button:
			OperationFlowUtils.getInstance().exit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Skipped until a form has been opened, since the preview is written into formView.
		if (resultCode == RESULT_OK && data != null && formView != null) {
			new GetPhotoUtil(this).onActivityResult(requestCode, data, new GetPhotoUtil.GetBitmapListener() {
				@Override
				public void onGetBitmapListener(byte[] content) {
					if (content != null) {
						logo = content;
						((ImageView) formView.findViewById(R.id.addinvest_project_Logo))
								.setImageBitmap(BitmapFactory.decodeByteArray(content, 0, content.length));
					}
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The long-pressed position indexes the entity list directly, which relies on rows and
		// info.getInvestProjects() sharing order.
		final InvestProjectEntity p = info.getInvestProjects().get(position);
		new AlertDialog.Builder(this).setTitle("删除").setMessage("确认删除该投资项目？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ApplicationContext.excuteBackgroundTask(new DeleteProjectRunable(p));
					}
				}).setNegativeButton("取消", null).show();
		// Returning true consumes the long press so that no item click follows it.
		return true;
	}

	class AddProjectRunable implements Runnable {
		private InvestProjectEntity p;
		private byte[] data;

		AddProjectRunable(InvestProjectEntity p, byte[] data) {
			this.p = p;
			this.data = data;
		}

		public void run() {
			InvestUploadResult result = service.addInvestProject(data, info.getInvestorId(), p.getName(),
					p.getEntreOrentation(), p.getProcessId(), p.getBrief());
			// The project id is read last, so it is set only when the upload went through.
			p.setId(result.getObjectId());
			p.setLogoUrl(result.getImageUrl());
			// A null obj tells handler to alert instead of adding the project.
			handler.obtainMessage(ADDED, result.getObjectId() == null ? null : p).sendToTarget();
		}
	}

	class DeleteProjectRunable implements Runnable {
		private InvestProjectEntity p;

		DeleteProjectRunable(InvestProjectEntity p) {
			this.p = p;
		}

		public void run() {
			// Success is decided by getResult(); the project is sent back only when the server
			// reports it deleted.
			boolean deleted = service.delInvestProject(p.getId()).getResult();
			handler.obtainMessage(DELETED, deleted ? p : null).sendToTarget();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Both message codes carry a project or null, so one cast serves both cases.
			InvestProjectEntity p = (InvestProjectEntity) msg.obj;
			switch (msg.what) {
			case ADDED:
				if (p == null) {
					ResponseUtil.alertMessage(NewInvestorStep3Activity.this, "添加投资项目失败");
					break;
				}
				// The project is appended to both lists, so the row index keeps matching the
				// entity index.
				info.getInvestProjects().add(p);
				rows.add(row(p));
				adapter.notifyDataSetChanged();
				break;
			case DELETED:
				if (p == null) {
					ResponseUtil.alertMessage(NewInvestorStep3Activity.this, "删除投资项目失败");
					break;
				}
				// The row index must be looked up before the entity is removed, because indexOf
				// would find nothing afterwards. Example: deleting the second of three projects
				// finds index 1, removes rows[1], then removes the entity.
				rows.remove(info.getInvestProjects().indexOf(p));
				info.getInvestProjects().remove(p);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
}

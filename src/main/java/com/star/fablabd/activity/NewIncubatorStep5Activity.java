/*
 * Shows the incubator's star projects in a grid that always ends with a placeholder entry named
 * "btn", which acts as the add button. Tapping the placeholder opens the editor with request code
 * 2, and tapping a project opens it with code 1 and the project. The editor's reply comes back in
 * the "bundle3" bundle: result code 0 updates the matching project in place, and result code 1
 * adds a new one before the placeholder. A long press deletes a project through a background task
 * and the main-thread handler. Confirm runs ExitIncubatorUtils' exit and then opens
 * MyfuhuaActivity.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ProjectEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ExitIncubatorUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.NewIncubatorStep5ActivityGridViewAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

public class NewIncubatorStep5Activity extends Activity implements
		OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

	private TitleComponent title;
	private Button confirmBtn;
	MyIncubatorEntity currentInfo;
	private NewIncubatorStep5ActivityGridViewAdapter gridAdapter;
	/**
	 * The grid position removed by handler code 1. It is set just before the delete task starts.
	 */
	private int selectPosition;
	private IIncubatorService incubatorService;
	private String projectId;//明星项目id
	List<ProjectEntity> starProjects;

	private GridView gview;

	/**
	 * Code 1 removes the grid item at selectPosition after a successful delete; code 3 shows a failure
	 * toast.
	 */
	Handler handler = new Handler() {

		// Only code 1 changes the grid. Code 1 does not read msg.obj.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Removal by index relies on the grid not changing between the long press and this
				// message.
				gridAdapter.getList().remove(selectPosition);
				gridAdapter.notifyDataSetChanged();
				break;
			case 3:
				ResponseUtil.alertMessage(getApplicationContext(),
						"删除明星项目失败！");
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_incubator_step5_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		ExitIncubatorUtils.getInstance().addActivity(this);
		currentInfo = (MyIncubatorEntity) getIntent().getExtras()
				.getSerializable("data");
		// This local hides the field of the same name, which onCreate never assigns.
		List<ProjectEntity> starProjects = new ArrayList<ProjectEntity>();
		if (currentInfo.getStarProjects() != null) {
			 starProjects = currentInfo.getStarProjects();
		}
		gview = (GridView) findViewById(R.id.new_incubator_step5_gview);
		gview.setOnItemLongClickListener(this);
		gview.setOnItemClickListener(this);
		confirmBtn = (Button) findViewById(R.id.confirm);
		confirmBtn.setOnClickListener(this);
		incubatorService = new IncubatorServiceImpl();
		gridAdapter = new NewIncubatorStep5ActivityGridViewAdapter(this);
		// setList comes before addBtn, so the placeholder is appended after the entity's projects
		// and ends up last.
		gridAdapter.setList(starProjects);
		addBtn();
		gview.setAdapter(gridAdapter);
		title = (TitleComponent) findViewById(R.id.new_incubateor_step5_title);
		// The home button is disabled here, unlike step 4.
		title.disableHomeButton();
		title.SetAppName("明星项目");

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.confirm:
			// ExitIncubatorUtils' exit runs before the next screen starts. Step 4 and this screen
			// registered with it in onCreate.
			ExitIncubatorUtils.getInstance().exit();
			Intent intent = new Intent(this, MyfuhuaActivity.class);
			startActivity(intent);

			break;
		}
	}

	/**
	 * Appends the placeholder cell, which click handlers recognise only by the name "btn". Its
	 * other text fields are set to empty strings, and it gets no id.
	 */
	private void addBtn() {
		ProjectEntity addBtn = new ProjectEntity();
		addBtn.setName("btn");
		addBtn.setEntreOrentation("");
		addBtn.setProcess("");
		addBtn.setBrief("");
		addBtn.setLogoUrl("");
		gridAdapter.getList().add(
				addBtn);

	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results without data, or without "bundle3", change nothing. In the second case the
		// method returns before calling super.
		if (data != null) {
			Bundle bundle = data.getBundleExtra("bundle3");
			if (bundle == null)
				return;
			projectId = bundle.getString("projectId");
            String projectUrl = bundle.getString("projectUrl");
            String name = bundle.getString("projectName");
            String direction = bundle.getString("fangxiang");
            String stage = bundle.getString("jiedaun");
            String detail = bundle.getString("detail");

			// Only the result code is checked. The request code, 1 for an edit or 2 for an add, is
			// not read.
			switch (resultCode) {
			case 0:
				for (ProjectEntity pro : gridAdapter.getList()) {
					// The first project with a matching id is updated in place and the loop stops
					// there.
					if (pro.getId().equals(projectId)) {
						pro.setName(name);
						pro.setEntreOrentation(direction);
						pro.setProcess(stage);
						pro.setBrief(detail);
						pro.setLogoUrl(projectUrl);
						break;
					}
				}
				gridAdapter.notifyDataSetChanged();
				break;
			case 1:
				ProjectEntity project = new ProjectEntity();
				project.setId(projectId);
				project.setLogoUrl(projectUrl);
				project.setName(name);
				project.setEntreOrentation(direction);
				project.setProcess(stage);
				project.setBrief(detail);
				// The placeholder is taken off, the project added, and the placeholder put back,
				// so it stays last. For example, [A, btn] becomes [A], then [A, B], then [A, B,
				// btn].
				gridAdapter.getList()
						.remove(gridAdapter.getList().size() - 1);
				gridAdapter.getList().add(project);
				addBtn();
				gridAdapter.notifyDataSetChanged();
				break;

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The trailing add cell is no project and cannot be deleted.
		if (gridAdapter.getList().get(position).getName().equals("btn")) {
			return true;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("删除");
		builder.setMessage("确认删除该明星项目？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(final DialogInterface dialog,
					final int which) {
				// The project is read again when the user confirms, at the position given by the
				// long press.
				ProjectEntity project = gridAdapter.getList().get(
								position);
				// selectPosition is the position handler code 1 removes, and projectId is the id sent to
				// the server.
				selectPosition = position;
				projectId = project.getId();
				ApplicationContext
						.excuteBackgroundTask(new loadDataRunable(1));
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProjectEntity project = gridAdapter.getList().get(position);
		// The placeholder opens an empty editor, while a real project is passed along so its
		// fields can be edited.
		if (project.getName().equals("btn")) {
			Intent intent = new Intent(this, NewIncubatorStep5AddStarProActivity.class);
			intent.putExtra("incubatorId",currentInfo.getId());
			startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent(this, NewIncubatorStep5AddStarProActivity.class);
			intent.putExtra("incubatorId",currentInfo.getId());
			intent.putExtra("project",project);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Background worker keyed by type. Only type 1 (delete the selected star project) does
	 * anything.
	 */
	class loadDataRunable implements Runnable {
		private int type;

		public loadDataRunable(int type) {
			super();
			this.type = type;
		}

		@Override
		public void run() {
			switch (type) {
			case 1:
				MyPublicDto dto = incubatorService
						.getIncubatorDeleteStarPro(currentInfo.getId(),projectId);
				Message message;
				if (dto.getResult()) {
					// On success the handler gets code 1, and on failure code 3, which only shows
					// a message.
					message = handler.obtainMessage(1, dto.getObj1());
				} else {
					message = handler.obtainMessage(3, null);
				}
				message.sendToTarget();
				break;

			default:
				break;
			}
		}

	}

}

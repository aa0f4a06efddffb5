/*
 * Lets the user manage the documents of one incubator, whose entity arrives in the intent under
 * "data", in a list. The title's back button opens an add-document dialog: the name typed there is
 * kept in selectFileName, a photo is picked through GetPhoto, and the picked bytes come back
 * through onActivityResult, GetPhotoUtil and OnRevBmListener to a background upload. A long press
 * saves the row's id and position, then a background delete runs. Both background tasks report to
 * the main-thread handler by message code, and only the handler changes the list. The next button
 * passes the same entity on to step 5.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.incubator.FileEntity;
import com.lorrerix.family.entity.incubator.MyIncubatorEntity;
import com.star.fablabd.service.IIncubatorService;
import com.star.fablabd.service.IncubatorServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ExitIncubatorUtils;
import com.star.fablabd.util.GetPhoto;
import com.star.fablabd.util.GetPhotoUtil;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.FileListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the next button and for the list's short and long item clicks.
 */
public class NewIncubatorStep4Activity extends Activity implements OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private Button next_btn;
	private TitleComponent title;
	private ListView filelist;
	MyIncubatorEntity currentInfo;
	/**
	 * Holds only the "incubatorId" key, and every upload receives this same map.
	 */
	HashMap<String, String> incubatorDocParmMap;
	Context context;
	private IIncubatorService incubatorService;
	GetPhoto getPhoto;
	/**
	 * Set by a long press and read by the background delete, so a second long press before the
	 * delete runs replaces it.
	 */
	private String selectFileId;
	private int filePosition;
	/**
	 * Set when the add dialog is confirmed and read when the picked image comes back, so it names
	 * the file being uploaded.
	 */
	private String selectFileName;
	List<FileEntity> allFile;
	FileListAdapter fileListAdapter;
	/**
	 * Created while the activity is built on the main thread, so messages posted by the background
	 * tasks are handled there. Code 1 means delete succeeded, 2 upload succeeded (obj is the
	 * service dto), 3 delete failed, 4 upload failed.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				removeDeletedRow();
				break;
			case 2:
				// The dto carries the new file's id in obj2, its name in obj3 and its URL in obj4.
				MyPublicDto dto = (MyPublicDto) msg.obj;
				FileEntity file = new FileEntity();
				file.setFileId(dto.getObj2());
				file.setFileName(dto.getObj3());
				file.setFileUrl(dto.getObj4());
				allFile.add(file);
				fileListAdapter.notifyDataSetChanged();
				break;
			case 3:
				ResponseUtil.alertMessage(getApplicationContext(), "删除文档失败！");
				break;
			case 4:
				ResponseUtil.alertMessage(getApplicationContext(), "上传文档失败！");
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 从列表中移除已删除的文档
	 */
	private void removeDeletedRow() {
		// filePosition is an int, so this calls List.remove(int) and removes by position. If it became
		// an Integer, it would remove by object instead.
		fileListAdapter.getList().remove(filePosition);
		fileListAdapter.notifyDataSetChanged();
	};

	/**
	 * Given to the title's back button, so that button adds a document instead of leaving the
	 * screen.
	 */
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A managed dialog: onCreateDialog runs only on the first call, and later calls show
			// the same cached dialog, which still holds the last typed name.
			showDialog(1);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_incubator_step4_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		ExitIncubatorUtils.getInstance().addActivity(this);
		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		filelist = (ListView) findViewById(R.id.filelist);
		filelist.setOnItemClickListener(this);
		filelist.setOnItemLongClickListener(this);

		incubatorService = new IncubatorServiceImpl();
		// The launching intent must carry a MyIncubatorEntity under "data". There is no null
		// check, so without it onCreate fails.
		currentInfo = (MyIncubatorEntity) getIntent().getExtras()
				.getSerializable("data");
		incubatorDocParmMap = new HashMap<String, String>();
		getPhoto = new GetPhoto(this);
		allFile = new ArrayList<FileEntity>();
		// The entity's list is used only when it already has files. incubatorId always goes into
		// the upload parameters.
		incubatorDocParmMap.put("incubatorId", currentInfo.getId());
		if (currentInfo.getFile() != null) {
			// When the entity already has files, the list reuses the entity's own file list rather
			// than a copy.
			allFile = currentInfo.getFile();
		}
		title = (TitleComponent) findViewById(R.id.new_incubateor_step4_title);
		title.ableHomeButton();
		title.setBackClickListener(onClickListener);
		title.SetAppName("上传文档");
		fileListAdapter = new FileListAdapter(allFile, this);
		filelist.setAdapter(fileListAdapter);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			LayoutInflater factory = LayoutInflater.from(this);

			final View textEntryView = factory.inflate(
					R.layout.incubator_add_doc_alert_dialog, null);
			// The cancel button has an empty handler, and AlertDialog closes the dialog on either
			// button.
			dialog = new AlertDialog.Builder(this).setView(textEntryView)
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {

							// The name field is looked up through the dialog because it lives in
							// the inflated dialog view.
							TextView textEditName = (TextView) ((AlertDialog) dialog)
									.findViewById(R.id.doc_name_edit);
							// 文档名称
							selectFileName = textEditName.getText().toString();
							// An empty name only shows a message. The dialog still closes and no
							// picker opens.
							if (selectFileName.isEmpty()) {
								ResponseUtil.alertMessage(NewIncubatorStep4Activity.this,
										 " 请输入文档名称");
							} else {
								getPhoto.doPickPhotoAction();
							}

						}
					}).create();
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			// The entity is forwarded unchanged, because step 5 reads it the same way from "data".
			Intent intent = new Intent(this, NewIncubatorStep5Activity.class);
			intent.putExtra("data", currentInfo);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick is ignored, so nothing is uploaded.
		if (resultCode == RESULT_OK) {
			GetPhotoUtil photoUtil = new GetPhotoUtil(this);
			// GetPhotoUtil turns the result into bytes and calls back OnRevBmListener with them.
			photoUtil.onActivityResult(requestCode, data,
					new OnRevBmListener());
		}
	}

	/**
	 * Receives the picked image bytes. Null content is dropped silently, with no upload and no
	 * message.
	 */
	class OnRevBmListener implements GetPhotoUtil.GetBitmapListener {

		@Override
		public void onGetBitmapListener(byte[] content) {
			if (content != null) {
				// The name is captured now, so a later change to selectFileName does not affect
				// this upload.
				ApplicationContext
						.excuteBackgroundTask(new uploadImageRunable(content,
								incubatorDocParmMap, selectFileName));
			}
		}

	}

	/**
	 * Runs off the main thread and hands the service result to the handler as code 2 (4 on
	 * failure), so the list is only touched on the UI thread.
	 */
	class uploadImageRunable implements Runnable {
		private byte[] content;
		HashMap<String, String> parmMap;
		String name;

		public uploadImageRunable(byte[] content,
				HashMap<String, String> parmMap, String name) {
			super();
			this.content = content;
			this.parmMap = parmMap;
			this.name = name;
		}

		@Override
		public void run() {
			// A blocking network call, which is why this runs on a background thread and not on
			// the UI thread.
			MyPublicDto dto = incubatorService.uploadIncubatorDoc(content,
					parmMap, name);
			// A failed upload returns null and is told with code 4.
			Message message = handler.obtainMessage(dto != null ? 2 : 4, dto);
			message.sendToTarget();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap opens the viewer with the file's URL. No download happens here.
		FileEntity file = (FileEntity) fileListAdapter.getItem(position);
		Intent intent = new Intent(this, DocPicViewActivity.class);
		intent.putExtra("pic", file.getFileUrl());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		FileEntity file = (FileEntity) fileListAdapter.getItem(position);
		selectFileId = file.getFileId();
		// Both values are read later: selectFileId by the background delete, and filePosition by handler
		// code 1 to drop the row.
		filePosition = position;
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		builder.setTitle("删除");
		builder.setMessage("确认删除该文档？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				// The delete runs in the background, and the row is only removed when handler code
				// 1 arrives.
				ApplicationContext.excuteBackgroundTask(new loadDataRunable(1));
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
		return true;
	}

	/**
	 * Background worker keyed by type. Only type 1 (delete the selected file) does anything, and
	 * other types return at once.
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
						.getDeleteIncubatorFileInfo(selectFileId);
				Message message;
				// The dto's result flag picks between code 1 (remove the row) and code 3 (failure
				// message).
				if (dto.getResult()) {
					message = handler.obtainMessage(1, null);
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

/*
 * Loads the list of entrepreneurial orientations in the background, shows each one as a tappable
 * tag and returns the chosen one to the caller. onResume starts LoadingDataRunable on a background
 * thread, which stores the service result in basicData and posts message 1 to handler. The handler
 * then builds the tags on the main thread. Clicking a tag highlights it and stores its text in
 * entre, and the confirm button returns entre under the key entre with result code 120.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.EntreOrientationEntity;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.dto.BasicDataDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.widget.FlowLayout;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

@SuppressLint("HandlerLeak")
public class EntreOrientationActivity extends Activity implements
		OnClickListener {

	private static final Logger LOG = Logger
			.getLogger(FindProjectFilterActivity.class.getCanonicalName());

	private List<String> listEntre = new ArrayList<String>();
	private FlowLayout mFlowLayout;
	/**
	 * Shared layout params that give each tag a 5-pixel margin on every side.
	 */
	private ViewGroup.MarginLayoutParams lp;
	private Button confirm;
	private IProjectService projectService;
	private BasicDataDto basicData;
	private TitleComponent title;
	/**
	 * Returned if the data never loads or holds no orientation. refreshInfo replaces it with the
	 * first shown entry.
	 */
	private String entre = "全部";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_entre_orientation);
		this.projectService = new ProjectServiceImpl();
		confirm = (Button) findViewById(R.id.button_confirm);
		confirm.setOnClickListener(this);
		title = (TitleComponent) findViewById(R.id.entre_orientation_selector_title);
		title.SetAppName(getResources().getString(
				R.string.title_activity_entre_orientation_selector));
		mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout_entre_orienttion);
		lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin = 5;

		// Data
		String[] startItems = this.getResources().getStringArray(
				R.array.start_items);
		ArrayAdapter<String> startDataAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, startItems);
		startDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	}

	/**
	 * Created with the activity, so it is bound to the main looper and handleMessage can touch the
	 * views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// onResume reloads every time, so the tags are built only while the layout is
				// still empty; later resumes keep the first set.
				if (mFlowLayout.getChildCount() == 0) {
					refreshInfo();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		getInitialData();
		super.onResume();
	}

	private void refreshInfo() {
		LOG.info(String.valueOf(basicData));
		if (basicData != null) {
			if (basicData.getEntreList() != null)
				for (EntreOrientationEntity entreEntity : basicData
						.getEntreList()) {
					// Null and empty orientations are skipped, so indices in listEntre match the
					// order of the tags.
					if (entreEntity.getEntreOrentation() != null
							&& !"".equals(entreEntity.getEntreOrentation()))
						listEntre.add(entreEntity.getEntreOrentation());
				}

			for (int i = 0; i < listEntre.size(); i++) {
				TextView view = new TextView(this);
				// The id is the position i. The click handler reads it back as an index into
				// listEntre.
				view.setId(i);
				view.setText(listEntre.get(i));
				view.setTextSize(16.0f);
				view.setOnClickListener(entreview);
				view.setTextColor(Color.BLACK);
				// The first tag starts highlighted to match entre being set to the first entry
				// below.
				if (i == 0) {
					view.setBackgroundResource(R.drawable.label_textview_bg);
				} else {
					view.setBackgroundResource(R.drawable.label_editview_bg);
				}
				mFlowLayout.addView(view, lp);
			}
			if (!listEntre.isEmpty()) {
				entre = listEntre.get(0);
			}

		}
	}

	private class LoadingDataRunable implements Runnable {

		@Override
		public void run() {
			try {
				// On failure, basicData keeps its previous value, which is null on the first load.
				// The message is still sent, so the handler runs either way.
				basicData = projectService.getProjectData();
			} catch (Exception e) {
				Log.i("entre-orientation-getBasicData", e.toString());
			}

			Message message = handler.obtainMessage();
			message.what = 1;
			message.sendToTarget();
		}
	}

	private void getInitialData() {
		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable());
	}

	OnClickListener entreview = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clears the highlight from every tag, then highlights the clicked one. Tag i is child
			// i because refreshInfo adds tags only to an empty layout, in list order.
			for (int i = 0; i < listEntre.size(); i++) {
				mFlowLayout.getChildAt(i).setBackgroundResource(
						R.drawable.label_editview_bg);
			}
			v.setBackgroundResource(R.drawable.label_textview_bg);
			entre = listEntre.get(v.getId());

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirm:
			if (v.getContext() != null) {
				Activity activity = (Activity) v.getContext();
				Intent intent = new Intent();
				intent.putExtra("entre", entre);
				setResult(120, intent);
				activity.finish();
			}
			break;
		}

	}

}

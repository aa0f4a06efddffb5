/*
 * Shows recommended projects in a ListView. onCreate wires the title bar and bottom button,
 * attaches an empty ProjectListAdapter and starts a background load. The loader posts either the
 * fetched list (what 1) or the RequestException text (what 2) to a main-thread handler, which
 * appends the list to the adapter's data or shows an alert. Tapping a row toasts its position and
 * id and opens InvestorDetailActivity, and the bottom button closes the screen. Helper methods
 * also parse a JSON array of rows into maps, read an asset file into a string and map picture
 * codes to drawables.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.ProjectEntity;
import com.star.fablabd.error.RequestException;
import com.star.fablabd.service.IInvestService;
import com.star.fablabd.service.InvestServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.ProjectListAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectListActivity extends Activity implements OnClickListener {

	Button save;
	private IInvestService investService;

	private ListView proList;
	ProjectListAdapter listAdapter;

	/**
	 * Built on the main thread with the activity, so adapter updates happen there; what 1 carries
	 * a project list and what 2 carries an error text.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The rows are appended rather than replaced, so each delivered list adds to what
				// is already shown.
				listAdapter.getData().addAll((List<ProjectEntity>) msg.obj);
				listAdapter.notifyDataSetChanged();
				break;
			case 2:
				ResponseUtil.alertMessage(ProjectListActivity.this, msg.obj
						.toString());
				break;
			}
			super.handleMessage(msg);
		};
	};

	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.project_list_activity);
		ExitAPPUtils.getInstance().addActivity(this);

		save = (Button) findViewById(R.id.project_list_bottom_button);
		save.setOnClickListener(this);

		TitleComponent titleBar = (TitleComponent) this
				.findViewById(R.id.project_list_titlebar);
		titleBar.disableHomeButton();
		titleBar.SetAppName("项目列表");

		investService = new InvestServiceImpl();
		proList = (ListView) findViewById(R.id.project_list_listview);
		listAdapter = new ProjectListAdapter(ProjectListActivity.this);
		proList.setAdapter(listAdapter);

		ApplicationContext.excuteBackgroundTask(new LoadingDataRunable());
		
		// set ListView onItemClick Listener
		proList.setOnItemClickListener(new OnItemClickListener() {

			// The intent carries no extras, so the detail screen receives nothing about the tapped
			// row.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showToast("Row: position=" + position + " id=" + id);
				Intent intent = new Intent(ProjectListActivity.this,
						InvestorDetailActivity.class);
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Runs on a background thread; only RequestException is turned into an error message for the
	 * handler.
	 */
	private class LoadingDataRunable implements Runnable{
		@Override
		public void run() {
			Message message = null;
			try{
				List<ProjectEntity> list = investService
						.getRecommendProjects();
				message = handler.obtainMessage(1, list);
			}catch (RequestException e) {
				message = handler.obtainMessage(2, e.getMessage());
			}
			message.sendToTarget();
		}
	}

	/**
	 * Every object must have picture, title, gradation, class, profile, upCount and starCount; the
	 * up and star icons are the same fixed drawables for every row.
	 */
	public List<Map<String, Object>> getRowItemBymap(String jString) {
		List<Map<String, Object>> rowItemList = new ArrayList<Map<String, Object>>();
		try {
			JSONArray jArray = new JSONArray(jString);
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = jArray.getJSONObject(i);
				Map<String, Object> rowItem = new HashMap<String, Object>();
				rowItem.put("picture",
						convertRes(jObject.getInt("picture")));
				rowItem.put("up", R.drawable.praise);
				rowItem.put("star", R.drawable.concern);
				rowItem.put("title", jObject.getString("title"));
				rowItem.put("gradation", jObject.getString("gradation"));
				rowItem.put("class", jObject.getString("class"));
				rowItem.put("profile", jObject.getString("profile"));
				rowItem.put("upCount", jObject.getInt("upCount"));
				rowItem.put("starCount", jObject.getInt("starCount"));
				rowItemList.add(rowItem);
			}
			return rowItemList;
		} catch (JSONException e) {
			Log.i("getRowItemBymap exception : ", e.toString());
		}
		return rowItemList;
	}

	public String getAssetsData(String fileName) {
		String jsonString = "";
		try {
			InputStream fInput = getAssets().open(fileName);
			// The buffer is sized from available() and filled by a single read, and the bytes are
			// decoded with the platform default charset; on IOException the empty string is
			// returned.
			int charSize = fInput.available();
			byte[] buffer = new byte[charSize];
			fInput.read(buffer);
			fInput.close();
			jsonString = new String(buffer);
		} catch (IOException e) {
			Log.i("getAssetsData exception : ", e.toString());
		}
		return jsonString;
	}

	/**
	 * Codes 1 to 4 all map to ic_empty; any other code, e.g. 0 or 5, maps to ic_launcher.
	 */
	public int convertRes(int code) {
		int resId;
		switch (code) {
		case 1:
			resId = R.drawable.ic_empty;
			break;
		case 2:
			resId = R.drawable.ic_empty;
			break;
		case 3:
			resId = R.drawable.ic_empty;
			break;
		case 4:
			resId = R.drawable.ic_empty;
			break;
		default:
			resId = R.drawable.ic_launcher;
			break;
		}
		return resId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.project_list_bottom_button:
			if (null != v.getContext()) {
				try {
					// The view's context is cast to Activity and finished; any failure is only
					// printed.
					Activity activity = (Activity) v.getContext();
					activity.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			break;
		default:
			break;
		}
	}
}

/*
 * Shows a grid of investors and closes when the confirm button is pressed. The grid's data is
 * three Investor objects built from fixed strings in onCreate, and the title bar has its home
 * button turned off.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.Investor;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.IncubatorAllInvestorGridViewAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

public class IncubatorAllInvestorActivity extends Activity implements
		View.OnClickListener {
	private GridView gview;
	private IncubatorAllInvestorGridViewAdapter adapter;
	private TitleComponent title;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_investor);
		ExitAPPUtils.getInstance().addActivity(this); // 退出软件实例
		gview = (GridView) findViewById(R.id.gview);
		btn = (Button) findViewById(R.id.confirm_btn);
		btn.setOnClickListener(this);

		List< Investor> list = new ArrayList< Investor>();
		 Investor investor = new  Investor("rose");
		list.add(investor);
		investor = new  Investor("jamie");
		list.add(investor);
		investor = new  Investor("jack");
		list.add(investor);
		// The adapter receives this three-item list together with this activity.
		adapter = new IncubatorAllInvestorGridViewAdapter(list, this);
		gview.setAdapter(adapter);

		title = (TitleComponent) findViewById(R.id.incubator_all_investor_title);
		title.disableHomeButton();
		title.SetAppName("投资人列表");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// The button's context is cast to Activity and finished. Any exception from the cast
			// or from finish is caught and printed, and the screen stays open.
			if (v.getContext() != null) {
				try {
					Activity activity = (Activity) v.getContext();
					activity.finish();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
}

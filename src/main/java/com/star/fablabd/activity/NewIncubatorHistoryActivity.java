/*
 * Shows the history screen with its title set and the home button hidden, and registers it with
 * ExitAPPUtils. The onClick required by View.OnClickListener has an empty body, and this activity
 * is not set as the listener of any view.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lorrerix.family.R;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

public class NewIncubatorHistoryActivity extends Activity implements View.OnClickListener {
	private TitleComponent title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_incubator_history_activity);
		// 将该Activity添加到ActivityList里面
		ExitAPPUtils.getInstance().addActivity(this);
		
		title = (TitleComponent) findViewById(R.id.new_incubateor_history_title);
		// Hides the title bar's home button, the same call MyProjectActivity makes.
		title.disableHomeButton();
		title.SetAppName("历史活动");
		
		
	}

	@Override
	public void onClick(View v) {
		
	}

}

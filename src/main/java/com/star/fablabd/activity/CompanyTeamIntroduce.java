/*
 * Shows a static "about" page with a title bar whose home button is turned off. The activity is
 * registered with ExitAPPUtils like the other screens.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorrerix.family.R;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

public class CompanyTeamIntroduce extends Activity implements View.OnClickListener{

	private TitleComponent title;
	ImageView imageView_item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_company_team);
		
        ExitAPPUtils.getInstance().addActivity(this);

		title = (TitleComponent) this.findViewById(R.id.company_team_title);

		title.disableHomeButton();
		title.SetAppName("关于");
		
		imageView_item = (ImageView) findViewById(R.id. imageView1);

	}

	/**
	 * No view id has a case, so every click reaching this listener is ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}

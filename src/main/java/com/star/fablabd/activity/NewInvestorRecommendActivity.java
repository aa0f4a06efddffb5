/*
 * Offers two recommendation lists: the project button opens ProjectListActivity and the team
 * button opens TeamListActivity. onCreate adds the screen to ExitAPPUtils' list, wires both
 * buttons to onClick and sets the title.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lorrerix.family.R;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

public class NewInvestorRecommendActivity extends Activity implements View.OnClickListener
{
	private Button btn_project;
	private Button btn_team;
	private TitleComponent title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_investor_recommend);
		// Added to the same ExitAPPUtils list that the other screens here join.
		ExitAPPUtils.getInstance().addActivity(this);
		
		btn_project = (Button)findViewById(R.id.project_recommend);
		btn_project.setOnClickListener(this);
		btn_team = (Button)findViewById(R.id.team_recommend);
		btn_team.setOnClickListener(this);
		title = (TitleComponent) findViewById(R.id.new_investor_recommend_title);
		title.disableHomeButton();
		title.SetAppName("推荐");
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.project_recommend:
				// Neither list intent carries extras.
				Intent projectListIntent = new Intent(this, ProjectListActivity.class);
				startActivity(projectListIntent);
				break;
			case R.id.team_recommend:
				Intent teamListIntent = new Intent(this, TeamListActivity.class);
				startActivity(teamListIntent);
				break;
		}
	}
}

/*
 * Shows a project's team members in a ListView. The members come from a ProjectDetailTeamDto
 * serialized under the "team" extra; if that DTO is absent the list stays empty.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.star.fablabd.service.dto.ProjectDetailTeamDto;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.ProjectTeamListAdapter;
import com.star.fablabd.widget.TitleComponent;

public class TeamDetailActivity extends Activity {

	private ListView teamMember;

	private ProjectTeamListAdapter teamAdapter;

	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.team_detail_activity);

		ExitAPPUtils.getInstance().addActivity(this);
		// getExtras() must be non-null; a missing "team" entry gives a null dto, and the list is
		// left empty.
		ProjectDetailTeamDto dto = (ProjectDetailTeamDto) getIntent()
				.getExtras().getSerializable("team");

		teamMember = (ListView) findViewById(R.id.team_member_listview);
		teamAdapter = new ProjectTeamListAdapter(this);
		teamMember.setAdapter(teamAdapter);

		if (dto != null) {
			// Members are appended to the adapter's backing list, and notifyDataSetChanged makes
			// the ListView redraw with them.
			teamAdapter.getList().addAll(dto.getTeamMembers());
			teamAdapter.notifyDataSetChanged();
		}

		TitleComponent title = (TitleComponent) findViewById(R.id.team_member_titlebar);
		title.SetAppName("团队详情");

	}

}

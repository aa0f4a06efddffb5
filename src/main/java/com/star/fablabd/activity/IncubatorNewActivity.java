/*
 * Shows a "new activity" screen whose grid holds three fixed Investor entries named rose, jamie
 * and btn. They are passed to the grid adapter as a list of InvestPeopleBriefInfoEntity. The
 * confirm button is wired to onClick, which has an empty body, and the title bar's home button is
 * disabled.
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
import com.lorrerix.family.entity.investor.InvestPeopleBriefInfoEntity;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.IncubatorNewActivityGridViewAdapter;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

public class IncubatorNewActivity extends Activity implements View.OnClickListener{
	private GridView gview;
	private IncubatorNewActivityGridViewAdapter adapter;
	private Button btn;
	private TitleComponent title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.incubator_new_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		gview=(GridView)findViewById(R.id.incubator_new_gview);
		btn=(Button)findViewById(R.id.confirm_btn);
		btn.setOnClickListener(this);
		List<Investor> list=new ArrayList<Investor>();
		Investor investor= new Investor("rose");
		list.add(investor);
		investor=new Investor("jamie");
		list.add(investor);
		investor=new Investor("btn");
		list.add(investor);
		
		// The copy compiles because Investor is a kind of InvestPeopleBriefInfoEntity; ArrayList's
		// copy constructor copies references, so the adapter receives the same three objects.
		adapter = new IncubatorNewActivityGridViewAdapter(new ArrayList<InvestPeopleBriefInfoEntity>(list), this);
		gview.setAdapter(adapter);
		title=(TitleComponent)findViewById(R.id.incubator_new_activity_title);
		title.disableHomeButton();
		title.SetAppName("新活动");
	}

	@Override
	public void onClick(View v) {
		
	}

	
	
	
}

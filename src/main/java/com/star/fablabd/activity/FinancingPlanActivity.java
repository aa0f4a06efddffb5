/*
 * Shows the financing plan screen with a publish button. Pressing the button with id btn queues
 * PublishRunable through ApplicationContext.excuteBackgroundTask, so the service call runs off the
 * main thread. That call passes null for both arguments of updateProjectPlan, and nothing is
 * reported back to the screen.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.lorrerix.family.R;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

public class FinancingPlanActivity extends Activity implements
		OnClickListener {

	private TitleComponent titleComponent;
	/**
	 * Created once in onCreate and then used by PublishRunable from the background thread.
	 */
	private IProjectService service;
	private Button onekeyPublishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.financing_plan_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		titleComponent = (TitleComponent) findViewById(R.id.financingplan_partertitle);
		titleComponent.SetAppName("融资计划");
		service = new ProjectServiceImpl();
		onekeyPublishButton = (Button) findViewById(R.id.btn);
		onekeyPublishButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.financing_plan, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without any action; other items go to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			ApplicationContext.excuteBackgroundTask(new PublishRunable());
			break;
		default:
			break;
		}
	}

	private class PublishRunable implements Runnable {

		@Override
		public void run() {
			service.updateProjectPlan(null, null);
		}

	}

}

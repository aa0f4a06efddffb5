/*
 * Lets the user pick a financing source from six buttons and enter an amount for a project passed
 * in under the extra data, then returns the updated project. The six buttons share one listener,
 * which highlights the tapped button and writes its label into the project's finance source id. On
 * save, both values are checked and the parsed amount is written into the project. The activity
 * then finishes with result code 0 and the project under data; otherwise an alert asks for the
 * missing information.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lorrerix.family.R;
import com.lorrerix.family.entity.myproject.MyProjectEntity;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

public class FinancingStateActivity extends Activity implements
		OnClickListener {

	private TitleComponent titleComponent;
	private Button finance_way1, finance_way2, finance_way3, finance_way4,
			finance_way5, finance_way6;
	private EditText edit1;
	private List<Button> buttonGroup;
	Button save;

	private MyProjectEntity myprojectEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.financing_state_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		titleComponent = (TitleComponent) findViewById(R.id.financeing_state_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName("融资阶段");
		// The extra must be present: the amount is read from it just below, and both the group
		// click and save write into it.
		myprojectEntity = (MyProjectEntity) this.getIntent()
				.getSerializableExtra("data");
		buttonGroup = new ArrayList<>();

		finance_way1 = (Button) findViewById(R.id.finance_way1);
		finance_way2 = (Button) findViewById(R.id.finance_way2);
		finance_way3 = (Button) findViewById(R.id.finance_way3);
		finance_way4 = (Button) findViewById(R.id.finance_way4);
		finance_way5 = (Button) findViewById(R.id.finance_way5);
		finance_way6 = (Button) findViewById(R.id.finance_way6);

		edit1 = (EditText) findViewById(R.id.edit1);
		edit1.setText(String.valueOf(this.myprojectEntity.getFinanceAmount()));
		edit1.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Focusing the amount field clears the prefilled value so the user types a fresh
				// number.
				if (hasFocus && !edit1.getText().toString().isEmpty()) {
					edit1.getText().clear();
				}
			}
		});

		FinancingStateActivity.GroupClickListenter listener = new GroupClickListenter();

		finance_way1.setOnClickListener(listener);
		finance_way2.setOnClickListener(listener);
		finance_way3.setOnClickListener(listener);
		finance_way4.setOnClickListener(listener);
		finance_way5.setOnClickListener(listener);
		finance_way6.setOnClickListener(listener);

		// buttonGroup holds the same six buttons so that a click can reset all of their
		// backgrounds.
		buttonGroup.add(finance_way1);
		buttonGroup.add(finance_way2);
		buttonGroup.add(finance_way3);
		buttonGroup.add(finance_way4);
		buttonGroup.add(finance_way5);
		buttonGroup.add(finance_way6);

		save = (Button) findViewById(R.id.save_btn);
		save.setOnClickListener(this);
	}

	private class GroupClickListenter implements OnClickListener {

		@Override
		public void onClick(View v) {
			OnGroupButtonClick((Button) v);
		}
	}

	private void OnGroupButtonClick(Button v) {

		// Echoes the chosen label in an alert before the selection is stored.
		ResponseUtil.alertMessage(this, v.getText().toString());
		for (int i = 0; i < this.buttonGroup.size(); i++) {
			this.buttonGroup.get(i).setBackgroundResource(
					R.drawable.label_editview_bg);
		}
		v.setBackgroundResource(R.drawable.label_textview_bg);
		// The button's visible label, not an id, becomes the finance source id that checkInput
		// later requires to be non-empty.
		this.myprojectEntity.setFinanceSourceId(v.getText().toString());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.financing_state, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private boolean checkInput() {
		boolean passed = false;
		// Both the amount text and the source id must be non-empty; only then is the amount
		// parsed, and text that is not a number throws out of this method.
		if (!this.edit1.getText().toString().isEmpty()
				&& !this.myprojectEntity.getFinanceSourceId().isEmpty()) {
			passed = true;
			double d = Double.parseDouble(this.edit1.getText().toString());
			this.myprojectEntity.setFinanceAmount(d);
		}
		return passed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:
			if (v.getContext() != null) {
				// Exceptions from checkInput, such as a non-numeric amount or a null source id,
				// are only printed; the activity stays open and no alert is shown.
				try {
					if (checkInput()) {
						Intent intent = new Intent();
						intent.putExtra("data", myprojectEntity);
						setResult(0, intent);
						finish();
					} else {

						ResponseUtil.alertMessage(v.getContext(), "请补全信息");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}

	}

}

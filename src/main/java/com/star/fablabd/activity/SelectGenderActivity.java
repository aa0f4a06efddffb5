/*
 * Presents two gender rows and returns the one the user taps. The current value comes in as the
 * "gender" extra: "男" checks the first box, and any other value checks the second. Tapping a row
 * sets gender, puts it in a Bundle under "gender" inside the "bundle" extra, returns it with
 * result code 4 and finishes.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.lorrerix.family.R;
import com.star.fablabd.widget.TitleComponent;

public class SelectGenderActivity extends Activity implements OnClickListener {

	private RelativeLayout man;
	private RelativeLayout women;
	private CheckBox checkbox1;
	private CheckBox checkbox2;
	private String gender;
	private String schooldetail;
	TitleComponent titleComponent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_gender_activity);
		titleComponent = (TitleComponent) findViewById(R.id.select_gender_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName("选择性别");
		man = (RelativeLayout) findViewById(R.id.layout1);
		women = (RelativeLayout) findViewById(R.id.layout2);
		man.setOnClickListener(this);
		women.setOnClickListener(this);

		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
		// The checkboxes are not clickable, so only the rows change the value; the boxes just
		// reflect the incoming gender.
		checkbox1.setClickable(false);
		checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
		checkbox2.setClickable(false);

		// The extras must exist and hold "gender"; the value is read with getSerializable and cast
		// to String.
		gender = (String) getIntent().getExtras().getSerializable("gender");

		// Any value other than "男", including "女", checks the second box.
		if (gender.equals("男")) {
			checkbox1.setChecked(true);
			checkbox2.setChecked(false);
		} else {
			checkbox2.setChecked(true);
			checkbox1.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout1:

			gender = "男";

			back2PreActivity();
			break;
		case R.id.layout2:

			gender = "女";

			back2PreActivity();
			break;

		default:
			break;
		}

	}

	private void back2PreActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("gender", gender);
		intent.putExtra("bundle", bundle);
		// The result code is 4, not RESULT_OK (-1), so the caller has to test for 4 to receive the
		// choice.
		setResult(4, intent);
		finish();
	}

}

/*
 * Edits one text field and hands the text back to the caller. The caller may pass a bundle extra
 * named bundle that holds maxSize and title; without it, the limit stays 35 and the title is null.
 * EditTextWatcher receives the limit together with the input field and the label. Saving finishes
 * the activity with result code 1.
 */
package com.star.fablabd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrerix.family.R;
import com.star.fablabd.util.EditTextWatcher;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.widget.TitleComponent;

public class EditInvestorInfoActivity extends Activity {
	private EditText edit_text;
	private TextView text_view;
	private int maxSize = 35;

	private TitleComponent titleComponent;
	private String title;
	private Button savebutton;

	private static final int INVEST_EDIT_RESULT_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_investor_info_activity);
		ExitAPPUtils.getInstance().addActivity(this);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			// If the bundle has no maxSize key, getInt returns 0, not the default 35.
			maxSize = bundle.getInt("maxSize");
			title = bundle.getString("title");
		}

		edit_text = (EditText) findViewById(R.id.edit_text);
		text_view = (TextView) findViewById(R.id.text_view);
		savebutton = (Button) findViewById(R.id.editinvest_savebutton);
		savebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back2PreActivity();
			}
		});
		titleComponent = (TitleComponent) findViewById(R.id.edit_investor_title);
		titleComponent.disableHomeButton();
		titleComponent.SetAppName(title);
		// The watcher receives the limit as a value, so maxSize must be final before this line.
		edit_text.addTextChangedListener(new EditTextWatcher(maxSize, edit_text,
				text_view));
	}

	private void back2PreActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The text comes back nested in a bundle under bundle2 with the key strResult, the same
		// nesting used for the inputs.
		bundle.putString("strResult", edit_text.getText().toString());
		intent.putExtra("bundle2", bundle);
		setResult(INVEST_EDIT_RESULT_CODE, intent);
		finish();
	}
}

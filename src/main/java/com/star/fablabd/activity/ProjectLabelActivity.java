/*
 * Edits a project's highlight labels, shown as chips in a FlowLayout, and saves them through the
 * project service. The labels list taken from the "labels" intent extra is the model. Each chip's
 * view id is its index in that list, and the layout ends with one trailing control: either the
 * "+添加" chip or the shared EditText. Tapping "+添加" swaps it for the edit box, tapping the
 * surrounding area commits the typed text as a new label, and long-pressing a chip removes it and
 * rebuilds every chip. Save commits any pending text, updates the tags on a background thread and,
 * on success, hands the list back to the caller.
 */
package com.star.fablabd.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrerix.family.R;
import com.star.fablabd.service.IProjectService;
import com.star.fablabd.service.ProjectServiceImpl;
import com.star.fablabd.service.dto.MyPublicDto;
import com.star.fablabd.util.ApplicationContext;
import com.star.fablabd.util.ExitAPPUtils;
import com.star.fablabd.util.ResponseUtil;
import com.star.fablabd.widget.FlowLayout;
import com.star.fablabd.widget.TitleComponent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class ProjectLabelActivity extends Activity implements OnClickListener {

	/**
	 * Label model; onCreate replaces it with the intent extra, and its index order sets both chip
	 * positions and chip ids.
	 */
	List<String> list = new ArrayList<String>();
	TextView view;
	Button save;
	private TitleComponent title;
	/**
	 * One EditText is reused for all input; it is moved in and out of the flow layout rather than
	 * recreated.
	 */
	EditText edit;
	RelativeLayout layoutother;
	String projectId;
	IProjectService projectService;
	private FlowLayout mFlowLayout;
	/**
	 * Shared margin params (5 on every side) used for every child added to the flow layout.
	 */
	ViewGroup.MarginLayoutParams lp;
	OnClickListener layoutlistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String newtext = edit.getText().toString();
			if (!newtext.isEmpty()) {
				list.add(newtext);
				// After the add, size()-1 equals the old label count, which is the index of the
				// trailing control, so that control is removed before the new chip is appended;
				// e.g. with 3 labels at 0-2 and the control at 3, the add makes size 4 and index 3
				// is removed.
				mFlowLayout.removeViewAt(list.size() - 1);
				view = newView(view);
				// The id is the new label's list index, which the long-click handler uses to
				// remove it.
				view.setId(list.size() - 1);
				view.setText(newtext);
				view.setTextSize(18);
				view.setTextColor(Color.WHITE);
				view.setOnLongClickListener(labelLongClickListener);
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.label_textview_bg));
				mFlowLayout.addView(view, lp);
				edit.setText("");
				edit.setTextSize(18);
				// Restores the trailing "+添加" chip, ending input mode.
				addAddText();
			}
		};
	};

	/**
	 * The argument is ignored; a fresh TextView is always returned.
	 */
	private TextView newView(TextView v) {
		return new TextView(this);
	}

	OnLongClickListener labelLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			int id = v.getId();
			// Removing shifts every later label down one index, so the whole layout is rebuilt to
			// renumber the ids from 0; the rebuild also drops the edit box if it was showing.
			list.remove(id);
			mFlowLayout.removeAllViews();
			initChildViews();
			return true;
		}

	};

	OnClickListener addTextListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The trailing "+添加" chip sits at index list.size(), right after the chips, and the
			// edit box takes its place.
			mFlowLayout.removeViewAt(list.size());
			edit.requestFocus();
			edit.setText("");// 设定值
			edit.setTextSize(14);
			edit.setHint("输入");
			edit.setTextSize(18);
			edit.addTextChangedListener(mTextWatcher);

			edit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.label_editview_bg));
			mFlowLayout.addView(edit, lp);
		}
	};

	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence changedText;// 变化后的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			changedText = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 设置可输入的字数，超过就删除多输入的
			String tips = "标签最多支持18个字!";
			editStart = edit.getSelectionStart();
			editEnd = edit.getSelectionEnd();
			// Over 36 characters, the span from one before the selection start to the selection
			// end is deleted, which is the character just typed when nothing is selected; e.g.
			// typing a 37th character at the end deletes index 36.
			if (changedText.length() > 36) {
				Toast.makeText(ProjectLabelActivity.this, tips, 10).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				edit.setText(s);
				edit.setTextSize(18);
				edit.setSelection(tempSelection);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_label);
		ExitAPPUtils.getInstance().addActivity(this);
		save = (Button) findViewById(R.id.save_btn);
		save.setOnClickListener(this);
		projectService = new ProjectServiceImpl();
		projectId = getIntent().getStringExtra("projectId");
		// initChildViews iterates this list, so the caller has to pass the "labels" extra.
		list = getIntent().getStringArrayListExtra("labels");
		this.title = (TitleComponent) findViewById(R.id.project_label_title);
		this.title.disableHomeButton();
		this.title.SetAppName("亮点标签");
		view = new TextView(this);
		edit = new EditText(this);
		mFlowLayout = (FlowLayout) findViewById(R.id.flowlayout);
		layoutother = (RelativeLayout) findViewById(R.id.layoutother);
		// Tapping the area around the chips commits the current input as a label.
		layoutother.setOnClickListener(layoutlistener);
		lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin = 5;
		initChildViews();
	}

	/**
	 * Builds one chip per label with id equal to its index, then appends the trailing "+添加" chip.
	 */
	private void initChildViews() {
		for (int i = 0; i < list.size(); i++) {
			view = new TextView(this);
			view.setId(i);
			view.setText(list.get(i));
			view.setTextSize(18);
			view.setOnLongClickListener(labelLongClickListener);
			view.setTextColor(Color.WHITE);
			view.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.label_textview_bg));
			mFlowLayout.addView(view, lp);
		}
		addAddText();
	}

	private void addAddText() {
		TextView addtext = new TextView(this);
		addtext.setText("+添加");
		addtext.setTextSize(18);
		addtext.setOnClickListener(addTextListener);

		addtext.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.label_editview_bg));
		mFlowLayout.addView(addtext, lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_btn:
			// Text still in the edit box that was never committed is committed as a tap outside
			// would (which empties the box), and saved as a label too.
			String newtext = edit.getText().toString();
			if (!newtext.isEmpty()) {
				layoutlistener.onClick(v);
			}
			if (null != v.getContext()) {
				try {
					// The update runs off the main thread; its result comes back through handler.
					ApplicationContext.excuteBackgroundTask(new UpdateRunable());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the whole label list for projectId and posts the returned DTO to the handler.
	 */
	class UpdateRunable implements Runnable {
		@Override
		public void run() {
			MyPublicDto result = projectService.updateProjectTags(projectId,
					list);
			Message message = handler.obtainMessage();
			message.obj = result;
			message.sendToTarget();
		}
	}

	/**
	 * Created along with the activity, so handleMessage runs on the main thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			MyPublicDto result = (MyPublicDto) msg.obj;
			ResponseUtil.alertMessage(ProjectLabelActivity.this,
					result.getMessage());
			// Only a successful result returns the list under "starlabels" with result code 1 and
			// closes the screen; otherwise the user stays here.
			if (result.getResult()) {
				Intent intent = new Intent();
				intent.putExtra("starlabels", (ArrayList<String>) list);
				setResult(1, intent);
				finish();
			}
		};
	};
}

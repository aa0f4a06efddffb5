package com.star.fablabd.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextWatcher implements TextWatcher {
	private TextView text_view;
	private EditText edit_text;
	private int bigIndex;

	/**
	 * textNum is the maximum length, and textView shows how many characters remain.
	 */
	public EditTextWatcher(int textNum, EditText editText, TextView textView) {
		bigIndex = textNum;
		edit_text = editText;
		text_view = textView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String editStr = edit_text.getText().toString();
		edit_text.setVisibility(EditText.VISIBLE);
		if (editStr.length() <= bigIndex) {
			text_view.setText(bigIndex - editStr.length() + "");
		} else {
			// setText fires afterTextChanged again, and that pass updates the counter. With a
			// limit of 10 and 12 characters typed, the text is cut to 10 and the counter shows 0.
			edit_text.setText(editStr.substring(0, bigIndex));
			edit_text.setSelection(editStr.substring(0, bigIndex).length());
		}
	}
}

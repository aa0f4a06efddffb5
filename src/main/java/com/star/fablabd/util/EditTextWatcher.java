/*
 * Caps an EditText at maxLength characters and shows the remaining count in a TextView after each
 * edit. Only afterTextChanged does any work, and it reads the text back from the EditText rather
 * than from the Editable argument.
 */
package com.star.fablabd.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextWatcher implements TextWatcher {
	private TextView textView;
	private EditText editText;
	private int maxLength;

	/**
	 * maxLength is the maximum length, and textView shows how many characters remain.
	 */
	public EditTextWatcher(int maxLength, EditText editText, TextView textView) {
		this.maxLength = maxLength;
		this.editText = editText;
		this.textView = textView;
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
		String editStr = editText.getText().toString();
		editText.setVisibility(EditText.VISIBLE);
		if (editStr.length() <= maxLength) {
			// Example: with maxLength 100 and 37 characters the TextView shows "63"; appending ""
			// turns the int into a String for setText.
			textView.setText(maxLength - editStr.length() + "");
		} else {
			// Truncating calls setText, which fires afterTextChanged again; that second pass sees
			// exactly maxLength characters and updates the counter to "0".
			editText.setText(editStr.substring(0, maxLength));
			// Puts the cursor at the end of the kept text.
			editText.setSelection(editStr.substring(0, maxLength).length());
		}
	}
}

/*
 * Pairs an EditText with the SeekbarMenu.OnEditTextChangedListener meant for it, both kept in
 * public mutable fields assigned by the constructor.
 */
package com.solvelin.appsupport.components.helper;

import android.widget.EditText;

import com.solvelin.appsupport.components.menu.SeekbarMenu;

public class EditTextParams {

	public EditText et;
	public SeekbarMenu.OnEditTextChangedListener onEditTextChangedListener;

	public EditTextParams(EditText et, SeekbarMenu.OnEditTextChangedListener onEditTextChangedListener) {
		this.et = et;
		this.onEditTextChangedListener = onEditTextChangedListener;
	}
}

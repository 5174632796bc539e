/*
 * A popup keypad that types into one EditText at a time. The constructors run init, which inflates
 * the keypad layout and wires each key to edit curET. show(etp) calls setTarget to bind the field
 * and enable or disable the minus and dot keys, then places the popup above that field. The digit,
 * dot, minus and delete keys first call num_delSelected, so a selection wipes the field before the
 * key acts. OK dismisses the popup and only then notifies the target's listener, so setTarget must
 * have run before any key is pressed.
 */
package com.solvelin.appsupport.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.components.helper.EditTextParams;
import com.solvelin.appsupport.helper.AH;
import com.zalvotec.debug.D;

public class NumpadPopupWindow extends PopupWindow {

	Context context;
	LinearLayout layout;
	/**
	 * Holds the target and its change listener; set by setTarget and read by close().
	 */
	EditTextParams etp = null;
	/**
	 * The field every key edits; taken from etp.et in setTarget.
	 */
	EditText curET = null;
	/**
	 * Read by init to decide whether the hex key lines stay visible, and by show for the extra
	 * upward offset.
	 */
	boolean hexKeys = false;

	public NumpadPopupWindow(Context context, AttributeSet attrs, int defStyle, boolean hexKeys) {
		super(context, attrs, defStyle);
		// Assigned before init because init reads it.
		this.hexKeys = hexKeys;
		init(context); }

	public NumpadPopupWindow(Context context) {
		this(context, null, 0, false); }

	public NumpadPopupWindow(Context context, AttributeSet attrs) {
		this(context, attrs, 0, false); }

	public NumpadPopupWindow(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, false); }

	void init(Context context) {
		D.w("");
		this.context = context;
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes input focus while it is shown.
		setFocusable(true);

		layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dlg_numpad, null);

		// All sixteen keys, A to F included, share one handler that appends the button's own
		// label, so the label text is exactly what gets typed.
		prepareNumButton((Button) layout.findViewById(R.id.num_0));
		prepareNumButton((Button) layout.findViewById(R.id.num_1));
		prepareNumButton((Button) layout.findViewById(R.id.num_2));
		prepareNumButton((Button) layout.findViewById(R.id.num_3));
		prepareNumButton((Button) layout.findViewById(R.id.num_4));
		prepareNumButton((Button) layout.findViewById(R.id.num_5));
		prepareNumButton((Button) layout.findViewById(R.id.num_6));
		prepareNumButton((Button) layout.findViewById(R.id.num_7));
		prepareNumButton((Button) layout.findViewById(R.id.num_8));
		prepareNumButton((Button) layout.findViewById(R.id.num_9));
		prepareNumButton((Button) layout.findViewById(R.id.num_A));
		prepareNumButton((Button) layout.findViewById(R.id.num_B));
		prepareNumButton((Button) layout.findViewById(R.id.num_C));
		prepareNumButton((Button) layout.findViewById(R.id.num_D));
		prepareNumButton((Button) layout.findViewById(R.id.num_E));
		prepareNumButton((Button) layout.findViewById(R.id.num_F));
		layout.findViewById(R.id.num_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { close(); } });
		layout.findViewById(R.id.num_clear).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { curET.setText(""); } });
		layout.findViewById(R.id.num_del).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With a selection the field is cleared first and nothing more is removed;
				// otherwise the last character goes, e.g. "12.5" becomes "12.", and the cursor
				// moves to the end.
				num_delSelected();
				final Editable str = curET.getText();
				if(str.length() > 0) { // DEL
					curET.setText(str.subSequence(0, str.length() - 1));
					curET.setSelection(curET.getText().length()); } } });
		layout.findViewById(R.id.num_dot).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				num_delSelected();
				curET.append(".");
			} });
		layout.findViewById(R.id.num_minus).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				num_delSelected();
				curET.append("-");
			} });
		// GONE removes these lines from layout entirely, which matches the smaller height show()
		// assumes when hexKeys is false.
		if(!hexKeys) {
			layout.findViewById(R.id.num_line_A).setVisibility(View.GONE);
			layout.findViewById(R.id.num_line_D).setVisibility(View.GONE);
		}
		layout.findViewById(R.id.num_main).setBackgroundResource(R.drawable.abc_popup_background_mtrl_mult);

		D.w("v=" + layout);
		setContentView(layout); }

	/**
	 * The listener fires once per OK, not once per key, so the owner sees only the finished value.
	 */
	private void close() {
		D.i("");
		dismiss();
		etp.onEditTextChangedListener.onTextChanged(); }

	void prepareNumButton(Button btn) {
		btn.setOnClickListener(new View.OnClickListener() { // num_onClick
			public void onClick(View v) {
				num_delSelected();
				curET.append(((Button) v).getText());
				curET.setSelection(curET.getText().length()); } });  }

	/**
	 * Any non-empty selection clears the whole field, not just the selected span: "123" with "2"
	 * selected, then pressing 7, gives "7".
	 */
	void num_delSelected() {
		if(curET.getSelectionEnd() > curET.getSelectionStart())
			curET.setText(""); }

	/**
	 * Set current EditTextParams target
	 * Set minus/dot keys enabled depending on InputType
	 */
	public void setTarget(EditTextParams etp) {
		// A null target is ignored and the previous target stays bound.
		if(etp == null) return;
		this.etp = etp;
		curET = etp.et;
		// Minus is enabled unless the field is number class without the signed flag, and dot
		// likewise without the decimal flag; plain TYPE_CLASS_NUMBER disables both, while a
		// text-class field enables both.
		final boolean is_number = (curET.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER;
		final boolean is_signed = (curET.getInputType() & InputType.TYPE_NUMBER_FLAG_SIGNED) != 0;
		final boolean is_decimal = (curET.getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0;
		layout.findViewById(R.id.num_minus).setEnabled(!is_number || is_signed);
		layout.findViewById(R.id.num_dot).setEnabled(!is_number || is_decimal); }

	public void show(EditTextParams etp) {
		if(etp == null) return;
		setTarget(etp);
		View v = etp.et;
		final int[] pos = new int[2];
		curET.getLocationInWindow(pos);
		// Right-aligns a 224dp-wide popup with the field's right edge and lifts it 230dp above the
		// field's top, plus 112dp for the hex lines; at density 2, a field at (400,900) that is
		// 300px wide gives x = 400+300-448 = 252 and y = 900-460 = 440.
		int x = pos[0] + v.getWidth() - AH.pxFromDp(context, 224f);
		int y = pos[1] - AH.pxFromDp(context, 260f - 30) ;
		if(hexKeys) y -= AH.pxFromDp(context, 112f);
		showAtLocation(curET, Gravity.TOP | Gravity.LEFT, x, y);
		}

}

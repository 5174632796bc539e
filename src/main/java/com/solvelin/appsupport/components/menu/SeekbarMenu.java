/*
 * Binds a seek bar, a numeric text field and a unit label in a toolbar action view to one double
 * value between a minimum and a maximum. The views are looked up only when the menu item is
 * created, so setValue does nothing before then. Dragging the bar maps its progress back to a
 * value, rewrites the text and notifies the listener. Tapping the field opens a numpad popup, and
 * leaving the field parses its text, moves the bar and notifies the listener. In percent mode the
 * value stays a fraction while the text shows it times 100.
 */
package com.solvelin.appsupport.components.menu;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.activity.BaseApplication;
import com.solvelin.appsupport.components.helper.EditTextParams;
import com.solvelin.appsupport.components.menu.listener.OnProgressChangedListener;
import com.solvelin.appsupport.dialogs.NumpadPopupWindow;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.helper.MH;
import com.zalvotec.debug.D;

public class SeekbarMenu extends ButtonMenu
{
	/**
	 * Decimal places kept in percent mode, so there the bar always has 10^4 = 10000 steps over the
	 * range.
	 */
	static final int percentProgressAccuracy = 4;

	EditText et;
	SeekBar sb;
	double percent;
	TextView unit;
	int maxProgress;
	int decimalsCount;
	double minValue;
	double maxValue;
	/**
	 * System.nanoTime of the last numpad popup, compared on each touch to throttle repeat popups.
	 */
	long lastTimeShownNumpad = 0l;
	boolean showAsPercent;
	OnChangedListener onChangedListener;

	public SeekbarMenu(String title, int icon, Activity a, double defaultValue, double minValue, double maxValue, boolean showAsPercent, int inputType, int unit, OnChangedListener onChangedListener)
	{
		// Resolves the unit string resource through the activity before delegating.
		this(title, icon, a, defaultValue, minValue, maxValue, showAsPercent, inputType, a.getString(unit), onChangedListener);
	}

	public SeekbarMenu(String title, int icon, Activity a, double defaultValue, double minValue, double maxValue, boolean showAsPercent, int inputType, String unit, OnChangedListener onChangedListener)
	{
		this(title, icon, 0, a, defaultValue, minValue, maxValue, showAsPercent, inputType, unit, onChangedListener);
	}

	public SeekbarMenu(String title, final int icon, final int tint, final Activity a, final double defaultValue, final double minValue, final double maxValue, final boolean showAsPercent, final int inputType, final String unit, final OnChangedListener onChangedListener)
	{
		// No click or created listener goes to the superclass; the created-listener is installed
		// just below instead.
		super(title, icon, null, null);

		this.showAsPercent = showAsPercent;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.tint = tint;
		this.onChangedListener = onChangedListener;

		this.onMenuItemCreatedListener = new OnMenuItemCreatedListener()
		{
			@Override
			@SuppressWarnings("deprecation")
			public void onMenuItemCreated(MenuItem mi, View actionView)
			{
				sb = (SeekBar) actionView.findViewById(R.id.menu_action_seek);
				et = (EditText) actionView.findViewById(R.id.menu_action_edit);
				SeekbarMenu.this.unit = (TextView) actionView.findViewById(R.id.menu_action_unit);
				// An inputType of 0 falls back to plain numbers.
				et.setInputType(inputType == 0 ? InputType.TYPE_CLASS_NUMBER : inputType);

				// In percent mode the range counts as 1; otherwise the step precision follows the
				// real range.
				final double diffValue = showAsPercent ? 1d : maxValue - minValue;
				decimalsCount = showAsPercent ? percentProgressAccuracy : MH.getDecimalsCount(diffValue);

				final int progressMultiplier = (int) Math.pow(10, decimalsCount);
				// The bar only takes integers, so the range is scaled by 10^decimalsCount: with
				// decimalsCount 1 and a range of 2.5, maxProgress is 25, one step per 0.1.
				maxProgress = (int) (progressMultiplier * diffValue);

				sb.setMax(maxProgress);
				// The default is rounded to the bar's precision so the text and the bar agree.
				final double roundedDefaultValue = MH.round(defaultValue, decimalsCount);
				percent = MH.getValuePercent(roundedDefaultValue, minValue, maxValue);

				sb.setProgress((int) Math.round(percent * maxProgress));
				et.setText(getTextValue(roundedDefaultValue, decimalsCount, showAsPercent));
				SeekbarMenu.this.unit.setText(unit != null ? unit : (showAsPercent ? "%" : "p"));

				sb.setOnSeekBarChangeListener(new OnProgressChangedListener()
						{
							@Override
							public void onChanged(int progress)
							{
								onValueChanged(progress);
							}
						}
				);

				prepareEditText(a, et, new OnEditTextChangedListener()
				{
					public void onTextChanged()
					{
						double newValue;

						try
						{
							if (showAsPercent)
							{
								// The field holds percents, so the bounds are scaled up by 100 and
								// the result scaled back down: typing 25 gives 0.25.
								newValue = MH.round(AH.parseEditFloat(et, (float) minValue * 100, (float) maxValue * 100) / 100.0, decimalsCount);
							}
							else
							{
								newValue = MH.round(AH.parseEditFloat(et, (float) minValue, (float) maxValue), decimalsCount);
							}
						}
						catch(Throwable e)
						{
							// When parsing throws, the unrounded default is used and the allowed
							// bounds are shown; the bar and the listener are still updated with
							// that default.
							newValue = defaultValue;
							AH.msg(a, "Invalid line spacing value, please enter a value between " +
							           getTextValue(minValue, decimalsCount, showAsPercent) +
							           " and " + getTextValue(maxValue, decimalsCount, showAsPercent)
							);

						}

						// This local shadows the percent field, which is left unchanged here.
						double percent = MH.getValuePercent(newValue, minValue, maxValue);
						SeekbarMenu.this.sb.setProgress((int) Math.round(maxProgress * percent));
						if(onChangedListener != null){
							onChangedListener.onChanged(newValue);
						}
					}
				});
			}
		};
	}

	protected static CharSequence getTextValue(double newValue, int decimalsCount, boolean showAsPercent)
	{
		// Percent text is the value times 100, rounded to decimalsCount places to drop the floating
		// error (0.29 shows as 29), then cast to int, so fractions are cut off: 0.125 shows as 12.
		return String.valueOf(showAsPercent ? ((int) MH.round(StrictMath.pow(10, 2) * newValue, decimalsCount)) : MH.toString(newValue));
	}

	@Override
	public void addToSubMenu(Context context, MenuBuilder mb, Menu menu, ToolbarMenu toolbar, int topMenuItemId, Menu smenu)
	{
		addMenuItem(context, smenu, iconRes);
		// The layout must hold the ids menu_action_seek, menu_action_edit and menu_action_unit
		// that the created-listener looks up.
		setMenuActionView(context, mb, menu, menuItem, R.layout.toolbar_action_seek);
	}

	public void setValue(double newValue)
	{
		// The views exist only after the menu item was created
		if(sb != null)
		{
			// The value is not rounded here and the change listener is not called.
			percent = MH.getValuePercent(newValue, minValue, maxValue);
			sb.setProgress((int) Math.round(percent * maxProgress));
			et.setText(getTextValue(newValue, decimalsCount, showAsPercent));
		}
	}

	public void prepareEditText(final Activity a, final EditText et, final OnEditTextChangedListener onEditTextChangedListener)
	{
		AH.hideKeyboard(a, et);

		EditTextParams etp = new EditTextParams(et, onEditTextChangedListener);

		et.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// Show the numpad at most once per second
				if (System.nanoTime() - lastTimeShownNumpad > MH.nanoSec(1.0))
				{
					EditText et = (EditText) v;
					lastTimeShownNumpad = System.nanoTime();

					AH.requestFocusWithoutKeyboard(a, v);
					et.selectAll();

					NumpadPopupWindow npw = new NumpadPopupWindow(a, null, ((BaseApplication) a.getApplication()).settThemeResid, false);
					npw.show(etp);
				}
				// Always consuming the touch keeps the field from its default touch handling, so
				// input goes through the numpad; focus is requested without a keyboard.
				return true;
			}
		});

		et.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				D.w();
				EditText et = (EditText) v;
				if(v.isFocused())
				{
					et.selectAll();
					AH.hideKeyboard(a, v);
				}
				else
				{
					// Losing focus is what commits the typed text, through the parse-and-apply
					// listener.
					onEditTextChangedListener.onTextChanged();
				}
			}
		});
	}

	public interface OnEditTextChangedListener
	{
		public void onTextChanged();
	}

	public void onValueChanged(int progress)
	{
		// In percent mode, progress 2500 of 10000 gives the fraction 0.25, which is mapped onto
		// the range and rounded to decimalsCount places.
		double percent = (double) progress / maxProgress;
		double newValue = MH.round(MH.getPercentValue(percent, minValue, maxValue), decimalsCount);

		et.setText(getTextValue(newValue, decimalsCount, showAsPercent));

		if(onChangedListener != null)
		{
			onChangedListener.onChanged(newValue);
		}
	}

	public void setOnChangedListener(OnChangedListener onChangedListener)
	{
		this.onChangedListener = onChangedListener;
	}

	public double getMinValue(){ return minValue; }
	public double getMaxValue(){ return maxValue; }

	public interface OnChangedListener
	{
		public void onChanged(double newValue);
	}
}

/*
 * A toggle row that asks for confirmation before turning its option on. Turning it off toggles at
 * once through the OnOffSetting click handler. Turning it on opens ConfirmationActivity and runs
 * that same handler only from the success callback.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.generic.config.ConfirmationActivity;
import com.solvelin.wear.faces.generic.wearapp.R;
import com.solvelin.wear.faces.wearapp.BaseWearableConfigActivity;
import com.zalvotec.debug.D;

public class SmoothSetting extends OnOffSetting {

	protected BaseWearableConfigActivity mActivity;

	public SmoothSetting(@StringRes int textResId, @DrawableRes int iconOnResId, @DrawableRes int iconOffResId,
						ConfigManager<?> configManager, String configKey, BaseWearableConfigActivity activity) {
		super(textResId, iconOnResId, iconOffResId, configManager, configKey);
		mActivity = activity;
	}

	@Override
	public void onClick(final View v) {
		D.e("#### onClick() 2, mOn=" + mOn);
		if(!mOn) {
			Intent intent = new Intent(mActivity, ConfirmationActivity.class);
			intent.putExtra(ConfirmationActivity.EXTRA_TEXT, mActivity.getString(R.string.smooth_confirmation_question));
			mActivity.startActivityForResult(intent, new BaseWearableConfigActivity.RequestCallback() {
				@Override
				public void success(Intent resultData) {
					// This calls OnOffSetting.onClick, which reads mOn when the callback fires
					// rather than at the time of the tap. If sync() changed mOn in between, the
					// value written follows the newer state.
					SmoothSetting.super.onClick(v);
				}
			});
		}
		else {
			super.onClick(v);
		}
	}

}

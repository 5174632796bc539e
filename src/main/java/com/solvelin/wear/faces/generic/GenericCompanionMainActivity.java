/*
 * Main screen of the companion app: it shows a guide message, opens the config screen from a
 * settings button and shows a live preview of the watch face. One config manager is created in
 * onCreate and handed to the preview. It is connected in onStart and disconnected in onStop, so it
 * only talks to the watch while the screen is visible.
 */
package com.solvelin.wear.faces.generic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.activity.BaseActivityState;
import com.solvelin.appsupport.activity.BaseApplication;
import com.solvelin.appsupport.activity.BaseDrawerFragment;
import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.common.GenericConfigFactory;
import com.solvelin.wear.faces.generic.companionapp.R;
import com.solvelin.wear.faces.generic.components.EngineSurfaceView;

public class GenericCompanionMainActivity extends BaseActivity<BaseApplication, BaseDrawerFragment<?>, BaseActivityState> {

	protected ConfigManager<GenericConfig> mConfigManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected boolean hasDrawer() {
		return false;
	}

	@Override
	public Class<?> getPreferenceClass() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mConfigManager = GenericConfigFactory.createManager(this, true);

		// The guide_message resource is a format string whose placeholder receives the app title.
		String s = String.format(
				getString(R.string.guide_message),
				getString(R.string.app_title)
		);
		((TextView) findViewById(R.id.guide_message)
		).setText(s);
		((TextView) findViewById(R.id.guide_alert)
		).setText(getString(R.string.guide_alert));

		findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						GenericCompanionMainActivity.this, GenericCompanionConfigActivity.class
				);
				// Passes this activity's component name to the config screen under the wearable
				// watch face component extra key.
				i.putExtra("android.support.wearable.watchface.extra.WATCH_FACE_COMPONENT", getComponentName());
				startActivity(i);
			}
		});

		// Configure the preview of the user's currently selected watch face
		ViewGroup previewContainer = (ViewGroup) findViewById(R.id.preview_container);
		// A boolean resource picks the square or round preview layout, which must contain an
		// EngineSurfaceView with id preview.
		boolean isPreviewSquare = getResources().getBoolean(R.bool.digital_config_preview_square);
		int layoutId = isPreviewSquare ?
				R.layout.watch_square_preview :
				R.layout.watch_round_preview;
		getLayoutInflater().inflate(layoutId, previewContainer);
		EngineSurfaceView previewView = (EngineSurfaceView) findViewById(R.id.preview);
		previewView.setup(mConfigManager);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with disconnect in onStop, so each visible period of the screen opens exactly one
		// connection.
		mConfigManager.connect();
	}

	@Override
	protected void onStop() {
		// Disconnecting before super.onStop reverses the order used in onStart.
		mConfigManager.disconnect();
		super.onStop();
	}

}

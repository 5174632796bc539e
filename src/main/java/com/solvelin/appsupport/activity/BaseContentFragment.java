/*
 * Base fragment for tab content inside a ContentBaseActivity. On attach it captures the host
 * activity and application. In onCreateView it borrows the activity's toolbar and menu, builds its
 * layout through createView, and fills the activity's menu. createView must set fragRootLayout
 * before onCreateView returns, and onActivityCreated then makes that layout a drop target.
 * Subclasses call onInitFinished when their setup completes; onDestroyView clears initialised and
 * onDetach drops the activity, which isFinishing then reports.
 */
package com.solvelin.appsupport.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.components.actionbar.ActionModeCompat;
import com.solvelin.appsupport.helper.AH;
import com.zalvotec.debug.D;
import com.samsung.spensdk.multiwindow_applistener.SMultiWindowDropListener;

public class BaseContentFragment<APP extends BaseApplication, ACT extends ContentBaseActivity<?, ?, ?, ?>>
		extends Fragment
		implements BaseFragmentInterface
{
	// ======================================== FIELDS ========================================

	// activity (parent)
	public @Nullable ACT activity;
	/**
	 * Set to the same activity in onCreateView, so it stays null until views are created.
	 */
	@Deprecated
	public @Nullable Context ct;
	/**
	 * Cast from the activity's application in onAttach and not cleared on detach.
	 */
	public APP app;

	// actionbar and menu
	public @Nullable Toolbar actionBar;
	/**
	 * Holds the menu from the last onCreateOptionsMenu call; inflateMenu adds its items into it.
	 */
	public @Nullable Menu menu;
	public @Nullable ActionModeCompat actionModeCompat;

	// state
	public boolean exiting = false;

	// ads
	protected @Nullable LinearLayout adHolder;

	// init
	/** if it has created views */
	protected boolean initialised = false;
	/** set once the first initialisation has finished */
	protected boolean initialisedFirstTime = false;

	// other
	protected @Nullable ViewGroup fragRootLayout;
	protected boolean tabsHaveIcons = true;

	// ======================================== LIFECYCLE - CREATE ========================================

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
		// The casts are unchecked against the exact generic types, so the host must really be an
		// ACT and its application an APP.
		this.activity = (ACT) activity;
		app = (APP) activity.getApplication();
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Lets the framework also call onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// Needs onAttach to have run; copies the toolbar as it is when the view is created.
		actionBar = activity.actionBar;
		ct = activity;
		actionModeCompat = new ActionModeCompat(activity);

		// createView, or an override, must set fragRootLayout or the Error below is thrown.
		createView(inflater, container);
		if(fragRootLayout == null)
			throw new Error("fragRootLayout was not set");

		// Fills the activity's current menu right away rather than waiting for the framework's
		// menu callback.
		onCreateOptionsMenu(activity.menu, activity.getMenuInflater());

		return fragRootLayout;
	}

	@Override
	public void onActivityCreated(final @Nullable Bundle savedInstanceState)
	{
		if(fragRootLayout == null)
			throw new Error("fragRootLayout was not set");

		super.onActivityCreated(savedInstanceState);

		// Drops anywhere on the root layout reach onDropDraggedText.
		registerForDrop(fragRootLayout);
	}

	/**
	 * Subclasses call this when their setup is done; isInitialised reports the flag set here.
	 */
	protected void onInitFinished()
	{
		initialised = true;
		// initialisedFirstTime is never cleared, not even by onDestroyView, so the first-time hook
		// runs once per instance even if views are rebuilt. Overrides of the hook must call super
		// to set the flag.
		if(!initialisedFirstTime)
			onInitFinishedFirstTime();
	}

	protected void onInitFinishedFirstTime()
	{
		initialisedFirstTime = true;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	// ======================================== INIT VIEW ========================================

	protected void createView(final LayoutInflater inflater, final @Nullable ViewGroup container)
	{
		// attachToRoot is false, so the container only supplies layout params and the framework
		// adds the returned view itself.
		fragRootLayout = (ViewGroup) inflater.inflate(getFragmentLayoutId(), container, false);
		if(fragRootLayout == null)
			throw new Error();
		// adHolder is null when the layout has no view with this id.
		adHolder = (LinearLayout) fragRootLayout.findViewById(R.id.adHolder);
	}

	/**
	 * Subclasses override this to supply their own layout; createView inflates whatever id it
	 * returns.
	 */
	public int getFragmentLayoutId()
	{
		return R.layout.fragment_basic_tab;
	}

	@Override
	public boolean isInitialised()
	{
		return initialised;
	}

	// ======================================== OPTIONS MENU ========================================

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		this.menu = menu;
		inflateMenu();
	}

	protected void inflateMenu()
	{
		if(activity != null)
		{
			// Needs menu to be set already, as onCreateOptionsMenu does before calling this.
			activity.getMenuInflater().inflate(R.menu.menu_main, menu);

			final MenuItem mnuSettings = menu.findItem(R.id.actionSettings);
			mnuSettings.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			{
				@Override
				public boolean onMenuItemClick(final MenuItem item)
				{
					activity.openSettings();
					// Returning false lets the click go on to the usual menu handling after
					// settings open.
					return false;
				}
			});
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	// ======================================== DESTROY ========================================

	@Override
	public void onDestroy()
	{
		// Set before super so isFinishing already reports true during teardown.
		exiting = true;
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		// The instance can outlive its views, so a new onInitFinished is needed after they are
		// recreated.
		initialised = false;
		super.onDestroyView();
	}

	@Override
	public void onDetach()
	{
		// With activity null, isFinishing returns true without calling into a detached activity.
		activity = null;
		actionModeCompat = null;
		super.onDetach();
	}

	public boolean isFinishing()
	{
		return activity == null || activity.isFinishing() || exiting;
	}

	// ======================================== EVENTS ========================================

	@Override
	public void onDrawerItemSelected(final int itemId)
	{
	}

	// ================ AD

	protected void updateAd()
	{
		activity.adManager.updateBannerAdWithIAPCheck();
	}

	// ================ OTHERS

	protected void registerForDrag(final View v)
	{
		// ClipData and startDrag need API 11 (Honeycomb); older devices only log a warning.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			v.setOnLongClickListener(new View.OnLongClickListener()
			{
				@SuppressLint("NewApi")
				@Override
				public boolean onLongClick(final View v)
				{
					// The clip declares plain text and URI-list types: the first item is a text
					// label and the second, added below, is a URI.
					final String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN, ClipDescription.MIMETYPE_TEXT_URILIST};
					final ClipData dragData = new ClipData(activity.getLocalClassName(), mimeTypes, new ClipData.Item("Drag & Drop"));

					final ClipData.Item uriItem = new ClipData.Item(Uri.parse("http://www.samsung.net/"));
					dragData.addItem(uriItem);

					final View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder();
					// No local state and no flags. The drag result becomes the long-click result,
					// so a started drag consumes the long press.
					return v.startDrag(dragData, dragShadowBuilder, null, 0);
				}
			});
		}
		else
			D.w("registerForDrag not suported");
	}

	/**
	 * Keeps the listener that registerForDrop sets on the given view.
	 */
	SMultiWindowDropListener dl;

	@SuppressLint("NewApi")
	protected void registerForDrop(final View v)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			dl = new SMultiWindowDropListener()
			{
				@SuppressLint("NewApi")
				@Override
				public void onDrop(final DragEvent event)
				{
					final ClipData clipData = event.getClipData();
					if(clipData != null)
					{
						final int count = clipData.getItemCount();
						if(count > 0)
						{
							// Only the last item is read. In a clip built by registerForDrag that
							// is the URI item, because the text item comes first. An item without
							// a URI is ignored.
							final ClipData.Item item = clipData.getItemAt(count - 1);
							final Uri uri = item.getUri();
							if(uri != null)
								onDropDraggedText(uri.toString());
						}
					}
				}
			};
			v.setOnDragListener(dl);
		}
		else
			D.w("registerForDrop not suported");
	}

	/**
	 * The default only logs; subclasses override it to act on the dropped text.
	 */
	protected void onDropDraggedText(final String draggedText)
	{
		D.msg("Dropped: " + draggedText);
	}

	public void handleProcessError(final Throwable e)
	{
		// After detach nothing is printed or shown.
		if(activity != null)
		{
			e.printStackTrace();
			String errMsg = e.getMessage();
			// When the message is missing, empty or the literal "null", the class name is shown
			// instead, e.g. a NullPointerException with no message gives "Error:
			// NullPointerException".
			if(errMsg == null || errMsg.length() == 0 || errMsg.equals("null"))
				errMsg = e.getClass().getSimpleName();
			AH.msg(activity, "Error: " + errMsg);
		}
	}
}

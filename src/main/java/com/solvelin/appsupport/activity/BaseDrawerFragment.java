/*
 * Navigation drawer fragment that ties its root view to the activity's DrawerLayout with a toolbar
 * toggle. It sends clicks on its items to the host activity and fills optional language and theme
 * spinners. onAttach captures the activity, onCreate loads whether the user has already opened the
 * drawer, onCreateView inflates the layout and binds item listeners, and onViewCreated runs init.
 * init needs getView and the activity's drawer_layout. The drawer opens by itself at a fresh start
 * until the user first opens it by hand, a flag kept in default shared preferences.
 */
package com.solvelin.appsupport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.adapter.LanguagesAdapter;
import com.solvelin.appsupport.adapter.ThemesAdapter;
import com.solvelin.appsupport.adapter.item.ThemeInfo;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.runnables.Runnable1;
import com.zalvotec.analytics.A;

public class BaseDrawerFragment<ACT extends BaseActivity<?, ?, ?>> extends Fragment
{
	// ======================================== FIELDS ========================================

	// params
	public static String DRAWER_IS_OPENED = "DRAWER_IS_OPENED";
	/**
	 * Preference key whose value becomes true once the user has opened the drawer by hand.
	 */
	protected final static String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	// activity (parent)
	protected @Nullable ACT activity;
	@Deprecated
	protected @Nullable Context ct;

	// actionbar and menu
	/** this fragment's root view, the drawer that gets opened and closed */
	protected @Nullable View mFragmentContainerView;
	/** hamburger */
	protected @Nullable ActionBarDrawerToggle mDrawerToggle;
	/** drawer container */
	protected @Nullable DrawerLayout mDrawerLayout;

	// init
	/** if it has created views */
	protected boolean initialised;

	// other
	protected @Nullable ViewGroup fragRootLayout;
	/**
	 * Loaded in onCreate and set true on the first manual open; canOpenDrawerOnAppStart reads it
	 * to decide whether to auto-open.
	 */
	protected boolean mUserLearnedDrawer;

	// ======================================== CONSTRUCTOR ========================================

	public BaseDrawerFragment()
	{
	}

	public void init()
	{
		// getView is non-null only after onCreateView has returned a view, which is why init runs
		// from onViewCreated.
		mFragmentContainerView = getView();
		if(mFragmentContainerView == null)
		{
			throw new Error("mFragmentContainerView=" + mFragmentContainerView);
		}
		// The drawer container is in the activity's layout, not in this fragment's.
		mDrawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		if(mDrawerLayout == null)
			throw new Error("mDrawerLayout=" + mDrawerLayout);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// The subclass below saves the learned flag and forwards to the onDrawerOpened hook.
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close)
		{
			@Override
			public void onDrawerClosed(final View drawerView)
			{
				super.onDrawerClosed(drawerView);
				if(!isAdded())
					return;
			}

			@Override
			public void onDrawerOpened(final View drawerView)
			{
				super.onDrawerOpened(drawerView);

				// Returns early once the fragment is no longer added, before getActivity is used
				// for preferences below.
				if(!isAdded())
					return;

				if(!mUserLearnedDrawer)
				{
					// The user manually opened the drawer; store this flag to prevent auto-showing
					// the navigation drawer automatically in the future.
					mUserLearnedDrawer = true;
					final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
					// commit writes synchronously, so the flag is stored before the hook runs.
					sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).commit();
				}

				BaseDrawerFragment.this.onDrawerOpened();
			}
		};

		// initialised is true only when onCreate received saved state. The drawer therefore
		// auto-opens on a fresh start but not after recreation, and only if
		// canOpenDrawerOnAppStart allows it.
		if(!initialised && canOpenDrawerOnAppStart())
			mDrawerLayout.openDrawer(mFragmentContainerView);

		// Posted so syncState runs after pending layout work, letting the icon match the drawer's
		// actual open state.
		mDrawerLayout.post(new Runnable()
		{
			@Override
			public void run()
			{
				mDrawerToggle.syncState();
			}
		});

		// Registers the toggle so its open and close callbacks above fire.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	private ActionBar _getActionBar()
	{
		return ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

	// ======================================== LIFECYCLE - CREATE ========================================

	@Override
	public void onAttach(final Activity activity)
	{
		super.onAttach(activity);
		this.activity = (ACT) activity;
		this.ct = activity;
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Read here, before onCreateView, so init sees the stored value.
		mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
				.getBoolean(PREF_USER_LEARNED_DRAWER, false);

		// Any restored state marks the fragment as initialised, which stops the auto-open in init.
		if(savedInstanceState != null)
			initialised = true;

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		fragRootLayout = (ViewGroup) inflater.inflate(getFragmentLayoutId(), container, false);

		// these items may be missing from the layout
		try {
			// A missing view makes findViewById return null and listenItem throw. Failures are
			// swallowed for these two ids only.
			listenItem(R.id.actionNewTab);
		}
		catch(Throwable e) {
		}
		try {
			listenItem(R.id.actionOpen);
		}
		catch(Throwable e) {
		}
		// These three ids must exist in the layout; a missing one throws out of onCreateView.
		listenItem(R.id.actionSettings);
		listenItem(R.id.more_apps);
		listenItem(R.id.rating_stars_container);

		// Both spinners are optional; each helper does nothing when its view is absent.
		_initLanguageSpinner(fragRootLayout);
		_initThemeSpinner(fragRootLayout);

		return fragRootLayout;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		// Runs before super so the drawer is wired as soon as the view exists.
		init();
		super.onViewCreated(view, savedInstanceState);
	}

	public int getFragmentLayoutId()
	{
		return R.layout.fragment_basic_drawer;
	}

	// ======================================== STATE ========================================

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(DRAWER_IS_OPENED, isDrawerOpen());
	}

	// ======================================== DESTROY ========================================

	@Override
	public void onDetach()
	{
		super.onDetach();
		activity = null;
	}

	// ======================================== EVENTS ========================================

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// The toggle handles the home or hamburger item first; everything else falls through.
		if(mDrawerToggle.onOptionsItemSelected(item))
			return true;

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Lets the toggle refresh its indicator after rotation or other configuration changes.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	// ======================================== DRAWER ========================================

	public boolean isDrawerOpen()
	{
		// Returns false before init has found the layout.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public void openDrawer()
	{
		mDrawerLayout.openDrawer(mFragmentContainerView);
	}

	public void closeDrawer()
	{
		if(mDrawerLayout != null)
			mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	protected void onDrawerOpened()
	{
	}

	/** if must return false, override this method */
	protected boolean canOpenDrawerOnAppStart()
	{
		// Example: nothing stored gives false, so this returns true and the drawer opens at a
		// fresh start; after one manual open it returns false.
		return !mUserLearnedDrawer;
	}

	// ======================================== ACTIONS ========================================


	protected void listenItem(final int id)
	{
		listenItem(fragRootLayout.findViewById(id));
	}

	protected void listenItem(final View v)
	{
		final int id = v.getId();
		// Calling findViewById on a view with the same id returns that view, so the listener lands
		// on v. Clicks are logged by id name, then routed through selectItem to onItemSelected.
		v.findViewById(id).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				logDrawerSelected(AH.getIdName(v));
				selectItem(id);
			}
		});
	}

	protected void onItemSelected(final int itemId)
	{
		// Closes the drawer before the activity acts on the item; once detached, forwarding is
		// skipped.
		closeDrawer();

		if(activity != null)
			activity.onDrawerItemSelected(itemId);
	}

	@Deprecated
	protected void selectItem(final int itemId)
	{
		onItemSelected(itemId);
	}


	Spinner languageSpinner;

	void _initLanguageSpinner(View rootView)
	{
		final View v = rootView.findViewById(R.id.language_spinner);
		if (v != null) {
			languageSpinner = (Spinner) v;
			LanguagesAdapter.initLanguageSpinner(activity, languageSpinner);
		}
	}

	void _initThemeSpinner(View rootView)
	{
		final View v = rootView.findViewById(R.id.theme_spinner);
		if (v != null) {
			BaseDrawerFragment.initThemeSpinner(activity, (Spinner) v);
		}
	}

	/**
	 * Static so other screens can reuse it. It looks for the adapter entry whose resourceId equals
	 * the current settTheme; if none matches, the position stays -1.
	 */
	public static void initThemeSpinner(final BaseActivity activity, final Spinner themesSpinner)
	{
		final ThemesAdapter themesAdapter = new ThemesAdapter(activity, activity.app.settTheme);
		int _themeItemPosition = -1;
		for(int i = 0; i < themesAdapter.getCount(); ++i)
		{
			final ThemeInfo themeInfo = themesAdapter.getItem(i);
			if(themeInfo.resourceId.equals(activity.app.settTheme))
			{
				_themeItemPosition = i;
				break;
			}
		}
		// Final copy so the listener can revert to it.
		final int themeItemPosition = _themeItemPosition;
		themesSpinner.setAdapter(themesAdapter);
		themesSpinner.setSelection(themeItemPosition);

		themesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			boolean fisrtTimeSpinnerCalling = true;

			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
			{
				// The selection set above triggers one callback; that first call is ignored.
				if(fisrtTimeSpinnerCalling) // ignore the initial callback caused by setting the selection
					fisrtTimeSpinnerCalling = false;
				else if(activity.isInitialised())
				{
					final ThemeInfo newTheme = themesAdapter.getItem(position);
					// Reselecting the current theme does nothing.
					if(newTheme != null && !newTheme.resourceId.equals(activity.app.settTheme))
					{
						A.sendDebugEvent("theme change from", activity.app.settTheme);
						A.sendDebugEvent("theme change", newTheme.resourceId);
						// The activity decides whether a restart is allowed. If it is, the theme
						// is committed and the activity restarted. If not, the spinner reverts,
						// which calls onItemSelected again with the unchanged theme; that call
						// stops at the check above.
						activity.canRestartActivity(new Runnable1<Boolean>()
						{
							@Override
							public void run(final Boolean canRestart)
							{
								if(canRestart)
								{
									activity.getSettings().edit().putString("sett_theme", newTheme.resourceId).commit();
									AH.restartActivity(activity);
								}
								else if(themesSpinner.getSelectedItemPosition() != themeItemPosition)
									themesSpinner.setSelection(themeItemPosition);
							}
						});
					}
				}
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent)
			{
			}
		});
	}

	// ======================================== LOG ========================================

	public void logDrawerSelected(final String itemName)
	{
		// The event category is the activity's simple class name plus " drawer".
		final String activityName = activity.getClass().getSimpleName();
		A.sendBehaviorEvent(activityName + " drawer", itemName);
	}
}

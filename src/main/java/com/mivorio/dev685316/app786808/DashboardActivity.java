/*
 * Abstract base screen whose creation step either hides the action bar or finds where its own
 * class sits in getActivityClassNames(). After that it may load a content ad into the layout, and
 * it always notifies AdLoader. Subclasses make both choices through the two abstract flags. The
 * options menu adds a share action that is always visible. Selecting it launches the share intent.
 * Any other item goes first to AppIdResolver and then to the superclass.
 */
package com.mivorio.dev685316.app786808;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity
{
	private ImageView adImageView;
	/**
	 * Index of this class in getActivityClassNames(), or -1 when no entry matches; it is set only
	 * when the action bar stays visible.
	 */
	int matchedIndex = -1;

	protected abstract boolean shouldShowContentAd();

	protected abstract boolean shouldHideActionBar();

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (shouldHideActionBar())
		{
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
			{
				actionBar.hide();
			}
		}
		else
		{
			// The lookup runs only while matchedIndex still holds its -1 default.
			if (matchedIndex == -1)
			{
				final String[] array = getActivityClassNames();

				String className = getClass().getName();
				// Entries are names relative to the package, so with package "a.b" the entry
				// "Main" matches class "a.b.Main".
				String packagePrefix = getPackageName() + ".";

				// Find the position of this activity among the listed class names, -1 if absent
				int index = -1;
				int current = 0;
				// The loop stops at the first match, so a duplicated entry resolves to its
				// earliest index.
				while (index == -1 && current < array.length)
				{
					if (className.equals(packagePrefix + array[current]))
					{
						index = current;
					}

					current++;
				}
				matchedIndex = index;
			}
		}

		if (shouldShowContentAd())
		{
			LinearLayout layout = findViewById(R.id.contentAdLayout);
			AdLoader.loadContentAd(this, layout);
		}

		// Runs whatever the two flags return.
		AdLoader.onActivityCreated();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null)
		{
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}

		// The share item is added in code after inflation, so it still appears when no inflater is
		// available.
		MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

		if (item != null)
		{
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(R.drawable.ic_share_black_24dp);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (adImageView != null)
		{
			adImageView.setImageDrawable(null);
			adImageView.setBackgroundDrawable(null);
			adImageView = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Stays true when the share action or AppIdResolver consumes the item.
		boolean returnValue = true;
		switch (item.getItemId())
		{
			case R.id.share:
				Intent intent = FeatureFlags.createShareIntent(this);
				startActivity(intent);
				break;
			default:
				if (!AppIdResolver.handleOptionsItem(this, item))
				{
					returnValue = super.onOptionsItemSelected(item);
				}
				break;
		}
		return returnValue;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}

package com.drabevia.android.taximagic.view;

import android.support.v4.view.ViewPager;

/**
 * This is the pager-to-tab half of the sync, and RegistrationTabListener does the reverse. Scroll
 * and scroll-state changes are ignored.
 */
class RegisterAccountActivity$4 implements ViewPager.OnPageChangeListener {
	final RegisterAccountActivity activity;

	RegisterAccountActivity$4(RegisterAccountActivity activity) {
		this.activity = activity;
	}

	// Page selected: keep the action bar tab in sync with the pager
	@Override
	public final void a(int position) {
		activity.actionBar.setSelectedNavigationItem(position);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void b(int state) {
	}

}

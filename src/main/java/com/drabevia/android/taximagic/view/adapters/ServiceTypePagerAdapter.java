/*
 * Pages one ServiceTypePagerFragment per key of the titles map, and each page's title is that
 * key's map value. Page order is the order the HashMap's key set gave when the constructor copied
 * it into keys. Keys added to the map later do not appear in the key list.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drabevia.android.taximagic.view.fragments.ServiceTypePagerFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceTypePagerAdapter extends FragmentPagerAdapter {
	public ArrayList<String> keys;
	public HashMap<String, String> titles;

	public ServiceTypePagerAdapter(FragmentManager fm, HashMap<String, String> titles) {
		super(fm);
        this.titles = titles;
        this.keys = new ArrayList<String>();
        this.keys.addAll(titles.keySet());
	}
    
	@Override
	public final Fragment getItem(int position) {
		return ServiceTypePagerFragment.newInstance(position, keys.get(position));
	}
	@Override
	public final int getCount() {
		return keys.size();
	}
	@Override
	public final CharSequence getPageTitle(int position) {
		return titles.get(keys.get(position));
	}
	public final String getKeyAt(int position) {
		return keys.get(position);
	}
}

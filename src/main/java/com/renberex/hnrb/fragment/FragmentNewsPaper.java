/*
 * Shows the newspaper section by embedding the shared news list fragment as a child once the
 * layout's views are ready. The child learns which category to load from its arguments.
 */
package com.renberex.hnrb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renberex.hnrb.R;
import com.renberex.hnrb.fragment.news.FragmentNewsTimePolity;
import com.renberex.hnrb.fragment.news.FragmentNewsTimePolity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * 读报: the newspaper's articles, the "newspaper" category, in the list that the other categories use.
 */
@EFragment(R.layout.fragment_newspaper)
public class FragmentNewsPaper extends Fragment {

	@AfterViews
	void afterViews() {
		Bundle bundle = new Bundle();
		// The key is the constant from FragmentNewsTimePolity, so the child reads the same key and
		// receives "newspaper" as its category.
		bundle.putString(FragmentNewsTimePolity.cat_id, "newspaper");
		Fragment fragment = new FragmentNewsTimePolity_();
		fragment.setArguments(bundle);
		// replace, rather than add, means that if this runs again there is still only one child in
		// fragment_container.
		getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}
}

/*
 * Base for fragments whose subclasses look up views in onFindViews during onViewCreated, then set
 * them up in onInitViews during onViewStateRestored, which the fragment lifecycle runs afterwards.
 */
package com.renberex.hnrb.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
	/**
	 * Paging defaults shared with subclasses: 20 items per page, counting from page 1.
	 */
	public int mPageSize = 20;
	public int mPageIndex = 1;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onFindViews(view);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		onInitViews(savedInstanceState);
	}

	/** 在onViewCreated内执行 */
	protected abstract void onFindViews(View mRoot);

	/** 在OnViewStateRestored内执行 */
	protected abstract void onInitViews(Bundle savedInstanceState);

}

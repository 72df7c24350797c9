/*
 * Fragment with no logic; AndroidAnnotations inflates fragment_news_intereste_read as its entire
 * view.
 */
package com.renberex.hnrb.fragment.news;

import android.support.v4.app.Fragment;

import com.renberex.hnrb.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_news_intereste_read)
public class FragmentNewsInteresteRead extends Fragment {
}

package com.renberex.hnrb.fragment;

import android.support.v4.app.Fragment;

import com.renberex.hnrb.R;

import org.androidannotations.annotations.EFragment;

/**
 * 读报
 */
@EFragment(R.layout.fragment_newspaper)
public class FragmentNewsPaper extends Fragment {
}

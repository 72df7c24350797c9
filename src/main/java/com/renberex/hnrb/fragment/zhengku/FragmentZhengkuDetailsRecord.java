/*
 * Loads the content records of one resume, identified by an id in the fragment arguments, with a
 * single request made once views are bound, and hands the result to the list adapter. There is no
 * refresh or paging, and a response whose Status is not 1 or whose Info is null leaves the list as
 * it was.
 */
package com.renberex.hnrb.fragment.zhengku;

import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.ZhengkuDetailsRecordAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.requestbean.BeanGetResumeContent;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetResumeContentBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhengku_details_record)
public class FragmentZhengkuDetailsRecord extends Fragment {

    private ZhengkuDetailsRecordAdapter mAdapter;
    /**
     * Argument key for the resume id; callers must set it or the request carries a null id.
     */
    public static String PARAM_RESUME_ID = "i";
    public String mId;

    @ViewById
    PullableListView mListView;

    BeanGetResumeContent mRequest;

    @AfterViews
    void afterFindView() {
        initData();
        getData();
    }

    private void initData() {
        // Requires arguments; without them this throws NullPointerException.
        mId = getArguments().getString(PARAM_RESUME_ID);
        mAdapter = new ZhengkuDetailsRecordAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mRequest = new BeanGetResumeContent();
        // The id is set only once because the request is sent only once, from afterFindView.
        mRequest.resume_id = mId;
    }

    private void getData() {
        // No error listener is passed, so a network failure produces no callback in this fragment.
        App.getInstance().requestJsonDataGet(mRequest, new resumeListener(), null);
    }

    class resumeListener implements Response.Listener<BaseBean<GetResumeContentBean>> {

        @Override
        public void onResponse(BaseBean<GetResumeContentBean> response) {
            if (response.Status == 1) {
                if (response.Info != null) {
                    mAdapter.setList(response.Info);
                }
            }
        }

    }

}

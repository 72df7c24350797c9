/*
 * Lists live hall entries, binding avatar, name, time, like count and text only for rows whose
 * type is "member". A tap on a row's like button sends the user to login when logged out.
 * Otherwise it sends a support request for that comment unless this adapter already recorded a
 * like for it. On a success reply the comment id is added to mZanList, a toast is shown and the
 * owner is told through MyUpdata so it can reload. mZanList lives only as long as the adapter, so
 * likes from earlier screens are not known here.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.requestbean.BeanGetSupportLive;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveLiveHallListBean;
import com.renberex.hnrb.responbean.GetStatusBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class MoveSpaceListAdapter extends MyBaseAdapter<GetMoveLiveHallListBean> {

    /**
     * Comment ids liked through this adapter; read on each bind to set the checked state and on
     * each tap to refuse a second like.
     */
    List<String> mZanList = new ArrayList<String>();
    /**
     * The most recently sent like request; zanListener takes the id to record from here, not from
     * the reply.
     */
    BeanGetSupportLive mRequest;
    /**
     * Owner callback run after each successful like.
     */
    public MyUpdata mMyUpData;
    /**
     * Live id sent with every like request.
     */
    public String live_id;

    public MoveSpaceListAdapter(Context context, String live_id, MyUpdata up) {
        super(context);
        mMyUpData = up;
        this.live_id = live_id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_move_space_item,
                    null);
            viewholder = new ViewHolder();

            viewholder.username1 = (CustomFontTextView) convertView
                    .findViewById(R.id.username1);
            viewholder.time1 = (CustomFontTextView) convertView
                    .findViewById(R.id.time1);
            viewholder.zan1 = (CheckedTextView) convertView
                    .findViewById(R.id.zan1);
            viewholder.content1 = (CustomFontTextView) convertView
                    .findViewById(R.id.content1);
            viewholder.layout1 = (LinearLayout) convertView
                    .findViewById(R.id.layout1);
            viewholder.img_head1 = (CircularImage) convertView
                    .findViewById(R.id.img_head1);
            viewholder.gridview1 = (GridView) convertView
                    .findViewById(R.id.gridview1);

            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        final GetMoveLiveHallListBean bean = mList.get(position);

        // Only "member" rows get bound and shown; other types are hidden, so a recycled view shows
        // no earlier row's data and takes no tap on its like button.
        viewholder.layout1.setVisibility(bean.type.equals("member") ? View.VISIBLE : View.GONE);
        if (bean.type.equals("member")) {

            // Avatar path goes through getPicPath from MyBaseAdapter before it is loaded.
            App.getInstance().loader.displayImage(getPicPath(bean.avatar),
                    viewholder.img_head1, mOptions);
            viewholder.username1.setText(bean.username);
            viewholder.time1.setText(bean.created);
            viewholder.zan1.setText(bean.support);
            viewholder.content1.setText(bean.content);

            // Checked state is set on every bind in both branches, since a recycled view would
            // otherwise keep another comment's state.
            if (!mZanList.isEmpty() && mZanList.contains(bean.comment_id)) {
                viewholder.zan1.setChecked(true);
            } else {
                viewholder.zan1.setChecked(false);
            }

            viewholder.zan1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A logged-out user is sent to the login screen and no request is made.
                    if (!App.getInstance().isLogin()) {

                        ActivityLogin_.intent(mContext).start();
                    } else {

                        if (mZanList.isEmpty()
                                || !mZanList.contains(bean.comment_id)) {

                            // A new request object replaces mRequest, so the field always
                            // describes the last tap sent.
                            mRequest = new BeanGetSupportLive();
                            mRequest.id = bean.comment_id;
                            mRequest.live_id = live_id;

                            App.getInstance().requestJsonDataGet(mRequest,
                                    new zanListener(), null);

                        } else {
                            // Already liked here: only a toast that a second like is not allowed,
                            // no request.
                            ToastUtil.showToast("不能重复点赞");
                        }
                    }

                }
            });
        }

        return convertView;
    }

    /**
     * Handles the reply to a like request built in getView.
     */
    class zanListener implements
            Response.Listener<BaseBean<GetStatusBean>> {

        @Override
        public void onResponse(BaseBean<GetStatusBean> response) {

            // Status 1 counts as success; any other status shows the server's Message as a toast
            // and records nothing.
            if (response.Status == 1) {
                mZanList.add(mRequest.id);
                ToastUtil.showToast("点赞成功");

                // The like count on screen is not changed here; the refresh is left to the owner.
                mMyUpData.onUpdata();
            } else {
                ToastUtil.showToast(response.Message);
            }

        }
    }

    /**
     * Implemented by the owner to reload the list after a successful like.
     */
    public interface MyUpdata {
        void onUpdata();
    }

    private static class ViewHolder {
        CircularImage img_head1, img_head2;
        CustomFontTextView username1, username2, time1, time2, zan2,
                content1, content2;
        CheckedTextView zan1;
        GridView gridview1, gridview2;
        LinearLayout layout1, layout2;
    }

}

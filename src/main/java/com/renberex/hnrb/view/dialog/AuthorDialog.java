/*
 * A bottom-anchored confirmation dialog for unfollowing an author shown in a list. Confirming
 * reads the author id at the stored position in the caller's list, sends the cancel request and
 * closes the dialog at once. The reply arrives later in an inner listener. On success it removes
 * that entry from the same list object and hands the list back to the adapter through addData. On
 * failure it shows a toast.
 */
package com.renberex.hnrb.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.UserOrderAuthorListAdapter;
import com.renberex.hnrb.requestbean.BeanSetCancelOrderAuthor;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetAuthorCenter;
import com.renberex.hnrb.tools.ToastUtil;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class AuthorDialog extends Dialog implements View.OnClickListener {
	ArrayList<GetAuthorCenter> data = new ArrayList<GetAuthorCenter>();
	Context context;
	UserOrderAuthorListAdapter adapter;
	int position;
	
	public AuthorDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * data is the caller's list object itself, so the removal on success changes the caller's list
	 * as well.
	 */
	public AuthorDialog(Context context, int position, ArrayList<GetAuthorCenter> data ,UserOrderAuthorListAdapter adapter) {
		this(context, R.style.shareDialog);
		this.context = context;
		this.position = position;
		this.data = data;
		this.adapter = adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_author_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		findViewById(R.id.textView1).setOnClickListener(this);
		findViewById(R.id.textView2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:// 确定取消
			BeanSetCancelOrderAuthor cancelOA = new BeanSetCancelOrderAuthor();
			// position must be a valid index into data when confirm is tapped, or get throws.
			cancelOA.author_id = data.get(position).author_id;
			App.getInstance().requestJsonDataGet(
					cancelOA, new MakeOrCancel(),
					null);
			// The dialog closes before the reply arrives. The listener still runs afterwards
			// because it works on the list, position and adapter, not on the dialog's views.
			cancel();
			break;
		case R.id.textView2:
			cancel();
			break;
		default:
			break;
		}
	}

	private class MakeOrCancel implements Response.Listener<BaseBean<String>> {

		@Override
		public void onResponse(BaseBean<String> response) {
			if (response != null && response.Status == 1) {
				// position is the index captured at construction, so it must still point at the
				// same author when the reply comes back.
				data.remove(position);
				adapter.addData(data);
			}else {
				ToastUtil.showToast(((response != null) && (!response.Message
						.isEmpty())) ? response.Message : "取消关注失败");
			}
		}

	}
}

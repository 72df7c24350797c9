/*
 * A bottom-anchored, screen-width confirmation dialog for deleting a scene. The first button sends
 * a GET request with the scene id through App's request helper, and the second button just
 * dismisses the dialog. An inner listener handles the reply: it shows a toast and, on success,
 * notifies the caller through the DelectScene callback given at construction. Neither outcome of
 * the request closes the dialog. Only the second button, back, or a touch outside does.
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
import com.renberex.hnrb.requestbean.BeanGetDelUserScene;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;

@SuppressLint("ResourceAsColor")
public class ActiveSceneDialog extends Dialog implements View.OnClickListener {
	CustomFontTextView confirm;
	Context context;
	String scene;
	DelectScene myListener;
	
	public ActiveSceneDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The scene id and the listener are set only here, so a dialog built with the theme-only
	 * constructor has both null.
	 */
	public ActiveSceneDialog(Context context, String scene ,DelectScene myListener) {
		this(context, R.style.shareDialog);
		this.context = context;
		this.scene = scene;
		this.myListener = myListener;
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

		confirm = (CustomFontTextView) findViewById(R.id.textView1);
		// The confirm text is overwritten at runtime because this dialog reuses the same layout as
		// AuthorDialog.
		confirm.setText("确定删除");
		confirm.setOnClickListener(this);

		findViewById(R.id.textView2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			BeanGetDelUserScene cancelOA = new BeanGetDelUserScene();
			cancelOA.scene_id = scene;
			App.getInstance().requestJsonDataGet(
					cancelOA, new MakeOrCancel(),
					null);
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
			// A Status of 1 is the only success value. Anything else, or a null response, shows
			// the error toast. That toast prefers the server's Message when it is present and
			// non-empty, and falls back to the fixed text otherwise.
			if (response != null && response.Status == 1) {
				ToastUtil.showToast("删除成功！");
				myListener.onSuccess();
			}else {
				ToastUtil.showToast(((response != null) && (!response.Message
						.isEmpty())) ? response.Message : "删除失败");
			}
		}

	}
	
	public interface DelectScene{
		void onSuccess();
	}
}

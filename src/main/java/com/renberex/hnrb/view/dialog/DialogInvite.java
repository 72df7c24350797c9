/*
 * A centered dialog where the user types an invite code. Confirming rejects an empty code, builds
 * a parameter map, starts an AddInviteTask against GetData.SetWirteInvite with the caller's status
 * text view, and closes. Declining cancels any task still held in the task field before closing.
 */
package com.renberex.hnrb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.task.AddInviteTask;
import com.renberex.hnrb.tools.AndroidCodeUtils;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.HashMap;
import java.util.Map;

public class DialogInvite extends Dialog implements View.OnClickListener {
	EditText code;
	Context context;
	AddInviteTask task;
	CustomFontTextView state;

	public DialogInvite(Context context, int theme) {
		super(context, theme);
	}

	public DialogInvite(Context context, CustomFontTextView statetv) {
		this(context, R.style.shareDialog);
		this.context = context;
		this.state = statetv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_invite);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		findViewById(R.id.yes).setOnClickListener(this);
		findViewById(R.id.no).setOnClickListener(this);
		code = (EditText) findViewById(R.id.code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yes:
			String codeValue = code.getText().toString();
			// Only an empty string is rejected; a code made of spaces is sent exactly as typed.
			if (codeValue==null||codeValue.length() == 0) {
				ToastUtil.showToast("邀请码不能为空~");
				return;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("icode", codeValue);
			// uid is added only for a logged-in user, so an anonymous submission carries just
			// icode, uinfo and usystem.
			if (App.getInstance().isLogin()) {
				params.put("uid", App.getInstance().getUser_2().user_id);
			}
			// uinfo is the device code from AndroidCodeUtils, sent alongside the fixed usystem
			// value.
			params.put("uinfo", AndroidCodeUtils.getOnlyCode(context));
			params.put("usystem", "2");
			task = new AddInviteTask(context, params, state);
			task.execute(GetData.SetWirteInvite);
			// The dialog closes right after the task starts, and the task carries on by itself.
			cancel();
			break;
		case R.id.no:
			// task stays null until a code has been submitted, hence the check.
			if (task != null) {
				task.cancel(true);
			}
			cancel();
			break;
		default:
			break;
		}
	}
}

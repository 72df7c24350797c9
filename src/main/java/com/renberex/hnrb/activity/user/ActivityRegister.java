/*
 * Registers a new account from a phone number, an SMS code and a password. sendCode requests the
 * code and starts a 90-second countdown on success. register posts the three trimmed fields. On a
 * successful reply, registerListener stores the returned user, broadcasts ActivityUser.ACTION and
 * closes the tracked activities along with this one. The SMS error listener also handles
 * registration errors, so both requests share its delayed dialog dismissal and network-error
 * prompt.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanGetMemberSmsCode;
import com.renberex.hnrb.requestbean.BeanSetMemberRegister;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.tools.ActivityManger;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_register)
public class ActivityRegister extends Activity {
	@ViewById
	CustomFontTextView title, sendCode;
	@ViewById
	LinearLayout layout1, layout2, layout3;
	@ViewById
	ClearEditText phone, code, password;
	myCount count;
	LoadingDialog dialog;

	@AfterViews
	void afterV() {
		title.setText("注册");
		title.setTextColor(getResources().getColor(R.color.red));
		dialog = new LoadingDialog(this);
	}

	@Click
	void sendCode() {
		// With no phone number the row shakes and nothing is sent. Otherwise the loading dialog
		// stays up until one of the SMS listeners dismisses it.
		if (TextUtils.isEmpty(phone.getText())) {
			YoYo.with(Techniques.Tada).playOn(layout1);
			return;
		} else {
			dialog.show();
			BeanGetMemberSmsCode smsCode = new BeanGetMemberSmsCode();
			smsCode.mobile = phone.getText().toString().trim();
			smsCode.forward = "register";
			App.getInstance().requestJsonDataGetClass(smsCode,
					new smsListener(), new smsErrorListener());
		}
	}

	@Click
	void register() {
		// Checks run phone, code, password in that order and stop at the first empty field,
		// shaking its row.
		if (TextUtils.isEmpty(phone.getText())) {
			YoYo.with(Techniques.Tada).playOn(layout1);
			return;
		} else if (TextUtils.isEmpty(code.getText())) {
			YoYo.with(Techniques.Tada).playOn(layout2);
			return;
		} else if (TextUtils.isEmpty(password.getText())) {
			YoYo.with(Techniques.Tada).playOn(layout3);
			return;
		} else {
			// All three values are trimmed, so spaces typed around the password are not sent.
			Map<String, String> params = new HashMap<>();
			params.put("username", phone.getText().toString().trim());
			params.put("mobile_verify", code.getText().toString().trim());
			params.put("password", password.getText().toString().trim());
			BeanSetMemberRegister register = new BeanSetMemberRegister();
			App.getInstance().requestJsonDataPostClassNotGet(params, register,
					new registerListener(), new smsErrorListener());

		}
	}

	@Click
	void back() {
		finish();
	}

	class myCount extends CountDownTimer {

		public myCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			sendCode.setText("获取验证码");
			sendCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 89999 ms left shows as 89.
			sendCode.setText(millisUntilFinished / 1000 + " 秒");
		}

	}

	class registerListener implements
			Response.Listener<BaseBean1<SetMemberLoginBean>> {

		@Override
		public void onResponse(BaseBean1<SetMemberLoginBean> response) {
			// Success needs Status 1 and a non-null Info, because Info becomes the stored user.
			if (response != null && response.Status == 1
					&& response.Info != null) {
				App.getInstance().setUser(response.Info);
				App.getInstance().showToast("注册成功");
				// The broadcast lets any receiver registered for ActivityUser.ACTION learn of the
				// new login.
				Intent intent = new Intent(ActivityUser.ACTION);
				sendBroadcast(intent);
				// finishAllActivity closes the activities tracked by ActivityManger, and finish
				// also closes this one.
				ActivityManger.finishAllActivity();
				finish();
			} else {
				// Falls back to a generic failure prompt when there is no response or its message
				// is empty.
				App.getInstance().showToast(
						response != null && !TextUtils.isEmpty(response.Message) ? response.Message
								: "注册失败");
			}
		}
	}

	class smsErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 500);
			App.getInstance().showToast("网络错误");
		}

	}

	class smsListener implements Response.Listener<BaseBean1<String>> {

		@Override
		public void onResponse(BaseBean1<String> response) {
			// The 500 ms delay keeps the loading dialog visible briefly even when the reply
			// arrives at once.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 500);
			if (response != null) {
				if (response.Status == 1) {
					// The button stays disabled until myCount.onFinish enables it again 90 seconds
					// later.
					sendCode.setEnabled(false);
					count = new myCount(90 * 1000, 1000);
					count.start();
				} else {
					if (!TextUtils.isEmpty(response.Message)) {
						App.getInstance().showToast(response.Message);

					} else {
						App.getInstance().showToast("请重新获取验证码");
					}
				}
			} else {
				App.getInstance().showToast("请重新获取验证码");
			}
		}

	}
}

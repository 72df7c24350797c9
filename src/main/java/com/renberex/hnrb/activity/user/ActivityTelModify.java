/*
 * Runs the two-step change of the account's phone number. In step one, an SMS code is sent to the
 * current number, which is the cached username. listener1 confirms that code with
 * BeanSetEnsureOldPhone and then swaps layout1 for layout2. In step two, a code is sent to the
 * typed new number. listener2 confirms it with BeanSetEnsureNewPhone, stores the new number in the
 * cached user, broadcasts ActivityUser.ACTION and closes the screen. The text of the "other"
 * button is the shared step flag: "下一步" means step one and "完成" means step two, and back, other
 * and both countdown timers branch on it.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanGetMemberSmsCode;
import com.renberex.hnrb.requestbean.BeanSetEnsureNewPhone;
import com.renberex.hnrb.requestbean.BeanSetEnsureOldPhone;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_tel_modity)
public class ActivityTelModify extends Activity {

	@ViewById
	CustomFontTextView title, other, phone, sendCode, sendCodeNext;
	@ViewById
	LinearLayout layout1, layout1_2, layout2, layout2_1, layout2_2;

	@ViewById
	ClearEditText code, codeNext, phoneET;
	/**
	 * count1 counts down on sendCode and count2 on sendCodeNext; each is created only after its
	 * SMS request succeeds, so both stay null until then.
	 */
	myCount count1,count2;

	@AfterViews
	void afterViews() {
		title.setTextColor(getResources().getColor(R.color.redtext));
		title.setText("修改手机号");
		// Setting this label also puts the screen into step one, because every handler compares
		// against this exact text.
		other.setText("下一步");
		other.setVisibility(View.VISIBLE);
		// Masks the digits at index 3 to 6, so "13812345678" shows as "138****5678". It needs a
		// username of at least 7 characters.
		String name = App.getInstance().getUser_2().username;
		phone.setText(name.substring(0, 3) + "****" + name.substring(7));
	}

	@Click
	void back() {
		// In step one, back leaves the screen; in step two, it swaps the layouts back and restores
		// the step-one label instead of finishing.
		if (other.getText().toString().equals("下一步")) {
			finish();
		} else {
			layout2.setVisibility(View.GONE);
			layout1.setVisibility(View.VISIBLE);
			other.setText("下一步");
		}
	}

	@Click
	void other() {
		if (other.getText().toString().equals("下一步")) {
			// An empty code only shakes its row and sends nothing.
			if (TextUtils.isEmpty(code.getText())) {
				YoYo.with(Techniques.Tada).playOn(layout1_2);
			} else {

				BeanSetEnsureOldPhone bean = new BeanSetEnsureOldPhone();
				Map<String, String> params = new HashMap<String, String>();
				// The old number is the same cached username that afterViews shows masked.
				params.put("mobile", App.getInstance().getUser_2().username);
				params.put("mobile_verify", code.getText().toString().trim());

				App.getInstance().requestJsonDataPost(params, bean, new listener1(),
						new errorListener());

			}
		} else {
			// The new number is checked before the code, so only the first missing field shakes.
			if (TextUtils.isEmpty(phoneET.getText())) {
				YoYo.with(Techniques.Tada).playOn(layout2_1);
			} else if (TextUtils.isEmpty(codeNext.getText())) {
				YoYo.with(Techniques.Tada).playOn(layout2_2);
			} else {

				BeanSetEnsureNewPhone bean = new BeanSetEnsureNewPhone();
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", phoneET.getText().toString().trim());
				params.put("mobile_verify", codeNext.getText().toString().trim());

				App.getInstance().requestJsonDataPost(params, bean, new listener2(),
						new errorListener());
			}
		}
	}

	@Click
	void sendCodeNext() {
		if (TextUtils.isEmpty(phoneET.getText())) {
			YoYo.with(Techniques.Tada).playOn(layout2_1);
		} else {
			BeanGetMemberSmsCode bean = new BeanGetMemberSmsCode();
			// This forward value differs from the "confirm_old_mobile" that sendCode sends, and
			// that value is the only thing separating the two SMS requests.
			bean.forward = "changemobile";
			bean.mobile = phoneET.getText().toString().trim();
			App.getInstance().requestJsonDataGetClass(bean, new smsOneListenerNext(), new errorListener());
		}

	}

	@Click
	void sendCode() {
		

		// No input check is needed here because the number comes from the cached user, not from a
		// text field.
		BeanGetMemberSmsCode bean = new BeanGetMemberSmsCode();
		bean.forward = "confirm_old_mobile";
		bean.mobile = App.getInstance().getUser_2().username;
		App.getInstance().requestJsonDataGetClass(bean, new smsOneListener(), new errorListener());

	}

	private class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			App.getInstance().showToast("网络出错");
		}

	}
	private class smsOneListener implements Response.Listener<BaseBean1<String>> {

		@Override
		public void onResponse(BaseBean1<String> response) {
			if (response != null && response.Status == 1) {
				sendCode.setEnabled(false);
				// The timer runs 90000 ms with a 1000 ms tick; onTick divides by 1000, so 45500 ms
				// left shows as "45 s".
				count1 = new myCount(90 * 1000, 1000);
				count1.start();

			} else {
				App.getInstance().showToast("请重新获取验证码");
			}
		}

	}
	
	private class smsOneListenerNext implements Response.Listener<BaseBean1<String>> {

		@Override
		public void onResponse(BaseBean1<String> response) {
			if (response != null && response.Status == 1) {
				sendCodeNext.setEnabled(false);
				count2 = new myCount(90 * 1000, 1000);
				count2.start();

			} else {
				App.getInstance().showToast("请重新获取验证码");
			}
		}

	}

	private class listener1 implements Response.Listener<BaseBean<String>> {

		@Override
		public void onResponse(BaseBean<String> response) {
			if (response != null && response.Status == 1) {
				layout1.setVisibility(View.GONE);
				layout2.setVisibility(View.VISIBLE);
				other.setText("完成");
				// The timer is cancelled because myCount picks its button from the label, which is
				// now "完成"; left running, count1's ticks would be written onto sendCodeNext.
				if (count1 != null) {
					count1.cancel();
				}
			} else {
				// Falls back to "验证错误" when the response or its Message is null.
				App.getInstance().showToast(
						response == null || response.Message == null ? "验证错误"
								: response.Message);
			}
		}

	}

	private class listener2 implements Response.Listener<BaseBean<String>> {

		@Override
		public void onResponse(BaseBean<String> response) {
			if (response != null && response.Status == 1) {
				App.getInstance().showToast("成功绑定新手机号码");
				// The cached user object is edited and then saved back with setUser.
				SetMemberLoginBean bean = App.getInstance().getUser_2();
				bean.username = phoneET.getText().toString().trim();
				// ActivityUser's receiver answers this broadcast by re-reading the labels,
				// including the phone number, from getUser_2.
				Intent intent = new Intent(ActivityUser.ACTION);
				sendBroadcast(intent);
				App.getInstance().setUser(bean);
				finish();
			} else {
				App.getInstance().showToast(
						response == null || response.Message == null ? "验证错误"
								: response.Message);
			}

		}

	}
	/**
	 * One timer class serves both buttons. Each callback picks its target from the current step
	 * label, not from which button started the timer.
	 */
	class myCount extends CountDownTimer {

		public myCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			// When time runs out, the button text is restored and the button re-enabled so a new
			// code can be requested.
			if (other.getText().toString().equals("下一步")) {
				sendCode.setText("获取验证码");
				sendCode.setEnabled(true);
			} else {
				sendCodeNext.setText("获取验证码");
				sendCodeNext.setEnabled(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (other.getText().toString().equals("下一步")) {
				sendCode.setText(millisUntilFinished / 1000 + " s");
			} else {
				sendCodeNext.setText(millisUntilFinished / 1000 + " s");
			}
		}
	}
}

/*
 * Lets the user pick a sex value with two radio buttons, starting from the value in the cached
 * user: "1" maps to the first button, and anything else to the second as "0". The field sex tracks
 * the current choice. Pressing the other text button closes the screen if nothing changed;
 * otherwise it posts the new value. On success it updates the cached user and broadcasts
 * ActivityUser.ACTION before closing.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanSetSexModify;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sex_modify)
public class ActivitySexModify extends Activity{
	@ViewById CustomFontTextView title,other;
	@ViewById RadioButton radioButton1,radioButton2;
	@ViewById RadioGroup radioGroup;
	
	String sex;
	@AfterViews
	void afterViews(){
		title.setTextColor(getResources().getColor(R.color.redtext));
		title.setText("性别");
		other.setText("完成");
		other.setVisibility(View.VISIBLE);
		
		// Any stored value other than "1" is shown as the second button and treated as "0".
		if(App.getInstance().getUser_2().sex.equals("1")){
			radioButton1.setChecked(true);
			sex = "1";
		}else{
			radioButton2.setChecked(true);
			sex = "0";
		}
		radioGroup.setOnCheckedChangeListener(new radioGroupListener());
	}
	@Click void other(){
		// An unchanged choice needs no request, so the screen just closes.
		if(App.getInstance().getUser_2().sex.equals(sex)){
			finish();
			return;
		}else{
			BeanSetSexModify sexBean = new BeanSetSexModify();
			Map<String, String> params = new HashMap<String, String>();
			params.put("sex", sex);
			App.getInstance().requestJsonDataPost(params, sexBean, new sexListener(), new errorListener());
		}
	}
	private class sexListener implements Response.Listener<BaseBean<String>>{
		@Override
		public void onResponse(BaseBean<String> response) {
			if(response != null && response.Status == 1){
				App.getInstance().showToast("更改成功");
				SetMemberLoginBean bean = App.getInstance().getUser_2();
				// The shared user object is changed in place, the ActivityUser.ACTION broadcast
				// goes out, and only then is the object saved with setUser.
				bean.sex = sex;
				Intent intent = new Intent(ActivityUser.ACTION);
				sendBroadcast(intent);
				App.getInstance().setUser(bean);
				ActivitySexModify.this.finish();
			}else{
				App.getInstance().showToast("更新错误");
			}
		}
	}
	@Click void back(){
		finish();
	}
	private class radioGroupListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radioButton1:
				sex = "1";
				break;
			case R.id.radioButton2:
				sex = "0";
				break;
			}
			
		}
	}
	
	private class errorListener implements com.android.volley.Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			App.getInstance().showToast("网络出错");
		}
		
	}
}

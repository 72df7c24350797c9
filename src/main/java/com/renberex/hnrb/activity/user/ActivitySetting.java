/*
 * Builds a settings screen with two toggle rows and four action rows, each an included layout
 * whose itemName, itemLabel or checkBox child is looked up once views are injected. The toggles
 * save their state through SPUtil, and the push toggle also resumes or stops JPush. The cache row
 * shows the size of the image loader's disk cache. Clicking it clears that cache on a background
 * thread, then refreshes the label on the UI thread. The version row sends an update check; when
 * the server version is higher than the installed one, a dialog offers to start UpdateTask.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanGetCheckUpdate;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetCheckUpdate;
import com.renberex.hnrb.task.UpdateTask;
import com.renberex.hnrb.tools.SPUtil;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_setting)
public class ActivitySetting extends Activity{
	@ViewById LinearLayout include,include1,include2,include3,include4,include5;
	@ViewById CustomFontTextView title;
	CheckBox pushSwitch,nickSwitch;
	CustomFontTextView[] itemName;
	CustomFontTextView[] itemLabel;
	/**
	 * Texts for the action rows, in the same order as the item array built in afterViews:
	 * include2, include3, include4, include5.
	 */
	String[] itemStr = new String[]{"清理缓存","用户反馈","当前版本","关于"};
	CustomFontTextView[] item2Name;
	/**
	 * Texts for the toggle rows, matched by index to include1 then include.
	 */
	String[] itemStr2 = new String[]{"消息推送","昵称提醒"};
	
	@AfterViews
	void afterViews(){
		title.setText("设置");
		title.setTextColor(getResources().getColor(R.color.red));
		
		// This index order fixes what itemLabel holds: index 0 is the cache row and index 2 the
		// version row, both used below.
		LinearLayout[] item = new LinearLayout[]{include2,include3,include4,include5};
		itemName = new CustomFontTextView[item.length];
		itemLabel = new CustomFontTextView[item.length];
		for (int i = 0 ; i < item.length ; i++) {
			itemName[i] = (CustomFontTextView) item[i].findViewById(R.id.itemName);
			itemLabel[i] = (CustomFontTextView) item[i].findViewById(R.id.itemLabel);
			itemName[i].setText(itemStr[i]);
		}
		LinearLayout[] item2 = new LinearLayout[]{include1,include};
		item2Name = new CustomFontTextView[item2.length];
		for (int i = 0 ; i < item2.length ; i++) {
			item2Name[i] = (CustomFontTextView) item2[i].findViewById(R.id.itemName);
			item2Name[i].setText(itemStr2[i]);
		}
		
		pushSwitch = (CheckBox) include1.findViewById(R.id.checkBox);
		nickSwitch = (CheckBox) include.findViewById(R.id.checkBox);
		// Saved states are applied before the listeners are attached, so restoring them neither
		// writes them back nor calls JPush.
		pushSwitch.setChecked(App.pushSwitch());
		nickSwitch.setChecked(App.nickSwitch());
		// The position argument selects the branch in pushSwitchCheck: 0 for the push toggle, 1
		// for the nickname toggle.
		pushSwitch.setOnCheckedChangeListener(new pushSwitchCheck(0));
		nickSwitch.setOnCheckedChangeListener(new pushSwitchCheck(1));
		itemLabel[2].setText(App.getVersionName(this));
		setCache();
	}
	
	@Click void include2(){
		cleanCache();
	}
	@Click void include3(){
		ActivityFeedBack_.intent(this).start();
	}
	@Click void include4(){
		getUpdate();
	}
	@Click void include5(){
		ActivityAbout_.intent(this).start();
	}
	
	
	@UiThread void setCache(){
		itemLabel[0].setText(FormetFileSize(getFileSize(ImageLoader.getInstance().getDiskCache().getDirectory())));
	}
	/**
	 * Runs off the UI thread because clearing touches the disk; setCache is annotated to post
	 * itself back to the UI thread for the label update.
	 */
	@Background void cleanCache(){
		ImageLoader.getInstance().clearDiskCache();
		setCache();
	}
	
	/**
	 * Picks the first unit whose limit the size is below and keeps two decimals; for example 1536
	 * bytes is under 1048576, so it becomes 1536 / 1024 = 1.5, printed as 1.50KB.
	 */
	public String FormetFileSize(long fileS) {  
        DecimalFormat df = new DecimalFormat("#.00");  
        String fileSizeString = "";  
        if (fileS < 1024) {  
            fileSizeString = df.format((double) fileS) + "B";  
        } else if (fileS < 1048576) {  
            fileSizeString = df.format((double) fileS / 1024) + "KB";  
        } else if (fileS < 1073741824) {  
            fileSizeString = df.format((double) fileS / 1048576) + "MB";  
        } else {  
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";  
        }  
        return fileSizeString;  
	} 
    /**
     * Sums file lengths recursively through subdirectories; a directory entry adds nothing itself,
     * only the files found inside it.
     */
    public long getFileSize(File f){    
        long size = 0;    
        File flist[] = f.listFiles();    
        // listFiles returns null when the directory is missing
        if (flist == null){
            return size;
        }
        for (int i = 0; i < flist.length; i++){   
           if (flist[i].isDirectory()){  
               size = size + getFileSize(flist[i]);  
            } else{  
               size = size + flist[i].length();  
            }  
        }  
        return size;   
    }
    private void getUpdate() {
		BeanGetCheckUpdate bean = new BeanGetCheckUpdate();
		App.getInstance().requestJsonDataGetClass(bean, new updataVersion(), new errorListener());
	}
    class updataVersion implements Response.Listener<BaseBean1<GetCheckUpdate>> {
		@Override
		public void onResponse(BaseBean1<GetCheckUpdate> response) {
			try {
				// Compares the server version as an integer with the installed version; any
				// exception here, including one from the conversion, ends the handler with no
				// dialog and no toast.
				if (Integer.valueOf(response.Info.version) > App.getInstance()
						.getVersion()) {
					updateDialog(response.Info);// 提示更新
				} else {
					ToastUtil.showToast("已是最新版本");
				}
			} catch (Exception e) {
			}
		}
	}

    class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}
    public void updateDialog(final GetCheckUpdate bean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("更新内容");
		builder.setMessage(bean.log);
		builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// The dialog is closed first, then UpdateTask is started with this
						// activity and the url from the response.
						new UpdateTask(ActivitySetting.this,bean.url, true).execute();
					}
				});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = builder.create();
		// A stray tap beside the update prompt cannot close it; the user has to answer it.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
	

	@Click void back(){
		finish();
	}
	
	class pushSwitchCheck implements CompoundButton.OnCheckedChangeListener{
		int position;
		public pushSwitchCheck(int position){
			this.position = position;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (position) {
			case 0:
				// Saves the new state, then resumes or stops JPush delivery to match it.
				SPUtil.put(ActivitySetting.this, "pushSwitch", isChecked);
				if(isChecked)
					JPushInterface.resumePush(getApplicationContext());
				else
					JPushInterface.stopPush(getApplicationContext());
				break;
			case 1:
				SPUtil.put(ActivitySetting.this, "nickSwitch", isChecked);
				break;
			}
			
		}
		
	}
}

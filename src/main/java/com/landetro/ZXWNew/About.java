/*
 * Shows an about screen whose Text7 view displays the versionName of the package named by the
 * package_name string resource, read through PackageManager; btn_back closes the activity.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class About extends Activity{
	TextView Text7;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		 Text7 = (TextView) this.findViewById(R.id.Text7);  
		//1.获取PackageManager对象  
		           PackageManager pm=getPackageManager();  
		           //2.获取PackageInfo对象  
		           try {
		               // If package_name names no installed package, NameNotFoundException skips
		               // setText and Text7 keeps its layout text.
		               PackageInfo pinfo = pm.getPackageInfo(getResources().getString(R.string.package_name), 0);
		               // 3.获得versionName  
		               String app_versionName = pinfo.versionName; 

		           
		               Text7.setText(app_versionName);  
		           } catch (PackageManager.NameNotFoundException e) {  
		               e.printStackTrace();  
		           }  
	}
	public void btn_back(View v) {
		 this.finish();

	}
	
	
}

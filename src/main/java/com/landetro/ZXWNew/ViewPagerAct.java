/*
 * Hosts a two-page ViewPager whose pages are the window views of activities run inside it by a
 * LocalActivityManager. Page 0 is TreeView's outline, and page 1 is a declaration activity,
 * DeclarationAct3 at first. A static reference to the running instance lets the embedded
 * activities call changetoB and refresh. changetoB records the chosen class in currentActname, and
 * that name then steers camera and album results to the matching declaration activity's static
 * instance and camera path.
 */
package com.landetro.ZXWNew;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.landetro.photos.PhotosEdit;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ViewPagerAct extends Activity {
 
    private PagerAdapter mPagerAdapter;
    private ViewPager mTabPager;
    /**
     * Pages in pager order; changetoB replaces index 1.
     */
    ArrayList<View> views;
    LocalActivityManager manager = null;
    /**
     * Set in onCreate and read by the embedded activities to reach this host.
     */
    public static ViewPagerAct viewPagerAct = null;
    /**
     * Class name of the activity last put on page 1. It is null until changetoB runs, and then no
     * routing branch matches.
     */
    public String currentActname;

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:// 照相 处理返回
			if (resultCode == RESULT_OK) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// The camera's small bitmap in the "data" extra is written as JPEG at quality
					// 90 to the camera path of the current declaration activity, and the editor is
					// then opened on that same file.
					try {// 相机交回的照片存到当前页的拍照路径
						FileOutputStream out = new FileOutputStream(getpath());
						((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					startActivity(new Intent(this, PhotosEdit.class).putExtra("path",
							getpath()));
					overridePendingTransition(R.anim.roll_up, R.anim.roll);

				} else {
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:// 相册选择
			if (resultCode == RESULT_OK) {
				ArrayList<String> tDataList = (ArrayList<String>) data.getExtras()
						.getSerializable("dataList");
				String aa = "";
				if (tDataList != null) {
					for (int i = 0; i < tDataList.size(); i++) {
						aa = aa + "file://" + tDataList.get(i) + "&&";
					}
				
				// The joined string goes to the live instance of the declaration activity now on
				// page 1; when currentActname matches none, it is dropped.
				if(DeclarationAct001.class.getName().equals(currentActname)){
					DeclarationAct001.declarationAct.getRefresh(aa);
				}else if(DeclarationAct2.class.getName().equals(currentActname)){
					DeclarationAct2.declarationAct.getRefresh(aa);
				}else if(DeclarationAct3.class.getName().equals(currentActname)){
					DeclarationAct3.declarationAct.getRefresh(aa);
				}else if(DeclarationAct4.class.getName().equals(currentActname)){
					DeclarationAct4.declarationAct.getRefresh(aa);
				}else if(DeclarationAct5.class.getName().equals(currentActname)){
					DeclarationAct5.declarationAct.getRefresh(aa);
				}else if(DeclarationAct6.class.getName().equals(currentActname)){
					DeclarationAct6.declarationAct.getRefresh(aa);
				}
			}
			}
			break;

		default:
			break;
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpageract);
        viewPagerAct=ViewPagerAct.this;
        manager = new LocalActivityManager(ViewPagerAct.this, true);
        // The manager gets the saved state before setadapter starts the embedded activities.
        manager.dispatchCreate(savedInstanceState);
        mTabPager = (ViewPager) findViewById(R.id.tabpager);
        setadapter();
    }
    /**
     * Returns the static camera path of the declaration activity named by currentActname, or an
     * empty string when none matches.
     */
    private String getpath(){
    	
    	if(DeclarationAct001.class.getName().equals(currentActname)){
    		return DeclarationAct001.Camerapath;
    	}else if(DeclarationAct2.class.getName().equals(currentActname)){
    		return DeclarationAct2.Camerapath;
    	}else if(DeclarationAct3.class.getName().equals(currentActname)){
    		return DeclarationAct3.Camerapath;
    	}else if(DeclarationAct4.class.getName().equals(currentActname)){
    		return DeclarationAct4.Camerapath;
    	}else if(DeclarationAct5.class.getName().equals(currentActname)){
    		return DeclarationAct5.Camerapath;
    	}else if(DeclarationAct6.class.getName().equals(currentActname)){
    		return DeclarationAct6.Camerapath;
    	}
    	return "";
    	
    }
    public void refresh(String path){
        if(DeclarationAct001.class.getName().equals(viewPagerAct.currentActname)){
        	DeclarationAct001.declarationAct.getRefresh("file://"+path+"&&");
        }else if(DeclarationAct2.class.getName().equals(viewPagerAct.currentActname)){
        	DeclarationAct2.declarationAct.getRefresh("file://"+path+"&&");
        }else if(DeclarationAct3.class.getName().equals(viewPagerAct.currentActname)){
        	DeclarationAct3.declarationAct.getRefresh("file://"+path+"&&");
        }else if(DeclarationAct4.class.getName().equals(viewPagerAct.currentActname)){
        	DeclarationAct4.declarationAct.getRefresh("file://"+path+"&&");
        }else if(DeclarationAct5.class.getName().equals(viewPagerAct.currentActname)){
        	DeclarationAct5.declarationAct.getRefresh("file://"+path+"&&");
        }else if(DeclarationAct6.class.getName().equals(viewPagerAct.currentActname)){
        	DeclarationAct6.declarationAct.getRefresh("file://"+path+"&&");
        }
    }
    /**
     * Replaces page 1 by dropping the old view, starting the given activity under id B and
     * appending its window view, so views must already hold two pages. notifyDataSetChanged makes
     * the pager call getItemPosition, which rebuilds only the tagged page 1; page 1 is then
     * selected.
     */
    public void changetoB(Class context ){
    	
    	currentActname=context.getName();
    	views.remove(1);
    	Intent intent1 = new Intent(this,context);
    	views.add(getView("B",intent1));
    	 mTabPager.getAdapter().notifyDataSetChanged();
    	 mTabPager.setCurrentItem(1);
    }
    private void setadapter() {
    	
        views = new ArrayList<View>();
        Intent intent1 = new Intent(this,TreeView.class);
        views.add(getView("A", intent1));
        Intent intent2 = new Intent(this, DeclarationAct3.class);
        views.add(getView("B", intent2));
        mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
 
            @Override
            public int getCount() {
                return views.size();
            }
 
            // Pages are told apart by the position tag set in instantiateItem. Page 1 is reported
            // as POSITION_NONE so it is rebuilt, and page 0 is kept.
            @Override
            public int getItemPosition(Object object) {
            	View mm = (View) object;
            	int pp = (Integer)mm.getTag();
            	if(pp == 1){
            		return PagerAdapter.POSITION_NONE;
            	}else{
            		return PagerAdapter.POSITION_UNCHANGED;
            	}   
            }
 
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }
 
            @Override
            public Object instantiateItem(View container, int position) {
            	View view = views.get(position);
            	// getItemPosition depends on this tag.
            	view.setTag(position);
                ((ViewPager) container).addView(view);
                return views.get(position);
            }
        };
        mTabPager.setAdapter(mPagerAdapter);
    }
    /**
     * Runs the intent inside the manager under the given id and returns that activity's window
     * decor view for use as a page.
     */
    private View getView(String id, Intent intent){
        return manager.startActivity(id, intent).getDecorView();
    }

    @Override
    protected void onDestroy() {
        // Passes destruction on to the embedded activities, telling them whether this host is
        // finishing.
        manager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }
}

/*
 * Hosts three embedded list activities as the pages of a pager under a three-tab strip on the home
 * screen. onCreateView builds a LocalActivityManager and sets up the image loader, then binds the
 * tab views, attaches the tab click handlers and fills the pager, in that order, because the
 * adapter needs both the manager and the pager. Each tab click rewrites the parent activity's
 * title-bar widgets, recolours all three tab icons and labels so only the chosen one is green, and
 * moves the pager to the matching page. onDestroyView destroys the embedded activities.
 */
package com.landetro.ZXWNew;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixnovex.ResideMenu.util.StopScrollViewPager;

import java.util.ArrayList;

/**
 *
 * 首页-日记展示
 *
 */

public class HomeFragment_c extends Fragment {

    /**
     * Root of the inflated layout; findView looks up every tab widget and the pager inside it, so
     * it must be set first.
     */
    private View mainView ;
    private RelativeLayout r_basedata_area1;
    private ImageView i_basedata_image1;
    private TextView t_basedata_text1;

    private RelativeLayout r_basedata_area2;
    private ImageView i_basedata_image2;
    private TextView t_basedata_text2;

    private RelativeLayout r_basedata_area3;
    private ImageView i_basedata_image3;
    private TextView t_basedata_text3;

    /**
     * Pages 0, 1 and 2 hold the window views of the activities started in setadapter, matching tab
     * areas 1, 2 and 3.
     */
    private StopScrollViewPager mTabPager ;
    private PagerAdapter mPagerAdapter;
    /**
     * Created anew in each onCreateView and nulled in onDestroyView, so it lives only as long as
     * the fragment's view.
     */
    private LocalActivityManager manager = null;
    /**
     * The cast throws ClassCastException if the fragment is attached to any other activity type;
     * the click handlers use this reference to reach the shared title-bar views.
     */
    private MainFragmentActivity parentActivity = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.findnotefragment,container,false) ;
        parentActivity = (MainFragmentActivity) getActivity();
        // The true flag is single mode, so the manager keeps only one embedded activity resumed at
        // a time.
        manager = new LocalActivityManager(parentActivity, true);
        // Restores any saved state of the embedded activities; it has to run before setadapter
        // starts them.
        manager.dispatchCreate(savedInstanceState);
        // Must follow the parentActivity assignment, because the loader configuration uses it as
        // its Context.
        initImageLoader();

        findView() ;
        setClick() ;
        // Runs last because it needs both manager and the mTabPager found by findView.
        setadapter() ;
        return mainView ;
    }

    @Override
    public void onDestroyView() {
        if (manager != null) {
            // Passing true finishes the embedded activities; nulling the field stops a second
            // destroy on a repeat call.
            manager.dispatchDestroy(true);
            manager = null;
        }
        super.onDestroyView();
    }

    //初始化图片加载器
    private void initImageLoader(){
        // A missing or failed image shows empty_photo. RGB_565 stores 2 bytes per pixel instead of
        // 4, and EXACTLY scales each bitmap to the target view size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo) // resource or drawable
                .showImageOnFail(R.drawable.empty_photo) // resource or drawable
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisc(true)
                .build();

        // The disc cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and 100 files. Images
        // are re-saved to disc at most 480x800 as JPEG quality 75. Three threads load images, and
        // the weak memory cache lets the garbage collector reclaim bitmaps.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(parentActivity)
                .defaultDisplayImageOptions(options)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(100)
                .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
                .threadPoolSize(3)
                .memoryCache(new WeakMemoryCache())
                .writeDebugLogs() // Remove for releaseapp
                .build();
        // The configuration goes to the process-wide ImageLoader singleton, not to this fragment,
        // and this runs on every view creation.
        ImageLoader.getInstance().init(config);
    }

    /**
     * The casts throw if the layout's widgets are of other types, and a missing id leaves a null
     * that setClick would hit.
     */
    private void findView(){
        r_basedata_area1 =  (RelativeLayout)mainView.findViewById(R.id.r_basedata_area1);
        i_basedata_image1= (ImageView) mainView.findViewById(R.id.i_basedata_image1);
        t_basedata_text1 = (TextView) mainView.findViewById(R.id.t_basedata_text1);

        r_basedata_area2 =  (RelativeLayout)mainView.findViewById(R.id.r_basedata_area2);
        i_basedata_image2= (ImageView) mainView.findViewById(R.id.i_basedata_image2);
        t_basedata_text2= (TextView) mainView.findViewById(R.id.t_basedata_text2);

        r_basedata_area3 =  (RelativeLayout)mainView.findViewById(R.id.r_basedata_area3);
        i_basedata_image3= (ImageView) mainView.findViewById(R.id.i_basedata_image3);
        t_basedata_text3= (TextView) mainView.findViewById(R.id.t_basedata_text3);

        mTabPager = (StopScrollViewPager) mainView.findViewById(R.id.basedata_tabpager);
    }


    /**
     * The three handlers follow one pattern: the chosen tab gets its green icon and green label,
     * the other two get white icons and the default colour, and the pager jumps to that tab's
     * index.
     */
    private void setClick(){
        r_basedata_area1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) parentActivity.findViewById(R.id.main_title)).setVisibility(View.VISIBLE);
                ((Button) parentActivity.findViewById(R.id.main_title_but)).setVisibility(View.GONE) ;
                ((TextView) parentActivity.findViewById(R.id.main_title)).setText("");
                ((TextView) parentActivity.findViewById(R.id.main_add)).setVisibility(View.GONE);
                ((TextView) parentActivity.findViewById(R.id.main_add)).setTextColor(getResources().getColor(R.color.addbutton1));
                ((TextView) parentActivity.findViewById(R.id.main_add)).setText("新增");
                // First tab chosen: its icon turns green and the other two turn white.
                i_basedata_image1.setBackgroundResource(R.drawable.bs_project_green);
                i_basedata_image2.setBackgroundResource(R.drawable.xmjg_white);
                i_basedata_image3.setBackgroundResource(R.drawable.bs_man_white);
                t_basedata_text1.setTextColor(getActivity().getResources().getColor(R.color.green));
                t_basedata_text2.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
                t_basedata_text3.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
                // Radio11 is shown only for this tab; both other handlers hide it.
                parentActivity.findViewById(R.id.Radio11).setVisibility(View.VISIBLE);
                // Index 0 is the FindNoteList page added first in setadapter.
                mTabPager.setCurrentItem(0);
            }
        });

        // Second tab: the title text is set and the add button stays hidden.
        r_basedata_area2.setOnClickListener(new View.OnClickListener() {//好友日志
            @Override
            public void onClick(View v) {
                ((TextView) parentActivity.findViewById(R.id.main_title)).setVisibility(View.VISIBLE);
                ((Button) parentActivity.findViewById(R.id.main_title_but)).setVisibility(View.GONE) ;
                ((TextView) parentActivity.findViewById(R.id.main_title)).setText("好友日志");
                ((TextView) parentActivity.findViewById(R.id.main_add)).setVisibility(View.GONE);
                ((TextView) parentActivity.findViewById(R.id.main_add)).setTextColor(getResources().getColor(R.color.addbutton1));
                ((TextView) parentActivity.findViewById(R.id.main_add)).setText("新增");
                i_basedata_image1.setBackgroundResource(R.drawable.bs_project_white);
                i_basedata_image2.setBackgroundResource(R.drawable.xmjg_green);
                i_basedata_image3.setBackgroundResource(R.drawable.bs_man_white);
                t_basedata_text1.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
                t_basedata_text2.setTextColor(getActivity().getResources().getColor(R.color.green));
                t_basedata_text3.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
                parentActivity.findViewById(R.id.Radio11).setVisibility(View.GONE);
                mTabPager.setCurrentItem(1);
            }
        });

        // Only this tab makes main_add visible, and it relabels the button to write an entry.
        r_basedata_area3.setOnClickListener(new View.OnClickListener() {//我的日志
            @Override
            public void onClick(View v) {
                ((TextView) parentActivity.findViewById(R.id.main_title)).setVisibility(View.VISIBLE);
                ((Button) parentActivity.findViewById(R.id.main_title_but)).setVisibility(View.GONE) ;
                ((TextView) parentActivity.findViewById(R.id.main_title)).setText("我的日志");
                ((TextView) parentActivity.findViewById(R.id.main_add)).setVisibility(View.VISIBLE);
                ((TextView) parentActivity.findViewById(R.id.main_add)).setTextColor(getResources().getColor(R.color.addbutton1));
                ((TextView) parentActivity.findViewById(R.id.main_add)).setText("写日志");
                i_basedata_image1.setBackgroundResource(R.drawable.bs_project_white);
                i_basedata_image2.setBackgroundResource(R.drawable.xmjg_white);
                i_basedata_image3.setBackgroundResource(R.drawable.bs_man_green);
                t_basedata_text1.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
                t_basedata_text2.setTextColor(getActivity().getResources().getColor(R.color.defaultcolor));
                t_basedata_text3.setTextColor(getActivity().getResources().getColor(R.color.green));
                parentActivity.findViewById(R.id.Radio11).setVisibility(View.GONE);
                mTabPager.setCurrentItem(2);
            }
        });

    }




    //启动子Activity并返回其窗口视图
    private View getView(String id, Intent intent)
    {
        // Starts or returns the embedded activity stored under the given id and uses its window's
        // decor view as a pager page.
        return manager.startActivity(id, intent).getDecorView();
    }

    private void setadapter(){
        // Declared final so the anonymous adapter can capture it; the order of the add calls fixes
        // each page's index.
        final ArrayList<View> views = new ArrayList<View>();

        Intent findnote =new Intent(parentActivity, FindNoteList.class) ;
        // The ids "A", "B" and "C" are the manager's keys for the three embedded activities.
        views.add(getView("A", findnote));
        Intent frindsnote =new Intent(parentActivity, FriendsNoteList.class) ;
        views.add(getView("B", frindsnote));
        Intent mynote =new Intent(parentActivity, MyNoteList.class) ;
        views.add(getView("C", mynote));
        mPagerAdapter = new PagerAdapter(){
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // A plain identity check works because instantiateItem returns the page view
                // itself as the key object.
                return arg0==arg1;
            }
            @Override
            public int getCount() {
                // Always 3, since setadapter adds exactly three views.
                return views.size() ;
            }
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager)container).removeView(views.get(position));
            }
            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(views.get(position));
                // Returns the same view it added, which is what isViewFromObject compares against.
                return views.get(position);
            }
        };
        //设置adpter
        mTabPager.setAdapter(mPagerAdapter);
    }
}

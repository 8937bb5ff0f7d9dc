/*
 * Hosts the app's main screen: a sliding ResideMenu whose items swap fragments into main_fragment
 * and reconfigure a shared title bar made of the title text, a title button, two action views
 * main_add and main_add2, and the views Radio11 to Radio14. On creation it clears the image loader
 * caches and builds the menu from values in SharedPreferences: the user type, the profile header
 * text and the chosen background index. It then picks a start fragment by user type, or the
 * quality supervision fragment when the launching intent carries GG = "1". Segment buttons forward
 * to static list instances such as FindNoteList.list_Act when those are non-null, and main_add
 * picks its action from the text colour that each menu branch gives it. The back key asks for
 * confirmation before finishing, and an options item cycles the menu background through 22
 * drawables and stores the index.
 */
package com.landetro.ZXWNew;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnovex.ResideMenu.ResideMenu;
import com.ixnovex.ResideMenu.ResideMenuItem;
import com.landetro.adapter.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that also serves as the shared click listener for the menu items. onClick tells the
 * items apart by reference against the ResideMenuItem fields created in setUpMenu, so those fields
 * must hold the exact instances that were added to the menu.
 */
public class MainFragmentActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Created in setUpMenu, which onCreate runs before anything else uses it. dispatchTouchEvent,
	 * changeFragment, onClick and setBG all dereference it, so it must exist before the first
	 * touch or fragment change.
	 */
	private ResideMenu resideMenu;
	private MainFragmentActivity mContext;
	/**
	 * Root view of the inflated popup layout; it is kept together with popupWindow and built at
	 * the same time.
	 */
	private View view;
	/**
	 * Loaded in setUpMenu from the "USERTYPE" preference, with an empty default. It is compared
	 * against "导师", "单位" and "实习学生" to choose fragments, titles and the menu items that appear.
	 * Any other value, including the empty default, takes the default branches.
	 */
	private String USERTYPE;
	/**
	 * Built lazily on the first showWindow call and reused afterwards, so the group list and its
	 * adapter are inflated once per activity instance.
	 */
	private PopupWindow popupWindow;
	private List<String> groups;
	/**
	 * ListView inside the popup; showWindow assigns it a new item listener on every call.
	 */
	private ListView lv_group;
	/**
	 * Menu item fields, created in setUpMenu. Only itemHome and itemBaseData get role-dependent
	 * labels.
	 */
	private ResideMenuItem itemHome;
	private ResideMenuItem itemBaseData;
	private ResideMenuItem itemCreditManagement;
	private ResideMenuItem itemAdministrativeServices;
	private ResideMenuItem itemIntegratedQuery;
	private ResideMenuItem itemSystemSettings;
	private ResideMenuItem itemSettings;
	/**
	 * Profile header item at the top of the menu. Tapping it opens the same settings screen as
	 * itemSettings.
	 */
	private ResideMenuItem Home;
	/**
	 * The MyApplication instance, passed to the header item's constructor.
	 */
	private MyApplication application;
	private String addwhitch="";
	/**
	 * Assigned only when the background option is chosen. setUpMenu reads preferences through
	 * fresh getSharedPreferences calls and does not use this field.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Index of the current menu background, from 0 to 21. It is loaded from the "BG" preference,
	 * advanced with wraparound by the options item and passed to setBG.
	 */
	private int whichpic=0;
	/**
	 * The background that main_add has when the layout is inflated, captured once in onCreate.
	 * changeFragment uses it to undo the right_more drawable that the base data branch puts on
	 * main_add.
	 */
	private Drawable mainAddBackground;

	/**
	 * Chooses the start screen by role. "导师" and "单位" both get HomeFragment2 with Radio13 as the
	 * only visible segment view of the three set here. All other values get HomeFragment with
	 * those segment views hidden.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_fragment);
		// Captured before setUpMenu or any click can replace the background, so the saved drawable
		// is the one from the layout.
		mainAddBackground = findViewById(R.id.main_add).getBackground();
		mContext = this;
		// Both the disk cache and the memory cache of the shared ImageLoader are emptied on every
		// creation, so images loaded afterwards cannot come from earlier cached copies.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		// Must run before the role checks below, because USERTYPE is assigned only inside this
		// call. If the checks ran first they would always see null and fall through to
		// HomeFragment.
		setUpMenu();
		// A recreated activity takes the same role-based branch as a fresh start.
		if (USERTYPE!=null&&USERTYPE.equals("导师")){
			// For "导师" the title is menu1_1, and main_add and the title button are hidden.
			changeFragment(new HomeFragment2());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu1_1);
			((TextView) findViewById(R.id.main_title)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.main_title_but)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add)).setVisibility(View.GONE);
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.GONE);
			findViewById(R.id.Radio13).setVisibility(View.VISIBLE);
		}else if (USERTYPE!=null&& USERTYPE.equals("单位")){
			// Same as the previous branch apart from the title string menu1_2.
			changeFragment(new HomeFragment2());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu1_2);
			((TextView) findViewById(R.id.main_title)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.main_title_but)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add)).setVisibility(View.GONE);
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.GONE);
			findViewById(R.id.Radio13).setVisibility(View.VISIBLE);
		}else{
			// Covers every other user type, including the empty string stored when no type was
			// ever saved.
			changeFragment(new HomeFragment());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu1_111);
			((TextView) findViewById(R.id.main_title)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.main_title_but)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add)).setVisibility(View.GONE);
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.GONE);
			findViewById(R.id.Radio13).setVisibility(View.GONE);
		}
		// A launching intent whose "GG" extra equals "1" overrides the role-based choice. A second
		// replace transaction is queued after the first, so QualitySupervisionFragment ends up
		// shown, the title is hidden and Radio12 becomes the visible segment view. For example,
		// with "导师" and GG "1", HomeFragment2 is replaced and Radio13 is hidden again.
		if(getIntent().getStringExtra("GG")!=null&&getIntent().getStringExtra("GG").equals("1")){
			changeFragment(new QualitySupervisionFragment());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu4);
			((TextView) findViewById(R.id.main_title)).setVisibility(View.GONE);
			((Button) findViewById(R.id.main_title_but)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add)).setVisibility(View.GONE);
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.VISIBLE);
			findViewById(R.id.Radio13).setVisibility(View.GONE);
			addwhitch="QualitySupervision_RectificationNotice_Add";
		}
	}

	/**
	 * Builds the ResideMenu and wires every title bar listener. The menu items it creates are the
	 * instances that onClick compares against. Every preference it reads comes from the same
	 * private SharedPreferences file, named by R.string.SharedPreferences.
	 */
	private void setUpMenu() {

		resideMenu = new ResideMenu(this);
		// The background index defaults to 0, so a first launch shows menu_background. It is
		// applied before the menu is attached to the activity.
		whichpic=getSharedPreferences(getResources().getString(R.string.SharedPreferences), MODE_PRIVATE).getInt("BG", 0);
		setBG(whichpic);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(menuListener);
		resideMenu.setScaleValue(0.6f);

		// The header text is the "NC" and "udw" preferences joined by a newline. Missing keys give
		// empty strings, so on a fresh install the text is just "\n".
		String titleString = getSharedPreferences(getResources().getString(R.string.SharedPreferences), MODE_PRIVATE).getString("NC", "") + "\n"
				+ getSharedPreferences(getResources().getString(R.string.SharedPreferences), MODE_PRIVATE).getString("udw", "");

		String MB = getSharedPreferences(getResources().getString(R.string.SharedPreferences), MODE_PRIVATE).getString("TX", "");
		String JJ = getSharedPreferences(getResources().getString(R.string.SharedPreferences), MODE_PRIVATE).getString("GRJJ", "");
		// The only place USERTYPE is assigned. A missing key yields the empty string, which
		// matches none of the role names and so takes every default branch.
		USERTYPE=getSharedPreferences(getResources().getString(R.string.SharedPreferences), MODE_PRIVATE).getString("USERTYPE", "");

		String showmore = "";

		application = (MyApplication) getApplication();

		// The profile item uses a different constructor from the other items. It receives the
		// header text, the "GRJJ" and "TX" preference strings, an empty showmore string and the
		// application object.
		Home = new ResideMenuItem(this, R.drawable.txempty, titleString,
				2, JJ, MB, showmore, application);

		// Home and base data labels depend on the role. "导师" gets menu1_1 and menu2_1, "单位" gets
		// menu1_2 and menu2_1, and any other value gets menu1 and menu2. The five items after them
		// are built the same way for every role.
		if(USERTYPE!=null&&USERTYPE.equals("导师")){
			itemHome = new ResideMenuItem(this, R.drawable.icon_home,
					R.string.menu1_1, 1, "", "");
			itemBaseData = new ResideMenuItem(this, R.drawable.basedata,
					R.string.menu2_1, 1, "", "");
		}else if(USERTYPE!=null&&USERTYPE.equals("单位")){
			itemHome = new ResideMenuItem(this, R.drawable.icon_home,
					R.string.menu1_2, 1, "", "");
			itemBaseData = new ResideMenuItem(this, R.drawable.basedata,
					R.string.menu2_1, 1, "", "");
		}else{
			itemHome = new ResideMenuItem(this, R.drawable.icon_home,
					R.string.menu1, 1, "", "");
			itemBaseData = new ResideMenuItem(this, R.drawable.basedata,
					R.string.menu2, 1, "", "");
		}


		itemCreditManagement = new ResideMenuItem(this,
				R.drawable.creditmanagement, R.string.menu3,
				1, "", "");
		itemAdministrativeServices = new ResideMenuItem(this,
				R.drawable.administrativeservices, R.string.menu4,
				1, "", "");
		itemIntegratedQuery = new ResideMenuItem(this,
				R.drawable.integratedquery, R.string.menu5,
				1, "", "");
		itemSystemSettings = new ResideMenuItem(this,
				R.drawable.systemsettings, R.string.menu6,
				1, "", "");
		itemSettings = new ResideMenuItem(this, R.drawable.icon_profile,
				R.string.menu7, 1, "", "");

		// Every item, the header included, reports clicks to this activity's onClick, which tells
		// them apart by reference.
		Home.setOnClickListener(this);

		itemHome.setOnClickListener(this);
		itemBaseData.setOnClickListener(this);
		itemCreditManagement.setOnClickListener(this);
		itemAdministrativeServices.setOnClickListener(this);
		itemIntegratedQuery.setOnClickListener(this);
		itemSystemSettings.setOnClickListener(this);
		itemSettings.setOnClickListener(this);
		// Items are added one after another, each with the second argument 0, starting with the
		// header.
		resideMenu.addMenuItem(Home, 0);
		resideMenu.addMenuItem(itemHome, 0);
		resideMenu.addMenuItem(itemBaseData, 0);
		resideMenu.addMenuItem(itemCreditManagement, 0);
		resideMenu.addMenuItem(itemAdministrativeServices, 0);
		// For "导师" the integrated query item is not added, so the itemIntegratedQuery branch of
		// onClick cannot be reached for that role.
		if(USERTYPE==null||!USERTYPE.equals("导师")){
			resideMenu.addMenuItem(itemIntegratedQuery,0);
		}
		resideMenu.addMenuItem(itemSystemSettings, 0);
		resideMenu.addMenuItem(itemSettings, 0);

		((TextView) findViewById(R.id.main_title)).setText(R.string.menu1);

		// The left title bar control opens the menu with argument 0, the same value used when the
		// items were added.
		findViewById(R.id.title_bar_left_menu).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						resideMenu.openMenu(0);
					}
				});

		// Acts only while the title button shows one of the three log labels and
		// FriendsNoteList.list_Act exists; otherwise the tap does nothing.
		findViewById(R.id.main_title_but).setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The first comparison casts the view to Button and the other two cast it
						// to TextView. All three read the same view's text, which works because
						// Button is a TextView subclass.
						if ("好友日志".equals(((Button) findViewById(R.id.main_title_but))
								.getText().toString())||"本校日志".equals(((TextView) findViewById(R.id.main_title_but))
								.getText().toString())||"本班日志".equals(((TextView) findViewById(R.id.main_title_but))
										.getText().toString())) {
							if (FriendsNoteList.list_Act != null) {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										MainFragmentActivity.this);
								// Dialog indexes 0, 1 and 2 map to these labels in order. Each
								// choice writes its label back to the button, so the label check
								// above still matches on the next tap. For example, picking index
								// 1 calls changetoSchool and sets the label to "本校日志".
								String[] textStrings = { "好友日志", "本校日志", "本班日志" };
								builder.setItems(textStrings,
										new AlertDialog.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (which == 0) {
													FriendsNoteList.list_Act
															.changetoFriend();
													((Button) findViewById(R.id.main_title_but))
															.setText("好友日志");
												} else if (which == 1) {
													FriendsNoteList.list_Act
															.changetoSchool();
													((Button) findViewById(R.id.main_title_but))
															.setText("本校日志");
												} else if (which == 2) {
													FriendsNoteList.list_Act
															.changetoClass();
													((Button) findViewById(R.id.main_title_but))
															.setText("本班日志");
												}
											}
										});
								AlertDialog mAlertDialog = builder.create();
								mAlertDialog.show();
							}
						}

					}
				});

		// The four segment buttons form one control. Each handler forwards to
		// FindNoteList.list_Act when it is non-null, gives its own button white text and the
		// others segment_p, and swaps backgrounds so the pressed segment gets the highlighted
		// drawable. The restyling runs even when list_Act is null.
		findViewById(R.id.button_one).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (FindNoteList.list_Act != null) {
							FindNoteList.list_Act.changetoNew();
						}
						((TextView) findViewById(R.id.button_one))
								.setTextColor(getResources().getColor(
										R.color.white));
						((TextView) findViewById(R.id.button_two))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button_three))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button_four))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						// Outer segments use the _p shape variants, left_p and right_p, when
						// pressed. Here button_three's background is cleared while button_four
						// keeps the centre shape.
						findViewById(R.id.button_one).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_left_p));
						findViewById(R.id.button_two).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_center));
						findViewById(R.id.button_three)
								.setBackgroundDrawable(null);
						findViewById(R.id.button_four)
								.setBackgroundDrawable(
										getResources()
												.getDrawable(
														R.drawable.segment_myshape_center));
					}
				});

		findViewById(R.id.button_two).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (FindNoteList.list_Act != null) {
							FindNoteList.list_Act.changetoSchool();
						}
						((TextView) findViewById(R.id.button_one))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button_two))
								.setTextColor(getResources().getColor(
										R.color.white));
						((TextView) findViewById(R.id.button_three))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button_four))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						findViewById(R.id.button_one).setBackgroundDrawable(
								null);
						// The two middle segments, when pressed, get a plain segment_p fill colour
						// rather than a shaped drawable; button_four's handler does the same for
						// itself.
						findViewById(R.id.button_two).setBackgroundColor(
								getResources().getColor(R.color.segment_p));
						findViewById(R.id.button_three)
								.setBackgroundDrawable(null);
						findViewById(R.id.button_four)
								.setBackgroundDrawable(
										getResources()
												.getDrawable(
														R.drawable.segment_myshape_center));
					}
				});

		findViewById(R.id.button_three).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (FindNoteList.list_Act != null) {
							FindNoteList.list_Act.changetoClass();
						}
						((TextView) findViewById(R.id.button_one))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button_two))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button_three))
								.setTextColor(getResources().getColor(
										R.color.white));
						((TextView) findViewById(R.id.button_four))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						findViewById(R.id.button_one).setBackgroundDrawable(
								null);
						findViewById(R.id.button_two).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_center));
						findViewById(R.id.button_three)
								.setBackgroundDrawable(
										getResources()
												.getDrawable(
														R.drawable.segment_myshape_right_p));
						findViewById(R.id.button_four)
								.setBackgroundDrawable(
										getResources()
												.getDrawable(
														R.drawable.segment_myshape_center));
					}
				});

		findViewById(R.id.button_four).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (FindNoteList.list_Act != null) {
							FindNoteList.list_Act.changetoGood();
						}
						((TextView) findViewById(R.id.button_one))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button_two))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button_three))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button_four))
								.setTextColor(getResources().getColor(
										R.color.white));
						findViewById(R.id.button_one).setBackgroundDrawable(
								null);
						findViewById(R.id.button_two).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_center));
						findViewById(R.id.button_three)
								.setBackgroundDrawable(null);
						findViewById(R.id.button_four).setBackgroundColor(
								getResources().getColor(R.color.segment_p));
					}
				});

		// The second segment pair forwards to QualitySupervisionFragment.fragment when it is
		// non-null. Choosing the first side hides main_add.
		findViewById(R.id.button2_one).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (QualitySupervisionFragment.fragment != null) {
							QualitySupervisionFragment.fragment.changetosx();
						}
						((TextView) findViewById(R.id.button2_one))
								.setTextColor(getResources().getColor(
										R.color.white));
						((TextView) findViewById(R.id.button2_two))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						findViewById(R.id.button2_one).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_left_p));
						findViewById(R.id.button2_two)
								.setBackgroundDrawable(null);
						((TextView) findViewById(R.id.main_add))
								.setVisibility(View.GONE);
					}
				});

		// Choosing the second side also turns main_add into a visible "新增" button coloured
		// addbutton2, which makes the main_add handler open MyLetterFriendsList with state "N".
		findViewById(R.id.button2_two).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (QualitySupervisionFragment.fragment != null) {
							QualitySupervisionFragment.fragment.changetogg();
						}
						((TextView) findViewById(R.id.button2_one))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button2_two))
								.setTextColor(getResources().getColor(
										R.color.white));
						findViewById(R.id.button2_one)
								.setBackgroundDrawable(null);
						findViewById(R.id.button2_two).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_right_p));
						((TextView) findViewById(R.id.main_add))
								.setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.main_add))
								.setTextColor(getResources().getColor(
										R.color.addbutton2));
						((TextView) findViewById(R.id.main_add))
								.setText("新增");
					}
				});

		// The third segment pair drives FindNoteList2.list_Act through changetoDCL or changetoYCL.
		// main_add is hidden for either side.
		findViewById(R.id.button3_one).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (FindNoteList2.list_Act != null) {
							FindNoteList2.list_Act.changetoDCL();
						}
						((TextView) findViewById(R.id.button3_one))
								.setTextColor(getResources().getColor(
										R.color.white));
						((TextView) findViewById(R.id.button3_two))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						findViewById(R.id.button3_one).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_left_p));
						findViewById(R.id.button3_two)
								.setBackgroundDrawable(null);
						((TextView) findViewById(R.id.main_add))
								.setVisibility(View.GONE);
					}
				});

		findViewById(R.id.button3_two).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (FindNoteList2.list_Act != null) {
							FindNoteList2.list_Act.changetoYCL();
						}
						((TextView) findViewById(R.id.button3_one))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button3_two))
								.setTextColor(getResources().getColor(
										R.color.white));
						findViewById(R.id.button3_one)
								.setBackgroundDrawable(null);
						findViewById(R.id.button3_two).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_right_p));
						((TextView) findViewById(R.id.main_add))
								.setVisibility(View.GONE);
					}
				});

		// The fourth pair switches FindFriendsList.list_Act between changetoXS and changetoLS and
		// leaves main_add untouched.
		findViewById(R.id.button4_one).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (FindFriendsList.list_Act != null) {
							FindFriendsList.list_Act.changetoXS();
						}
						((TextView) findViewById(R.id.button4_one))
								.setTextColor(getResources().getColor(
										R.color.white));
						((TextView) findViewById(R.id.button4_two))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						findViewById(R.id.button4_one).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_left_p));
						findViewById(R.id.button4_two)
								.setBackgroundDrawable(null);
					}
				});

		findViewById(R.id.button4_two).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (FindFriendsList.list_Act != null) {
							FindFriendsList.list_Act.changetoLS();
						}
						((TextView) findViewById(R.id.button4_one))
								.setTextColor(getResources().getColor(
										R.color.segment_p));
						((TextView) findViewById(R.id.button4_two))
								.setTextColor(getResources().getColor(
										R.color.white));
						findViewById(R.id.button4_one)
								.setBackgroundDrawable(null);
						findViewById(R.id.button4_two).setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.segment_myshape_right_p));
					}
				});

		// The action of the add button is chosen by its current text colour
		findViewById(R.id.main_add).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The colour resources are tested in order from addbutton1 to addbutton11,
						// and the first equal one wins; a colour that matches none does nothing.
						// onClick and the segment handlers set these colours. For example,
						// itemSettings sets addbutton3, so a tap calls
						// SettingsAct2.settingsAct.Save() when that instance exists.
						if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton1)) {

							Intent intent = new Intent();
							intent.setClass(getApplication(),
									MyNote_Add.class);
							// Every add screen started from this handler receives the extra
							// "state" = "N".
							intent.putExtra("state", "N");
							startActivity(intent);
						} else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton2)) {
							Intent intent = new Intent();
							intent.setClass(getApplication(),
									MyLetterFriendsList.class);
							intent.putExtra("state", "N");
							startActivity(intent);
						} else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton3)) {
							// Save is called through a static field and is skipped when that field
							// is null.
							if (SettingsAct2.settingsAct != null) {
								SettingsAct2.settingsAct.Save();
							}
						} else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton4)) {
							Intent intent = new Intent();
							intent.setClass(getApplication(), MyGCXX_Add.class);
							intent.putExtra("state", "N");
							startActivity(intent);
						} else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton5)) {
							// addbutton5 to addbutton7 open the same query dialog and differ only
							// in hint and target: FindFriendsList.list_Act,
							// BaseData_EnterpriseList.BaseData_EnterpriseList_2 or
							// BaseData_UserInfo.BaseData_UserInfo_2. The typed text, possibly
							// empty, is passed on only when the target is non-null. The EditText
							// is final so the dialog's listener can read it.
							final EditText inputServer = new EditText(
									MainFragmentActivity.this);
							inputServer.setHint("输入姓名或昵称或学校名称");
							// The negative button has a null listener, so pressing it just
							// dismisses the dialog.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MainFragmentActivity.this).setTitle("条件查询")
									.setView(inputServer)
									.setNegativeButton("取消", null);
							builder.setPositiveButton("查询",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (FindFriendsList.list_Act != null) {
												FindFriendsList.list_Act
														.search(inputServer
																.getText()
																.toString());
											}
										}
									});
							builder.show();
						} else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton6)) {
							final EditText inputServer = new EditText(
									MainFragmentActivity.this);
							inputServer.setHint("请输入企业名称");
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MainFragmentActivity.this).setTitle("条件查询")
									.setView(inputServer)
									.setNegativeButton("取消", null);
							builder.setPositiveButton("查询",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (BaseData_EnterpriseList.BaseData_EnterpriseList_2 != null) {
												BaseData_EnterpriseList.BaseData_EnterpriseList_2
														.search(inputServer
																.getText()
																.toString());
											}
										}
									});
							builder.show();
						} else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton7)) {
							final EditText inputServer = new EditText(
									MainFragmentActivity.this);
							inputServer.setHint("请输入企业名称");
							AlertDialog.Builder builder = new AlertDialog.Builder(
									MainFragmentActivity.this).setTitle("条件查询")
									.setView(inputServer)
									.setNegativeButton("取消", null);
							builder.setPositiveButton("查询",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (BaseData_UserInfo.BaseData_UserInfo_2 != null) {
												BaseData_UserInfo.BaseData_UserInfo_2
														.search(inputServer
																.getText()
																.toString());
											}
										}
									});
							builder.show();
						} else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton8)) {
							// addbutton8 to addbutton10 each start a different add screen with
							// state "N", in the same way as addbutton1 and addbutton4.
							Intent intent = new Intent();
							intent.setClass(getApplication(),
									Credit_UserBehavior_Add.class);
							intent.putExtra("state", "N");
							startActivity(intent);
						} else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton9)) {
							Intent intent = new Intent();
							intent.setClass(
									getApplication(),
									SafetySupervision_RectificationNotice_Add.class);
							intent.putExtra("state", "N");
							startActivity(intent);
						} else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton10)) {
							Intent intent = new Intent();
							intent.setClass(
									getApplication(),
									SafetySupervision_SuspensionNotice_Add.class);
							intent.putExtra("state", "N");
							startActivity(intent);
						}
						else if (((TextView) findViewById(R.id.main_add))
								.getCurrentTextColor() == getResources()
								.getColor(R.color.addbutton11)) {
							// addbutton11 is the colour that the non-student base data branch
							// assigns, so on that screen the tap opens the group popup anchored at
							// main_add.
							showWindow(v);
						}
					}
				});
		// main_add2 opens a name search against MyStudendsList.list_Act, running it only when that
		// instance is non-null.
		findViewById(R.id.main_add2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final EditText inputServer = new EditText(
								MainFragmentActivity.this);
						inputServer.setHint("输入姓名或昵称");
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MainFragmentActivity.this).setTitle("条件查询")
								.setView(inputServer)
								.setNegativeButton("取消", null);
						builder.setPositiveButton("查询",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (MyStudendsList.list_Act != null) {
											MyStudendsList.list_Act
													.search(inputServer
															.getText()
															.toString());
										}
									}
								});
						builder.show();
					}
				});
	}

	/**
	 * Shows a popup with three entries, at positions 0 to 2, below parent. The window and the list
	 * are created on the first call only. Focus, outside touch, background, position and the item
	 * listener are set again on every call.
	 */
	private void showWindow(View parent) {

		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.group_list,null);

			lv_group = (ListView) view.findViewById(R.id.lvGroup);

			groups = new ArrayList<String>();
			groups.add("搜索");
			groups.add("管理");
			groups.add("群发消息");

			GroupAdapter groupAdapter = new GroupAdapter(this, groups);

			lv_group.setAdapter(groupAdapter);

			// Fixed size of 200 by 250 pixels, whatever the content or screen density.
			popupWindow = new PopupWindow(view, 200, 250);
		}

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background is set together with focusable and outside-touchable so that touches
		// outside the popup can dismiss it on platform versions that need a background for this.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// xPos subtracts half the popup width from half the screen width. On a 720 pixel wide
		// display with the 200 pixel popup, this gives 360 - 100 = 260. showAsDropDown treats the
		// value as an offset from the anchor's left edge.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		Log.i("coder", "windowManager.getDefaultDisplay().getWidth()/2:"
				+ windowManager.getDefaultDisplay().getWidth() / 2);
		Log.i("coder", "popupWindow.getWidth()/2:" + popupWindow.getWidth()
				/ 2);
		Log.i("coder", "xPos:" + xPos);
		popupWindow.showAsDropDown(parent, xPos, 0);
		// The listener is replaced on each call, so only one is attached at a time.
		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 opens the same name search as main_add2, position 1 starts MyXSGL2
				// and position 2 starts Message_Group_Add; none of these passes a state extra.
				if(position==0){
					final EditText inputServer = new EditText(MainFragmentActivity.this);
					inputServer.setHint("输入姓名或昵称");
					 AlertDialog.Builder builder = new AlertDialog.Builder(MainFragmentActivity.this)
				     	.setTitle("条件查询")
				     	.setView(inputServer)
				     	.setNegativeButton("取消", null);
					 builder.setPositiveButton("查询", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if(MyStudendsList.list_Act!=null){
									MyStudendsList.list_Act.search(inputServer.getText().toString());
								}	
							}
					});
					 builder.show();	
					
				}else if(position==1){
					Intent intent  = new Intent();
					intent.setClass(getApplication(), MyXSGL2.class);
					startActivity(intent);			
				}else if (position==2){
					Intent intent  = new Intent();
					intent.setClass(getApplication(), Message_Group_Add.class);
					startActivity(intent);	
				}
				// Runs after the chosen action for every position, so the popup closes once a
				// dialog has been shown or an activity started.
				if (popupWindow != null) {
					popupWindow.dismiss();			
				}
			}
		});
	}

	/**
	 * Every touch on the window is routed through the ResideMenu, and super.dispatchTouchEvent is
	 * not called here. Whether touches reach the fragment views therefore depends on what
	 * resideMenu.dispatchTouchEvent does with them. resideMenu must be set before the first touch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return resideMenu.dispatchTouchEvent(ev);
	}

	/**
	 * Shared handler for the menu items. Each branch replaces the fragment, then sets the title,
	 * the title button, main_add, main_add2 and Radio11 to Radio14 for that screen. A view that
	 * matches no field falls through every branch and only closes the menu.
	 */
	@Override
	public void onClick(View view) {
		// The profile header opens the same settings screen as itemSettings, with main_add set up
		// as a "保存" button coloured addbutton3, so a tap calls SettingsAct2.settingsAct.Save()
		// when that instance exists.
		if (view == Home) {
			changeFragment(new SettingsFragment());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu7);
			((TextView) findViewById(R.id.main_title))
					.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.main_title_but))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add)).setTextColor(getResources()
					.getColor(R.color.addbutton3));
			((TextView) findViewById(R.id.main_add))
					.setText("保存");
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.GONE);
			findViewById(R.id.Radio13).setVisibility(View.GONE);
			findViewById(R.id.Radio14).setVisibility(View.GONE);
		} else if (view == itemHome) {
			// For "导师" and "单位", the home screen also resets the first segment row so the third
			// segment is selected. This is the same styling that button_three's handler applies,
			// but FindNoteList.list_Act.changetoClass is not called.
			if (USERTYPE!=null&&USERTYPE.equals("导师")) {
				changeFragment(new HomeFragment2());
				((TextView) findViewById(R.id.main_title)).setText(R.string.menu1_1);
				((TextView) findViewById(R.id.main_title))
						.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.main_title_but))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
				findViewById(R.id.Radio11).setVisibility(View.GONE);
				findViewById(R.id.Radio12).setVisibility(View.GONE);
				findViewById(R.id.Radio13).setVisibility(View.VISIBLE);
				findViewById(R.id.Radio14).setVisibility(View.GONE);

				((TextView) findViewById(R.id.button_one))
						.setTextColor(getResources().getColor(R.color.segment_p));
				((TextView) findViewById(R.id.button_two))
						.setTextColor(getResources().getColor(R.color.segment_p));
				((TextView) findViewById(R.id.button_three))
						.setTextColor(getResources().getColor(R.color.white));
				((TextView) findViewById(R.id.button_four))
						.setTextColor(getResources().getColor(R.color.segment_p));
				findViewById(R.id.button_one).setBackgroundDrawable(
						null);
				findViewById(R.id.button_two).setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.segment_myshape_center));
				findViewById(R.id.button_three)
						.setBackgroundDrawable(
								getResources()
										.getDrawable(
												R.drawable.segment_myshape_right_p));
				findViewById(R.id.button_four)
						.setBackgroundDrawable(
								getResources()
										.getDrawable(
												R.drawable.segment_myshape_center));
			}else if (USERTYPE!=null&&USERTYPE.equals("单位")) {
				// Same as the previous branch except for the menu1_2 title.
				changeFragment(new HomeFragment2());
				((TextView) findViewById(R.id.main_title)).setText(R.string.menu1_2);
				((TextView) findViewById(R.id.main_title))
						.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.main_title_but))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
				findViewById(R.id.Radio11).setVisibility(View.GONE);
				findViewById(R.id.Radio12).setVisibility(View.GONE);
				findViewById(R.id.Radio13).setVisibility(View.VISIBLE);
				findViewById(R.id.Radio14).setVisibility(View.GONE);

				((TextView) findViewById(R.id.button_one))
						.setTextColor(getResources().getColor(R.color.segment_p));
				((TextView) findViewById(R.id.button_two))
						.setTextColor(getResources().getColor(R.color.segment_p));
				((TextView) findViewById(R.id.button_three))
						.setTextColor(getResources().getColor(R.color.white));
				((TextView) findViewById(R.id.button_four))
						.setTextColor(getResources().getColor(R.color.segment_p));
				findViewById(R.id.button_one).setBackgroundDrawable(
						null);
				findViewById(R.id.button_two).setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.segment_myshape_center));
				findViewById(R.id.button_three)
						.setBackgroundDrawable(
								getResources()
										.getDrawable(
												R.drawable.segment_myshape_right_p));
				findViewById(R.id.button_four)
						.setBackgroundDrawable(
								getResources()
										.getDrawable(
												R.drawable.segment_myshape_center));
			}else {
				// Every other role gets HomeFragment with all four segment views hidden and the
				// segment buttons left as they were.
				changeFragment(new HomeFragment());
				((TextView) findViewById(R.id.main_title)).setText(R.string.menu1_111);
				((TextView) findViewById(R.id.main_title))
						.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.main_title_but))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
				findViewById(R.id.Radio11).setVisibility(View.GONE);
				findViewById(R.id.Radio12).setVisibility(View.GONE);
				findViewById(R.id.Radio13).setVisibility(View.GONE);
				findViewById(R.id.Radio14).setVisibility(View.GONE);
			}
		} else if (view == itemBaseData) {
			// The base data item depends on a third role value, "实习学生", which gets
			// MyFriendsFragment. Every other role, "导师" and "单位" included, gets
			// MyStudentsFragment.
			if (USERTYPE!=null&&USERTYPE.equals("实习学生")) {
				changeFragment(new MyFriendsFragment());
				((TextView) findViewById(R.id.main_title)).setText(R.string.menu2);
				((TextView) findViewById(R.id.main_title))
						.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.main_title_but))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
				findViewById(R.id.Radio11).setVisibility(View.GONE);
				findViewById(R.id.Radio12).setVisibility(View.GONE);
				findViewById(R.id.Radio13).setVisibility(View.GONE);
				findViewById(R.id.Radio14).setVisibility(View.GONE);
			}else {
				// Here main_add becomes an icon: empty text, the right_more background and the
				// colour addbutton11, which routes its taps to showWindow. The next changeFragment
				// call restores the layout's background.
				changeFragment(new MyStudentsFragment());
				((TextView) findViewById(R.id.main_title)).setText(R.string.menu2_1);
				((TextView) findViewById(R.id.main_title))
						.setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.main_title_but))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.main_add)).setTextColor(getResources()
						.getColor(R.color.addbutton11));
				((TextView) findViewById(R.id.main_add))
						.setText("");
				((TextView) findViewById(R.id.main_add)).setBackgroundResource(R.drawable.right_more);
				findViewById(R.id.Radio11).setVisibility(View.GONE);
				findViewById(R.id.Radio12).setVisibility(View.GONE);
				findViewById(R.id.Radio13).setVisibility(View.GONE);
				findViewById(R.id.Radio14).setVisibility(View.GONE);
			}

		} else if (view == itemCreditManagement) {
			// Credit and administrative services hide main_add, so its colour-based actions stay
			// unreachable until something shows it again.
			changeFragment(new CreditFragment());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu3);
			((TextView) findViewById(R.id.main_title))
					.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.main_title_but))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.GONE);
			findViewById(R.id.Radio13).setVisibility(View.GONE);
			findViewById(R.id.Radio14).setVisibility(View.GONE);
			addwhitch="BadBehavior_Add";
		} else if (view == itemAdministrativeServices) {
			// On the quality supervision screen, the button2_two segment can show main_add again
			// as a "新增" button coloured addbutton2.
			changeFragment(new QualitySupervisionFragment());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu4);
			((TextView) findViewById(R.id.main_title))
					.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.main_title_but))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.GONE);
			findViewById(R.id.Radio13).setVisibility(View.GONE);
			findViewById(R.id.Radio14).setVisibility(View.GONE);
			addwhitch="QualitySupervision_RectificationNotice_Add";
		} else if (view == itemIntegratedQuery) {
			// The integrated query screen shows main_add as "新增" coloured addbutton4, so a tap
			// starts MyGCXX_Add with state "N".
			changeFragment(new SafetySupervisionFragment());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu5);
			((TextView) findViewById(R.id.main_title))
					.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.main_title_but))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add)).setTextColor(getResources()
					.getColor(R.color.addbutton4));
			((TextView) findViewById(R.id.main_add))
					.setText("新增");
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.GONE);
			findViewById(R.id.Radio13).setVisibility(View.GONE);
			findViewById(R.id.Radio14).setVisibility(View.GONE);
		} else if (view == itemSystemSettings) {
			// The system settings item shows EngineeringDataFragment with main_add and every
			// segment view hidden.
			changeFragment(new EngineeringDataFragment());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu6);
			((TextView) findViewById(R.id.main_title))
					.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.main_title_but))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.GONE);
			findViewById(R.id.Radio13).setVisibility(View.GONE);
			findViewById(R.id.Radio14).setVisibility(View.GONE);
		} else if (view == itemSettings) {
			changeFragment(new SettingsFragment());
			((TextView) findViewById(R.id.main_title)).setText(R.string.menu7);
			((TextView) findViewById(R.id.main_title))
					.setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.main_title_but))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.main_add2)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.main_add)).setTextColor(getResources()
					.getColor(R.color.addbutton3));
			((TextView) findViewById(R.id.main_add))
					.setText("保存");
			findViewById(R.id.Radio11).setVisibility(View.GONE);
			findViewById(R.id.Radio12).setVisibility(View.GONE);
			findViewById(R.id.Radio13).setVisibility(View.GONE);
			findViewById(R.id.Radio14).setVisibility(View.GONE);
		}

		// Runs after every click, so a tap on any item both switches the screen and closes the
		// menu.
		resideMenu.closeMenu();
	}

	/**
	 * Every screen switch goes through here. It clears the menu's ignored view list, restores
	 * main_add's layout background and replaces whatever is in main_fragment under the tag
	 * "fragment". The commit is asynchronous, so the new fragment's views do not yet exist when
	 * callers update the title bar right after; those updates touch only activity views.
	 */
	private void changeFragment(Fragment targetFragment) {
		resideMenu.clearIgnoredViewList();
		// Reset before each switch because the base data branch may have set main_add's background
		// to right_more. Other screens need the layout's own background.
		findViewById(R.id.main_add).setBackgroundDrawable(mainAddBackground);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_fragment, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.commit();
	}

	/**
	 * Registered in setUpMenu. Both callbacks are empty, so opening and closing the menu have no
	 * side effects in this class.
	 */
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		@Override
		public void openMenu() {
		}

		@Override
		public void closeMenu() {
		}
	};

	/**
	 * Gives other code access to the menu instance; it is null until setUpMenu has run.
	 */
	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	/**
	 * A back press with repeat count 0 opens a confirmation dialog, so holding the key, which
	 * produces repeats, does not stack further dialogs. The method returns false for every key
	 * without calling super. Within this class, finish() is called only from the dialog's positive
	 * button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			new AlertDialog.Builder(this)
					.setMessage("确定退出吗？")
					.setTitle("注意")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								// Empty listener; the dialog dismisses itself and the activity
								// stays open.
								public void onClick(DialogInterface arg0,
										int arg1) {
								}

							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									finish();
								}
							}).show();

		}
		return false;
	}
	
	/**
	 * Adds a single item with id 1, which onOptionsItemSelected treats as the background switch.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 1, "换个心情，换个背景");
		return true;
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			// whichpic wraps from 21 back to 0, so the 22 backgrounds repeat in a cycle. For
			// example, from 4 the next index is 5, and from 21 the next is 0.
			if(whichpic==21){
				whichpic=0;
			}else{
				whichpic++;
			}
			// The new index is committed synchronously before setBG applies it, so the choice is
			// read back by setUpMenu on the next creation.
			sharedPreferences = getSharedPreferences(getResources().getString(R.string.SharedPreferences), MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("BG", whichpic);
			editor.commit();
			setBG(whichpic);
		}else if(item.getItemId()==2){
			// Id 2 shows menu_background without changing whichpic or the stored index. Any other
			// id goes to the superclass.
			resideMenu.setBackground(R.drawable.menu_background);
		}
		else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Maps index 0 to menu_background and each index n from 1 to 21 to menu_background(n+1); for
	 * example, 5 gives menu_background6. Any other value, such as a negative or oversized stored
	 * index, falls back to menu_background. The range must stay in step with the wrap at 21 in
	 * onOptionsItemSelected.
	 */
	private void setBG(int whichpic) {
		switch (whichpic) {
				case 0:
					resideMenu.setBackground(R.drawable.menu_background);
					break;
				case 1:
					resideMenu.setBackground(R.drawable.menu_background2);
					break;
				case 2:
					resideMenu.setBackground(R.drawable.menu_background3);
					break;
				case 3:
					resideMenu.setBackground(R.drawable.menu_background4);
					break;
				case 4:
					resideMenu.setBackground(R.drawable.menu_background5);
					break;
				case 5:
					resideMenu.setBackground(R.drawable.menu_background6);
					break;
				case 6:
					resideMenu.setBackground(R.drawable.menu_background7);
					break;
				case 7:
					resideMenu.setBackground(R.drawable.menu_background8);
					break;
				case 8:
					resideMenu.setBackground(R.drawable.menu_background9);
					break;
				case 9:
					resideMenu.setBackground(R.drawable.menu_background10);
					break;
				case 10:
					resideMenu.setBackground(R.drawable.menu_background11);
					break;
				case 11:
					resideMenu.setBackground(R.drawable.menu_background12);
					break;
				case 12:
					resideMenu.setBackground(R.drawable.menu_background13);
					break;
				case 13:
					resideMenu.setBackground(R.drawable.menu_background14);
					break;
				case 14:
					resideMenu.setBackground(R.drawable.menu_background15);
					break;
				case 15:
					resideMenu.setBackground(R.drawable.menu_background16);
					break;
				case 16:
					resideMenu.setBackground(R.drawable.menu_background17);
					break;
				case 17:
					resideMenu.setBackground(R.drawable.menu_background18);
					break;
				case 18:
					resideMenu.setBackground(R.drawable.menu_background19);
					break;
				case 19:
					resideMenu.setBackground(R.drawable.menu_background20);
					break;
				case 20:
					resideMenu.setBackground(R.drawable.menu_background21);
					break;
				case 21:
					resideMenu.setBackground(R.drawable.menu_background22);
					break;
				default:
					resideMenu.setBackground(R.drawable.menu_background);
					break;
				}
	}
}

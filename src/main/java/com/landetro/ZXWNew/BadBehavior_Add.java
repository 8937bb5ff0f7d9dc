/*
 * Screen for entering or editing one bad-credit record for a company, with seventeen label rows
 * whose values are collected and sent to a web service. onCreate looks up the views, attaches
 * click handlers, then, if the launching intent's state is "E", fills the labels from a JSON
 * record passed in. Values can also be pushed in through the public add* methods, which are
 * reachable through the static instance field; PrjApprovalNum, PrjNum and FCreditType hold codes
 * that are kept apart from the labels. Save checks the required labels, calls the service on a
 * worker thread, and hands the reply to the handler on the main thread, which reports it and may
 * close the screen.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landetro.Utils.WebServiceUtil;
import com.landetro.time.JudgeDate;
import com.landetro.time.ScreenInfo;
import com.landetro.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SimpleDateFormat","WorldReadableFiles","WorldWriteableFiles","HandlerLeak"})
public class BadBehavior_Add extends Activity{
	// Points at the most recently created instance, set in onCreate, so code outside the instance
	// can reach the add* methods; it is never cleared here.
	public static BadBehavior_Add badBehavior_Add;

	// R rows are the tappable rows and T labels the values they show; the click handlers pair each
	// Rn with Tn.
	private RelativeLayout R1, R2, R3, R4, R5, R6, R7, R8, R9, R10, R11, R12, R13, R14, R15, R16,R17;
	private TextView T1, T2, T3, T4, T5, T6, T7, T8,T9,T10,T11,T12,T13,T14,T15,T16,T17;
	private Button Save;
	private ProgressDialog progressDialog;
	private String state;
	private String json;
	
	// Project code sent on save; set by addProject or from the "PrjNum" field in edit mode.
	private String PrjNum;
	// Starts empty so the R3 handler can tell that no enterprise has been chosen yet; later holds
	// the corporate code.
	private String PrjApprovalNum = "";
	// Credit-type code sent on save, taken from the fifth part in addcategories or from
	// "FCreditType" in edit mode.
	private String FCreditType;
	
	// Only used in findView to build today's default date text; timeClick uses its own locals of
	// the same names.
	private int year;
	private int month;
	private int day;
	
	// Set while a date picker is open so repeated taps on R7, R13, R14 or R17 cannot stack a
	// second picker; only the picker's buttons reset it.
	private boolean choiceTime = false;
	/*
	 * 作用：判断是哪种状态。
	 */
	private int isAddId = 0;
	 // Built by the worker thread to signal that the save call has finished.
	 private Message message;
	/*
	 * 接收保存接口的返回结果并提示
	 */
    @SuppressLint("NewApi")
	private Handler handler = new Handler(){             
        // Runs on the main thread, where the handler was created; a what of 1 means the save
        // thread has stored its reply in json. The progress dialog is dismissed first, so it must
        // already exist, which Save ensures by showing it before starting the thread.
        @SuppressLint({ "NewApi" })
		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
        	if(msg.what == 1){
            // A non-empty reply counts as success: confirming refreshes the list screen if its
            // static instance exists and closes this screen. A null or empty reply shows a dialog
            // whose button does nothing, leaving the form open for another try.
            if(json != null && !json.equals("")){
                new AlertDialog.Builder(BadBehavior_Add.this).setMessage("")
                .setTitle("").setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(Credit_BadBehaviorList.credit_badbehaviorlist != null){
                        	Credit_BadBehaviorList.credit_badbehaviorlist.Refresh();
                        }
                        BadBehavior_Add.this.finish();
                    }
                }).show();
            }else {
                new AlertDialog.Builder(BadBehavior_Add.this).setMessage("")
                    .setTitle("").setPositiveButton("确定",new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                     }
                 }).show();
            }
        	}
        }
    };
    


	// Splits "name,code" input: for "A,B", T1 shows A while T2 and PrjApprovalNum get B, which
	// unlocks R3. Input without a comma throws ArrayIndexOutOfBoundsException, and a comma inside
	// the name shifts every part.
	public void addEnterprise(String contents) {
		String[] data = contents.split(",");
		PrjApprovalNum = data[1];
		T1.setText(data[0]);
		T2.setText(data[1]);
	}

	// The first part is the project's shown name and the second is the code kept in PrjNum; input
	// needs at least two parts.
	public void addProject(String contents) {
		String[] data = contents.split(",");
		T3.setText(data[0]);
		PrjNum = data[1];
	}

	// Needs at least five comma-separated parts: the first four fill T4, T5, T6 and T10, and the
	// fifth is kept in FCreditType without being shown.
	public void addcategories(String contents) {
		String[] data = contents.split(",");
		T4.setText(data[0]);
		T5.setText(data[1]);
		T6.setText(data[2]);
		
		T10.setText(data[3]);
		FCreditType = data[4];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.badbehavior_add);
		badBehavior_Add = this;
		// Views must be looked up before handlers are attached and before checkstate writes into
		// them; checkstate runs last so edit data replaces the default dates and names set by
		// findView.
		findView();
		setClick();
		checkstate();
	}

	
    // Only state "E" loads data; any other value leaves the blank add form with isAddId at 0. The
    // intent must carry a "state" extra, since equals is called on it directly.
    private void checkstate() {
    	state = getIntent().getStringExtra("state");
    	if(state.equals("E")){
    		String date= getIntent().getStringExtra("data");
    		// Record id sent with the save call; stays 0 if the extra is missing.
    		isAddId = getIntent().getIntExtra("id",0);
    		Save.setText("保存");
    		try {
                JSONObject responseJSON = new JSONObject(date );
                // "[null]" is treated like no data and leaves the form as set by findView; a
                // missing "col" key throws JSONException, which is caught and logged.
                if (responseJSON.getString("col") == null ||responseJSON.getString("col").equals("[null]")) {

                } else {
                	String col= responseJSON.getString("col");
                   
                    JSONArray array = new JSONArray(col);    
                    // Every element writes the same labels, so with several rows the last one
                    // wins; the corporate code also goes into PrjApprovalNum so R3 works without a
                    // fresh enterprise pick.
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject singleBussiness = (JSONObject) array.opt(i);
                        T1.setText(singleBussiness.getString("CorpName"));
                        T2.setText(singleBussiness.getString("CorpCode"));
                        PrjApprovalNum = singleBussiness.getString("CorpCode");
                        T3.setText(singleBussiness.getString("PrjName"));
                        PrjNum = singleBussiness.getString("PrjNum");
                        T4.setText(singleBussiness.getString("FCreditTypeName"));
                        T5.setText(singleBussiness.getString("FCreditCode"));
                        T6.setText(singleBussiness.getString("Fcontent"));
                        
                        T10.setText(singleBussiness.getString("PunishEvidence"));
                        FCreditType = singleBussiness.getString("FCreditType");
                        
                        
                        // Slashes become dashes so the text reads in the yyyy-MM-dd form that
                        // timeClick checks before presetting the picker.
                        T7.setText(singleBussiness.getString("FHappenDate").replaceAll("/", "-"));
                        T9.setText(singleBussiness.getString("DepartName"));
                        T11.setText(singleBussiness.getString("Mark"));
                        T12.setText(singleBussiness.getString("FileNum"));
                        T13.setText(singleBussiness.getString("FPunishDate").replaceAll("/", "-"));
                        T14.setText(singleBussiness.getString("FPunishEDate").replaceAll("/", "-"));
                        
                        T15.setText(singleBussiness.getString("CreateDepName"));
                        T16.setText(singleBussiness.getString("CreateUserName"));
                        T17.setText(singleBussiness.getString("OPtime").replaceAll("/", "-"));
                    }
                }
                
            } catch (JSONException e) {
                // A field missing from the record stops filling at that point; labels set before
                // it keep their new values.
                e.printStackTrace();
            }
    	}
	}

	private void setClick() {
		// R1 and R2 both open the enterprise list.
		R1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent =new Intent();
				intent.setClass(getApplication(), BadBehavior_Add_EnterpriseList.class);
				startActivity(intent);
			}
		});
		R2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent =new Intent();
				intent.setClass(getApplication(), BadBehavior_Add_EnterpriseList.class);
				startActivity(intent);
			}
		});
		R3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The project list needs the corporate code as its extra, so without an enterprise
				// pick only a prompt is shown.
				if(PrjApprovalNum.equals("")){
					new AlertDialog.Builder(BadBehavior_Add.this).setTitle("").setMessage("")
					.setPositiveButton("确定", null).show();
				}else{
					
					Intent intent =new Intent();
					intent.putExtra("PrjApprovalNum", PrjApprovalNum);
					intent.setClass(getApplication(), BadBehavior_Add_ProjectsList.class);
					startActivity(intent);
					
				}
				
			}
		});
		R4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent =new Intent();
				intent.setClass(getApplication(), BadBehavior_Add_BehaviorCategoriesList.class);
				startActivity(intent);
			}
		});
		R5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});
		R6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shows T6 in an editable dialog that only has a cancel button, so T6 keeps its
				// value whatever is typed.
				final EditText inputServer = new EditText(BadBehavior_Add.this);
				inputServer.setText(T6.getText().toString());
	            new AlertDialog.Builder(BadBehavior_Add.this).setTitle("")
	            .setView(inputServer).setNegativeButton("取消", null).show();
			}
		});
		R7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Guard against a second picker; the flag is cleared only by the picker's buttons.
				if(!choiceTime){
					choiceTime = true;
					timeClick(T7);
				}
			}
		});
		R8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		
		R9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {										
			}
		});
		
		R10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final EditText inputServer = new EditText(BadBehavior_Add.this);
				inputServer.setText(T10.getText().toString());
	            new AlertDialog.Builder(BadBehavior_Add.this).setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd").setView(inputServer)
	            .setNegativeButton("取消", null).show();
			}
		});
		
		R11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final EditText inputServer = new EditText(BadBehavior_Add.this);
				// Only the positive button writes the typed text back to T11; cancel leaves it
				// unchanged. R12 and R15 follow the same pattern.
				inputServer.setText(T11.getText().toString());
		             new AlertDialog.Builder(BadBehavior_Add.this).setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd").setView(inputServer)
		             .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							T11.setText(inputServer.getText().toString());
						}
					}).show();
			}
		});
		
		R12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final EditText inputServer = new EditText(BadBehavior_Add.this);
				inputServer.setText(T12.getText().toString());
	             new AlertDialog.Builder(BadBehavior_Add.this).setTitle("").setView(inputServer)
	             .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						T12.setText(inputServer.getText().toString());
					}
				}).show();
			}
		});
		
		R13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!choiceTime){
					choiceTime = true;
					timeClick(T13);
				}
			}
		});
		
		R14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!choiceTime){
					choiceTime = true;
					timeClick(T14);
				}
			}
		});
		
		R15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final EditText inputServer = new EditText(BadBehavior_Add.this);
				inputServer.setText(T15.getText().toString());
	             new AlertDialog.Builder(BadBehavior_Add.this).setTitle("").setView(inputServer)
	             .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						T15.setText(inputServer.getText().toString());
					}
				}).show();
			}
		});
		
		R16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {										
			}
		});
		
		R17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!choiceTime){
					choiceTime = true;
					timeClick(T17);
				}
			}
		});
		
		Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// CheckSave returns "success" when the required labels are filled, otherwise the
				// text used as the dialog message.
				if(!CheckSave().equals("success")){
					new AlertDialog.Builder(BadBehavior_Add.this).setMessage(CheckSave())
					.setNegativeButton("确定", null).show();
				}else{
					// Shown before the thread starts so the handler can always dismiss it.
					progressDialog = ProgressDialog.show(BadBehavior_Add.this, "", "");
					 new Thread(){
	                        @Override
	                        public void run() {
	                            // Blocking network call kept off the main thread; the reply is
	                            // stored in json before the message is sent, so the handler reads
	                            // the finished value. T7 is not among the values sent.
	                            json = WebServiceUtil.AddCorpBadCreditInfo(isAddId,T1.getText().toString(), T15.getText().toString(),
	                            		T16.getText().toString(),FCreditType,PrjNum,T9.getText().toString(),
	                            		T11.getText().toString(),T12.getText().toString(),T17.getText().toString(),
	                            		T13.getText().toString(),T14.getText().toString());
	                            Log.d("","AddCorpBadCreditInfo\ufffd\ufffd"+ json);
	                            message = new Message();                                                                   
	         	                message.what =1;  
	         	                // Hands control back to the main thread, where the handler shows
	         	                // the outcome.
	         	                handler.sendMessage(message );
	                        }
	                    }.start();
				}
			}
		});
	}
	// Checks T1, T3, T4, T11 and T12 in that order and returns at the first empty one, so only one
	// missing field is reported per tap.
	private String CheckSave(){
		if(T1.getText().toString().equals("")){
			return "";
		}else if(T3.getText().toString().equals("")){
			return "";
		}else if(T4.getText().toString().equals("")){
			return "";
		}else if(T11.getText().toString().equals("")){
			return "";
		}else if(T12.getText().toString().equals("")){
			return "";
		}
		return "success";
	}
	// Opens a wheel date picker preset from the label's current text and writes the chosen date
	// back on confirm. The dialog cannot be dismissed with back or an outside tap, so one of its
	// two buttons always clears choiceTime.
	private void timeClick(final TextView view){
		
		final DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		LayoutInflater inflater = LayoutInflater.from(BadBehavior_Add.this);
		View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(BadBehavior_Add.this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();

		String time = view.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// Text that is not a valid yyyy-MM-dd date, such as an empty label, leaves the calendar at
		// the current date.
		if(JudgeDate.isDate(time, "yyyy-MM-dd")){
			try {
				calendar.setTime(df.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March arrives as 2; it is passed on unadjusted.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.initDateTimePicker(year, month, day);
		new AlertDialog.Builder(BadBehavior_Add.this)
		.setTitle("")
		.setView(timepickerview)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Whatever text WheelMain.getTime returns becomes the label's value.
				view.setText(wheelMain.getTime());
				choiceTime = false;
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				choiceTime = false;
			}
		}).setCancelable(false).show();
	}

	private void findView() {
		R1 = (RelativeLayout) findViewById(R.id.R1);
		R2 = (RelativeLayout) findViewById(R.id.R2);
		R3 = (RelativeLayout) findViewById(R.id.R3);
		R4 = (RelativeLayout) findViewById(R.id.R4);
		R5 = (RelativeLayout) findViewById(R.id.R5);
		R6 = (RelativeLayout) findViewById(R.id.R6);
		R7 = (RelativeLayout) findViewById(R.id.R7);
		R8 = (RelativeLayout) findViewById(R.id.R8);
		R9 = (RelativeLayout) findViewById(R.id.R9);
		R10= (RelativeLayout) findViewById(R.id.R10);
		
		R11 = (RelativeLayout) findViewById(R.id.R11);
		R12 = (RelativeLayout) findViewById(R.id.R12);
		R13 = (RelativeLayout) findViewById(R.id.R13);
		R14 = (RelativeLayout) findViewById(R.id.R14);
		R15 = (RelativeLayout) findViewById(R.id.R15);
		R16 = (RelativeLayout) findViewById(R.id.R16);
		
		R17= (RelativeLayout) findViewById(R.id.R17);
		
		T1 = (TextView) findViewById(R.id.Text1);
		T2 = (TextView) findViewById(R.id.Text2);
		T3 = (TextView) findViewById(R.id.Text3);
		T4 = (TextView) findViewById(R.id.Text4);
		T5 = (TextView) findViewById(R.id.Text5);
		T6 = (TextView) findViewById(R.id.Text6);
		T7 = (TextView) findViewById(R.id.Text7);
		T8 = (TextView) findViewById(R.id.Text8);
		T9 = (TextView) findViewById(R.id.Text9);
		T10 = (TextView) findViewById(R.id.Text10);
		
		T11= (TextView) findViewById(R.id.Text11);
		T12 = (TextView) findViewById(R.id.Text12);
		T13= (TextView) findViewById(R.id.Text13);
		T14 = (TextView) findViewById(R.id.Text14);
		T15 = (TextView) findViewById(R.id.Text15);
		T16 = (TextView) findViewById(R.id.Text16);
		T17 = (TextView) findViewById(R.id.Text17);
		
		Save = (Button) findViewById(R.id.save);
		
		// Month gets +1 because Calendar.MONTH is zero-based, and no zero padding is added, so
		// month index 2 with day 7 is shown as year-3-7.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		T7.setText(year+ "-" + month + "-" + day);
		 T13.setText(year+ "-" + month + "-" + day);
		 T14.setText(year+ "-" + month + "-" + day);
		 T17.setText(year+ "-" + month + "-" + day);
		 
		 
		T8.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		T9.setText("");
		T15.setText("");
		
		// The creator name comes from the stored "USERNAME" value in preferences "saveSetting1",
		// or stays empty if none is saved.
		SharedPreferences settings1 = getSharedPreferences("saveSetting1",
		    	       Activity.MODE_PRIVATE);			 
	   	T16.setText(settings1.getString("USERNAME", ""));
	}
	
	// Takes a View so it can serve as a layout onClick handler; closes the screen without saving.
	public void btn_back(View view){
	  	finish();
	   }	
}

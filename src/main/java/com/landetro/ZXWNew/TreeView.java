/*
 * Shows a collapsible outline of declaration sections as an embedded page and, when a row is
 * tapped, asks the hosting ViewPagerAct to show the matching declaration activity. initialData
 * builds the nodes once, into two lists. mPdfOutlinesCount holds the rows currently shown, and
 * mPdfOutlines holds every node and is the source used when a node is expanded again. The adapter
 * reads mPdfOutlinesCount directly, so the icon click handler edits that list and calls
 * notifyDataSetChanged to redraw. A tapped row is mapped back to its place in the order first
 * built, not to its position on screen.
 */
package com.landetro.ZXWNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetro.Utils.PDFOutlineElement;
import com.landetro.photos.PhotosEdit;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class TreeView extends Activity{    
	
	/**
	 * Request 0 is the camera return and request 5 the album pick; any other request code is
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:// 照相 处理返回
			// -1 is the value of Activity.RESULT_OK; any other result, a cancel included, only
			// shows a toast.
			if (resultCode == -1) {
				if (!Environment.getExternalStorageState().equals("")) {
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				} else {
					// Opens the photo editor on the camera path that DeclarationAct5 keeps in a
					// static field, sliding it in with the roll animations.
					startActivity(new Intent(this, PhotosEdit.class).putExtra("",
							DeclarationAct5.Camerapath));
					overridePendingTransition(R.anim.roll_up, R.anim.roll);

				}

			} else {
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:// 相册选择
			if (resultCode == -1) {
				// The picked paths come back as a serializable ArrayList in the result extras.
				// They are joined in selection order into one string for DeclarationAct5's live
				// instance; when the list is absent, nothing is refreshed.
				ArrayList<String> tDataList = (ArrayList<String>) data.getExtras()
						.getSerializable("");
				String aa = "";
				if (tDataList != null) {
					for (int i = 0; i < tDataList.size(); i++) {
						aa = aa + "" + tDataList.get(i) + "";
					}
					DeclarationAct5.declarationAct.getRefresh(aa);
				}
			}
			break;

		default:
			break;
		}
	}
    
    /**
     * Rows now visible, in display order. The adapter holds this same list object, so an insert or
     * removal here changes what is drawn after notifyDataSetChanged.
     */
    private ArrayList<PDFOutlineElement> mPdfOutlinesCount = new ArrayList<PDFOutlineElement>();//去除关闭的树节点
    /**
     * Every node, whether shown or not; expanding a node copies its children from here, in this
     * list's order.
     */
    private ArrayList<PDFOutlineElement> mPdfOutlines      = new ArrayList<PDFOutlineElement>();//全部树节点
    private ListView listView;
    
    private TreeViewAdapter treeViewAdapter = null;//the adapter
       
    public void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treeview);
        initialData();//初始化数据    
        // Snapshot of the first visible order, taken before any collapse or expand. Clicks are
        // looked up here, so each node keeps a fixed index however the visible list shifts.
        final List<PDFOutlineElement> pages = new ArrayList<PDFOutlineElement>(mPdfOutlinesCount);
        listView = (ListView) findViewById(R.id.listview);
        treeViewAdapter = new TreeViewAdapter(this, R.layout.outline, mPdfOutlinesCount); 
        listView.setAdapter(treeViewAdapter);
        
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() 
        { 
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,   long arg3) 
			{ 
				Toast.makeText(TreeView.this, mPdfOutlinesCount.get(position).getOutlineTitle(), 2000) .show();
				// Maps the visible row to its index in the snapshot. Indexes 1 to 6 are part one,
				// 1.1 to 1.4 and part two, each opening its own declaration activity; the root at
				// index 0 and any later node open nothing. For example, after part one is
				// collapsed, visible row 2 is part two, whose snapshot index is 6, so
				// DeclarationAct6 is shown.
				position = pages.indexOf(mPdfOutlinesCount.get(position));
				if(position==1)
				{
					// changetoB is reached through the static ViewPagerAct instance, so the
					// hosting pager must already have been created.
					ViewPagerAct.viewPagerAct.changetoB(DeclarationAct001.class);
				}
				else if(position==2)
				{
					ViewPagerAct.viewPagerAct.changetoB(DeclarationAct2.class);
				}
				else if(position==3)
				{
					ViewPagerAct.viewPagerAct.changetoB(DeclarationAct3.class);
				}
				else if(position==4)
				{
					ViewPagerAct.viewPagerAct.changetoB(DeclarationAct4.class);
				}
				else if(position==5)
				{
					ViewPagerAct.viewPagerAct.changetoB(DeclarationAct5.class);
				}
				else if(position==6)
				{
					ViewPagerAct.viewPagerAct.changetoB(DeclarationAct6.class);
				}
			}
	    });
    }

	/**
	 * Builds a fixed outline of a root at level 0, three parts at level 1 and their sections at
	 * level 2. Each node names its parent by id, and the node with id 00 sits at level 0.
	 */
	private void initialData() {
        PDFOutlineElement root1,documentcontent1,documentcontent11,documentcontent12,documentcontent13,documentcontent14,documentcontent2,documentcontent21,documentcontent3,documentcontent31,documentcontent32,documentcontent33,documentcontent0;
        
        root1               = new PDFOutlineElement("0", "申报目录", false, true, "", 0, true);
        documentcontent0    = new PDFOutlineElement("00", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", false, true, "", 0, true);
        
        documentcontent1    = new PDFOutlineElement("1", "第一部分"      , true, true, "0", 1, true);
        documentcontent2    = new PDFOutlineElement("2", "第二部分"      , true, true, "0", 1, true);
        documentcontent3    = new PDFOutlineElement("3", "第三部分"      , true, false, "0", 1, true);
        
        documentcontent11   = new PDFOutlineElement("11", "1.1"      , true, false, "1", 2, true);
        documentcontent12   = new PDFOutlineElement("12", "1.2"      , true, false, "1", 2, true);
        documentcontent13   = new PDFOutlineElement("13", "1.3"           , true, false, "1", 2, true);
        documentcontent14   = new PDFOutlineElement("14", "1.4"      , true, false, "1", 2, true);

        documentcontent21   = new PDFOutlineElement("21", "2.1"               , true, false, "2", 2, true);
        documentcontent31   = new PDFOutlineElement("31", "3.1"          , true, false, "3", 2, true);
        documentcontent32   = new PDFOutlineElement("32", "3.2"              , true, false, "3", 2, true);
        documentcontent33   = new PDFOutlineElement("33", "3.3"       , true, false, "3", 2, true);

        
        // The visible order is depth first, so each parent is followed directly by its children.
        // The collapse scan relies on this, taking a node's subtree to be the run of deeper rows
        // right after it.
        mPdfOutlinesCount.add(root1);
        mPdfOutlinesCount.add(documentcontent1);
        mPdfOutlinesCount.add(documentcontent11);
        mPdfOutlinesCount.add(documentcontent12);
        mPdfOutlinesCount.add(documentcontent13);
        mPdfOutlinesCount.add(documentcontent14);
        mPdfOutlinesCount.add(documentcontent2);
        mPdfOutlinesCount.add(documentcontent21);
        mPdfOutlinesCount.add(documentcontent3);
        mPdfOutlinesCount.add(documentcontent31);
        mPdfOutlinesCount.add(documentcontent32);
        mPdfOutlinesCount.add(documentcontent33);
        mPdfOutlinesCount.add(documentcontent0);
        
        
        // Expansion matches only on parent id, so what matters here is the relative order of
        // siblings: 1.1 to 1.4 are reinserted in this order.
        mPdfOutlines.add(root1);
        mPdfOutlines.add(documentcontent0);
        mPdfOutlines.add(documentcontent3);
        mPdfOutlines.add(documentcontent2);
        mPdfOutlines.add(documentcontent1);
        mPdfOutlines.add(documentcontent11);
        mPdfOutlines.add(documentcontent12);
        mPdfOutlines.add(documentcontent13);
        mPdfOutlines.add(documentcontent14);
        mPdfOutlines.add(documentcontent21);
        mPdfOutlines.add(documentcontent31);
        mPdfOutlines.add(documentcontent32);
        mPdfOutlines.add(documentcontent33);
		
	}
	
	/**
	 * Draws each visible node as an indented icon and title, and owns the expand and collapse
	 * handling on the icon.
	 */
	private class TreeViewAdapter extends ArrayAdapter{
		public TreeViewAdapter(Context context, int textViewResourceId, List<PDFOutlineElement> objects) {
			super(context, textViewResourceId, objects);
			this.mInflater  = LayoutInflater.from(context);
			this.mfilelist  = objects;
			
			mIconCollapse   = BitmapFactory.decodeResource(context.getResources(), R.drawable.outline_list_collapse);
			mIconExpand     = BitmapFactory.decodeResource(context.getResources(), R.drawable.outline_list_expand);
		}
		
		@Override
		public int getCount() {
			// mfilelist is the same list as mPdfOutlinesCount, so the count follows every collapse
			// or expand.
			return mfilelist.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId both return the position itself rather than the node; code
			// that needs the node reads the list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = mInflater.inflate(R.layout.outline, null);
            ViewHolder holder  = new ViewHolder();
            holder.text     = (TextView) view.findViewById(R.id.text);
            holder.icon     = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        	
        	// Final copy of the position so the icon listener can capture it. It indexes
        	// mPdfOutlinesCount as it stood when this row was drawn, and every change to the list
        	// is followed by a redraw.
        	final int nCurPos;
        	nCurPos = position;
        	
        	//按level缩进图标
        	int nLevel;
        	nLevel = mfilelist.get(position).getLevel();
        	// Left padding grows with depth: level 0 gives 25 px and level 2 gives (2+1)*25 = 75
        	// px. Top and bottom padding are kept.
        	holder.icon.setPadding( (nLevel+1) * 25, holder.icon.getPaddingTop(), 0, holder.icon.getPaddingBottom());
        	
        	
        	holder.text.setText(mfilelist.get(position).getOutlineTitle());

        	// A collapsed parent shows the collapse bitmap and an expanded one shows the expand
        	// bitmap. A leaf keeps an invisible icon, so its padding still pushes the title to the
        	// same indent.
        	if (mfilelist.get(position).isMhasChild() && !mfilelist.get(position).isExpanded())
        	{
            	holder.icon.setImageBitmap(mIconCollapse);
            	           
        	}          		 
        	else if (mfilelist.get(position).isMhasChild() && mfilelist.get(position).isExpanded())
        	{        		
            	holder.icon.setImageBitmap(mIconExpand);
            	
        	}        	
        	else if (!mfilelist.get(position).isMhasChild())
        	{        		
        		holder.icon.setImageBitmap(mIconCollapse);            		
        		holder.icon.setVisibility(View.INVISIBLE);
        	}            
        	       	        	
			holder.icon.setOnClickListener(new View.OnClickListener()  //展开/折叠按钮
            {
				@Override
				public void onClick(View view) {					
					// Collapse branch: clears the flag, then removes the node's descendants from
					// the visible list.
					if (mPdfOutlinesCount.get(nCurPos).isExpanded())
					{						
						mPdfOutlinesCount.get(nCurPos).setExpanded(false);
						
						PDFOutlineElement element = mPdfOutlinesCount.get(nCurPos);
						
						final ArrayList<PDFOutlineElement> temp = new ArrayList<PDFOutlineElement>();
						
						// Walks forward from the next row and stops at the first row that is not
						// deeper. With the first list, collapsing part one at row 1 (level 1)
						// collects rows 2 to 5, the four level 2 sections, and stops at part two
						// on row 6.
						int nCount = nCurPos + 1;
				        for (; nCount < mPdfOutlinesCount.size(); nCount++)
				        {
				        	if (element.getLevel() < mPdfOutlinesCount.get(nCount).getLevel()) 
				        	{				        		 
				        		temp.add(mPdfOutlinesCount.get(nCount));
			        	     }				        		
				        	else 
				        	{
				        		break;
				        	}				        	
			            }
						// The rows are gathered first and removed in one call, so indexes do not
						// shift during the scan.
						mPdfOutlinesCount.removeAll(temp);
						
						treeViewAdapter.notifyDataSetChanged();
						return;
					}					
					else
					{						
						// Expand branch: re-adds direct children only, taken from mPdfOutlines.
						mPdfOutlinesCount.get(nCurPos).setExpanded(true);
						
						int nPlace = nCurPos + 1;
						final int nLevel = mPdfOutlinesCount.get(nCurPos).getLevel();
						int nLevelTemp = nLevel + 1;
						for (PDFOutlineElement workerUse : mPdfOutlines)
						{
							// Children are matched by comparing getParent() with the tapped node's
							// getId() using ==. Each match gets level parent+1 and is marked
							// collapsed, so its own children stay hidden, and it goes right after
							// the previous insert. Expanding a node at row r with three children
							// puts them at rows r+1, r+2 and r+3, in mPdfOutlines order.
							if (workerUse.getParent() == mPdfOutlinesCount.get(nCurPos).getId())
							{
								workerUse.setLevel(nLevelTemp);
								workerUse.setExpanded(false);
								mPdfOutlinesCount.add(nPlace++, workerUse);
							}
						}
					}

					treeViewAdapter.notifyDataSetChanged();
					
				}
            });
			return view;
		}	
		
		class ViewHolder {
			TextView text;
			ImageView icon;
		}	
		private List<PDFOutlineElement> mfilelist;
		private LayoutInflater mInflater;
		private Bitmap mIconCollapse;
		private Bitmap mIconExpand;
	}
}

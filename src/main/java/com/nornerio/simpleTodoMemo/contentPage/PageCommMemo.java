/*
 * A list page that inflates a draggable memo list and shows those shared memos whose gubn equals
 * this page's layoutGubn. init makes MemoItemBinder the row listener and MemoDataSource the
 * adapter's data. reloadMemos filters the memos and should run after setLayoutGubn: until then
 * layoutGubn is -1, so only memos with gubn -1 would match.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.sysatro.draggablelist.DraggableListView;
import com.nornerio.simpleTodoMemo.MainActivity;
import com.nornerio.simpleTodoMemo.R;
import com.nornerio.simpleTodoMemo.common.Common;

import java.util.ArrayList;

public class PageCommMemo extends RelativeLayout {

	DragListAdapter adapter;
	private DraggableListView listView;
	MemoChangeListener notifyListener = null;

	MemoDataSource memoModel = null;


	MemoItemBinder controller = null;

	Context context = null;

	MainActivity activity = null;

	/**
	 * The filter key that reloadMemos compares with each memo's gubn. It stays -1 until
	 * setLayoutGubn is called.
	 */
	int layoutGubn = -1;

	public PageCommMemo(Context context) {
		super(context);

		init(context);
	}

	public PageCommMemo(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);

	}

	private void init(Context context) {

		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the inflated layout to this view must come before findViewById below, or the
		// lv_memo lookup finds nothing.
		inflater.inflate(R.layout.page_comm_memo, this, true);

		controller = new MemoItemBinder(this);
		memoModel = new MemoDataSource(this);

		adapter = new DragListAdapter( this, this.context, memoModel, R.layout.page_comm_memo_row, null, null,
										R.drawable.bg_striped_img
										, R.drawable.ic_drag_btn);

		adapter.setViewListener(controller);
		listView = (DraggableListView) findViewById(R.id.lv_memo);
		listView.setAdapter(adapter);
		listView.setHoverColor(Color.parseColor("#99cc00"));
		listView.setHoverAlpha(0.75f);
		listView.setDragStatus(true);
		adapter.notifyDataSetChanged();

	}

	public void reloadMemos() {

		// Clearing first keeps repeated reloads from duplicating rows. The same list object is
		// refilled rather than replaced, so memoModel keeps its list.
		memoModel.items.clear();

		for (int i = 0; i < Common.getInstance().memos.size(); i++) {

			if ( layoutGubn == Common.getInstance().memos.get(i).gubn ) {

				memoModel.items.add( Common.getInstance().memos.get(i));
			}
		}

		adapter.notifyDataSetChanged();
	}
	
	public void updateMemo(int position, MemoItem memo) {
		memoModel.updateItem(position, memo);
	}
	
	public void addMemo(MemoItem memo) {
		memoModel.addItem(memo);
		
		Common.getInstance().debugLog("addMemo [" + memo.gubn  + "] >>>>>>>>>>>> " + memoModel.items.size());
	}
	
	public ArrayList<MemoItem> getMemoDataList() {
		return memoModel.items;
	}
	
	public void setLayoutGubn( int g ) {
		
		layoutGubn = g;
		
		// Gubn 9 turns dragging off. Nothing here turns it back on, so it stays off after a later
		// call with another value.
		if (layoutGubn == 9) {
			listView.setDragStatus(false);
		}
		
		// This only redraws the list; the items are refiltered only by reloadMemos.
		adapter.notifyDataSetChanged();
	}
	
	public void setMainActivity( MainActivity a ) {
		activity = a;
	}

	public void setNotifyMemo( MemoChangeListener listener ) {
		notifyListener = listener;
	}
}

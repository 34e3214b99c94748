/*
 * Binds one memo row of the draggable list: it reads the MemoItem at the position from memoModel,
 * sets the D-day badge, strike-through and schedule date line, and attaches click listeners. The
 * text view and each button get the position as a tag. ItemClickListener, MenuClickListener,
 * DeleteClickListener and RestoreClickListener read it back to find the row in memoModel. Which
 * controls show depends on layoutGubn, with layout 9 handled separately.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysatro.draggablelist.OnItemViewListener;
import com.nornerio.simpleTodoMemo.R;
import com.nornerio.simpleTodoMemo.common.Common;

class MemoItemBinder implements OnItemViewListener
{
	final PageCommMemo memo;

	MemoItemBinder(PageCommMemo memo)
	{
		this.memo = memo;
	}

	@Override        
	public void onItemView(int position, View view, ViewGroup parent) 
	{			
		MemoItem item = memo.memoModel.getMemo(position);										
					
		TextView textDday = (TextView)view.findViewById(R.id.tv_dday);
		// Only type 4 rows show the badge; all others set it to GONE.
		if (item.type == 4)
		{
			textDday.setVisibility(View.VISIBLE);
			
			// The label comes from getDaysSince. A value of 0 gives the "now" string. A negative
			// value such as -3 gives "4 " plus the "old" string, which is the absolute value plus
			// one. A positive value such as 5 gives "D-5".
			int daysSince = Common.getDaysSince(item.startDate);
			
			String ddayText;
			if (daysSince == 0)
			{
				ddayText = memo.context.getString(R.string.src_memo_list_dday_now);
			}
			else if (daysSince < 0)
			{
				ddayText = (Math.abs(daysSince)+1) + " " + memo.context.getString(R.string.src_memo_list_dday_old);
			}
			else
			{
				ddayText = "D-"+daysSince;
			}
			
			textDday.setText(ddayText);
					
			Common.applyDdayBackground(textDday, item);
		}
		else
		{
			textDday.setVisibility(View.GONE);
		}
		
		//텍스트 설정
		TextView textView = (TextView)view.findViewById(R.id.tv_memo);						
		textView.setTag(position);
		textView.setText(item.text);
		
		Common.getInstance().debugLog(item.text);

		// Type 4 rows are never struck through. For other types, done 0 clears the strike-through
		// bit only if it is set, because XOR would otherwise add it; any other done value sets the
		// bit with OR.
		if (item.done == 0 && item.type != 4)					//디데이 일때는 취소선을 그엇에 대한 DONE상태가 없다.여기서는 디데이를 항상 완료 상태로 볼거이다.
		{
			boolean result = ((textView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0);
			if (result)												
				textView.setPaintFlags(textView.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else
		{
			if (item.type != 4)
				textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);			
		}
		
		textView.setOnClickListener(new ItemClickListener(this));
		
		
		//메모 메뉴 버튼 생성
		Button btnMemoMenu = (Button)view.findViewById(R.id.btn_memo_menu);						
		btnMemoMenu.setTag(position);
		btnMemoMenu.setOnClickListener(new MenuClickListener(this, item, textDday, textView));
		
		//메모 삭제 버튼 생성
		Button btnDelete = (Button)view.findViewById(R.id.btn_delete);						
		btnDelete.setTag(position);
		btnDelete.setOnClickListener(new DeleteClickListener(this));

		//드래깅 아이콘
		ImageView imgDrag = (ImageView)view.findViewById(R.id.img_drag);		
		
		//메모 되살리기 버튼 생성
		Button btnRestore = (Button)view.findViewById(R.id.btn_restore_memo);	
		btnRestore.setTag(position);															
		btnRestore.setOnClickListener(new RestoreClickListener(this));
		
		//쓰레기 통에선 순서바꾸는게 의미가 없어서 드래깅 핸들러이미지를 사라지게 한다.
		if (memo.layoutGubn == 9)
		{
			// Layout 9 rows also lose the menu button, which leaves delete and restore.
			imgDrag.setVisibility(View.GONE);
			
			btnMemoMenu.setVisibility(View.GONE);
		}
		else
		{
			//복원은 쓰레감통만 보인다.
			btnRestore.setVisibility(View.GONE);
		}
		
		//일정 날자 표시
		LinearLayout layoutMemoDate = (LinearLayout)view.findViewById(R.id.layout_memo_date);	
		// The date line appears for every row in layout 3, and for type 3 rows in layouts 2 and 9.
		if ((memo.layoutGubn == 3) 
			|| (memo.layoutGubn == 2 && item.type == 3)
			|| (memo.layoutGubn == 9 && item.type == 3)) 
		{
			layoutMemoDate.setVisibility(View.VISIBLE);			
			TextView textScheduleDate = (TextView)layoutMemoDate.findViewById(R.id.tv_schedule_date);	

			try
			{
				// Expects yyyyMMdd strings, for example 20240105 becomes 2024.01.05; a short or
				// null date throws and the line is left blank.
				String sStartDtm = item.startDate.substring(0,4) + "." + item.startDate.substring(4,6) + "." + item.startDate.substring(6,8);
				String sEndDtm  = item.endDate.substring(0,4) + "." + item.endDate.substring(4,6) + "." + item.endDate.substring(6,8);

				// Identical start and end dates show as one date; otherwise the range is joined
				// with " ~ ".
				if (sStartDtm.equals(sEndDtm))
				{
					textScheduleDate.setText(memo.context.getString(R.string.src_schedule_display_day) + " " + sStartDtm);
				}
				else
				{
					textScheduleDate.setText(memo.context.getString(R.string.src_schedule_display_day) + " " + sStartDtm + " ~ " + sEndDtm);
				}
			}
			catch (Exception e)
			{
				//아마 날자가 정상적이지 않을경우 여기로 빠질것이다.
				textScheduleDate.setText("");
			}
		}
		else
		{
			layoutMemoDate.setVisibility(View.GONE);				
		}	
	}
}

/*
 * Applies the option picked in the lock screen's per-memo dialog, where the picked position
 * selects mark done, unmark, archive or delete. Each branch changes the memo at memoIndex in
 * Common.memos and persists all memos with saveAll. It then updates the activity's views at
 * viewIndex. memoIndex addresses the full shared memo list, while viewIndex addresses the
 * activity's parallel rowTextViews, rowLayouts and dividerViews lists, which are indexed together
 * and so must stay the same length and order.
 */
package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

class LockItemClickListener implements DialogInterface.OnClickListener {
	final LockScreenActivity lockScreen;
	private final int memoIndex, viewIndex;

	LockItemClickListener(LockScreenActivity lockScreenActivity, int memoIndex, int viewIndex) {
		lockScreen = lockScreenActivity;
		this.memoIndex = memoIndex;
		this.viewIndex = viewIndex;
	}

        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (which == 0) { // mark: strike the text through
                Common.getInstance().memos.get(memoIndex).done = 1;
                
                Common.getInstance().saveAll(lockScreen.context);
                
                lockScreen.rowTextViews.get(viewIndex).setPaintFlags( lockScreen.rowTextViews.get(viewIndex).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else if (which == 1) { // unmark: remove the strike-through
            	Common.getInstance().memos.get(memoIndex).done = 0;
            	
            	Common.getInstance().saveAll(lockScreen.context);
            	
                // XOR toggles, so on its own it would add the strike-through to plain text; the
                // check first makes sure the flag is present, so the XOR can only remove it.
                boolean flag = (lockScreen.rowTextViews.get(viewIndex).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG ) > 0 ;
                
                if (flag )
                	lockScreen.rowTextViews.get(viewIndex).setPaintFlags(lockScreen.rowTextViews.get(viewIndex).getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG ); 

            } 
            else if (which == 2) { // 보관하기

            	// Views are taken out of layoutText while the list entries still exist, because
            	// get(viewIndex) is used to find them.
            	lockScreen.layoutText.removeView(lockScreen.rowLayouts.get(viewIndex));
            	lockScreen.layoutText.removeView(lockScreen.dividerViews.get(viewIndex));
				
            	// Removing at the same index from all three lists shifts every later entry down by
            	// one, which keeps the lists aligned with each other.
            	lockScreen.rowTextViews.remove(viewIndex);
            	lockScreen.rowLayouts.remove(viewIndex);
            	lockScreen.dividerViews.remove(viewIndex);
            	
            	// The memo stays in Common.memos with a new gubn and is not removed, so the
            	// memoIndex of every other memo is unchanged.
            	Common.getInstance().memos.get(memoIndex).gubn = 2;
            	
            	Common.getInstance().saveAll(lockScreen.context);
				
		    	((Vibrator) lockScreen.getSystemService(lockScreen.VIBRATOR_SERVICE)).vibrate(100); // 진동 알림, milliseconds
		    	
		    } 
		    else if (which == 3) { // 삭제하기
		    	
		    	lockScreen.layoutText.removeView(lockScreen.rowLayouts.get(viewIndex));
		    	lockScreen.layoutText.removeView(lockScreen.dividerViews.get(viewIndex));
				
            	lockScreen.rowTextViews.remove(viewIndex);
            	lockScreen.rowLayouts.remove(viewIndex);
            	lockScreen.dividerViews.remove(viewIndex);
				
				// keep the previous status and mark the memo as pending deletion
				Common.getInstance().memos.get(memoIndex).prevGubn = Common.getInstance().memos.get(memoIndex).gubn;
				// Like archiving, deletion only rewrites gubn and saves; the memo entry itself
				// stays in Common.memos.
				Common.getInstance().memos.get(memoIndex).gubn = 9;
				
				Common.getInstance().saveAll(lockScreen.context);
				
		    	((Vibrator) lockScreen.getSystemService(lockScreen.VIBRATOR_SERVICE)).vibrate(100); // 진동 알림, milliseconds
		    }
        }
    }

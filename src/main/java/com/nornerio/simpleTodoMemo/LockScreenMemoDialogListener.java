/*
 * Applies the choice from a memo's dialog on the lock screen popup. index selects the memo in
 * Common.memos, and position selects the matching entry in the activity's parallel lists
 * textViews, rowLayouts and dividerViews. Choices 0 and 1 set done and switch the strike-through,
 * while 2 and 3 take the row off screen and change gubn. Each of these persists with saveAll, and
 * any other value does nothing.
 */
package com.nornerio.simpleTodoMemo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

class LockScreenMemoDialogListener implements DialogInterface.OnClickListener {
    private final int index;
    private final int position;
    final LockScreenPopupActivity activity;

    LockScreenMemoDialogListener(LockScreenPopupActivity lockScreenPopupActivity, int index, int position) {
        this.activity = lockScreenPopupActivity;
        this.index = index;
        this.position = position;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            // The change goes to the memo reached through index, while position only addresses the
            // on-screen views.
            Common.getInstance().memos.get(this.index).done = 1;
            // Saved before the view is restyled.
            Common.getInstance().saveAll(this.activity.context);
            this.activity.textViews.get(this.position).setPaintFlags(this.activity.textViews.get(this.position).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (which == 1) {
            Common.getInstance().memos.get(this.index).done = 0;
            Common.getInstance().saveAll(this.activity.context);
            // XOR flips the flag, so this check is needed: without it, a view that had no
            // strike-through would gain one.
            if ((this.activity.textViews.get(this.position).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                this.activity.textViews.get(this.position).setPaintFlags(this.activity.textViews.get(this.position).getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else if (which == 2) {
            // Views are looked up and detached before the list entries are removed, since after
            // removal position no longer addresses them.
            this.activity.textLayout.removeView(this.activity.rowLayouts.get(this.position));
            this.activity.textLayout.removeView(this.activity.dividerViews.get(this.position));
            // All three lists drop the same position so they stay aligned with each other.
            this.activity.textViews.remove(this.position);
            this.activity.rowLayouts.remove(this.position);
            this.activity.dividerViews.remove(this.position);
            Common.getInstance().memos.get(this.index).gubn = 2;
            Common.getInstance().saveAll(this.activity.context);
            ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        } else if (which == 3) {
            // Same removal as action 2, but the old status is kept in prevGubn before gubn
            // becomes 9.
            this.activity.textLayout.removeView(this.activity.rowLayouts.get(this.position));
            this.activity.textLayout.removeView(this.activity.dividerViews.get(this.position));
            this.activity.textViews.remove(this.position);
            this.activity.rowLayouts.remove(this.position);
            this.activity.dividerViews.remove(this.position);
            Common.getInstance().memos.get(this.index).prevGubn = Common.getInstance().memos.get(this.index).gubn;
            Common.getInstance().memos.get(this.index).gubn = 9;
            Common.getInstance().saveAll(this.activity.context);
            ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }
    }
}

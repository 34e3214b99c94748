/*
 * Applies the choice from a memo's dialog in the popup activity. It works like the lock screen
 * version but has only textViews and rowLayouts as parallel lists. index selects the memo in
 * Common.memos and position selects the on-screen row. Choices 0 to 3 each save with saveAll, and
 * the popup closes once no rows remain.
 */
package com.nornerio.simpleTodoMemo;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.nornerio.simpleTodoMemo.common.Common;

class PopupMemoDialogListener implements DialogInterface.OnClickListener {
    final private int index;
    final private int position;
    final PopupActivity activity;


    PopupMemoDialogListener(PopupActivity popupActivity, int index, int position) {
        this.activity = popupActivity;
        this.index = index;
        this.position = position;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) { //완료처리
            Common.getInstance().memos.get(this.index).done = 1;
            Common.getInstance().saveAll(this.activity.activityContext);

            this.activity.textViews.get(this.position).setPaintFlags(this.activity.textViews.get(this.position).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        } else if (which == 1) { //완료취소
            Common.getInstance().memos.get(this.index).done = 0;
            Common.getInstance().saveAll(this.activity.activityContext);
            if ((this.activity.textViews.get(this.position).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) { //이미 삭제선이 있을경우만 지운다.
                this.activity.textViews.get(this.position).setPaintFlags((Paint.STRIKE_THRU_TEXT_FLAG) ^
                        this.activity.textViews.get(this.position).getPaintFlags());
            }
        } else if (which == 2) {
            // The row is fetched and detached before the lists drop position, so the right view
            // leaves the layout and both lists stay aligned.
            this.activity.textLayout.removeView(this.activity.rowLayouts.get(this.position));
            this.activity.textViews.remove(this.position);
            this.activity.rowLayouts.remove(this.position);
            Common.getInstance().memos.get(this.index).gubn = 2;

            Common.getInstance().saveAll(this.activity.activityContext);
            ((Vibrator) this.activity.getSystemService(this.activity.VIBRATOR_SERVICE)).vibrate(100);
        } else if (which == 3) {
            this.activity.textLayout.removeView(this.activity.rowLayouts.get(this.position));
            this.activity.textViews.remove(this.position);
            this.activity.rowLayouts.remove(this.position);
            // prevGubn is set to 1 here whatever gubn was before; the lock screen version copies
            // the old gubn instead.
            Common.getInstance().memos.get(this.index).prevGubn = 1;
            Common.getInstance().memos.get(this.index).gubn = 9;

            Common.getInstance().saveAll(this.activity.activityContext);
            ((Vibrator) this.activity.getSystemService(this.activity.VIBRATOR_SERVICE)).vibrate(100);
        }

        // Runs after every choice, including 0 and 1, which remove nothing; an empty list ends the
        // activity.
        if (this.activity.rowLayouts.size() <= 0) {
            this.activity.finish();
        }
    }
}

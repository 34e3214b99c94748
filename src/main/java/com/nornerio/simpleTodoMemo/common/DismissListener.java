/*
 * Click listener that closes its dialog whichever button is pressed.
 */
package com.nornerio.simpleTodoMemo.common;

import android.content.DialogInterface;

class DismissListener implements
		android.content.DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

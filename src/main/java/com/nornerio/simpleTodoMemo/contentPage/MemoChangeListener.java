/*
 * Callback contract through which a view reports that a memo item was updated, deleted or
 * restored.
 */
package com.nornerio.simpleTodoMemo.contentPage;

import android.view.View;

public interface MemoChangeListener {
    public void onMemoUpdated(View view, MemoItem changeItem);
    public void onMemoDeleted(View view, MemoItem changeItem);
    public void onMemoRestored(View view, MemoItem changeItem);
}

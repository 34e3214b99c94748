package com.nornerio.simpleTodoMemo.contentPage;

import android.view.View;

/**
 * Callbacks for edit, delete and restore, each given the view and the affected item.
 */
public interface MemoChangeListener {
    public void onMemoEdit(View view, MemoItem changeItem);
    public void onMemoDelete(View view, MemoItem changeItem);
    public void onMemoRestore(View view, MemoItem changeItem);
}

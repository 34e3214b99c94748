package com.nornerio.simpleTodoMemo.extern;

/**
 * Sizes the children of a SlideMenuScrollView: captureOffset once the container is laid out, then
 * adjustPosition for each child, which returns its width and height in dims[0] and dims[1].
 */
public interface ChildSizeCallback {
    public void captureOffset();
    public void adjustPosition(int index, int width, int height, int[] dims);
}

package com.nornerio.simpleTodoMemo.extern;

/**
 * Sizes the children of a SlideMenuScrollView: captureOffset once the container is laid out, then
 * sizeChild for each child, which returns its width and height in dims[0] and dims[1].
 */
public interface ChildSizeCallback {
    public void captureOffset();
    /**
     * dims is reused for every child, so each call must set both entries.
     */
    public void sizeChild(int index, int width, int height, int[] dims);
}

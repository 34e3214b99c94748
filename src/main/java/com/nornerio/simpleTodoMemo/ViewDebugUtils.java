/*
 * Prints a view's tag and toString to standard output, then its position, size, measured size and
 * scroll offsets. A null view prints only the first line.
 */
package com.nornerio.simpleTodoMemo;

import android.view.View;

public class ViewDebugUtils {
    public static void dumpView(String tag, View v) {
        System.out.println(tag + "=" + v);
        if(v != null) {
            System.out.print("[" + v.getLeft());
            System.out.print(", " + v.getTop());
            System.out.print(", w=" + v.getWidth());
            System.out.println(", h=" + v.getHeight() + "]");
            System.out.println("mw=" + v.getMeasuredWidth() + ", " + "mh=" + v.getMeasuredHeight());
            System.out.println("scroll [" + v.getScrollX() + "," + v.getScrollY() + "]");
        }
    }

}

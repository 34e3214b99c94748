/*
 * Moves the dragged row one step past the visible edge while scrolling the list, then reposts
 * itself every 100 ms until the list's first or last row is reached.
 */
package com.sysatro.draggablelist;

class AutoScrollTask implements Runnable {
    final DraggableListView listView;

    AutoScrollTask(DraggableListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // region 2 scrolls the list down, any other region scrolls it up
        if(listView.touchRegion == 2){
            int lastVisibleChild = listView.getLastVisiblePosition();
            int lastIndex = listView.getCount() - 1;
            // For example, with 20 rows and row 12 the last visible, the list scrolls to 13 and
            // the selected item moves to 13.
            listView.smoothScrollToPosition(lastVisibleChild + 1);
            if(lastVisibleChild == lastIndex){
                listView.overlayAdapter.moveSelectedTo(lastIndex);
            } else {
                listView.overlayAdapter.moveSelectedTo(lastVisibleChild+1);
                listView.postDelayed(this, 100L);
            }
        } else {
            int firstVisibleChild = listView.getFirstVisiblePosition();
            listView.smoothScrollToPosition(firstVisibleChild - 1);
            // At the top, the item is moved to 0 and no repost happens, which ends the loop.
            if(firstVisibleChild == 0){
                listView.overlayAdapter.moveSelectedTo(0);
            } else {
                listView.overlayAdapter.moveSelectedTo(firstVisibleChild-1);
                listView.postDelayed(this, 100L);
            }
        }
    }
}

/*
 * List adapter for drag-reordering: each freshly inflated row gets a button overlay and a tiled
 * placeholder overlay. prepareView shows the buttons when showButtons is set and shows the
 * placeholder only on the row at selectedPosition. moveSelectedTo walks the selected item through
 * the ReorderableDataSource one adjacent step at a time. Every setter calls notifyDataSetChanged,
 * so visible rows rerun prepareView with the new state. Row layouts must have a ViewGroup root,
 * since prepareView casts them.
 */
package com.sysatro.draggablelist;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class OverlayAdapter extends InflatingListAdapter {
    private BitmapDrawable placeholderDrawable;
    private BitmapDrawable buttonDrawable;

    private int selectedPosition = -1;
    private boolean showButtons = false;

    public OverlayAdapter(Context context, ReorderableDataSource dataSource, int rowResId, String[] from, int[] to, int placeholderRId, int buttonDrawableId) {
        super(context, dataSource, rowResId, from, to);
        placeholderDrawable = (BitmapDrawable) context.getResources().getDrawable(placeholderRId);
        // REPEAT tiling fills the overlay with the placeholder bitmap at any row size.
        placeholderDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // Used only for its intrinsic width, in getButtonWidth.
        buttonDrawable = (BitmapDrawable) context.getResources().getDrawable(buttonDrawableId);
    }

    private void addPlaceholderOverlay(ViewGroup parent){
        RelativeLayout overlay = new RelativeLayout(context);
        overlay.setId(OverlayResIds.ma_placeholder_overlay);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(overlayParams);

        overlay.setId(OverlayResIds.ma_placeholder_overlay);
        overlay.setBackgroundDrawable(placeholderDrawable);
        // Added after the button overlay, so it starts above it in child order.
        parent.addView(overlay);
    }

    private void addButtonOverlay(ViewGroup parent) {
        RelativeLayout overlay = new RelativeLayout(context);
        overlay.setId(OverlayResIds.ma_button_overlay);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        overlay.setLayoutParams(overlayParams);
        parent.addView(overlay, overlayParams);
    }

    @Override
    protected View prepareView(int position, View convertView, boolean reused) {
        ViewGroup retval;
        // Overlays are added only once per inflated row; recycled rows already carry them, and
        // adding them again would stack duplicates.
        if(!reused){
            retval = (ViewGroup) convertView;
            addButtonOverlay(retval);
            addPlaceholderOverlay(retval);
        } else {
            retval = (ViewGroup) convertView;
        }

        RelativeLayout button_overlay = (RelativeLayout) retval.findViewById(OverlayResIds.ma_button_overlay);
        if(showButtons){
            // bringToFront makes it the last child, so it draws over the row content.
            button_overlay.bringToFront();
            button_overlay.setVisibility(View.VISIBLE);
        } else {
            button_overlay.setVisibility(View.GONE);
        }

        RelativeLayout placeholder_overlay = (RelativeLayout) retval.findViewById(OverlayResIds.ma_placeholder_overlay);
        // After clearSelection, -1 matches no position, so every placeholder is hidden.
        if(position == selectedPosition){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeholder_overlay.getLayoutParams();
            // The row's current height is copied so the placeholder covers the whole row; a row
            // not yet laid out reports 0.
            params.height = ((View)placeholder_overlay.getParent()).getHeight();
            placeholder_overlay.setLayoutParams(params);
            placeholder_overlay.bringToFront();
            placeholder_overlay.setVisibility(View.VISIBLE);
        } else {
            placeholder_overlay.setVisibility(View.GONE);
        }

        return retval;
    }

    public void clearSelection(){
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setButtonsVisible(boolean visible) {
        showButtons = visible;
        notifyDataSetChanged();
    }

    /**
     * Reports the button drawable's intrinsic width, independent of any row layout.
     */
    public int getButtonWidth() {
        return buttonDrawable.getIntrinsicWidth();
    }

    /**
     * Each step swaps the item with a neighbour; for example, selected 5 and target 2 calls
     * moveItem(5,4), (4,3), (3,2) and leaves selectedPosition at 2.
     */
    public void moveSelectedTo(int newPosition){
        // A target of -1 is ignored.
        if(newPosition != -1){
            if(selectedPosition > newPosition) {
                while (selectedPosition > newPosition) {
                    ((ReorderableDataSource) dataSource).moveItem(selectedPosition, selectedPosition - 1);
                    selectedPosition--;
                }
            } else {
                while(selectedPosition < newPosition){
                    ((ReorderableDataSource) dataSource).moveItem(selectedPosition, selectedPosition + 1);
                    selectedPosition++;
                }
            }
            // One notify after the loop refreshes the rows once, not once per step.
            notifyDataSetChanged();
        }
    }

}

// Stand-in for the ad SDK (not the real SDK): a plain view that shows it is an ad placeholder.
// Once shown it reports loaded; a tap reports a click. f() stops it and c() releases it.
package net.daum.adam.publisher;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike the real SDK, this stub fetches no ad and never calls the failed, closed or view
 * listeners.
 */
public class AdView extends TextView {
    private q clickedListener;
    private r closedListener;
    private s failedListener;
    private t loadedListener;
    private u viewListener;
    private boolean stopped = false;

    public AdView(Context context) {
        super(context);
        setText("AD (placeholder)");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setClickable(true);
    }

    public void setOnAdClickedListener(q listener) {
        clickedListener = listener;
    }

    public void setOnAdClosedListener(r listener) {
        closedListener = listener;
    }

    public void setOnAdFailedListener(s listener) {
        failedListener = listener;
    }

    public void setOnAdLoadedListener(t listener) {
        loadedListener = listener;
    }

    public void setAdViewListener(u listener) {
        viewListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!stopped && loadedListener != null) {
            loadedListener.a();
        }
    }

    @Override
    public boolean performClick() {
        if (!stopped && clickedListener != null) {
            clickedListener.a();
        }
        return super.performClick();
    }

    public void f() {
        stopped = true;
    }

    public void c() {
        clickedListener = null;
        closedListener = null;
        failedListener = null;
        loadedListener = null;
        viewListener = null;
    }
}

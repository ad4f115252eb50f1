// Replacement for LoadToast, which the registry does not serve, written from its caller: a small view with
// a text over the top of the activity, which shows success and then goes away.
package net.steamcrafted.loadtoast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadToast {

    private final ViewGroup screen;
    private final TextView view;

    public LoadToast(Context context) {
        screen = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        view = new TextView(context);
        view.setPadding(32, 16, 32, 16);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
    }

    public LoadToast setText(String text) {
        view.setText(text);
        return this;
    }

    public void show() {
        if (view.getParent() == null) {
            screen.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    /**
     * Shows a check mark on green and removes the view after 1000 ms, with none of the library's
     * animation.
     */
    public void success() {
        view.setText("\u2713");
        view.setBackgroundColor(Color.rgb(46, 125, 50));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                screen.removeView(view);
            }
        }, 1000);
    }
}

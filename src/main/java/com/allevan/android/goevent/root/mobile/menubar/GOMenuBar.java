package com.allevan.android.goevent.root.mobile.menubar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allevan.android.tinthepark.R;

/**
 * The app's menubar: a left button and a centre that shows the default logo or a view of the screen.
 */
public class GOMenuBar extends LinearLayout {

    private final Button leftButton;
    private final FrameLayout center;

    public GOMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.go_menubar, this, true);
        leftButton = (Button) findViewById(R.id.menubar_left);
        center = (FrameLayout) findViewById(R.id.menubar_center);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
    }

    /**
     * Puts the view in the centre; null puts the default logo back.
     */
    public void setCenterView(View view) {
        center.removeAllViews();
        if (view == null) {
            ImageView logo = new ImageView(getContext());
            logo.setImageResource(R.drawable.menubar_logo);
            view = logo;
        } else if (view.getParent() != null) {
            ((FrameLayout) view.getParent()).removeView(view);
        }
        center.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
    }
}

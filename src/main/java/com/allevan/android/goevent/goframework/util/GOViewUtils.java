/*
 * Styles an EditText with a transparent rectangle outlined in the disabled-button color, and sets
 * text and hint colors taken from GOColorManager.
 */
package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.allevan.android.goevent.gcframework.util.GCViewUtils;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.tinthepark.R;

public class GOViewUtils {

  public static final void dressEditText(EditText view) {
    // A null view is ignored, and each color lookup goes through the view's own context.
    if (view != null) {
      GCViewUtils.setBackground(
              view,
              createBorderDrawable(view.getContext(), GOColorManager.from(view.getContext())
                      .getColor("button_background_disabled")));
      view.setTextColor(GOColorManager.from(view.getContext()).getColor("holo_theme"));
      view.setHintTextColor(GOColorManager.from(view.getContext()).getColor("text_hint"));
    }
  }

  private static Drawable createBorderDrawable(Context context, int borderColor) {
    GradientDrawable backgroundDrawable = new GradientDrawable();
    backgroundDrawable.setColor(Color.TRANSPARENT);
    backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
    // The stroke width comes from the edit_text_size dimension, converted to whole pixels by
    // getDimensionPixelSize; the transparent fill lets the view's content show through the border.
    backgroundDrawable.setStroke(
            context.getResources().getDimensionPixelSize(R.dimen.edit_text_size), borderColor);
    return backgroundDrawable;
  }
}

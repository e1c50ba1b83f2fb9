/*
 * Horizontal password-strength bar of three equal segments, coloured according to an integer
 * level. The constructor paints the segments once with setPasswordLevel(0) before the outer two
 * get rounded drawables. After that, setPasswordLevel recolours those drawables in place and sets
 * a plain colour on the middle segment.
 */
package com.hikvision.thermal.presentation.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hikvision.thermal.R;

public class PasswordLevelView extends LinearLayout {
  private ImageView leftSegment = null;
  private ImageView middleSegment = null;
  private ImageView rightSegment = null;


  public PasswordLevelView(Context context, AttributeSet attrs) {
    super(context,attrs);
    // A weight sum of 3, with weight 1 and width 0 for each child, splits the width into equal
    // thirds.
    this.setWeightSum(3.0f);
    this.setOrientation(HORIZONTAL);
    this.leftSegment = new ImageView(context);
    this.middleSegment = new ImageView(context);
    this.rightSegment = new ImageView(context);
    // This runs before the backgrounds below are set, so both casts yield null and the default
    // branch paints plain colours instead.
    setPasswordLevel(0);
    LinearLayout.LayoutParams layoutParam1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    LayoutParams layoutParam2 = new LayoutParams(0, LayoutParams.MATCH_PARENT , 1.0f);
    LayoutParams layoutParam3 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    // Right margins on the first two segments only put gaps between segments.
    layoutParam1.rightMargin = 5;
    layoutParam2.rightMargin = 5;
    // These backgrounds must be GradientDrawable instances, because setPasswordLevel casts them.
    leftSegment.setBackground(getResources().getDrawable(R.drawable.round_corner_left_password));
    rightSegment.setBackground(getResources().getDrawable(R.drawable.round_corner_right_password));
    this.addView(this.leftSegment, layoutParam1);
    this.addView(this.middleSegment, layoutParam2);
    this.addView(this.rightSegment, layoutParam3);
  }

  /**
   * Levels 1 to 3 fill one, two or three segments, and any other value resets all of them to
   * 0xFFE1E3E6. For example, level 2 colours the left and middle segments 0xFFFE9D03 and leaves
   * the right one unfilled.
   */
  public void setPasswordLevel(int passwordLevel) {
    GradientDrawable leftDrawable = (GradientDrawable)leftSegment.getBackground();
    GradientDrawable rightDrawable = (GradientDrawable)rightSegment.getBackground();
    if(passwordLevel == 1) {
      leftDrawable.setColor(0xFFFD0500);
      middleSegment.setBackgroundColor(0xFFE1E3E6);
      rightDrawable.setColor(0xFFE1E3E6);
    }
    else if(passwordLevel == 2) {
      leftDrawable.setColor(0xFFFE9D03);
      middleSegment.setBackgroundColor(0xFFFE9D03);
      rightDrawable.setColor(0xFFE1E3E6);
    }
    else if(passwordLevel == 3) {
      leftDrawable.setColor(0xFF5CDF02);
      middleSegment.setBackgroundColor(0xFF5CDF02);
      rightDrawable.setColor(0xFF5CDF02);
    }
    else {
      // Keep the rounded drawables once set; plain colours only before they exist
      if(leftDrawable != null) {
        leftDrawable.setColor(0xFFE1E3E6);
      }
      else {
        leftSegment.setBackgroundColor(0xFFE1E3E6);
      }
      middleSegment.setBackgroundColor(0xFFE1E3E6);
      if(rightDrawable != null) {
        rightDrawable.setColor(0xFFE1E3E6);
      }
      else {
        rightSegment.setBackgroundColor(0xFFE1E3E6);
      }
    }
  }

}

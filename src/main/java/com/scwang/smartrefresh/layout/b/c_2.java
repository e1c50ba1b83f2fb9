/*
 * Interface combining view access (getView, m, and p for layout params), touch handling through e
 * with a MotionEvent, a ScrollBoundaryDecider setter l, and a method a that builds a ValueAnimator
 * update listener from a g_2 and three ints.
 */
package com.scwang.smartrefresh.layout.b;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public interface c_2 {
    ValueAnimator.AnimatorUpdateListener a(g_2 controller, int first, int second, int third);

    int b();

    void c(int first, int second);

    boolean d();

    void e(MotionEvent event);

    void f(boolean flag);

    void g(int first, int second);

    View getView();

    int h();

    void i();

    boolean j();

    void k(int first, int second, int third, int fourth, boolean flag);

    void l(com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider listener);

    View m();

    void n(g_2 controller, View firstView, View secondView);

    boolean o(int value);

    ViewGroup.LayoutParams p();

    void q(int value);
}

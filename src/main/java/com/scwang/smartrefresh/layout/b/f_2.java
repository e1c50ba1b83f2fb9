/*
 * Base interface built on OnStateChangedListener and extended by d_2 and e_2. It exposes a View, a
 * SpinnerStyle and a primary-colour setter, plus methods taking an h_2 or a g_2.
 */
package com.scwang.smartrefresh.layout.b;

import android.view.View;

public interface f_2 extends com.scwang.smartrefresh.layout.listener.OnStateChangedListener {
    void b(h_2 layout, int first, int second);

    com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle();

    View getView();

    void i(g_2 controller, int first, int second);

    void j(float ratio, int first, int second);

    int n(h_2 layout, boolean flag);

    boolean o();

    void setPrimaryColors(int... colors);
}

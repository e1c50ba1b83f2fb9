/*
 * Interface that exposes a ViewGroup through getLayout; b, e, f, g and k return h_2, so calls can
 * chain.
 */
package com.scwang.smartrefresh.layout.b;

import android.view.ViewGroup;

public interface h_2 {
    boolean a();

    h_2 b(boolean flag);

    boolean c();

    boolean d();

    h_2 e(int value);

    h_2 f(int value);

    h_2 g(boolean flag);

    ViewGroup getLayout();

    h_2 k(boolean flag);
}

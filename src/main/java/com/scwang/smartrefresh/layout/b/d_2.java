/*
 * Adds to f_2 two methods taking a float and three ints, plus k, which takes an h_2.
 */
package com.scwang.smartrefresh.layout.b;

public interface d_2 extends f_2 {
    void f(float ratio, int first, int second, int third);

    void h(float ratio, int first, int second, int third);

    void k(h_2 layout, int first, int second);
}

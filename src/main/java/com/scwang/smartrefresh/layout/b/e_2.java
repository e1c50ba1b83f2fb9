/*
 * Extends f_2 with m and q, each given a float and three ints, and with p, which takes an h_2.
 */
package com.scwang.smartrefresh.layout.b;

public interface e_2 extends f_2 {
    void m(float ratio, int first, int second, int third);

    void p(h_2 layout, int first, int second);

    void q(float ratio, int first, int second, int third);
}

/*
 * b, c and d return g_2, so calls can chain; a yields an h_2.
 */
package com.scwang.smartrefresh.layout.b;

public interface g_2 {
    h_2 a();

    g_2 b();

    g_2 c(int value);

    g_2 d(int value);

    int e();
}

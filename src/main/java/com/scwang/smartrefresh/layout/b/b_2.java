/*
 * Single-method interface that maps a Context and an h_2 to an e_2.
 */
package com.scwang.smartrefresh.layout.b;

import android.content.Context;

public interface b_2 {
    e_2 a(Context context, h_2 layout);
}

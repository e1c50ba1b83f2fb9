package com.dalsabex.hcnetlib;

public final class R {
    private R() {}
}

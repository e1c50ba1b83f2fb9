package com.dalsabex.f2module;

public final class R {
    private R() {
    }
}

package com.dalsabex.thermalplayer;

public final class R {

    private R() {
    }
}

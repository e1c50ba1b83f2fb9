package com.dalsabex.playm4player;

public final class R {
    private R() {}
}

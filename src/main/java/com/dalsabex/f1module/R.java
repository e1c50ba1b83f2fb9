package com.dalsabex.f1module;

public final class R {

    private R(){
    }
    
}

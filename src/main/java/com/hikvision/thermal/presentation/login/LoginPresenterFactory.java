/*
 * Dagger factory whose single shared instance, returned by create(), builds a new
 * BaselineViewModel on every get() call.
 */
package com.hikvision.thermal.presentation.login;

import dagger.internal.Factory;

public final class LoginPresenterFactory implements Factory<BaselineViewModel> {

    private static final LoginPresenterFactory INSTANCE = new LoginPresenterFactory();

    public static LoginPresenterFactory create() {
        return INSTANCE;
    }

    @Override
    public BaselineViewModel get() {
        return new BaselineViewModel();
    }
}

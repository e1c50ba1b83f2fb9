package com.hikvision.thermal.presentation.login;

import f.b.d_2;

/**
 * Stateless provider shared as one instance, but every get() returns a fresh BaselineViewModel.
 */
public final class LoginPresenterFactory implements d_2<BaselineViewModel> {

    private static final LoginPresenterFactory INSTANCE = new LoginPresenterFactory();

    public static LoginPresenterFactory create() {
        return INSTANCE;
    }

    @Override
    public BaselineViewModel get() {
        return new BaselineViewModel();
    }
}

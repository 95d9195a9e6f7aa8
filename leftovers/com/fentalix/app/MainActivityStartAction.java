/*
 * Stores the view model and activity for one of two no-argument callbacks from MainActivity's
 * startup, then forwards both to the matching static method when invoked. The constructor takes
 * kind last, but it is read only inside invoke.
 */
package com.fentalix.app;

import d.e_2;

import e3.a;

/**
 * MainActivity.onCreate içindeki argümansız lambdalar; kind hangi gövdenin çalışacağını seçer.
 */
public final class MainActivityStartAction implements a {
    public final e_2 _viewModel;
    public final MainActivity _activity;
    public final int kind;

    public MainActivityStartAction(final e_2 _viewModel, final MainActivity _activity, final int kind) {
        this.kind = kind;
        this._viewModel = _viewModel;
        this._activity = _activity;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 reaches requestVideoPermissions; every other value, not just 1, falls
        // through to requestVideoPermissionsAgain.
        switch (this.kind) {
            case 0:
                return MainActivity$onCreate$1$1.onCreate$requestVideoPermissions(this._viewModel, this._activity);
            default:
                return MainActivity$onCreate$1$1.onCreate$requestVideoPermissionsAgain(this._viewModel, this._activity);
        }
    }
}

package app.register;

import function.Producer;

import ir.galvolia.basirat.ui.register.RegisterActivity;

/**
 * One class serves two producers, picked by the type fixed at construction.
 */
public final class RegisterSupplier implements Producer {

    public final int type;
    public final RegisterActivity activity;

    public RegisterSupplier(RegisterActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Type 0 returns the view model store; any other type returns the view model factory.
        switch (this.type) {
            case 0:
                return this.activity.getViewModelStore();
            default:
                return this.activity.createViewModelFactory();
        }
    }
}

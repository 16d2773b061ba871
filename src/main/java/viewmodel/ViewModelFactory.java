/*
 * Builds view models by kind and ignores the requested class. Kind 0 returns a new StoreViewModel,
 * and any other kind returns a FlaggedViewModel constructed with true.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import viewstate.FlaggedViewModel;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int kind;

    public ViewModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final ViewModel create(Class cls) {
        switch (this.kind) {
            case 0:
                return new StoreViewModel();
            default:
                return new FlaggedViewModel(true);
        }
    }
}

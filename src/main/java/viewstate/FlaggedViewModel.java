/*
 * A ViewModel that stores one boolean, fixed at construction.
 */
package viewstate;

import androidx.lifecycle.ViewModel;

/** A view model that holds one flag. */
public final class FlaggedViewModel extends ViewModel {
    public final boolean flag;

    public FlaggedViewModel(boolean flag) {
        this.flag = flag;
    }
}

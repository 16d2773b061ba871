/*
 * Holds the AuthorizationRepository and the register state LiveData; state refers to the same
 * object as mutableState, so values set through mutableState reach observers of state.
 */
package app.register;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import seed.articles.AuthorizationRepository;

public final class RegisterViewModel extends ViewModel {
    public final AuthorizationRepository repository;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    public RegisterViewModel(AuthorizationRepository authorizationRepository) {
        this.repository = authorizationRepository;
        this.mutableState = new MutableLiveData();
        this.state = this.mutableState;
    }
}

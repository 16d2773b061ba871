package app.register;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.v0_2;

import seed.articles.AuthorizationRepository;

public final class RegisterViewModel extends v0_2 {
    public final AuthorizationRepository repository;
    public final c0_2 mutableState;
    public final c0_2 state;

    public RegisterViewModel(AuthorizationRepository authorizationRepository) {
        this.repository = authorizationRepository;
        this.mutableState = new c0_2();
        // state is the same object as mutableState, so anything posted through one is seen through
        // the other.
        this.state = this.mutableState;
    }
}

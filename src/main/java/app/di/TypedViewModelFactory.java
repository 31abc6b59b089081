package app.di;

import androidx.lifecycle.f1_2;
import androidx.lifecycle.r1_2;

/**
 * A factory typed to its result, so callers need no downcast.
 */
public interface TypedViewModelFactory<T extends r1_2> {
    /**
     * Same contract as ViewModelFactory, with a narrower return type.
     */
    T create(f1_2 extras);
}

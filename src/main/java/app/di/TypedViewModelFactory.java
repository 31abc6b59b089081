package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * A factory typed to its result, so callers need no downcast.
 */
public interface TypedViewModelFactory<T extends ViewModel> {
    /**
     * Same contract as ViewModelFactory, with a narrower return type.
     */
    T create(SavedStateHandle extras);
}

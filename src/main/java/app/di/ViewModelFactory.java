package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelFactory {
    /**
     * Untyped counterpart; callers cast the returned ViewModel themselves.
     */
    ViewModel create(SavedStateHandle extras);
}

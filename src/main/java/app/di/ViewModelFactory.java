package app.di;

import androidx.lifecycle.f1_2;
import androidx.lifecycle.r1_2;

public interface ViewModelFactory {
    /**
     * Untyped counterpart; callers cast the returned r1_2 themselves.
     */
    r1_2 create(f1_2 extras);
}

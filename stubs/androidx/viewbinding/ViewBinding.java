// Stand-in for androidx.viewbinding (databinding:viewbinding, not served by Maven Central): called members only.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

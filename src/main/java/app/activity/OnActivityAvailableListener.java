/*
 * Callback interface that receives a ComponentActivity through one method.
 */
package app.activity;

import androidx.activity.ComponentActivity;

public interface OnActivityAvailableListener {
    void onActivityAvailable(ComponentActivity activity);
}

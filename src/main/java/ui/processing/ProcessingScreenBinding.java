/*
 * Typed view binding for the processing screen layout. It inflates the layout, finds the logo
 * image, the circular progress indicator and its card container by id, and holds a reference to
 * each. inflate never lets the inflater attach the view, and adds the root to the parent itself
 * when asked. bind checks the children in order and throws on the first one that is missing.
 */
package ui.processing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garsatia.threeds2service.R;

public final class ProcessingScreenBinding implements ViewBinding{
    public final ImageView logoView;
    public final ConstraintLayout root;
    /**
     * Same object as root, because bind passes the cast layout for both arguments.
     */
    public final ConstraintLayout rootAlias;
    public final CircularProgressIndicator progressIndicator;
    public final CardView progressContainer;

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ProcessingScreenBinding inflate(LayoutInflater inflater) {
        // With no parent, no parent layout params are applied and nothing is attached.
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static ProcessingScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and calling addView below keeps attachment in this method's hands;
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.garsatia_processing_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ProcessingScreenBinding bind(View rootView) {
        // The root view must itself be a ConstraintLayout, or this cast throws ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        // id is reassigned before each lookup, so after a failure it still holds the id of the
        // view that was missing.
        int id = R.id.logo;
        ImageView logo = (ImageView)ViewBindings.findChildViewById(rootView, id);

        if (logo != null) {

            id = R.id.progress;
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator)ViewBindings.findChildViewById(rootView, id);

            if (progressIndicator != null) {

                id = R.id.progressContainer;
                CardView progressContainer = (CardView)ViewBindings.findChildViewById(rootView, id);

                if (progressContainer != null) {
                    return new ProcessingScreenBinding(rootLayout, rootLayout, logo, progressIndicator, progressContainer);
                }
            }
        }

        // Reached only when a lookup returned null; the message carries that id's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ProcessingScreenBinding(ConstraintLayout root, ConstraintLayout rootAlias, ImageView logo, CircularProgressIndicator progressIndicator, CardView progressContainer) {
        this.root = root;
        this.rootAlias = rootAlias;
        this.logoView = logo;
        this.progressIndicator = progressIndicator;
        this.progressContainer = progressContainer;
    }
}

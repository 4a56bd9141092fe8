/*
 * Clips a view through an outline built from the shared clipPath. The provider installed at
 * construction hands that path to the view, and applyClip switches between the outline and canvas
 * clipping according to clipEnabled.
 */
package app.clip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Shape clipper using View.Outline setPath (API 33+).
 * The outline uses the cached clip path.
 */
class PathOutlineClipper extends OutlineClipper {

    PathOutlineClipper(View view) {
        installOutlineProvider(view);
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // An empty path leaves the outline unset.
                if (clipPath.isEmpty()) return;
                outline.setPath(clipPath);
            }
        });
    }

    @Override
    void applyClip(View view) {
        // With clipEnabled set, the outline clip is dropped and the view is redrawn so drawClipped
        // cuts the canvas instead; otherwise the outline is rebuilt from the provider.
        view.setClipToOutline(!shouldClip());
        if (shouldClip()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    boolean shouldClip() {
        return clipEnabled;
    }
}

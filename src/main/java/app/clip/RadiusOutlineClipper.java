package app.clip;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Shape clipper using the View.Outline rounded-rect form (API 22 - API 32).
 * Shapes that a rounded rect cannot describe are clipped on the canvas instead.
 */
class RadiusOutlineClipper extends OutlineClipper {

    /**
     * True when the shape cannot be described as an outline rounded rect, which forces canvas
     * clipping.
     */
    private boolean needsCustomClip = false;
    private float cornerRadius = 0;
    /** Rect the outline is drawn in: the bounds, widened by applyPartialRadius. */
    private final RectF outlineBounds = new RectF();

    RadiusOutlineClipper(View view) {
        installOutlineProvider(view);
    }

    /**
     * Corner radius for the rounded-rect outline, or 0 when shape or bounds are unset.
     */
    private float computeRadius() {
        if (shapeModel == null || bounds == null) return 0;
        return shapeModel.cornerSize.getSize(bounds);
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is left unset for a missing shape or empty bounds; coordinates are
                // truncated to ints, so 10.7 becomes 10.
                if (shapeModel == null || bounds.isEmpty()) return;
                outline.setRoundRect(
                        (int) outlineBounds.left,
                        (int) outlineBounds.top,
                        (int) outlineBounds.right,
                        (int) outlineBounds.bottom,
                        cornerRadius
                );
            }
        });
    }

    /**
     * Whether the shape within the current bounds is a rounded rectangle.
     */
    private boolean isRoundedRect() {
        if (bounds.isEmpty() || shapeModel == null) return false;
        return shapeModel.isRoundRect(bounds);
    }

    /**
     * When the two corners of one side have no radius and the other two share one radius,
     * extend the outline bounds past that side by the radius and return true.
     * Only applies when shadowMode is true.
     */
    private boolean applyPartialRadius() {
        // Only in shadow mode; otherwise a shape that is not a rounded rect falls back to canvas
        // clipping.
        if (bounds.isEmpty() || shapeModel == null || !shadowMode) return false;
        if (shapeModel.isRoundRect(bounds)) return false;
        // All four corners must be RoundedCorner instances.
        if (!hasRoundedCorners(shapeModel)) return false;

        float topLeft = shapeModel.getTopLeftCornerSize().getSize(bounds);
        float topRight = shapeModel.getTopRightCornerSize().getSize(bounds);
        float bottomLeft = shapeModel.getBottomLeftCornerSize().getSize(bounds);
        float bottomRight = shapeModel.getBottomRightCornerSize().getSize(bounds);

        if (topLeft == 0 && bottomLeft == 0 && topRight == bottomRight) {
            // Example: width 0..100, left corners 0, right corners 8 gives -8..100 with radius 8,
            // so the rounded left corners lie outside the original left edge.
            outlineBounds.set(bounds.left - topRight, bounds.top, bounds.right, bounds.bottom);
            cornerRadius = topRight;
            return true;
        }
        if (topLeft == 0 && topRight == 0 && bottomLeft == bottomRight) {
            outlineBounds.set(bounds.left, bounds.top - bottomLeft, bounds.right, bounds.bottom);
            cornerRadius = bottomLeft;
            return true;
        }
        if (topRight == 0 && bottomRight == 0 && topLeft == bottomLeft) {
            outlineBounds.set(bounds.left, bounds.top, bounds.right + topLeft, bounds.bottom);
            cornerRadius = topLeft;
            return true;
        }
        if (bottomLeft == 0 && bottomRight == 0 && topLeft == topRight) {
            outlineBounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + topLeft);
            cornerRadius = topLeft;
            return true;
        }
        return false;
    }

    private static boolean hasRoundedCorners(ShapeModel m) {
        return m.getTopLeftCorner() instanceof RoundedCorner
                && m.getTopRightCorner() instanceof RoundedCorner
                && m.getBottomLeftCorner() instanceof RoundedCorner
                && m.getBottomRightCorner() instanceof RoundedCorner;
    }

    @Override
    void applyClip(View view) {
        // The radius is first taken from the current bounds; applyPartialRadius may then overwrite
        // it and widen the outline bounds, never the caller's bounds.
        cornerRadius = computeRadius();
        outlineBounds.set(bounds);
        // isRoundedRect short-circuits, so the outline is only widened for shapes that are not
        // already a rounded rect.
        needsCustomClip = !isRoundedRect() && !applyPartialRadius();
        // Outline clipping and canvas clipping are exclusive: one is on exactly when the other is
        // off.
        view.setClipToOutline(!shouldClip());
        if (shouldClip()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    boolean shouldClip() {
        // clipEnabled forces canvas clipping even when the outline could describe the shape.
        return needsCustomClip || clipEnabled;
    }
}

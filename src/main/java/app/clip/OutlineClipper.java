package app.clip;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import drawing.CanvasHelper.ContentDrawer;

/**
 * Base class for clipping a view to the shape of a {@link ShapeModel}.
 */
public abstract class OutlineClipper {

    /**
     * Shape to clip to; while it is null no path is computed and clipPath keeps whatever it held
     * before.
     */
    ShapeModel shapeModel;
    boolean clipEnabled = false;
    boolean shadowMode = false;
    RectF bounds = new RectF();
    /** Clip path computed from the shape and the bounds */
    final Path clipPath = new Path();

    /**
     * Create the appropriate OutlineClipper for the current API level.
     */
    public static OutlineClipper create(View view) {
        // API 33 and above can pass any path to the outline, 22 to 32 only a rounded rect, and
        // below 22 LegacyOutlineClipper is used.
        if (Build.VERSION.SDK_INT >= 33) {
            return new PathOutlineClipper(view);
        } else if (Build.VERSION.SDK_INT >= 22) {
            return new RadiusOutlineClipper(view);
        } else {
            return new LegacyOutlineClipper();
        }
    }

    /**
     * Whether drawing must be clipped to the path on the canvas instead of the view outline.
     */
    abstract boolean shouldClip();

    /**
     * Apply the clipping to the view (subclass-defined mechanism).
     */
    abstract void applyClip(View view);

    public boolean isClipEnabled() {
        return clipEnabled;
    }

    /**
     * Draw content with optional clip path applied, then restore canvas.
     * Template method: checks shouldClip(), saves/clips/draws/restores.
     */
    public void drawClipped(Canvas canvas, ContentDrawer contentDrawer) {
        // An empty path would clip everything away, so content is then drawn unclipped; save and
        // restore keep the clip from affecting later drawing on the same canvas.
        if (shouldClip() && !clipPath.isEmpty()) {
            canvas.save();
            canvas.clipPath(clipPath);
            contentDrawer.draw(canvas);
            canvas.restore();
        } else {
            contentDrawer.draw(canvas);
        }
    }

    /**
     * Check whether the current bounds are valid for clip path computation.
     */
    private boolean hasValidBounds() {
        // Zero width or height still passes; only inverted bounds are rejected.
        return bounds.left <= bounds.right && bounds.top <= bounds.bottom;
    }

    /**
     * Compute the clip path in view coordinates.
     * Called only when shape/bounds change — results cached in {@link #clipPath}.
     */
    private void updateClipPath() {
        // Rejected bounds or a missing shape leave the cached path unchanged, not cleared.
        if (!hasValidBounds()) return;
        if (shapeModel == null) return;
        ClipHelper.getInstance().calculatePath(shapeModel, 1.0f, bounds, clipPath);
    }

    public void setBounds(View view, RectF b) {
        // The rect is stored, not copied, so changes by the caller show through here.
        this.bounds = b;
        // The path is refreshed before applyClip, because the outline providers and shouldClip
        // read the cached state.
        updateClipPath();
        applyClip(view);
    }

    public void setShape(View view, ShapeModel model) {
        this.shapeModel = model;
        updateClipPath();
        applyClip(view);
    }

    public void setClipEnabled(View view, boolean enabled) {
        // An unchanged value returns early and skips applyClip and its invalidation.
        if (enabled == clipEnabled) return;
        clipEnabled = enabled;
        applyClip(view);
    }

    public void setShadowMode(View view, boolean enabled) {
        // Unlike setClipEnabled, this always reapplies, even when the value is unchanged.
        shadowMode = enabled;
        applyClip(view);
    }
}

// Stand-in for MPAndroidChart's LineChart (a renderer library, not served as a jar here): a View
// that keeps the data and settings it is given, draws the lines plainly, and hands the point
// nearest a touch to the selection listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

public class LineChart extends View {
    /** getPaint(PAINT_INFO) is the paint of the no-data text. */
    public static final int PAINT_INFO = 7;

    /**
     * Stored for callers but never drawn in this stub, unlike MPAndroidChart, which draws an
     * enabled description at the chart's bottom right.
     */
    final ComponentBase description = new ComponentBase();
    final ComponentBase legend = new ComponentBase();
    final ComponentBase axisLeft = new ComponentBase();
    final ComponentBase axisRight = new ComponentBase();
    final XAxis xAxis = new XAxis();
    final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    LineData data;
    /**
     * Empty by default in this stub, so a chart without data shows no message; MPAndroidChart
     * defaults to "No chart data available."
     */
    String noDataText = "";
    boolean drawGridBackground;
    boolean drawBorders;
    float borderWidth = 1f;
    int borderColor = Color.BLACK;
    OnChartValueSelectedListener listener;
    Entry selected;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    /**
     * Only the info paint exists here; MPAndroidChart also returns its description paint for
     * PAINT_DESCRIPTION.
     */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? infoPaint : null;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getAxisLeft() {
        return axisLeft;
    }

    public ComponentBase getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    boolean hasEntries() {
        if (data == null) return false;
        for (LineDataSet set : data.dataSets) if (!set.entries.isEmpty()) return true;
        return false;
    }

    /** The x range, then the y range, of the axis and the data. */
    float[] range() {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (LineDataSet set : data.dataSets) {
            for (Entry e : set.entries) {
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        if (!Float.isNaN(xAxis.min)) r[0] = xAxis.min;
        if (!Float.isNaN(xAxis.max)) r[1] = xAxis.max;
        if (r[1] <= r[0]) r[1] = r[0] + 1;
        // The y range is the data's exact span here, while MPAndroidChart's y axes add 10 percent
        // of space above and below by default.
        if (r[3] <= r[2]) r[3] = r[2] + 1;
        return r;
    }

    RectF plotArea() {
        float text = paint.getTextSize();
        return new RectF(text * 4, text, getWidth() - text * 4, getHeight() - text * 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event selects here, moves included, and no event is taken without a
        // listener. MPAndroidChart selects on a tap and also drags and zooms.
        if (listener == null) return false;
        Entry nearest = null;
        if (hasEntries()) {
            float[] r = range();
            RectF plot = plotArea();
            float x = r[0] + (event.getX() - plot.left) / plot.width() * (r[1] - r[0]);
            for (LineDataSet set : data.dataSets) {
                if (!set.highlightEnabled) continue;
                for (Entry e : set.entries) {
                    if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) nearest = e;
                }
            }
        }
        selected = nearest;
        if (nearest == null) listener.onNothingSelected();
        else listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY()));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasEntries()) {
            infoPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        float[] r = range();
        RectF plot = plotArea();
        float sx = plot.width() / (r[1] - r[0]);
        float sy = plot.height() / (r[3] - r[2]);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            // The colour is fixed here, while MPAndroidChart fills with its grid background
            // colour, which setGridBackgroundColor sets.
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(plot, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        if (drawBorders) canvas.drawRect(plot, paint);
        canvas.save();
        canvas.clipRect(plot);
        for (LineDataSet set : data.dataSets) {
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth);
            paint.setTextSize(set.valueTextSize);
            Entry prev = null;
            for (Entry e : set.entries) {
                float px = plot.left + (e.getX() - r[0]) * sx;
                float py = plot.bottom - (e.getY() - r[2]) * sy;
                if (prev != null) {
                    canvas.drawLine(plot.left + (prev.getX() - r[0]) * sx, plot.bottom - (prev.getY() - r[2]) * sy, px, py, paint);
                }
                if (set.drawCircles) canvas.drawCircle(px, py, set.circleRadius, paint);
                if (set.drawValues) canvas.drawText(String.valueOf(e.getY()), px, py, paint);
                if (e == selected && set.highlightEnabled) {
                    paint.setColor(set.highlightColor);
                    paint.setStrokeWidth(set.highlightLineWidth);
                    canvas.drawLine(px, plot.top, px, plot.bottom, paint);
                    canvas.drawLine(plot.left, py, plot.right, py, paint);
                    paint.setColor(set.color);
                    paint.setStrokeWidth(set.lineWidth);
                }
                prev = e;
            }
        }
        canvas.restore();
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.color);
        for (int i = 0; xAxis.enabled && i < xAxis.labelCount; i++) {
            float v = r[0] + (r[1] - r[0]) * i / Math.max(1, xAxis.labelCount - 1);
            String label = xAxis.formatter != null ? xAxis.formatter.getFormattedValue(v) : String.valueOf(v);
            canvas.drawText(label, plot.left + (v - r[0]) * sx, plot.bottom + paint.getTextSize() * 1.5f, paint);
        }
        // This stub always draws five evenly spaced y labels with one decimal, while
        // MPAndroidChart chooses rounded steps.
        for (int i = 0; i < 5; i++) {
            float v = r[2] + (r[3] - r[2]) * i / 4;
            String label = String.format(Locale.getDefault(), "%.1f", v);
            float y = plot.bottom - (v - r[2]) * sy;
            paint.setColor(axisLeft.color);
            if (axisLeft.enabled) canvas.drawText(label, plot.left / 2, y, paint);
            paint.setColor(axisRight.color);
            if (axisRight.enabled) canvas.drawText(label, plot.right + plot.left / 2, y, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; legend.enabled && i < data.dataSets.size(); i++) {
            LineDataSet set = data.dataSets.get(i);
            paint.setColor(set.color);
            canvas.drawText(set.label, plot.left + i * plot.width() / 2, getHeight() - paint.getTextSize() / 2, paint);
        }
    }
}

package com.norritec.line_chart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the chart screens show one line: the texts around the chart, what is drawn, the decades of
 * a log x axis and the two axes. Texts start empty, never null: the chart hides an empty one.
 * lineColor, lineWidth, drawGrid, zoomEnabled, drawFilled, the borders, xLogScale and decadeStep
 * are kept as the fragments set them; the chart does not use them.
 */
public class LinePropery implements Parcelable {
    public String title = "";
    public String lineLabel = "";
    public String xAxisLabel = "";
    public String yAxisLabel = "";
    /** Shown instead of the data when showLimit is set. */
    public String limitText = "";
    public boolean showLimit;
    public boolean showLegend;
    public boolean drawValues;
    /** A touched point is marked and its x and y are shown in the info row. */
    public boolean highlightEnabled;
    public boolean drawCircles;
    /** The first and last decade (log10) of a log x axis. */
    public int xMinDecade;
    public int xMaxDecade;
    public Aaxis_Prop xAxis = new Aaxis_Prop("", "", 0);
    public Aaxis_Prop yAxis = new Aaxis_Prop("", "", 0);
    /** Digits after the point in the x axis labels. */
    public int xLabelDigits;
    public int lineColor;
    public float lineWidth;
    public boolean drawGrid;
    public boolean zoomEnabled;
    public boolean drawFilled;
    public boolean drawLeftBorder;
    public boolean drawRightBorder;
    public boolean xLogScale;
    public int decadeStep;

    public LinePropery() {
    }

    protected LinePropery(Parcel in) {
        title = in.readString();
        lineLabel = in.readString();
        xAxisLabel = in.readString();
        yAxisLabel = in.readString();
        limitText = in.readString();
        showLimit = in.readInt() != 0;
        showLegend = in.readInt() != 0;
        drawValues = in.readInt() != 0;
        highlightEnabled = in.readInt() != 0;
        drawCircles = in.readInt() != 0;
        xMinDecade = in.readInt();
        xMaxDecade = in.readInt();
        xAxis = Aaxis_Prop.CREATOR.createFromParcel(in);
        yAxis = Aaxis_Prop.CREATOR.createFromParcel(in);
        xLabelDigits = in.readInt();
        lineColor = in.readInt();
        lineWidth = in.readFloat();
        drawGrid = in.readInt() != 0;
        zoomEnabled = in.readInt() != 0;
        drawFilled = in.readInt() != 0;
        drawLeftBorder = in.readInt() != 0;
        drawRightBorder = in.readInt() != 0;
        xLogScale = in.readInt() != 0;
        decadeStep = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(lineLabel);
        dest.writeString(xAxisLabel);
        dest.writeString(yAxisLabel);
        dest.writeString(limitText);
        dest.writeInt(showLimit ? 1 : 0);
        dest.writeInt(showLegend ? 1 : 0);
        dest.writeInt(drawValues ? 1 : 0);
        dest.writeInt(highlightEnabled ? 1 : 0);
        dest.writeInt(drawCircles ? 1 : 0);
        dest.writeInt(xMinDecade);
        dest.writeInt(xMaxDecade);
        xAxis.writeToParcel(dest, flags);
        yAxis.writeToParcel(dest, flags);
        dest.writeInt(xLabelDigits);
        dest.writeInt(lineColor);
        dest.writeFloat(lineWidth);
        dest.writeInt(drawGrid ? 1 : 0);
        dest.writeInt(zoomEnabled ? 1 : 0);
        dest.writeInt(drawFilled ? 1 : 0);
        dest.writeInt(drawLeftBorder ? 1 : 0);
        dest.writeInt(drawRightBorder ? 1 : 0);
        dest.writeInt(xLogScale ? 1 : 0);
        dest.writeInt(decadeStep);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinePropery> CREATOR = new Creator<LinePropery>() {
        @Override
        public LinePropery createFromParcel(Parcel in) {
            return new LinePropery(in);
        }

        @Override
        public LinePropery[] newArray(int size) {
            return new LinePropery[size];
        }
    };
}

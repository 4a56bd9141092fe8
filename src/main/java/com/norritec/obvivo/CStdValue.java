package com.norritec.obvivo;

import app.tools.RcSettings;
import app.units.ESeriesCalculator;

/**
 * Series steps for the older screens, over the same E-series tables as the newer ones. A series
 * not yet chosen in Activity_tolerance counts as E24.
 */
public class CStdValue {
	ESeriesCalculator calculator = new ESeriesCalculator();

	static RcSettings.SeriesType type(CGlobal.eSERIES series) {
		return series == null ? null : RcSettings.SeriesType.valueOf(series.name());
	}

	public double GetNextResValue(CGlobal.eSERIES series, double value) {
		return calculator.nextResistor(type(series), value);
	}

	public double GetPrevResValue(CGlobal.eSERIES series, double value) {
		return calculator.previousResistor(type(series), value);
	}

	public double GetNextCapValue(CGlobal.eSERIES series, double value) {
		return calculator.nextCapacitor(type(series), value);
	}

	public double GetPrevCapValue(CGlobal.eSERIES series, double value) {
		return calculator.previousCapacitor(type(series), value);
	}
}

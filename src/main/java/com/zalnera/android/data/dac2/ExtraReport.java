/*
 * Report of type 10 that copies its base parameters from another DacRequestParams and adds an
 * extra-info name, URL tag and ratio under the keys E, F and G.
 */
package com.zalnera.android.data.dac2;

public class ExtraReport extends DacRequestParams {

	public String extraName;// E:额外信息名称
	public String urlTag;// F:url标识
	public double ratio;// G

	public ExtraReport(DacRequestParams param) {
		super(param);
		setReportType(10);
	}

	@Override
	public String toQueryString() {
		appendRawParam("A",Integer.toString(indexA), null);
		appendRawParam("B",Integer.toString(indexB), null);
		appendParam("C",Integer.toString(countC), null);
		appendParam("D",valueD, null);
		
		appendParam("E", extraName, null);
		appendParam("F", urlTag, null);
		appendParam("G", ratio+"", null);
		return null;
	}
}

/*
 * Checks that reports built on a shared DacRequestParams expose the common values plus their own:
 * the common ones through getParams(), the report's own through getExtraParams().
 */
package com.zalnera.android.data.dac2;

import static org.junit.Assert.assertEquals;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NubiaTestRunner.class)
public class DacRequestParamsTest {

    @Test
    public void reportCarriesTheCommonParamsAndItsOwn() {
        DacRequestParams common = new DacRequestParams();
        common.setDeviceId("dev-1");
        common.setChannel("2405");
        ErrorReport report = new ErrorReport(common);
        report.errorCode = "2";
        report.errorParams = "http://epg.api.video.example/a b::200";

        LinkedHashMap<String, String> params = report.getParams();
        // T is the report's fixed type value, while DI and CH are copied from the common params
        // set above.
        assertEquals("4", params.get("T"));
        assertEquals("dev-1", params.get("DI"));
        assertEquals("2405", params.get("CH"));
        LinkedHashMap<String, String> extra = report.getExtraParams();
        assertEquals("2", extra.get("E"));
        // The EP value keeps its space and "::" unchanged; the map holds raw, unencoded values.
        assertEquals("http://epg.api.video.example/a b::200", extra.get("EP"));
    }

    @Test
    public void paramsAppendedWithoutABufferStillGoOut() {
        ExtraReport report = new ExtraReport(new DacRequestParams());
        report.extraName = "buy";
        report.indexA = 3;
        // Even with default common params, the extra map carries E and the int index turned into
        // the string "3".
        LinkedHashMap<String, String> extra = report.getExtraParams();
        assertEquals("buy", extra.get("E"));
        assertEquals("3", extra.get("A"));
    }
}

/*
 * Builds an error report for code 7. It checks that the Info object holds the code and the app
 * name, and that the Checksum field equals Checksum.compute over Info's JSON text.
 * Checksum.compute is also pinned to one fixed input.
 */
package app.tools;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    @Test
    public void reportCarriesTheCodeAndTheChecksumOfItsInfo() throws Exception {
        JSONObject report = new JSONObject(ErrorReport.buildErrorReport(RuntimeEnvironment.getApplication(), 7));
        JSONObject info = report.getJSONObject("Info ");
        assertEquals(7, info.getInt("Error code "));
        assertEquals("RC Circuit", info.getString("App name"));
        assertEquals(Checksum.compute(info.toString()), report.getString("Checksum "));
        assertEquals("cbf43926", Checksum.compute("123456789"));
    }
}

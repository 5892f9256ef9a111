/*
 * Checks TransferResult.toString. Its spacing between fields is fixed, and BodyLength is the body
 * array's length, or "(null)" when there is no body.
 */
package app.transfer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferResultTest {

    @Test
    public void toStringGivesTheBodyLengthOrNull() {
        TransferResult result = new TransferResult();
        result.status = 404;
        result.errorMessage = "not found";
        assertEquals("Successful: false  Status: 404   Error Message: not found  BodyLength: (null)",
                result.toString());
        result.successful = true;
        result.status = 200;
        result.errorMessage = null;
        // A three-byte body prints as BodyLength: 3.
        result.body = new byte[] {1, 2, 3};
        assertEquals("Successful: true  Status: 200   Error Message: null  BodyLength: 3",
                result.toString());
    }
}

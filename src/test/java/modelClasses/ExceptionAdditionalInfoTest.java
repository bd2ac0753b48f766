/*
 * Checks that fillExceptionAdditionalInfo takes its user name and ids from the active driver and
 * vehicle profile held in MySingleton, along with the app version. Without a driver or profile, it
 * reports Unidentified and -1 for each id.
 */
package modelClasses;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.MySingleton;

@RunWith(RobolectricTestRunner.class)
public class ExceptionAdditionalInfoTest {

    @Test
    public void fillsFromTheActiveDriverAndVehicleProfile() {
        Driver driver = new Driver();
        driver.setHosUserName("jdoe");
        driver.setHOSAccountId(12);
        VehicleProfile profile = new VehicleProfile();
        profile.setHosHomeBaseId(3);
        profile.setHosClientId(7);
        MySingleton.getInstance().setActiveDriver(driver);
        // MySingleton's instance is shared across the process, so each test sets both values
        // itself rather than depending on test order.
        MySingleton.getInstance().setVehicleProfile(profile);

        ExceptionAdditionalInfo info = new ExceptionAdditionalInfo();
        info.fillExceptionAdditionalInfo();

        assertEquals("4.05.012", info.getAppVersion());
        assertEquals("jdoe", info.getHOSUserName());
        assertEquals(12, info.getHOSAccountId());
        assertEquals(3, info.getHOSHomeBaseId());
        assertEquals(7, info.getHOSClientId());
    }

    @Test
    public void withoutDriverOrProfileIsUnidentified() {
        // Nulling both at once covers the fallback for a missing driver and a missing profile in
        // one fill.
        MySingleton.getInstance().setActiveDriver(null);
        MySingleton.getInstance().setVehicleProfile(null);

        ExceptionAdditionalInfo info = new ExceptionAdditionalInfo();
        info.fillExceptionAdditionalInfo();

        assertEquals("Unidentified", info.getHOSUserName());
        assertEquals(-1, info.getHOSAccountId());
        assertEquals(-1, info.getHOSHomeBaseId());
        assertEquals(-1, info.getHOSClientId());
    }
}

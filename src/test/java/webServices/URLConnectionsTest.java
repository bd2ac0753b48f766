/*
 * Tests how URLConnections derives the services URL, host, server URL and environment tag from the
 * static connectTo choice and, on production, from the URL_HOS and URL_DVIR preferences. On the
 * production path these getters can also rewrite what is stored: an IP-based URL is saved back as
 * its DNS name, and the DVIR URL may be cleared.
 */
package webServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.Utils;

/** Runs in the app as the manifest starts it: this build is the Apollo flavor. */
@RunWith(RobolectricTestRunner.class)
public class URLConnectionsTest {

    @Before
    public void setUp() {
        // Every test starts on production, so only the test that sets connectTo reaches the local,
        // dev and QA servers.
        URLConnections.connectTo = ConnectionConst.Environment.ENV_DESC_PROD;
    }

    @Test
    public void localDevAndQaHaveTheirOwnServers() {
        // Each of these choices returns its own fixed base, with a trailing slash on the services
        // URL and none on the server URL.
        URLConnections.connectTo = ConnectionConst.Environment.ENV_DESC_DEV_LOCAL;
        assertEquals("http://10.1.10.33:9498/", URLConnections.GetHOSServicesURL());
        assertEquals("10.1.10.33", URLConnections.GetHost());
        assertEquals("http://10.1.10.33:9100", URLConnections.GetServerURL());

        URLConnections.connectTo = ConnectionConst.Environment.ENV_DESC_DEV;
        assertEquals("https://dev-cloudservice.fleetlogs.example:443/", URLConnections.GetHOSServicesURL());
        assertEquals("dev-cloudservice.fleetlogs.example", URLConnections.GetHost());
        assertEquals("https://dev-cloudservice.fleetlogs.example:443", URLConnections.GetServerURL());

        URLConnections.connectTo = ConnectionConst.Environment.ENV_DESC_QA;
        assertEquals("https://qa-cloudservice.fleetlogs.example:443/", URLConnections.GetHOSServicesURL());
        assertEquals("qa-cloudservice.fleetlogs.example", URLConnections.GetHost());
        assertEquals("https://qa-cloudservice.fleetlogs.example:443", URLConnections.GetServerURL());
    }

    @Test
    public void apolloRewritesAStoredEnvironment2IpToDnsAndDropsDvir() {
        // A stored IP for the second production environment is saved back as its DNS name, with
        // https and no port, and URL_DVIR is emptied; the services and server URLs then use
        // different ports on that name.
        Utils.SaveKey("URL_HOS", "http://203.0.113.20:10104");
        Utils.SaveKey("URL_DVIR", "http://203.0.113.20:10106");

        assertEquals("https://ldblncr1.fleetlogs.example:10100/", URLConnections.GetHOSServicesURL());
        assertEquals("https://ldblncr1.fleetlogs.example", Utils.GetValue("URL_HOS"));
        assertEquals("", Utils.GetValue("URL_DVIR"));
        assertEquals("https://ldblncr1.fleetlogs.example", URLConnections.GetHost());
        assertEquals("https://ldblncr1.fleetlogs.example:9106", URLConnections.GetServerURL());
    }

    @Test
    public void apolloInAwsTakesTheDefaultPort() {
        // The IP of the environment that isInAWS reports maps to its DNS name on port 443, not the
        // port the other production cases use.
        Utils.SaveKey("URL_HOS", "http://203.0.113.10:10100");

        assertEquals("https://eldservc3.fleetlogs.example:443/", URLConnections.GetHOSServicesURL());
    }

    @Test
    public void aStoredDnsUrlIsKeptWithItsDvir() {
        // A URL already in DNS form is kept as stored, and URL_DVIR keeps its value too.
        Utils.SaveKey("URL_HOS", "https://ldblncr1.fleetlogs.example");
        Utils.SaveKey("URL_DVIR", "https://dvir.fleetlogs.example");

        assertEquals("https://ldblncr1.fleetlogs.example:10100/", URLConnections.GetHOSServicesURL());
        assertEquals("https://dvir.fleetlogs.example", Utils.GetValue("URL_DVIR"));
    }

    @Test
    public void anEmptyStoredUrlGoesToEnvironment1OnTheApolloPort() {
        // With nothing stored, the environment is unknown; asking for the services URL then saves
        // the environment-1 base into URL_HOS and returns it on the same port as a stored DNS URL.
        assertEquals(ConnectionConst.Environment.ENV_UNKNOWN, URLConnections.GetEnvironment());

        assertEquals("https://eldservc3.fleetlogs.example:10100/", URLConnections.GetHOSServicesURL());
        assertEquals("https://eldservc3.fleetlogs.example", Utils.GetValue("URL_HOS"));
    }

    private static String environmentOf(String storedUrl) {
        // The URL is stored first because GetEnvironment reads its tag from URL_HOS.
        Utils.SaveKey("URL_HOS", storedUrl);
        return URLConnections.GetEnvironment();
    }

    @Test
    public void environmentIsTaggedFromTheStoredUrl() {
        assertEquals("LD", environmentOf("http://10.1.10.33:9498"));
        // shouldGoToOnDutyByGPS follows the URL currently stored: it is true after the local
        // address and false after the P2 one.
        assertTrue(URLConnections.shouldGoToOnDutyByGPS());
        assertEquals("DEV", environmentOf("https://dev-cloudservice.fleetlogs.example"));
        assertEquals("QA", environmentOf("https://qa-cloudservice.fleetlogs.example"));
        assertEquals("P1", environmentOf("https://backend-gw.fleetlogs.example"));
        assertEquals("P1", environmentOf("https://eldservc3.fleetlogs.example"));
        assertEquals("P2", environmentOf("https://ldblncr1.fleetlogs.example"));
        assertFalse(URLConnections.shouldGoToOnDutyByGPS());
        // A host that matches none of the known servers is tagged P?.
        assertEquals("P?", environmentOf("https://elda.partnercloud.example"));
    }

    @Test
    public void urlHelpers() {
        // CompleteURL adds https to a host name and http to a dotted IP, and a null URL does not
        // count as a DNS config.
        assertFalse(URLConnections.isDNSConfig(null));
        assertEquals("https://ldblncr1.fleetlogs.example", URLConnections.CompleteURL("ldblncr1.fleetlogs.example"));
        assertEquals("http://203.0.113.20", URLConnections.CompleteURL("203.0.113.20"));
        Utils.SaveKey("URL_HOS", "https://backend-gw.fleetlogs.example");
        assertTrue(URLConnections.isInAWS());
    }
}

/*
 * Constants for environment codes, ports, host names and URL schemes, grouped into nested classes.
 * URLConnections combines them into service addresses and classifies stored URLs by substring
 * matching against them.
 */
package webServices;

public class ConnectionConst {
    /**
     * Short codes compared with URLConnections.connectTo and returned by GetEnvironment;
     * ENV_UNKNOWN is returned when a URL matches no known host.
     */
    public static class Environment {
        public static final String ENV_DESC_DEV_LOCAL = "LD";
        public static final String ENV_DESC_DEV = "DEV";
        public static final String ENV_DESC_PROD_1 = "P1";
        public static final String ENV_DESC_PROD_2 = "P2";
        public static final String ENV_DESC_PROD_3 = "P3";
        public static final String ENV_DESC_PROD_4 = "P4";
        public static final String ENV_DESC_PROD = "PROD";
        public static final String ENV_DESC_QA = "QA";
        public static final String ENV_UNKNOWN = "P?";
    }

    /**
     * Several names share a number, for example PROD_PORT_APOLLO and PROD_PORT_ENV_1, so a port
     * alone does not identify which flavor chose it.
     */
    public static class Port {
        public static final int DEV_PORT_ELD_SERVER_CONFIG =  9100;
        public static final int PROD_PORT_ELD_SERVER_CONFIG =  9106;
        public static final int PROD_PORT_RAND_ELD_ELD_SERVER_CONFIG =  9194;
        public static final int DEFAULT_PORT =  443;
        public static final int DEV_PORT_LOCAL_SERVER =  9498;
        public static final int PROD_PORT_FLEETILLA = 10102;
        public static final int PROD_PORT_TRANKSMART = 10102;
        public static final int PROD_PORT_305_ELD = 10103;
        public static final int PROD_PORT_2_BRO = 10103;
        public static final int PROD_PORT_TOP_TRACKING = 10101;
        public static final int PROD_PORT_ENV_1 = 10100;
        public static final int PROD_PORT_ENV_2 = 10104;
        public static final int PROD_PORT_APOLLO = 10100;
        public static final int PROD_PORT_RAND_ELD = 10105;
    }

    /**
     * Hosts are stored without a scheme. The DNS names are a prefix joined to DEFAULT_DOMAIN,
     * which isDNSConfig relies on to tell DNS names from IPs. Some IP constants share one value,
     * so contains checks on them match each other.
     */
    public static class UrlToConnect {
        public static final String DEFAULT_DOMAIN = "fleetlogs.example";
        public static final String HOS_WS_PROD_AWS = "backend-gw.fleetlogs.example";
        public static final String ENV_2_DNS_HOS = "ldblncr1" + "." + DEFAULT_DOMAIN;
        public static final String ENV_1_DNS_HOS = "eldservc3" + "." + DEFAULT_DOMAIN;
        public static final String ENV_RAND_MCNALLY_DNS_HOS = "rmcloudapi" + "." + DEFAULT_DOMAIN;
        public static final String ENV_CLOUD_HAWK_DNS_HOS = "elda" + ".partnercloud.example";
        public static final String ENV_1_IP_HOS = "203.0.113.10";
        public static final String ENV_2_IP_HOS = "203.0.113.20";
        public static final String ENV_1_IP_DVIR = "203.0.113.11";
        public static final String ENV_2_IP_DVIR = "203.0.113.20";
        public static final String ENV_RAND_MCNALLY_IP_HOS = "203.0.113.20";
        public static final String DEV_IP_HOS_LOCAL_SERVER = "10.1.10.33";
        public static final String QA_DNS = "qa-cloudservice" + "." + DEFAULT_DOMAIN;
        public static final String DEV_DNS = "dev-cloudservice" + "." + DEFAULT_DOMAIN;
    }

    /**
     * Each includes the "://" separator, so callers append a host directly.
     */
    public static class Protocol {
        public static final String HTTPS = "https://";
        public static final String HTTP = "http://";
    }
}

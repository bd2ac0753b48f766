/*
 * Works out the backend host, port and full URL the app talks to, from the static connectTo code
 * and from flavor checks in Utils. The dev-local, dev and QA codes map to fixed hosts; every other
 * code takes the production path. On that path the two stored-URL flavors read URL_HOS and may
 * rewrite it and clear URL_DVIR as a side effect. GetHOSServicesURL joins getPortByFlavorDNS and
 * getDNSByFlavorHOS. GetEnvironment maps the effective URL back to a code, which
 * shouldGoToOnDutyByGPS turns into a flag.
 */
package webServices;

import utils.Utils;

public class URLConnections {

    /**
     * Every method switches on this mutable value; anything other than LD, DEV or QA, including P1
     * to P4, takes the production branch.
     */
    public static String connectTo  = ConnectionConst.Environment.ENV_DESC_PROD;

    /**
     * Returns scheme plus host with no port. In production the first matching flavor check wins,
     * and both stored-URL branches may write to storage.
     */
    public static String getDNSByFlavorHOS() {
        switch (connectTo) {
            case ConnectionConst.Environment.ENV_DESC_DEV_LOCAL:
                return ConnectionConst.Protocol.HTTP + ConnectionConst.UrlToConnect.DEV_IP_HOS_LOCAL_SERVER; //http://IP
            case ConnectionConst.Environment.ENV_DESC_DEV:
                return ConnectionConst.Protocol.HTTPS + ConnectionConst.UrlToConnect.DEV_DNS; //https://DNS
            case ConnectionConst.Environment.ENV_DESC_QA:
                return ConnectionConst.Protocol.HTTPS + ConnectionConst.UrlToConnect.QA_DNS; //https://DNS
            default:
                if (Utils.isApolloAllConfig()) {
                    return ApolloConfigEnv1OrEnv2();
                } else if (Utils.isRandEldConfig()) {
                    return RandEldConfigEnv1OrEnv3();
                } else {
                    if (Utils.isFlavorInEnvironment2()) {
                        return ConnectionConst.Protocol.HTTPS + ConnectionConst.UrlToConnect.ENV_2_DNS_HOS;
                    }
                    return ConnectionConst.Protocol.HTTPS + ConnectionConst.UrlToConnect.HOS_WS_PROD_AWS;
                }
        }
    }

    /**
     * Same branching as getDNSByFlavorHOS, but the plain production fallback is ENV_1_DNS_HOS
     * rather than HOS_WS_PROD_AWS, and the fixed cases carry no scheme.
     */
    public static String GetHost() {
        switch (connectTo) {
            case ConnectionConst.Environment.ENV_DESC_DEV_LOCAL:
                return ConnectionConst.UrlToConnect.DEV_IP_HOS_LOCAL_SERVER;
            case ConnectionConst.Environment.ENV_DESC_DEV:
                return ConnectionConst.UrlToConnect.DEV_DNS;
            case ConnectionConst.Environment.ENV_DESC_QA:
                return ConnectionConst.UrlToConnect.QA_DNS;
            default:
                if (Utils.isApolloAllConfig()) {
                    return ApolloConfigEnv1OrEnv2();
                } else if (Utils.isRandEldConfig()) {
                    return RandEldConfigEnv1OrEnv3();
                } else {
                    if (Utils.isFlavorInEnvironment2()) {
                        return ConnectionConst.UrlToConnect.ENV_2_DNS_HOS;
                    }
                    return ConnectionConst.UrlToConnect.ENV_1_DNS_HOS;
                }
        }
    }

    /**
     * Fixed per environment and independent of flavor. Production always points at ldblncr1 on
     * PROD_PORT_ELD_SERVER_CONFIG.
     */
    public static String GetServerURL() {
        switch (connectTo) {
            case ConnectionConst.Environment.ENV_DESC_DEV_LOCAL:
                return "http://10.1.10.33:" + ConnectionConst.Port.DEV_PORT_ELD_SERVER_CONFIG;
            case ConnectionConst.Environment.ENV_DESC_DEV:
                return "https://dev-cloudservice.fleetlogs.example:" + ConnectionConst.Port.DEFAULT_PORT;
            case ConnectionConst.Environment.ENV_DESC_QA:
                return "https://qa-cloudservice.fleetlogs.example:" + ConnectionConst.Port.DEFAULT_PORT;
            default:
                return "https://ldblncr1" + "." + ConnectionConst.UrlToConnect.DEFAULT_DOMAIN + ":" + ConnectionConst.Port.PROD_PORT_ELD_SERVER_CONFIG;
        }
    }

    /**
     * Never writes storage: the stored-URL flavors read URL_HOS directly, and otherwise
     * getDNSByFlavorHOS runs only on branches that skip the rewriting methods. Matching is by
     * substring in a fixed order, and the gateway and ENV_1 hosts both map to P1. For example, a
     * URL containing ENV_2_DNS_HOS gives P2, while null or empty gives P?.
     */
    public static String GetEnvironment() {
        try {
            String server;
            boolean ownServer = connectTo.equals(ConnectionConst.Environment.ENV_DESC_DEV_LOCAL) || connectTo.equals(ConnectionConst.Environment.ENV_DESC_DEV) || connectTo.equals(ConnectionConst.Environment.ENV_DESC_QA);
            if (!ownServer && (Utils.isApolloAllConfig() || Utils.isRandEldConfig())){
                server = Utils.GetValue("URL_HOS");
            }else {
                server = getDNSByFlavorHOS();
            }

            if (server == null || server.isEmpty()) {
                return ConnectionConst.Environment.ENV_UNKNOWN;
            } else if (server.contains(ConnectionConst.UrlToConnect.DEV_IP_HOS_LOCAL_SERVER)) {
                return ConnectionConst.Environment.ENV_DESC_DEV_LOCAL;
            } else if (server.contains(ConnectionConst.UrlToConnect.DEV_DNS)) {
                return ConnectionConst.Environment.ENV_DESC_DEV;
            } else if (server.contains(ConnectionConst.UrlToConnect.QA_DNS)) {
                return ConnectionConst.Environment.ENV_DESC_QA;
            } else if (server.contains(ConnectionConst.UrlToConnect.HOS_WS_PROD_AWS)) {
                return ConnectionConst.Environment.ENV_DESC_PROD_1;
            } else if (server.contains(ConnectionConst.UrlToConnect.ENV_1_DNS_HOS)) {
                return ConnectionConst.Environment.ENV_DESC_PROD_1;
            } else if (server.contains(ConnectionConst.UrlToConnect.ENV_2_DNS_HOS)) {
                return ConnectionConst.Environment.ENV_DESC_PROD_2;
            } else {
                return ConnectionConst.Environment.ENV_UNKNOWN;
            }
        } catch (Exception e) {
            Utils.SendErrorToFirebaseCrashlytics(URLConnections.class.getSimpleName() + ".GetEnvironment: ", e.getMessage());
            return ConnectionConst.Environment.ENV_UNKNOWN;
        }
    }

    /**
     * The order of checks decides the result, since the first matching flavor wins and the
     * environment-2 check comes before the two stored-URL flavors. Those two use port 443 when
     * isInAWS holds and their own port otherwise. For example, an Apollo-config flavor whose
     * stored URL contains ENV_1_DNS_HOS gets 443.
     */
    public static int getPortByFlavorDNS() {
        switch (connectTo) {
            case ConnectionConst.Environment.ENV_DESC_DEV_LOCAL:
                return ConnectionConst.Port.DEV_PORT_LOCAL_SERVER;
            case ConnectionConst.Environment.ENV_DESC_DEV:
            case ConnectionConst.Environment.ENV_DESC_QA:
                return ConnectionConst.Port.DEFAULT_PORT;
            default:
                if (Utils.is2BroConfig()) {
                    return ConnectionConst.Port.PROD_PORT_2_BRO;
                } else if (Utils.is305EldConfig()) {
                    return ConnectionConst.Port.PROD_PORT_305_ELD;
                } else if (Utils.isFleetillaConfig()) {
                    return ConnectionConst.Port.PROD_PORT_FLEETILLA;
                } else if(Utils.isTranksmartConfig()){
                    return ConnectionConst.Port.PROD_PORT_TRANKSMART;
                } else if(Utils.isTopTrackingConfig()){
                        return ConnectionConst.Port.PROD_PORT_TOP_TRACKING;
                } else if (Utils.isFlavorInEnvironment2()) {
                    return ConnectionConst.Port.PROD_PORT_ENV_2;
                } else if(Utils.isApolloAllConfig()){
                    if (isInAWS()) {
                        return ConnectionConst.Port.DEFAULT_PORT;
                    } else {
                        return ConnectionConst.Port.PROD_PORT_APOLLO;
                    }
                } else if(Utils.isRandEldConfig()){
                    if (isInAWS()) {
                        return ConnectionConst.Port.DEFAULT_PORT;
                    } else {
                        return ConnectionConst.Port.PROD_PORT_RAND_ELD;
                    }
                }  else {
                    return ConnectionConst.Port.DEFAULT_PORT;
                }
        }
    }

    public static String GetHOSServicesURL() {
        int port;
        // the port is resolved before the DNS lookup, which may rewrite the stored URL
        port = getPortByFlavorDNS();

        String dns = getDNSByFlavorHOS();

        return dns + ":" + port + "/";
    }

    /**
     * True only for the three non-production codes; GetEnvironment may be evaluated up to three
     * times here.
     */
    public static boolean shouldGoToOnDutyByGPS() {
        if (URLConnections.GetEnvironment().equals(ConnectionConst.Environment.ENV_DESC_DEV_LOCAL) ||
                URLConnections.GetEnvironment().equals(ConnectionConst.Environment.ENV_DESC_DEV) ||
                URLConnections.GetEnvironment().equals(ConnectionConst.Environment.ENV_DESC_QA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null URL counts as not DNS. Any URL under DEFAULT_DOMAIN counts as DNS, including
     * HOS_WS_PROD_AWS.
     */
    public static boolean isDNSConfig(String url){
        return url != null && url.contains(ConnectionConst.UrlToConnect.DEFAULT_DOMAIN);
    }

    public static String CompleteURL(String url) {
        //complete URL
        return (isDNSConfig(url) ? ConnectionConst.Protocol.HTTPS : ConnectionConst.Protocol.HTTP) + url;
    }

    public static String ApolloConfigEnv1OrEnv2(){
        String url = Utils.GetValue("URL_HOS");
        if (!isDNSConfig(url)){
            String dns = ConnectionConst.UrlToConnect.ENV_1_DNS_HOS;
            if(!url.contains(ConnectionConst.UrlToConnect.ENV_1_IP_HOS) && url.contains(ConnectionConst.UrlToConnect.ENV_2_IP_HOS)){
                dns = ConnectionConst.UrlToConnect.ENV_2_DNS_HOS;
            }
            // Both candidates lie under DEFAULT_DOMAIN, so this always yields an HTTPS URL.
            url = CompleteURL(dns);
            Utils.SaveKey("URL_HOS", url);
            Utils.RemoveValue("URL_DVIR");
        }
        return url;
    }

    /**
     * Rewrites URL_HOS and clears URL_DVIR on every call. The result stays stable, because the
     * saved value contains whichever host was chosen, and the next call picks that same host
     * again.
     */
    public static String RandEldConfigEnv1OrEnv3(){
        String url;
        String storedUrl = Utils.GetValue("URL_HOS");
        String dns = ConnectionConst.UrlToConnect.HOS_WS_PROD_AWS;
        if (storedUrl.contains(ConnectionConst.UrlToConnect.ENV_RAND_MCNALLY_IP_HOS) || storedUrl.contains(ConnectionConst.UrlToConnect.ENV_RAND_MCNALLY_DNS_HOS)){
            dns = ConnectionConst.UrlToConnect.ENV_RAND_MCNALLY_DNS_HOS;
        }
        url = (ConnectionConst.Protocol.HTTPS + dns);
        Utils.SaveKey("URL_HOS", url);
        Utils.RemoveValue("URL_DVIR");
        return url;
    }
    
    /**
     * A null or empty stored URL counts as not in AWS. Otherwise the stored URL must contain the
     * ENV_1 IP, the ENV_1 DNS name or the gateway host.
     */
    public static boolean isInAWS() {
        String url;
        url = Utils.GetValue("URL_HOS");
        return (url != null && !url.isEmpty() && (url.contains(ConnectionConst.UrlToConnect.ENV_1_IP_HOS) || url.contains(ConnectionConst.UrlToConnect.ENV_1_DNS_HOS) || url.contains(ConnectionConst.UrlToConnect.HOS_WS_PROD_AWS)));
    }
}

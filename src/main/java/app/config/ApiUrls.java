package app.config;

import app.util.bundle.Helpers;

import java.net.URL;

/**
 * Central place for all API and server base URLs.
 * Change the values here to point the app to a different environment.
 */
public class ApiUrls {

    // ── Portal server ───────────────────────────────────────────────────────
    // Trailing slash required.
    public static String portalBaseUrl = "http://portal.example/";

    /** Base URL of the portal. */
    public static String getPortalBaseUrl() {
        return portalBaseUrl;
    }

    /**
     * Host name extracted from the IM module address, or an empty string if
     * the address cannot be parsed.
     */
    public static String getImHost() {
        String host = "";
        try {
            // The "config" suffix only gives the URL a path. Just the host is kept, so the path is
            // ignored. A malformed imBaseUrl leaves the empty string.
            host = new URL(imBaseUrl + "config").getHost();
        } catch (Exception ignored) {
        }
        return host;
    }

    // ── IM module ───────────────────────────────────────────────────────────
    public static String imBaseUrl = "http://im.example/imApi/";

    // ── Backend API path prefixes ────────────────────────────────────────────
    // Append the actual endpoint path to these to build full API URLs.
    //   getPlatformApiUrl()  + "endpoint/path"  → platform API call
    //   getWorkbenchApiUrl() + "endpoint/path"  → workbench API call
    public static String getPlatformApiUrl() {
        // Reads portalBaseUrl on every call, so changing that field redirects later calls at once.
        // The trailing slash lets endpoint paths be appended without a leading slash.
        return Helpers.appendTwoStrings(
                new StringBuilder(), portalBaseUrl, "api/blade-platform/");
    }

    public static String getWorkbenchApiUrl() {
        return Helpers.appendTwoStrings(
                new StringBuilder(), portalBaseUrl, "api/blade-workbench/");
    }

    // ── Older names of the same addresses ────────────────────────────────────
    // COMB / PORTAL_BASE_URL / baseUrl follow portalBaseUrl and COMB_IM follows imBaseUrl when the
    // address is set through setPortalBaseUrl / setImBaseUrl. The debug page edits COMB and
    // COMB_IM directly before it saves them and restarts.
    public static String COMB = portalBaseUrl;
    public static String PORTAL_BASE_URL = portalBaseUrl;
    /** Root of the portal's web pages (e.g. baseUrl + "#/sForget"). */
    public static String baseUrl = portalBaseUrl;
    public static String COMB_IM = imBaseUrl;

    public static void setPortalBaseUrl(String url) {
        portalBaseUrl = url;
        COMB = url;
        PORTAL_BASE_URL = url;
        baseUrl = url;
    }

    public static void setImBaseUrl(String url) {
        imBaseUrl = url;
        COMB_IM = url;
    }

    /** Portal address in force (the debug page's default). */
    public static String getComb() {
        return portalBaseUrl;
    }

    /** IM address in force (the debug page's default). */
    public static String getCombIM() {
        return imBaseUrl;
    }

    /** Base of EduApiService paths. */
    public static String getBaseUrl() {
        return getPlatformApiUrl();
    }

    // ── Behaviour flags ──────────────────────────────────────────────────────

    public static boolean logEnabled = true;

    public static boolean mockEnabled = true;
}

/*
 * Lists three API base URLs in a public array whose elements can still be reassigned.
 */
package app.constants;

public final class EndpointUrls {
    public static final String[] urls = {"https://mobile-api.raltetia.com", "https://mobile-api.stage.raltetia.com", "https://mobile-api-demo.raltetia.com"};
}

package http;

/**
 * Supplies the community's access token for the Knowledge requests of a signed-in user.
 */
public interface AuthTokenProvider {
    /** The current access token, sent as a bearer token. */
    String getToken();
}

package http;

/**
 * Supplies the community's access token for the Knowledge requests of a signed-in user.
 */
public interface AuthTokenProvider {
}

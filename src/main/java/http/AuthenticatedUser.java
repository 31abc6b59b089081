package http;

/**
 * The signed-in community user the Knowledge caches belong to.
 */
public interface AuthenticatedUser {
    String getUserId();
}

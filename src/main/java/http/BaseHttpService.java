package http;

/**
 * The HTTP service an operation asks the server through.
 */
public interface BaseHttpService {
}

/*
 * Holds one mutable static SearchComponents that starts null until assigned.
 */
package search.engine;

public final class SearchInstanceHolder {
    public static SearchComponents instance;
}

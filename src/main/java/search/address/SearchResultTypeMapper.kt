/*
 * Translates each BaseSearchResultType constant to the SearchResultType constant of the same name,
 * one branch per value.
 */
package search.address

import search.results.BaseSearchResultType

internal object SearchResultTypeMapper {

    @JvmStatic
    fun BaseSearchResultType.toResultType(): SearchResultType {
        // Used as an expression with no else branch, this when must cover every
        // BaseSearchResultType value, so adding one there breaks compilation until it is mapped
        // here.
        return when (this) {
            BaseSearchResultType.COUNTRY -> SearchResultType.COUNTRY
            BaseSearchResultType.REGION -> SearchResultType.REGION
            BaseSearchResultType.POSTCODE -> SearchResultType.POSTCODE
            BaseSearchResultType.BLOCK -> SearchResultType.BLOCK
            BaseSearchResultType.PLACE -> SearchResultType.PLACE
            BaseSearchResultType.DISTRICT -> SearchResultType.DISTRICT
            BaseSearchResultType.LOCALITY -> SearchResultType.LOCALITY
            BaseSearchResultType.NEIGHBORHOOD -> SearchResultType.NEIGHBORHOOD
            BaseSearchResultType.STREET -> SearchResultType.STREET
            BaseSearchResultType.ADDRESS -> SearchResultType.ADDRESS
            BaseSearchResultType.POI -> SearchResultType.POI
        }
    }
}

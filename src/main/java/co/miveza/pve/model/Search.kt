/*
 * Request and result types of the search calls; none declares members.
 */
package co.miveza.pve.model

class SearchReq

class SearchReqWithTag

class SearchReqWithBundleUser

class SearchCollections

class SearchCompletion

class SearchTags

class SearchFilters

class SearchUsers

class SearchTrendingResult

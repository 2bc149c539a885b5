package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu Search SDK's SearchResult (com.baidu.lbsyun search SDK is not served by
 * any registry): the base of every search result. error is NO_ERROR unless the host that makes the
 * result says otherwise.
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_KEYWORD
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}

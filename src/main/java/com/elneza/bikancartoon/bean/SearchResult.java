/*
 * Holds one list of books under the name result, stored and returned as given and null until set.
 */
package com.elneza.bikancartoon.bean;

import java.util.List;

/**
 * One page of search results.
 */
public class SearchResult {
    private List<BookInfo> result;

    public List<BookInfo> getResult() {
        return result;
    }

    public void setResult(List<BookInfo> result) {
        this.result = result;
    }
}

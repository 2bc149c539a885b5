package com.cn.evsadex.bean;

import java.util.List;

/**
 * One page of a paged list: page is the number of this page, result its rows, totalCount the number of rows on all pages; firstPage and
 * lastPage tell the screens whether to replace the list and whether more can be loaded.
 */
public class PageBean<T> {
    private int page;
    private int totalCount;
    private boolean firstPage;
    private boolean lastPage;
    private List<T> result;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}

/*
 * Each field has a plain getter and setter, and data is typed by the caller, such as
 * HttpResult<List<X>> for a list reply; isResultOk is the only method with logic.
 */
package com.renvazo.renvazo;

/**
 * Reply of the cloud API: {"result":"0","msg":"","data":...,"page":{"count":N,"pageSize":N}}.
 * A result of "0" means success; "10000" means the session has expired.
 */
public class HttpResult<T> {

    private String result;
    private String msg;
    private T data;
    private Page page;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isResultOk() {
        // Comparing from the literal side means a null result gives false instead of throwing.
        return "0".equals(result);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Paging numbers from the reply; both stay 0 unless set.
     */
    public static class Page {
        private int count;
        private int pageSize;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}

/*
 * Pairs a URL string with an index. Both are fixed at construction and have no getters.
 */
package app.cache.view.model;

public class SourceRef {

    private String url = null;

    private int index = -1;

    public SourceRef(String url, int index) {
        this.url = url;
        this.index = index;
    }
}

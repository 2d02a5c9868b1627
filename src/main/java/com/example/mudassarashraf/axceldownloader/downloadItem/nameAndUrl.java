/*
 * An immutable pair: both fields are final, set once by the constructor and returned unchanged,
 * with no null check.
 */
package com.example.mudassarashraf.axceldownloader.downloadItem;

/** One queued download: the name shown in the download list and the address to fetch. */
public class nameAndUrl {

    private final String name;
    private final String url;

    public nameAndUrl(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * The constructor ignores all four arguments, so only the type matters to the adapter.
 */
package com.selnotor.tools.rto;

public class NewsItem {

    public NewsItem(String timestamp, String title, String source, String data) {
    }
}

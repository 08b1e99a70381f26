/*
 * Immutable pair of the server's message text and the data still held as raw JSON text, which each
 * caller parses into its own type.
 */
package com.yy.mobao.common.base;

/**
 * An answer of the API server read back from its JSON envelope {errno, content, data}: the content
 * (the server's message) and the data as JSON text.
 */
public class ResponseResult {
    private final String content;
    private final String jsonData;

    public ResponseResult(String content, String jsonData) {
        this.content = content;
        this.jsonData = jsonData;
    }

    public String getContent() {
        return content;
    }

    public String getJsonData() {
        return jsonData;
    }
}

/*
 * Holds only the answer's message; content is null when none was set.
 */
package com.yy.mobao.base;

/**
 * An answer of the API server that carries no data: its message (content).
 */
public class BaseResultBean {
    private String content;

    public String getContent() {
        return content;
    }
}

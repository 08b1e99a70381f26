/*
 * An immutable EventBus message that carries one fragment tag from the poster to whichever
 * subscriber switches pages.
 */
package com.yy.mobao.soul;

/**
 * Asks the soul screen to show the page with this tag (a fragment's TAG).
 */
public class PageEvent {
    private final String pageTag;

    public PageEvent(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }
}

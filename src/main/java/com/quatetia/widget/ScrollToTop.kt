/*
 * Contract for screens that can scroll their content to the top.
 */
package com.quatetia.widget

interface ScrollToTop {
  fun scrollToTop()
}

/*
 * Holds one label entry as four required strings, none with a default.
 */
package com.quatetia.bean

data class LabelDataBean(
        val id: String,
        val tag: String,
        val created_at: String,
        val updated_at: String
)

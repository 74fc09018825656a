/*
 * Extracts regex capture groups from HTML text and decodes a fixed set of character entities,
 * returning an empty string for null or empty input.
 */
package com.drasavik.facebook.utils

import java.util.regex.Pattern

object HtmlUtils {
    fun findFirstGroup(htmlContent: String?, pattern: String): String =
        findGroup(htmlContent, pattern, 1)

    fun findGroup(htmlContent: String?, regex: String, groupIndex: Int): String {
        if (htmlContent == null || htmlContent.isEmpty()) return ""
        val m = Pattern.compile(regex).matcher(htmlContent)
        // Only the first match counts, and no match gives an empty string, the same result as
        // empty input.
        if (m.find()) return m.group(groupIndex)
        return ""
    }

    fun unescapeHtml(htmlText: String?): String {
        if (htmlText == null || htmlText.isEmpty()) return ""

        return htmlText.replace("&#123;", "{")
            .replace("&#125;", "}")
            .replace("&gt;", ">")
            .replace("&lt;", "<")
            .replace("&quot;", "\"")
            .replace("&apos;", "\'")
            .replace("&#039;", "\'")
            .replace("&#39;", "\'")
            // Last, so an escaped "&amp;lt;" gives "&lt;" and is not decoded twice.
            .replace("&amp;", "&")
    }
}

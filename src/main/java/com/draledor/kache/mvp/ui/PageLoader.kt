/*
 * BaseListFragment calls loadPage after setting page and its replace-or-append flags.
 */
package com.draledor.kache.mvp.ui

/** The loader hook of a list fragment: loads the current page. */
interface PageLoader {
    fun loadPage()
}

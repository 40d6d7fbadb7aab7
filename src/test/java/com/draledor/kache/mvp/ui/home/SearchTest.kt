/*
 * Tests the search screen opened from the Home search field. Typing a keyword fills a CarAdapter
 * with matching trucks, further pages load on scroll, and an empty search keeps the earlier
 * results. results() reads the adapter's data and gives an empty list until a CarAdapter is
 * attached, so the waits can poll it without throwing.
 */
package com.draledor.kache.mvp.ui.home

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.draledor.kache.R
import com.draledor.kache.mvp.ui.adapter.CarAdapter
import com.draledor.kache.mvp.ui.buy.CarDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Search from the Home tab's search field, in 北京. */
class SearchTest : HomeTestBase() {
    private fun openSearch(): SearchActivity {
        val main = openHome()
        main.findViewById<View>(R.id.tv_home_search)!!.performClick()
        return next(main, SearchActivity::class.java)
    }

    private fun results(search: SearchActivity) = (search.findViewById<RecyclerView>(R.id.recycler)!!.adapter as? CarAdapter)?.data.orEmpty()

    @Test
    fun aKeywordListsJustTheTrucksThatCarryIt() {
        val search = openSearch()
        // Typing alone starts the search; no editor action is sent here.
        search.findViewById<EditText>(R.id.et_search)!!.setText("乘龙")
        waitUntil { results(search).isNotEmpty() }
        // Four trucks carry 乘龙, higher ids first.
        assertEquals(listOf(14, 5, 2, 1), results(search).map { it.product_id })
        assertTrue(results(search).all { it.title.startsWith("乘龙") })

        // A tap on a result opens its detail.
        val list = search.findViewById<RecyclerView>(R.id.recycler)!!
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = shadowOf(search).nextStartedActivity
        assertEquals(CarDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("14", detail.getStringExtra("bundle1"))
    }

    @Test
    fun resultsLoadPageByPageUpToTheLastPage() {
        val search = openSearch()
        search.findViewById<EditText>(R.id.et_search)!!.setText("马力")
        // A page holds 15 results. Scrolling to the end loads the sixteenth and last.
        waitUntil { results(search).size == 15 }
        val list = search.findViewById<RecyclerView>(R.id.recycler)!!
        list.scrollToPosition(15)
        waitUntil { results(search).size == 16 }
        // A set of 16 ids shows the second page repeated none of the first.
        assertEquals(16, results(search).map { it.product_id }.toSet().size)
    }

    @Test
    fun anEmptyFieldSearchesNothingAndKeepsTheResults() {
        val search = openSearch()
        val field = search.findViewById<EditText>(R.id.et_search)!!
        field.requestFocus()
        // Robolectric's activity does not follow focus by itself.
        shadowOf(search).setCurrentFocus(field)
        // The search action is sent with the field still empty, before any text is typed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        field.setText("乘龙")
        waitUntil { results(search).size == 4 }
        field.setText("")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The sleep leaves time for any search the empty action might start, so a change in the
        // results would show before the check.
        Thread.sleep(500)
        waitUntil { true }
        assertEquals(listOf(14, 5, 2, 1), results(search).map { it.product_id })
    }
}

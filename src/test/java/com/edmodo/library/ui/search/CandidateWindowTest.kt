package com.edmodo.library.ui.search

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.library.ui.R
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CandidateWindowTest {

    /** Keywords kept the way a preference store would: a copy of each list written. */
    private var stored = listOf("algebra", "poetry")

    private val provider = object : ICandidateDataProvider {
        override fun getReadObservable(): Observable<List<String>> = Observable.fromCallable { stored.toMutableList() }

        override fun getWriteObservable(list: List<String>): Observable<Void> =
            Observable.create { emitter ->
                stored = list.toList()
                emitter.onComplete()
            }
    }

    @Before
    fun runRxAtOnce() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetRx() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val window = CandidateWindow(activity).also { activity.setContentView(it) }
    private val list = window.findViewById<RecyclerView>(R.id.rv_drop_box)

    private fun shownKeywords(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_candidate).text.toString()
        }
    }

    @Test
    fun showsStoredKeywordsAndPicksOne() {
        val picked = mutableListOf<CharSequence?>()
        window.setOnItemSelectedListener { picked += it.keyword }
        window.setDataProvider(provider)
        assertEquals(listOf("algebra", "poetry"), shownKeywords())

        list.getChildAt(1).performClick()
        assertEquals(listOf<CharSequence?>("poetry"), picked)

        window.findViewById<TextView>(R.id.tv_clear).performClick()
        assertEquals(emptyList<String>(), shownKeywords())
        assertEquals(emptyList<String>(), stored)
    }

    @Test
    fun newestKeywordComesFirstWithoutRepeatsAndOnlyEightAreKept() {
        window.setDataProvider(provider)

        window.addKeyword("poetry")
        assertEquals(listOf("poetry", "algebra"), shownKeywords())
        assertEquals(listOf("poetry", "algebra"), stored)

        (1..7).forEach { window.addKeyword("k$it") }
        val expected = listOf("k7", "k6", "k5", "k4", "k3", "k2", "k1", "poetry")
        assertEquals(expected, stored)
        assertEquals(expected, shownKeywords())
    }
}

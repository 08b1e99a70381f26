package com.quatetia.commom.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

open class BaseFragmentPagerAdapter(fm: FragmentManager,
                               private val fragments: List<Fragment>,
                               private val titles: List<CharSequence>? = null): FragmentPagerAdapter(fm) {

    /**
     * A null titles list is allowed; if one is given it must match fragments one to one, or
     * construction fails.
     */
    init {
        if (titles != null && titles.size != fragments.size) {
            throw IllegalArgumentException("Fragments and titles list size must match!")
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Null when no titles were given.
        return titles?.get(position)
    }

    /**
     * Item IDs come from each page's position, so they stay stable when the adapter is rebuilt
     * with new fragment instances.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

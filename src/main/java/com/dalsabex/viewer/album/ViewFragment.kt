/*
 * Shows one album's media in a pager. It opens at the album and page positions passed as "aPos"
 * and "pos" by AlbumFragment.
 */
package com.dalsabex.viewer.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalsabex.viewer.album.adapter.MultiTypeMediaAdapter
import com.dalsabex.viewer.album.model.AlbumItem
import com.dalsabex.viewer.databinding.PagerLayoutBinding

class ViewFragment : Fragment() {
    private lateinit var binding: PagerLayoutBinding

    private var albumPosition = 0
    private var pagePosition = 0

    lateinit var imagePageRVAdapter: MultiTypeMediaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both getInt and the fallback give 0, whether the key or the whole arguments bundle is
        // missing.
        albumPosition = arguments?.getInt("aPos") ?: 0
        pagePosition = arguments?.getInt("pos") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PagerLayoutBinding.inflate(layoutInflater, container, false)
            .also { binding = it }.rootView
    }



    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imagePageRVAdapter = MultiTypeMediaAdapter()
        // The listener does nothing, so taps on pages have no effect.
        imagePageRVAdapter.setOnItemClickListener { _, _, _ -> }
        binding.pager.adapter = imagePageRVAdapter
        // This reads AlbumLoader.folders directly, so the list must still hold the album at
        // albumPosition when the view is created.
        imagePageRVAdapter.setItems((AlbumLoader.folders[albumPosition] as AlbumItem).imageItems)
        // Passing false jumps straight to the page without smooth scrolling.
        binding.pager.setCurrentItem(pagePosition, false)

    }

    companion object {
    }


}

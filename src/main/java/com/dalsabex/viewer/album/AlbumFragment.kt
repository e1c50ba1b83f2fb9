/*
 * Lists album folders in a three-column grid. Tapping a folder swaps the same RecyclerView to a
 * four-column grid of that folder's media, and tapping a media item opens the viewer with both
 * positions. Folder data is reloaded from AlbumLoader on a background thread each time the view is
 * created.
 */
package com.dalsabex.viewer.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.dalsabex.viewer.ViewIds
import com.dalsabex.viewer.album.adapter.FolderAdapter
import com.dalsabex.viewer.album.adapter.MediaAdapter
import com.dalsabex.viewer.album.model.AlbumItem
import com.dalsabex.viewer.databinding.ItemRecyclerBinding
import kotlin.concurrent.thread

class AlbumFragment : Fragment() {
    private lateinit var binding: ItemRecyclerBinding



    /**
     * Replaced with a new adapter on each folder tap, so it exists only after the first tap.
     */
    lateinit var imageItemsRVAdapter: MediaAdapter
    lateinit var albumItemsRVAdapter: FolderAdapter


    /**
     * The keys "aPos" and "pos" must match those ViewFragment reads, or it falls back to position
     * 0.
     */
    private fun navigateToViewer(position: Int, imagePosition: Int) {
        NavHostFragment.findNavController(this).navigate(ViewIds.viewFragment, Bundle().apply {
            putInt("aPos", position)
            putInt("pos", imagePosition)
        })
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ItemRecyclerBinding.inflate(layoutInflater, container, false)
            .also { binding = it }.root
    }



    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        albumItemsRVAdapter = FolderAdapter()
        // The position indexes AlbumLoader.folders, which matches the list the folder adapter was
        // given after loading.
        albumItemsRVAdapter.setOnItemClickListener { _, position, _ ->
            imageItemsRVAdapter = MediaAdapter()
            imageItemsRVAdapter.setOnItemClickListener { _, imagePosition, _ -> navigateToViewer(position, imagePosition) }
            binding.recyclerView.apply {
                itemAnimator = DefaultItemAnimator()
                layoutManager = GridLayoutManager(requireContext(), 4)
                adapter = imageItemsRVAdapter
            }

            // The cast throws if the folder entry is not an AlbumItem.
            imageItemsRVAdapter.setItems((AlbumLoader.folders[position] as AlbumItem).imageItems)
        }

        // This is the initial folder grid. It stays empty until the background load fills it.
        binding.recyclerView.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = albumItemsRVAdapter
        }

        // Loading runs off the main thread, and the adapter is only updated back on the UI thread.
        // The context is taken before the thread starts, and the update is skipped if the
        // fragment is detached by the time loading ends.
        val context = requireContext()
        thread {
            AlbumLoader.reload(context)
            val fragmentActivity = activity ?: return@thread
            fragmentActivity.runOnUiThread {
                // The folder list is read again here on the UI thread, after reload has finished.
                albumItemsRVAdapter.setItems(AlbumLoader.folders)
            }
        }

    }

    companion object {
    }

}

/*
 * Shows a two-tab screen of discover and collections pages and an import menu that adds styles
 * from a scanned QR code, a QR code inside a picked image, or a cube file. initView fills the
 * pager adapter with the two child fragments made at construction, opens the page named by the
 * host intent, and logs navigation and tab events. Each import choice leads through the scanner
 * activity or openFilePicker to one of three result launchers. QR text goes to loadStyleByQr,
 * which asks the view model for the style, and cube files are decoded into a filter that is added
 * to FilterRepository.
 */
package co.miveza.pve.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import co.miveza.pve.R
import co.miveza.pve.activity.QRScannerActivity
import co.miveza.pve.activity.StyleDetailActivity
import co.miveza.pve.databinding.DialogQrOptionsBinding
import co.miveza.pve.databinding.FragmentStylesCommunityBinding
import co.miveza.pve.edit.DataModule
import co.miveza.pve.edit.FilterV2
import co.miveza.pve.filter.FilterLogic
import co.miveza.pve.utils.EventManager
import co.miveza.pve.utils.IntentUtils
import co.miveza.pve.utils.decodeFromIS
import co.miveza.pve.utils.showBottomDialog
import co.miveza.pve.utils.showToast
import co.miveza.pve.utils.tempFile
import co.miveza.pve.viewmodel.FilterViewModel
import com.google.android.material.tabs.TabLayoutMediator
import data.FilterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.AppConfig
import qrcode.QRImageDecoder

class StylesCommunityFragment : Fragment() {

    private lateinit var mBinding: FragmentStylesCommunityBinding

    /**
     * Both child fragments are made once per parent instance, and createFragment hands back these
     * same objects rather than building new ones.
     */
    private val discoverFragment = DiscoverFragment.newInstance()
    private val collectionsFragment = CollectionsFragment.newInstance()

    /**
     * Scoped to this fragment, so the same view model is returned for as long as this fragment's
     * ViewModelStore lives.
     */
    val filterViewModel: FilterViewModel by lazy {
        ViewModelProvider(this).get(FilterViewModel::class.java)
    }

    /**
     * Uses childFragmentManager and the fragment's own lifecycle, not the view lifecycle, so the
     * pages are children of this fragment.
     */
    private val stylesPagerAdapter by lazy {
        StylesPagerAdapter(childFragmentManager, lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate because requireContext and requireActivity throw until the fragment
        // is attached.
        FilterLogic(
            requireContext(),
            DataModule.instance
                .provideAppDao(requireContext(), requireActivity().getPreferences(Context.MODE_PRIVATE))
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentStylesCommunityBinding.inflate(layoutInflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        childFragmentManager.setFragmentResultListener(KEY_REQUEST, viewLifecycleOwner) { requestKey, bundle ->

        }
    }

    fun initView() {
        val fragments = listOf<Fragment>(discoverFragment, collectionsFragment)

        // With no extra the first page opens; for example, an extra of 1 opens collections and
        // logs type "collections", while 2 opens no logged page because of the size check.
        val pageIndex = requireActivity().intent.getIntExtra(AppConfig.KEY_FEED_PAGE, 0)
        val origin = requireActivity().intent.getStringExtra(AppConfig.KEY_FROM)
        if (pageIndex < fragments.size) {
            val typePage = listOf("popular", "collections")
            EventManager.logEvent(
                "MainNavigationEvent_OpenFeed",
                bundleOf("type" to typePage[pageIndex], "origin" to origin)
            )
        }

        stylesPagerAdapter.setFragments(fragments)
        // Swiping is off, so pages change only through tab taps from the mediator or
        // setCurrentItem.
        mBinding.pager.isUserInputEnabled = false
        mBinding.pager.adapter = stylesPagerAdapter
        // The adapter must be set first; ViewPager2 ignores setCurrentItem while it has no
        // adapter.
        mBinding.pager.setCurrentItem(pageIndex)
        mBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val typePage = listOf("popular", "collections")
                EventManager.logEvent("FeedEvent_SwitchTab", bundleOf("type" to typePage[position]))
            }
        })
        mBinding.addButton.setOnClickListener {
            showImportDialog()
        }

        // Tab text is looked up by position in tabTitles, which is filled during construction and
        // so is ready before initView runs.
        TabLayoutMediator(mBinding.pageTabs, mBinding.pager) { tab, position ->
            tab.text = getString(tabTitles[position])
        }.attach()
    }

    /**
     * Order must match the fragments list in initView: index 0 is popular, index 1 is collections.
     */
    private val tabTitles = listOf(
        R.string.community_popular,
        R.string.community_collections
    )

    /**
     * Cancelled scans and results without a "value" extra are dropped without a message.
     */
    private val qrScanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val qrValue = result.data?.getStringExtra("value")
            qrValue?.let { loadStyleByQr(it) }
        }
    }

    /**
     * A picked image with no readable QR code gives the failure toast; a cancelled pick does
     * nothing.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let {
                // Reads the QR code contained in the picked image
                val qrValue = QRImageDecoder.decode(requireContext(), it)
                if (qrValue == null) {
                    showToast(R.string.qr_import_failed)
                } else {
                    loadStyleByQr(qrValue)
                }
            }
        }
    }

    private val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data?.data != null && context != null && isAdded) {
            val file = try {
                // The picked URI is copied to a temporary file; any exception while copying
                // becomes null and shows the failure toast.
                result.data?.data.toString().tempFile(requireContext())
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (file == null) {
                showToast(getString(R.string.cube_import_failed))
            } else {
                // Reading and decoding run on the IO dispatcher; the temp file is deleted right
                // after decoding, whatever the decode returns.
                lifecycleScope.launch(Dispatchers.IO) {
                    val cube = if (file.exists()) {
                        decodeFromIS(file.inputStream())
                            .also {
                                file.delete()
                            }
                    } else null
                    // A second launch on lifecycleScope goes back to the main dispatcher for
                    // toasts and activity calls; any exception thrown there is reported as an
                    // import failure.
                    lifecycleScope.launch {
                        try {
                            if (cube != null) {
                                EventManager.logEvent("StyleEvent_LUTImported", bundleOf("name" to cube.filterID))
                                FilterRepository.getInstance().addFilter(FilterV2.fromCube(cube))
                                showToast(getString(R.string.cube_import_success, cube.filterID))
                                // After a successful import a host that was opened for a
                                // result closes with RESULT_OK; the launcher stays open.
                                if (activity?.callingActivity != null) {
                                    activity?.setResult(Activity.RESULT_OK)
                                    activity?.finish()
                                }
                            } else {
                                showToast(getString(R.string.cube_import_failed))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast(getString(R.string.cube_import_failed))
                        }
                    }
                }
            }
        }
    }

    /**
     * Each option dismisses the bottom dialog before it starts its own flow, so the dialog never
     * stays over the picker or scanner.
     */
    private fun showImportDialog() {
        val dialogBinding = DialogQrOptionsBinding.inflate(layoutInflater)
        val dialog = requireContext().showBottomDialog(dialogBinding.root)

        dialogBinding.cancelItem.setOnClickListener { dialog.dismiss() }

        dialogBinding.qrScanItem.setOnClickListener {
            dialog.dismiss()
            EventManager.logEvent("StyleEvent_ImportMethodSelected", bundleOf("method" to "QR Scan"))
            qrScanLauncher.launch(Intent(requireContext(), QRScannerActivity::class.java))
        }

        dialogBinding.qrImportItem.setOnClickListener {
            dialog.dismiss()

            EventManager.logEvent("StyleEvent_ImportMethodSelected", bundleOf("method" to "Camera Roll"))
            openFilePicker("image/*") { success, intent ->
                if (success) galleryLauncher.launch(intent)
            }
        }

        dialogBinding.cubeImportItem.setOnClickListener {
            dialog.dismiss()

            openFilePicker("*/*") { success, intent ->
                if (success) fileLauncher.launch(intent)
            }
        }
    }

    /**
     * Tries the intent from IntentUtils first and falls back to ACTION_GET_CONTENT. The callback
     * gets true with whichever intent resolves to an activity, or false with null plus a toast
     * when neither does.
     */
    private fun openFilePicker(mimeType: String, callback: (Boolean, Intent?) -> Unit) {
        val openDocumentIntent = IntentUtils.buildIntent(mimeType)
        val list = requireActivity().packageManager.queryIntentActivities(openDocumentIntent, PackageManager.MATCH_DEFAULT_ONLY)
        if (list.isNotEmpty()) {
            callback.invoke(true, openDocumentIntent)
        } else {
            // Fall back to the system content picker
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // CATEGORY_OPENABLE limits results to content that can be opened as a stream, which
            // the cube path needs for tempFile.
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = mimeType
            val list = requireActivity().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.isNotEmpty()) {
                callback.invoke(true, intent)
            } else {
                callback.invoke(false, null)
                showToast("The device does not have a file browser.")
            }
        }
    }

    /**
     * The view model answers through a callback that can fire after the fragment is detached. The
     * check inside the coroutine stops requireContext from throwing then.
     */
    private fun loadStyleByQr(qrValue: String) {
        filterViewModel.getStyleByQR(qrValue) { success, styleName, style ->
            lifecycleScope.launch {
                if (context == null || !isAdded) {
                    return@launch
                }
                if (success) {
                    // A success with a null style still shows the success toast, but no detail
                    // screen opens.
                    if (style != null) {
                        startActivity(StyleDetailActivity.newIntent(requireContext(), style, AppConfig.FROM_IMPORT, AppConfig.FROM_IMPORT))
                    }
                    showToast(getString(R.string.qr_import_success, styleName))
                } else {
                    showToast(R.string.qr_import_failed)
                }
            }
        }
    }

    /**
     * Inner class, so each adapter is bound to its parent fragment instance.
     */
    inner class StylesPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        private val fragments: ArrayList<Fragment> = arrayListOf()
        /**
         * Replaces the whole list and calls notifyDataSetChanged, so the pager rebuilds from the
         * new list.
         */
        fun setFragments(fragments: List<Fragment>) {
            this.fragments.clear()
            this.fragments.addAll(fragments)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    companion object {
        /**
         * Request key for the fragment result listener set on childFragmentManager in
         * onViewCreated.
         */
        const val KEY_REQUEST = "requestKey"
        const val KEY_PAGE = "page"
    }
}

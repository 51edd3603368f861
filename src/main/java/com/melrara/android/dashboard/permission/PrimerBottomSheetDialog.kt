/*
 * Shows a full-height bottom sheet built from a PrimerModalData, with a poster, a title, two
 * button labels and a list of body items. newInstance puts the data in the fragment arguments and
 * keeps the two click listeners in fields. onCreateView inflates the binding. onViewCreated then
 * reads the data back, fills the views and wires the buttons, in that order.
 */
package com.melrara.android.dashboard.permission

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R
import com.melrara.android.auth.register.profile.view.primer.DescriptionItemsAdapter
import com.melrara.android.dashboard.PrimerModalData
import com.melrara.android.databinding.BottomSheetDialogPermissionPrimerBinding
import com.melrara.android.auth.register.profile.view.primer.DescriptionItem
import com.melrara.android.utils.remoteconfig.model.PrimerBodyItem

class PrimerBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * These listeners are held in fields rather than in the arguments bundle, and only newInstance
     * sets them; when one is null, its button just dismisses the sheet.
     */
    private var onOKClicked: DialogInterface.OnClickListener? = null
    private var onCancelClicked: DialogInterface.OnClickListener? = null
    /**
     * This is read from the arguments in onViewCreated before loadViews uses it.
     */
    private lateinit var permission: PrimerModalData
    private lateinit var binding: BottomSheetDialogPermissionPrimerBinding

    companion object {
        private const val PERMISSION = "permission"
        fun newInstance(
            permission: PrimerModalData,
            onOKClicked: DialogInterface.OnClickListener,
            onCancelClicked: DialogInterface.OnClickListener
        ): PrimerBottomSheetDialog {
            val fragment = PrimerBottomSheetDialog()
            fragment.onOKClicked = onOKClicked

            fragment.onCancelClicked = onCancelClicked

            val bundle = Bundle().apply {
                // The model goes into the arguments so that onViewCreated can read it back under
                // the same key.
                putSerializable(PERMISSION, permission)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            // Setting the peek height to the screen height lets the sheet open at full height
            // instead of partly collapsed.
            dialog.behavior.peekHeight = resources.displayMetrics.heightPixels
        }
        binding = BottomSheetDialogPermissionPrimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permission = requireArguments().getSerializable(PERMISSION) as PrimerModalData
        loadViews()
        respondToEvents()
    }

    private fun loadViews() {
        with(permission.basePrimerConfiguration) {
            // Without a base configuration, the views keep their layout defaults, but
            // respondToEvents still wires the buttons.
            this ?: return
            Glide.with(this@PrimerBottomSheetDialog)
                .load(this.poster)
                .into(binding.imagePoster)
            binding.textTitle.text = this.titleText
            binding.buttonOKText.text = this.okButtonText
            binding.buttonCancelText.text = this.cancelButtonText

            val adapter = DescriptionItemsAdapter()
            // A null body list gives an empty adapter, and each item is mapped through
            // toScreenDescriptionItem.
            adapter.items = (primerBody ?: emptyList()).map { it.toScreenDescriptionItem() }
            binding.recyclerBullets.adapter = adapter
            adapter.notifyItemRangeChanged(0, primerBody?.size ?: 0)
        }
    }

    private fun respondToEvents() {
        binding.buttonOK.setOnClickListener {
            // Passes 0 for OK and 1 for cancel as the which argument, then dismisses whether or
            // not a listener was set.
            onOKClicked?.onClick(dialog, 0)
            dismissAllowingStateLoss()
        }
        binding.buttonCancel.setOnClickListener {
            onCancelClicked?.onClick(dialog, 1)
            dismissAllowingStateLoss()
        }
    }

}

/**
 * Copies title and description; when icon is null, the symbol name, color and png are all null.
 */
internal fun PrimerBodyItem.toScreenDescriptionItem() = DescriptionItem(
    title, description, icon?.materialSymbolName, icon?.symbolHexColor, icon?.png
)

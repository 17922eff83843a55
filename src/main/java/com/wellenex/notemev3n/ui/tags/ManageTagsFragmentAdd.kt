package com.wellenex.notemev3n.ui.tags

import android.view.View
import app.tags.ActionManageTagsToTagEdit

/**
 * The Manage Tags add button: opens the tag editor for a new tag.
 */
class ManageTagsFragmentAdd(private val fragment: ManageTagsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.getNavController().navigate(
            ActionManageTagsToTagEdit("android.intent.action.INSERT", "", "NewTag")
        )
    }
}

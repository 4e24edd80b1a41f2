/*
 * Screen that hosts an EditNoteFragment built from its launching intent, then tints the status
 * bar.
 */
package org.elvanor.book

import org.elvanor.arch.api.model.Note
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.fragment.EditNoteFragment
import org.elvanor.plan.PlanViewUtils

class EditNoteActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_edit_note
    }

    override fun initViews() {
    }

    override fun initData() {
        // The "note" extra is required, and the !! throws if the intent has no Note parcelable.
        // Both flags default to false when absent.
        AppUtils.addFragment(
            EditNoteFragment(
                intent.getParcelableExtra<Note>("note")!!,
                intent.getBooleanExtra("isReadMode", false),
                intent.getBooleanExtra("isNew", false),
            ), true
        )
        PlanViewUtils.applyStatusBarTint(this)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}

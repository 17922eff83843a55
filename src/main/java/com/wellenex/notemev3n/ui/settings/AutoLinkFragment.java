package com.wellenex.notemev3n.ui.settings;

import helper.ItemTouchCallback;

import com.quicknotes.views.R;

import preference.PreferenceFragmentCompat;

public final class AutoLinkFragment extends PreferenceFragmentCompat {

    @Override
    public final void W(String rootKey) {
        Y(rootKey, R.xml.autolink_preferences);
    }

    @Override
    public final void G() {
        mCalled = true;
        ItemTouchCallback.updateActivityUi(O(), false, false);
    }

}

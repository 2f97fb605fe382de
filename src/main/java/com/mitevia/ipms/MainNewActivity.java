/*
 * Hosts three fragments behind a bottom navigation bar and swaps the selected one into the
 * flContainer area. All three fragments are created once in initView and reused on every
 * selection, and manual entry is shown first.
 */
package com.mitevia.ipms;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.ActivityMainNewBinding;
import com.mitevia.ipms.fragment.FirstFragment;
import com.mitevia.ipms.fragment.ManualEntryFragment;
import com.mitevia.ipms.fragment.ManualExitFragment;

public class MainNewActivity extends BaseViewBindingActivity<ActivityMainNewBinding> {

    @Override
    public ActivityMainNewBinding getViewBinding() {
        return ActivityMainNewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        super.initView();

        ManualEntryFragment manualEntryFragment = ManualEntryFragment.newInstance();
        ManualExitFragment manualExitFragment = ManualExitFragment.newInstance();
        FirstFragment queueFragment = FirstFragment.newInstance();

        loadFragment(manualEntryFragment);

        // The roadway item shows manual entry. The go-through and duty record items both show
        // manual exit, the queue item shows FirstFragment, and any other item falls back to manual
        // entry. Returning true marks the tapped item as selected.
        binding.bottomNavigationView.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.menuRoadway) {
                loadFragment(manualEntryFragment);
            } else if (item.getItemId() == R.id.menuGoThrough) {
                loadFragment(manualExitFragment);
            } else if (item.getItemId() == R.id.menuQueue) {
                loadFragment(queueFragment);
            } else if (item.getItemId() == R.id.menuDutyRecord) {
                loadFragment(manualExitFragment);
            } else {
                loadFragment(manualEntryFragment);
            }
            return true;
        });
    }

    /**
     * replace removes whatever fragment is in flContainer and adds the given one. commit only
     * schedules the change, so the swap happens after this method returns.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.flContainer, fragment);
        transaction.commit();
    }
}

/*
 * ViewModel for the level-test entrance. It exposes the level and a matching icon resource as
 * LiveData, and both are fixed at construction.
 */
package com.liulishuo.lingochamp.lt.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.liulishuo.lingochamp.lt.R;

import org.jetbrains.annotations.NotNull;

public final class LTEnterViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<Integer> level;
    @NotNull
    private final MutableLiveData<Integer> levelIcon;

    @NotNull
    public final MutableLiveData<Integer> getLevel() {
        return this.level;
    }

    @NotNull
    public final MutableLiveData<Integer> getLevelIcon() {
        return this.levelIcon;
    }

    /**
     * Example: level 3 gives lt_ic_lv4. The icon is chosen only here, so posting a new value to
     * level later leaves levelIcon unchanged.
     */
    public LTEnterViewModel(int level) {
        this.level = new MutableLiveData<>(level);
        int iconRes;
        switch (level) {
            case 0:
                iconRes = R.drawable.lt_ic_lv1;
                break;
            case 1:
                iconRes = R.drawable.lt_ic_lv2;
                break;
            case 2:
                iconRes = R.drawable.lt_ic_lv3;
                break;
            case 3:
                iconRes = R.drawable.lt_ic_lv4;
                break;
            case 4:
                iconRes = R.drawable.lt_ic_lv5;
                break;
            case 5:
                iconRes = R.drawable.lt_ic_lv6;
                break;
            case 6:
                iconRes = R.drawable.lt_ic_lv7;
                break;
            case 7:
                iconRes = R.drawable.lt_ic_lv8;
                break;
            // Any level outside 0..7, such as 8 or -1, falls back to lt_ic_lv1, while level itself
            // still holds the raw value.
            default:
                iconRes = R.drawable.lt_ic_lv1;
        }

        this.levelIcon = new MutableLiveData<>(iconRes);
    }
}

/*
 * Binds the entrance layout to a PTEntranceViewModel and four click listeners, keeping one long of
 * dirty bits so that only what changed is rebound. Setters and LiveData callbacks set bits and
 * request a rebind. executeBindings then takes the bits, reads the view model's canDoPt,
 * inviteNums and is2C LiveData, and derives the start button's text, its enabled state and its
 * click listener. The image and times-left views only receive their listeners. Bits from 0x200
 * upward exist only inside executeBindings, where they record which branch a derived value took so
 * later steps know which inputs to read.
 */
package app.pt2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.liulishuo.lingochamp.pt.R;
import com.liulishuo.lingochamp.pt.data.PTEntranceViewModel;
import com.liulishuo.ui.widget.ShadowTextView;

import ptvars.PtBindingConstants;

public class PtEntranceBindingImpl extends PtEntranceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViews;

    static {
        sIncludes = null;
        // The tagged views that have binding expressions take slots 0 to 3, so these ids fill
        // slots 4 to 8 of the nine-entry bindings array.
        sViews = new SparseIntArray();
        sViews.put(R.id.tv_left_times, 4);
        sViews.put(R.id.ns_content, 5);
        sViews.put(R.id.iv_entrance_bg, 6);
        sViews.put(R.id.tv_entrance_title, 7);
        sViews.put(R.id.tv_entrance_subtitle, 8);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public PtEntranceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the nine views, which the private
        // constructor casts and hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViews));
    }

    private PtEntranceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots (canDoPt, inviteNums and is2C), matching the
        // indexes that onFieldChange switches on.
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (ShadowTextView) bindings[3]
                , (ImageView) bindings[6]
                , (NestedScrollView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
        );
        // Clears the tags that mapBindings used to find these views.
        this.entranceImage.setTag(null);
        this.startButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timesLeftText.setTag(null);
        // Ties this binding to root so it can be looked up from the view.
        setRootTag(root);
        // Schedules the first full bind, so the views show a state before any variable is set.
        invalidateAll();
    }

    /**
     * Assigns instead of ORing: 0x100 alone makes every guarded block in executeBindings run,
     * because every mask checked there includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or LiveData change until executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare, and a value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (PtBindingConstants.TIMES_CLICK_LISTENER == variableId) {
            setTimesClickListener((View.OnClickListener) variable);
        } else if (PtBindingConstants.START_CLICK_LISTENER == variableId) {
            setStartClickListener((View.OnClickListener) variable);
        } else if (PtBindingConstants.IMAGE_CLICK_LISTENER == variableId) {
            setImageClickListener((View.OnClickListener) variable);
        } else if (PtBindingConstants.FALLBACK_CLICK_LISTENER == variableId) {
            setFallbackClickListener((View.OnClickListener) variable);
        } else if (PtBindingConstants.VIEW_MODEL == variableId) {
            setViewModel((PTEntranceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter stores its value, sets its own bit (0x8 here, then 0x10, 0x20, 0x40 and 0x80 for
     * the ones below) and notifies observers of that variable; the views change only when
     * executeBindings later runs.
     */
    @Override
    public void setTimesClickListener(@Nullable View.OnClickListener TimesClickListener) {
        this.timesClickListener = TimesClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(PtBindingConstants.TIMES_CLICK_LISTENER);
        super.requestRebind();
    }

    @Override
    public void setStartClickListener(@Nullable View.OnClickListener StartClickListener) {
        this.startClickListener = StartClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(PtBindingConstants.START_CLICK_LISTENER);
        super.requestRebind();
    }

    @Override
    public void setImageClickListener(@Nullable View.OnClickListener ImageClickListener) {
        this.imageClickListener = ImageClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(PtBindingConstants.IMAGE_CLICK_LISTENER);
        super.requestRebind();
    }

    @Override
    public void setFallbackClickListener(@Nullable View.OnClickListener FallbackClickListener) {
        this.fallbackClickListener = FallbackClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(PtBindingConstants.FALLBACK_CLICK_LISTENER);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PTEntranceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(PtBindingConstants.VIEW_MODEL);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration (0 canDoPt, 1 inviteNums, 2
     * is2C), and returning true tells the base class to rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onCanDoPtChanged((MediatorLiveData<Boolean>) object, fieldId);
            case 1:
                return onInviteNumsChanged((MutableLiveData<Long>) object, fieldId);
            case 2:
                return onIs2CChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onCanDoPtChanged(MediatorLiveData<Boolean> CanDoPt, int fieldId) {
        // Only a whole-value change sets the bit; any other field id is ignored and reported as no
        // change.
        if (fieldId == PtBindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onInviteNumsChanged(MutableLiveData<Long> InviteNums, int fieldId) {
        if (fieldId == PtBindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onIs2CChanged(MutableLiveData<Boolean> Is2C, int fieldId) {
        if (fieldId == PtBindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the bits in one locked step means that a change arriving during the
        // bind sets new bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Copies the fields to locals so that the whole pass works with one consistent set of
        // values.
        View.OnClickListener timesClickListener = this.timesClickListener;
        View.OnClickListener startClickListener = this.startClickListener;
        View.OnClickListener imageClickListener = this.imageClickListener;
        View.OnClickListener fallbackClickListener = this.fallbackClickListener;
        PTEntranceViewModel viewModel = this.viewModel;

        boolean canDoPt;
        boolean cannotDoPt;
        // 0x1d7 covers the three LiveData bits, the start and fallback listeners, the view model
        // and a full rebind, which are all the inputs the start button depends on.
        if ((dirtyFlags & 0x1d7L) != 0L) {
            LiveData viewModelCanDoPt;
            if (viewModel != null) {
                viewModelCanDoPt = viewModel.getCanDoPt();
            } else {
                viewModelCanDoPt = null;
            }
            // Moves the slot 0 observer to the current LiveData so later value changes reach
            // onCanDoPtChanged; a null LiveData removes the registration.
            updateLiveDataRegistration(0, viewModelCanDoPt);
            Boolean canDoPtValue;
            if (viewModelCanDoPt != null) {
                canDoPtValue = (Boolean) viewModelCanDoPt.getValue();
            } else {
                canDoPtValue = null;
            }
            // A missing view model, a missing LiveData and a null value all count as false.
            if (canDoPtValue != null) {
                canDoPt = canDoPtValue;
            } else {
                canDoPt = false;
            }
            // 0x100000 marks the available branch and 0x80000 the unavailable one, and 0x80000
            // later gates the reading of is2C.
            if ((dirtyFlags & 0x187L) != 0L) {
                if (canDoPt) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            cannotDoPt = !canDoPt;
            if ((dirtyFlags & 0x1d7L) != 0L) {
                if (cannotDoPt) {
                    // 0x4000 gates the reading of inviteNums below, so the invite count is only
                    // looked at when canDoPt is false.
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            canDoPt = false;
            cannotDoPt = false;
        }

        LiveData viewModelInviteNums;
        Long inviteNumsValue;
        boolean noInvites;
        LiveData viewModelIs2C;
        Boolean is2CValue;
        boolean is2C;
        // 0x84000 joins those two branch bits, so when canDoPt is true neither inviteNums nor is2C
        // is read here.
        if ((dirtyFlags & 0x84000L) != 0L) {
            if ((dirtyFlags & 0x4000L) != 0L) {
                if (viewModel != null) {
                    viewModelInviteNums = viewModel.getInviteNums();
                } else {
                    viewModelInviteNums = null;
                }
                updateLiveDataRegistration(1, viewModelInviteNums);
                if (viewModelInviteNums != null) {
                    inviteNumsValue = (Long) viewModelInviteNums.getValue();
                } else {
                    inviteNumsValue = null;
                }
                // safeUnbox turns a null Long into 0, so a missing count counts as having no
                // invites.
                noInvites = ViewDataBinding.safeUnbox(inviteNumsValue) == 0L;
            } else {
                viewModelInviteNums = null;
                inviteNumsValue = null;
                noInvites = false;
            }
            if ((dirtyFlags & 0x80000L) != 0L) {
                if (viewModel != null) {
                    viewModelIs2C = viewModel.is2C();
                } else {
                    viewModelIs2C = null;
                }
                updateLiveDataRegistration(2, viewModelIs2C);
                if (viewModelIs2C != null) {
                    is2CValue = (Boolean) viewModelIs2C.getValue();
                } else {
                    is2CValue = null;
                }
                // 0x400 (is2C true) later selects a second read of inviteNums, and 0x200 marks
                // false.
                is2C = ViewDataBinding.safeUnbox(is2CValue);
                if (is2C) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            } else {
                viewModelIs2C = null;
                is2CValue = null;
                is2C = false;
            }
        } else {
            viewModelInviteNums = null;
            inviteNumsValue = null;
            viewModelIs2C = null;
            is2CValue = null;
            noInvites = false;
            is2C = false;
        }

        boolean lockedWithoutInvites;
        if ((dirtyFlags & 0x1d7L) != 0L) {
            if (cannotDoPt) {
                // lockedWithoutInvites is true only when canDoPt is false and the invite count is
                // 0.
                lockedWithoutInvites = noInvites;
            } else {
                lockedWithoutInvites = false;
            }
            if (lockedWithoutInvites) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
        } else {
            lockedWithoutInvites = false;
        }
        // On the locked path is2C is read again, falling back to the value read above when there
        // is no LiveData.
        if ((dirtyFlags & 0x10000L) != 0L) {
            if (viewModel != null) {
                viewModelIs2C = viewModel.is2C();
            }
            updateLiveDataRegistration(2, viewModelIs2C);
            is2C = ViewDataBinding.safeUnbox(viewModelIs2C != null ? (Boolean) viewModelIs2C.getValue() : is2CValue);
            if ((dirtyFlags & 0x80000L) != 0L) {
                if (is2C) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }

        // Referral mode: the test is not available, the invite count is zero and the user is 2C
        boolean showReferEntry;
        String startText;
        if ((dirtyFlags & 0x1d7L) != 0L) {
            // showReferEntry needs is2C as well. Example: canDoPt false, inviteNums 0 and is2C
            // true give true; the same inputs with is2C false give false.
            if (lockedWithoutInvites) {
                showReferEntry = is2C;
            } else {
                showReferEntry = false;
            }
            if ((dirtyFlags & 0x187L) != 0L) {
                dirtyFlags |= showReferEntry ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x1d7L) != 0L) {
                dirtyFlags |= showReferEntry ? 0x40000L : 0x20000L;
            }
            // The text is chosen only when one of the 0x187 inputs changed; otherwise startText
            // stays null and is not applied.
            startText = (dirtyFlags & 0x187L) != 0L
                    ? startButton.getResources().getString(showReferEntry ? R.string.pt_times_refer_entry : R.string.pt_entrance_start_test)
                    : null;
        } else {
            startText = null;
            showReferEntry = false;
        }
        if ((dirtyFlags & 0x400L) != 0L) {
            // When is2C is true, inviteNums is read once more so that noInvites reflects the
            // current count.
            if (viewModel != null) {
                viewModelInviteNums = viewModel.getInviteNums();
            }
            updateLiveDataRegistration(1, viewModelInviteNums);
            noInvites = ViewDataBinding.safeUnbox(viewModelInviteNums != null ? (Long) viewModelInviteNums.getValue() : inviteNumsValue) == 0L;
        }
        // From here on it also requires a 2C user
        if ((dirtyFlags & 0x80000L) != 0L) {
            // After this block, noInvites is true only when canDoPt is false, is2C is true and the
            // count is 0, which is the same condition as showReferEntry.
            if (!is2C) {
                noInvites = false;
            }
        } else {
            noInvites = false;
        }

        long startClickFlags = dirtyFlags & 0x1d7L;
        if (startClickFlags != 0L) {
            if (!showReferEntry) {
                // Outside referral mode the button uses fallbackClickListener, including when
                // canDoPt is true; in referral mode it keeps startClickListener.
                startClickListener = fallbackClickListener;
            }
        } else {
            startClickListener = null;
        }
        long startStateFlags = dirtyFlags & 0x187L;
        // The button is enabled when canDoPt is true or in referral mode. Example: canDoPt false
        // with is2C false gives a disabled button that shows pt_entrance_start_test.
        boolean startEnabled = startStateFlags != 0L ? (canDoPt ? true : noInvites) : false;

        // 0x120 is the image listener bit or a full rebind, and 0x108 below is the times listener
        // bit or a full rebind.
        if ((dirtyFlags & 0x120L) != 0L) {
            this.entranceImage.setOnClickListener(imageClickListener);
        }
        // The text and enabled state depend only on the view model inputs, so a change to a
        // listener alone skips them.
        if (startStateFlags != 0L) {
            this.startButton.setEnabled(startEnabled);
            TextViewBindingAdapter.setText(this.startButton, startText);
        }
        // Unlike the block above, this one also runs when the start or fallback listener changes,
        // since those bits are in 0x1d7 but not in 0x187.
        if (startClickFlags != 0L) {
            this.startButton.setOnClickListener(startClickListener);
        }
        if ((dirtyFlags & 0x108L) != 0L) {
            this.timesLeftText.setOnClickListener(timesClickListener);
        }
    }

    // Bits 0-2 track the view model's live data, bits 3-7 the variables, bit 8 a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}

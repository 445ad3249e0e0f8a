/*
 * Declares the PC module's contract: lesson visibility and mode, update checks, disconnecting,
 * launching a lesson, its Fragment and UI config, lesson learning state as an RxJava Single, and a
 * no-interest dialog.
 */
package com.liulishuo.center.plugin.iml;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.liulishuo.center.model.PcLessonLearningModel;
import com.liulishuo.model.pc.PCUIConfigModel;

import io.reactivex.Single;

import kotlin.jvm.functions.Function0;

import plugin.CenterPlugin;

public interface IPCPlugin extends CenterPlugin {
    void setPcLessonVisible(int lesson, boolean active);

    void setPcMode(int mode);

    void checkPcUpdate();

    void disconnectPc();

    /**
     * packageId and lessonId are boxed Integers, so they can be null.
     */
    void launchPcLesson(Context context, Integer packageId, Integer lessonId, String page, boolean refresh, String source);

    Fragment getPcFragment();

    Single<PcLessonLearningModel> getPcLessonLearning();

    PCUIConfigModel getPcUiConfig(int pc);

    /**
     * dismissListener is a Kotlin Function0 returning Unit, so Java callers must return
     * Unit.INSTANCE.
     */
    void showNoInterestDialog(FragmentManager fragmentManager, int levelIndex, String sourceFrom, Function0<kotlin.Unit> dismissListener);
}

/*
 * Recorder view contract for open questions. It adds a recording-start hook and question display,
 * plus Kotlin function listeners for completion and for changes of the open-question recorder
 * state.
 */
package app.recordview;

import com.liulishuo.lingochamp.exercise.base.ui.view.record.WaveformRecorderViewWithStateProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface OpenQuestionRecorderView extends RecorderView {

    void onRecordStart();

    void showQuestion();

    void setOnCompleteListener(@NotNull Function0<Unit> completeListener);

    void setStateListener(
            @NotNull Function1<? super WaveformRecorderViewWithStateProxy.OpenQuestionRecorderStateEnum, Unit> stateListener
    );
}

/*
 * Supplies a non-null report whose type is bounded by LocalScorerReport.
 */
package app.scoring;

import com.liulishuo.lingochamp.scorer.model.LocalScorerReport;

import org.jetbrains.annotations.NotNull;

public interface ReportSupplier<Report extends LocalScorerReport> {
    @NotNull
    Report createReport();
}

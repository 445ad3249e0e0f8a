/*
 * Storage contract for data events: insert one event and get a long back, save a batch, read a
 * page by limit and offset, and observe an integer from an offset.
 */
package app.course;

import androidx.lifecycle.LiveData;

import com.liulishuo.center.dataevent.DataEventModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DataEventDao {
    long insertEvent(@NotNull DataEventModel event);

    @NotNull
    LiveData<Integer> observeEvents(int offset);

    void saveEvents(@NotNull List<DataEventModel> events);

    @NotNull
    List<DataEventModel> getEvents(int limit, int offset);
}

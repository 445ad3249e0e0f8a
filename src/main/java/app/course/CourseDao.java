/*
 * Course data-access contract plus a shared upsert that implementations call. The upsert does
 * nothing for a null model. Otherwise it tries an insert, and only when that returns -1 because
 * the row already exists does it reload the stored row and update it. If the incoming pbString is
 * null or empty, the stored pbString is carried over.
 */
package app.course;

import com.liulishuo.model.course.CourseModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CourseDao {
    @Nullable
    CourseModel query(@NotNull String id);

    long insertAndReturnId(@NotNull CourseModel courseModel);

    void update(@NotNull CourseModel courseModel);

    void updateStatus(@NotNull String id, int status);

    @Nullable
    String queryTitleById(@NotNull String id);

    void upsert(@Nullable CourseModel courseModel);

    public static final class DefaultImpls {
        public static void upsert(@NotNull CourseDao $this, @Nullable CourseModel courseModel) {
            if (courseModel != null) {
                long insertReturn = $this.insertAndReturnId(courseModel);
                if (insertReturn == -1L) {
                    CourseModel courseInDB = $this.query(courseModel.getId());
                    String pbString = courseModel.getPbString();
                    boolean pbStringEmpty;
                    if (pbString != null && pbString.length() != 0) {
                        pbStringEmpty = false;
                    } else {
                        pbStringEmpty = true;
                    }

                    // Example: an incoming pbString of "" with a stored "abc" makes the update
                    // write "abc", so an update without pbString keeps the stored value.
                    if (pbStringEmpty) {
                        courseModel.setPbString(courseInDB.getPbString());
                    }

                    $this.update(courseModel);
                }
            }

        }
    }
}

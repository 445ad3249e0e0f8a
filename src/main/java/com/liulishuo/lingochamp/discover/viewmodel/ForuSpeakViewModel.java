/*
 * Feeds a paging view model with course lists. Pages are numbered from 1, and each load asks the
 * Discover service for one page of courses using the current user's registration time in seconds.
 * The next key is the current key plus one.
 */
package com.liulishuo.lingochamp.discover.viewmodel;

import com.liulishuo.center.helper.UserHelper;
import com.liulishuo.lingochamp.discover.api.DiscoverApi;
import com.liulishuo.model.course.CourseModel;
import com.liulishuo.ui.paging.PagingDataLoader;
import com.liulishuo.ui.paging.PagingModel;
import com.liulishuo.ui.paging.PagingViewModel;

import io.reactivex.Single;

public final class ForuSpeakViewModel extends PagingViewModel<Integer, CourseModel> {

    @Override
    public PagingDataLoader<Integer, CourseModel> getPagingDataLoader() {
        return new PagingDataLoader<Integer, CourseModel>() {
            @Override
            public Integer getInitialPageKey() {
                return 1;
            }

            @Override
            public Single<PagingModel<CourseModel>> loadData(Integer pageKey, int limit) {
                return DiscoverApi.Companion.getService().getForuCourses(null,
                        Long.valueOf(UserHelper.INSTANCE.getUser().getRegisterAtSec()), pageKey, limit, 1, null);
            }

            @Override
            public Integer getNextPageKey(Integer pageKey, String pageToken) {
                // The pageToken argument is ignored, so paging moves by number only: for example,
                // key 3 leads to 4.
                return pageKey + 1;
            }
        };
    }
}

package com.liulishuo.ui.paging;

import io.reactivex.Single;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Paging 数据来源接口
 *
 * @param <Key> paging key 类型
 * @param <T>   数据实体类型
 */
public interface PagingSource<Key, T> {

    /**
     * 组装 paging 初始化时的 key
     *
     * @return paging key
     */
    Key getInitialPageKey();

    /**
     * 组装 paging 下一页的 key
     *
     * @param anchorKey 当前 key
     * @param data      当前页面上最后一页数据
     * @return paging key
     */
    Key getNextPageKey(Key anchorKey, @Nullable String data);

    /**
     * 获取数据
     *
     * @param key         paging key
     * @param loadingSize 加载的数据个数
     * @return 获取到数据的 observable
     */
    @NotNull
    Single<PagingModel<T>> loadData(Key key, int loadingSize);
}

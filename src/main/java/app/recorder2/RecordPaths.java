/*
 * Recording config that carries one value of type T and a collect flag, with subclasses naming the
 * collect and playback files. Static helpers build per-user paths under the app's files and cache
 * directories. The subfolder is named by the MD5 of the current user's id.
 */
package app.recorder2;

import com.liulishuo.center.recorder.base.RecordConfig;

import java.io.File;

import app.build.AppContextHolder;
import com.liulishuo.center.helper.UserHelper;

import digest.Md5Util;

public abstract class RecordPaths <T> extends RecordConfig {
  private T value;

  public RecordPaths(T value) {
    // Collecting is on unless the two-argument constructor turns it off.
    this(value, true);
  }

  private boolean collectEnabled;

  public static String getFilesDirPath() {
    // The user is read on every call, so paths follow whoever is the current user; for example, id
    // 42 gives <filesDir>/md5("42").
    return new File(AppContextHolder.getContext().getFilesDir().getAbsolutePath(),
        Md5Util.md5(Long.toString(UserHelper.INSTANCE.getUser().getNeoId()))).getAbsolutePath();
  }

  public static String resolveFilesPath(String fileName){
    return new File(getFilesDirPath(), fileName).getAbsolutePath();
  }

  public static String getCacheDirPath() {
    return new File(AppContextHolder.getContext().getCacheDir().getAbsolutePath(),
        Md5Util.md5(Long.toString(UserHelper.INSTANCE.getUser().getNeoId()))).getAbsolutePath();
  }

  public static String resolveCachePath(String fileName){
    return new File(getCacheDirPath(), fileName).getAbsolutePath();
  }


  public T getValue() {
    return value;
  }

  public boolean isCollectEnabled() {
    return collectEnabled;
  }

  public RecordPaths(T value, boolean collect) {
    super();
    this.value = value;
    this.collectEnabled = collect;
  }

  /**
   * 收集文件
   * @return 收集文件
   */
  public abstract File getCollectFile();

  /**
   * 播放文件
   * @return 播放文件
   */

  public abstract File getPlaybackFile();

}

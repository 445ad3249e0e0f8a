/*
 * Holds the library name, paths and debug flag used to configure a Flutter engine, filling in
 * defaults for missing values.
 */
package flutter.config;

public final class FlutterEngineConfig {

  public final String appLibraryName;

  public final String assetsDir;

  public final String dataPath;

  public final String extraArgsPath;

  final boolean debugMode;

  public FlutterEngineConfig(String appLibraryName,
      String isolateSnapshotData,
      String isolateSnapshotInstr,
      String assetsDir,
      String extraArgsPath,
      String dataPath,
      boolean debugMode) {
    // A null library name becomes libapp.so, a null assets dir becomes flutter_assets and null
    // extra args become an empty string, while dataPath is kept even when null.
    this.appLibraryName = appLibraryName == null ? "libapp.so" : appLibraryName;
    this.assetsDir = assetsDir == null ? "flutter_assets" : assetsDir;
    this.dataPath = dataPath;
    this.extraArgsPath = extraArgsPath == null ? "" : extraArgsPath;
    this.debugMode = debugMode;
  }

}

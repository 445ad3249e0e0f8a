/*
 * Contract exposing an action string, a name and a minimum version number.
 */
package app.action;

import kotlin.jvm.JvmName;

import org.jetbrains.annotations.NotNull;

public interface ActionInfo {
  @NotNull
  String getAction();

  @JvmName(name = "name")
  @NotNull
  String name();

  int getMinVersion();
}

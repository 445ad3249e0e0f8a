/*
 * Declares a checked exception that adds no fields, constructors or message of its own.
 */
package com.liulishuo.lingochamp.exercise.base.entity;

public final class PlaybackStopException extends Exception {

}

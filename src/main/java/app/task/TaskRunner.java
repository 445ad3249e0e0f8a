/*
 * Contract for running a value-returning task and handing back its result.
 */
package app.task;

public interface TaskRunner {
  <T> T run(Task<T> task);

  public static interface Task<T> {

    T execute();
  }
}

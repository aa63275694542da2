/*
 * Defines a contract for running a Task and returning the value its execute call produces.
 */
package app.tasks;

public interface TaskRunner {

    public <T> T runTask(Task<T> task);

    public interface Task<T> {

        public T execute();
    }
}

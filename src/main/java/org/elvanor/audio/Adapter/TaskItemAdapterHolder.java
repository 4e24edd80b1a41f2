/*
 * Carries one TaskItemAdapter reference in a final field set at construction.
 */
package org.elvanor.audio.Adapter;

public final class TaskItemAdapterHolder {
    public final TaskItemAdapter adapter;

    public TaskItemAdapterHolder(TaskItemAdapter taskItemAdapter) {
        this.adapter = taskItemAdapter;
    }
}

/*
 * Holds one storage location's tag, path and total and free capacity; both capacities start at 0
 * until set.
 */
package org.elvanor.arch.api.entity;

public class StorageInfo {
    private String tagInfo;
    private String path;
    private float allCapacity = 0;
    private float freeCapacity = 0;

    public float getAllCapacity() {
        return allCapacity;
    }

    public float getFreeCapacity() {
        return freeCapacity;
    }

    public String getPath() {
        return path;
    }

    public String getTagInfo() {
        return tagInfo;
    }

    public void setAllCapacity(float allCapacity) {
        this.allCapacity = allCapacity;
    }

    public void setFreeCapacity(float freeCapacity) {
        this.freeCapacity = freeCapacity;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTagInfo(String tagInfo) {
        this.tagInfo = tagInfo;
    }
}

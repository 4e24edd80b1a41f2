/*
 * Holds one plan: its id, title, image name, language, day counts, start and finish dates, status
 * and collected flag, plus the public needDelete and sync flags. Gson reads imageName from the
 * JSON key "image". Equality and hashing go by id when it is set. Status lists the four allowed
 * status codes, 0 to 3.
 */
package org.elvanor.arch.api.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.gson.annotations.SerializedName;

public class PlanEntity {
    /**
     * Stored as an int; isCollected treats only 1 as collected, and setCollected(boolean) writes 1
     * or 0.
     */
    private int collected;
    private int completedDays;
    private long finishDate;
    private String id;
    @SerializedName("image")
    private String imageName;
    private String lan;
    private int planDays;
    private long startDate;
    private int status;
    private String title;
    public boolean needDelete;

    public boolean sync;

    public PlanEntity() {
    }

    public PlanEntity(String id) {
        this.id = id;
    }

    public PlanEntity(String id, String title, String imgName, int days) {
        this.id = id;
        this.title = title;
        this.imageName = imgName;
        this.planDays = days;
    }

    /**
     * Plans with equal non-null ids are equal; otherwise this falls back to identity. Anything
     * that is not a PlanEntity, including null, is not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlanEntity))
            return false;
        final PlanEntity other = (PlanEntity) obj;
        if (id != null && id.equals(other.getId()))
            return true;
        else return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals: plans with the same non-null id hash the same, and plans without an id
        // use identity hashing.
        return id != null ? id.hashCode() : super.hashCode();
    }

    public int getCollected() {
        return collected;
    }

    public int getCompletedDays() {
        return completedDays;
    }

    public long getFinishDate() {
        return finishDate;
    }

    /** When the plan is due to end: its start plus one day for each of its days. */
    public long getEndTime() {
        // The L literal keeps the product in long. For example, startDate 0 with planDays 7 gives
        // 7 × 86400000 = 604800000 ms.
        return startDate + planDays * 86400000L;
    }

    public String getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLan() {
        return lan;
    }

    public int getPlanDays() {
        return planDays;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCollected() {
        return collected == 1;
    }

    public boolean isCompleted() {
        // Completed means status 2 exactly; progress in completedDays is not checked.
        return status == Status.STATUS_COMPLETED;
    }

    public boolean isNeedDelete() {
        return needDelete;
    }

    public boolean isSync() {
        return sync;
    }

    public void setCollected(boolean collected) {
        this.collected = collected ? 1 : 0;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public void setCompletedDays(int completedDays) {
        this.completedDays = completedDays;
    }

    public void setFinishDate(long finishDate) {
        this.finishDate = finishDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    /**
     * getLang and setLang read and write the same lan field as getLan and setLan.
     */
    public String getLang() {
        return this.lan;
    }

    public void setLang(String lang) {
        this.lan = lang;
    }

    public void setNeedDelete(boolean needDelete) {
        this.needDelete = needDelete;
    }

    public void setPlanDays(int planDays) {
        this.planDays = planDays;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Status.STATUS_NORMAL,
            Status.STATUS_IN_PROGRESS,
            Status.STATUS_COMPLETED,
            Status.STATUS_STOPPED
    })
    public @interface Status {
        int STATUS_NORMAL = 0;
        int STATUS_IN_PROGRESS = 1;
        int STATUS_COMPLETED = 2;
        int STATUS_STOPPED = 3;
    }
}

/*
 * Holds one reminder's fields and carries them between Android components as a Parcelable.
 * writeToParcel writes the nine fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Identity rests on id: equals and hashCode
 * both go by it, so two entities with the same id count as one in hash sets and maps.
 */
package org.elvanor.arch.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReminderEntity implements Parcelable {
    private String id;
    private int alarmId;
    private String planId;
    private String time;
    private boolean isOn;
    private boolean isRepeated;
    private String label;
    private String weekArray;
    private String userId;

    public ReminderEntity() {

    }

    public ReminderEntity(String id) {
        this.id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and the two booleans come back
     * from single bytes, where any nonzero byte means true. Changing the order or count on one
     * side alone would shift every later field.
     */
    public ReminderEntity(Parcel in) {
        id = in.readString();
        alarmId = in.readInt();
        planId = in.readString();
        time = in.readString();
        isOn = in.readByte() != 0;
        isRepeated = in.readByte() != 0;
        label = in.readString();
        weekArray = in.readString();
        userId = in.readString();
    }

    /**
     * Lets the platform rebuild entities, and arrays of them, when a Parcel is read.
     */
    public static final Creator<ReminderEntity> CREATOR = new Creator<ReminderEntity>() {
        @Override
        public ReminderEntity createFromParcel(Parcel in) {
            return new ReminderEntity(in);
        }

        @Override
        public ReminderEntity[] newArray(int size) {
            return new ReminderEntity[size];
        }
    };


    @Override
    public boolean equals(Object obj) {
        // Expects obj to be a ReminderEntity and this entity's id to be set. Equal ids give true;
        // otherwise the result falls back to identity.
        final ReminderEntity anotherPlan = (ReminderEntity) obj;
        final String anotherId = anotherPlan.getId();
        if (id.equals(anotherId)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Keeps step with equals: the same id gives the same hash, and an entity with no id falls
        // back to its identity hash.
        return id == null ? super.hashCode() : id.hashCode();
    }

    public int describeContents() {
        return 0;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getPlanId() {
        return planId;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeekArray() {
        return weekArray;
    }

    public boolean isOn() {
        return isOn;
    }

    public boolean isRepeated() {
        return isRepeated;
    }

    // The state as Kotlin callers name it (on, repeated).
    public boolean getOn() {
        return isOn;
    }

    public boolean getRepeated() {
        return isRepeated;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setRepeated(boolean repeated) {
        isRepeated = repeated;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeekArray(String weekArray) {
        this.weekArray = weekArray;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(alarmId);
        dest.writeString(planId);
        dest.writeString(time);
        // Each boolean goes as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isOn ? 1 : 0));
        dest.writeByte((byte) (isRepeated ? 1 : 0));
        dest.writeString(label);
        dest.writeString(weekArray);
        dest.writeString(userId);
    }
}

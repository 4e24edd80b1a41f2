/*
 * Holds one item of a plan's content: ids tying it to a plan, book, piece and video, its day and
 * order numbers, a title, a type, a status and a sync flag. Every field has a getter and setter
 * that store and return values unchanged, with no checks.
 */
package org.elvanor.arch.api.entity;

/**
 * Plain data holder. Completion lives in status, so isCompleted and setCompleted read and write
 * the same field as getStatus and setStatus.
 */
public class PlanContentEntity {
    /**
     * String fields stay null until their setters run, and their getters return null until then.
     */
    private String id;
    private String videoId;
    private int orderNum;
    private String title;
    /**
     * Any int is accepted through setStatus; for example, setStatus(2) makes isCompleted return
     * false.
     */
    private int status;
    /**
     * No range check applies; a new object holds 0 here and in orderNum.
     */
    private int dayNum;
    private String bookId;
    private String pieceId;
    private int type;
    /**
     * Public, so code can write it directly as well as through setSync; isSync reads the same
     * field.
     */
    public boolean sync;
    private String planId;

    public String getBookId() {
        return bookId;
    }

    public int getDayNum() {
        return dayNum;
    }

    public String getId() {
        return id;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getPieceId() {
        return pieceId;
    }

    public String getPlanId() {
        return planId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Only status 1 counts as completed. Any other value given to setStatus reads as false.
     */
    public boolean isCompleted() {
        return status == 1;
    }

    public boolean isSync() {
        return sync;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Writes 1 or 0, replacing whatever setStatus stored.
     */
    public void setCompleted(boolean completed) {
        status = completed ? 1 : 0;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPieceId(String pieceId) {
        this.pieceId = pieceId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

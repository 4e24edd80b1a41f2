/*
 * Describes one video as a set of string fields keyed by id, and moves through a Parcel as nine
 * strings. Equality and hashing use only id, so two instances with the same id but different
 * titles compare equal and collide in sets and maps. hqThumbnailURL is not parceled: a copy read
 * from a Parcel has it null, the no-arg constructor sets it to an empty string, and the id
 * constructor leaves it null.
 */
package org.elvanor.router.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {
    private String id;

    public Video(String videoId) {
        id = videoId;
    }

    /**
     * Reads id, title, duration, viewCount, publishedDate, thumbnailURL, description, resId,
     * resShare in the exact order writeToParcel writes them; a change to one sequence must be
     * mirrored in the other.
     */
    public Video(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.duration = in.readString();
        this.viewCount = in.readString();
        this.publishedDate = in.readString();
        this.thumbnailURL = in.readString();
        this.description = in.readString();
        this.resId = in.readString();
        this.resShare = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Object's equals is reference identity, so the same instance returns true at once.
        if (super.equals(obj)) {
            return true;
        } else if (!(obj instanceof Video)) {
            return false;
        } else {
            Video video = (Video) obj;
            // Compares ids null-safely: two videos whose ids are both null are equal, while a null
            // id never equals a non-null one.
            return video.getId() == null ? this.getId() == null : video.getId().equals(this.getId());
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and equal ids give equal hashes.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(viewCount);
        dest.writeString(publishedDate);
        dest.writeString(thumbnailURL);
        dest.writeString(description);
        dest.writeString(resId);
        dest.writeString(resShare);
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getHqThumbnailURL() {
        return hqThumbnailURL;
    }

    public String getId() {
        return id;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getResId() {
        return resId;
    }

    public String getResShare() {
        return resShare;
    }

    /** The thumbnail addresses under the short names the video helpers read. */
    public String getThumbnail() {
        return thumbnailURL;
    }

    /**
     * Same field as getHqThumbnailURL, under a second name.
     */
    public String getThumbnailHigh() {
        return hqThumbnailURL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getTitle() {
        return title;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHqThumbnailURL(String hqThumbnailURL) {
        this.hqThumbnailURL = hqThumbnailURL;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResShare(String resShare) {
        this.resShare = resShare;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Only this constructor gives hqThumbnailURL a non-null value.
     */
    public Video() {
        hqThumbnailURL = "";
    }

    /**
     * Fields sit after the methods; apart from hqThumbnailURL in the no-arg constructor, each
     * starts null unless a constructor or setter fills it.
     */
    private String description;
    private String duration;
    private String hqThumbnailURL;
    private String publishedDate;
    private String resId;
    private String resShare;
    private String thumbnailURL;
    private String title;
    private String viewCount;
}

/*
 * Carries a page of videos with a token and a count, and can be sent through a Parcel. Only token,
 * numVideo and the videos list are parceled, in that order, so id does not survive a round trip
 * and comes back null. getToken turns a null token into an empty string, while hasToken also
 * treats an empty value or the literal text "null" as having no token.
 */
package org.elvanor.router.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaylistData implements Parcelable {
    private String token;
    private String id;
    private int numVideo = 0;

    /**
     * Starts as an empty list so getVideos is non-null unless setVideos is given null.
     */
    private List<Video> videos = new ArrayList<>();

    public PlaylistData(Parcel in) {
        this.token = in.readString();
        this.numVideo = in.readInt();
        // readList fills a fresh list, resolving the Video elements written by writeList through
        // Video's class loader.
        in.readList(this.videos = new ArrayList<Video>(),
                Video.class.getClassLoader());
    }

    public static final Creator<PlaylistData> CREATOR =
            new Creator<PlaylistData>() {

        @Override
        public PlaylistData createFromParcel(Parcel in) {
            return new PlaylistData(in);
        }

        @Override
        public PlaylistData[] newArray(int size) {
            return new PlaylistData[size];
        }

    };

    public PlaylistData() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public int getNumVideo() {
        return numVideo;
    }

    public String getToken() {
        if (token == null) {
            return "";
        }
        return token;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public boolean hasToken() {
        // For example, a token of "null" or "" gives false and "abc" gives true.
        return !(TextUtils.isEmpty(token) || "null".equals(token));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeInt(numVideo);
        dest.writeList(videos);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumVideo(int numVideo) {
        this.numVideo = numVideo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}

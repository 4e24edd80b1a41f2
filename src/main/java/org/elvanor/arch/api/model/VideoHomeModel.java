/*
 * Holds one video home response: version, platform, two channel ids, two church video values and a
 * Vimeo token as strings, plus an ordered list of ListBean albums, each carrying a list of
 * ChildListBean entries. The outer model is a plain getter and setter bean, while the two nested
 * classes are Parcelable, so single albums or sub-albums can be passed between Android components.
 * ListBean writes and reads its child list through ChildListBean's CREATOR, so the two parcel
 * formats must be kept in step. getSort turns an album's text order number into an int key.
 */
package org.elvanor.arch.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Not Parcelable itself, so only its ListBean items can go into a Parcel or Bundle directly;
 * toString prints the list through ListBean.toString, which in turn prints each ChildListBean.
 */
public class VideoHomeModel {
    private String version;
    private String platform;
    private String channelId;
    private String other_channelId;
    private String church_video;
    private String other_church_video;
    private String vimeoToken;

    /**
     *      * orderNumber : 序号
     *      * title : 专辑标题
     *      * childList : 专辑集合
     *      * listId : 子专辑id
     *      */

    private List<ListBean> list;

    public String getChannelId() {
        return channelId;
    }

    public String getChurch_video() {
        return church_video;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getOther_channelId() {
        return other_channelId;
    }

    public String getOther_church_video() {
        return other_church_video;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public String getVimeoToken() {
        return vimeoToken;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChurch_video(String church_video) {
        this.church_video = church_video;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setOther_channelId(String other_channelId) {
        this.other_channelId = other_channelId;
    }

    public void setOther_church_video(String other_church_video) {
        this.other_church_video = other_church_video;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVimeoToken(String vimeoToken) {
        this.vimeoToken = vimeoToken;
    }

    @Override
    public String toString() {
        return "VideoHomeModel{" +
                "version='" + version + '\'' +
                ", platform='" + platform + '\'' +
                ", channelId='" + channelId + '\'' +
                ", other_channelId='" + other_channelId + '\'' +
                ", church_video='" + church_video + '\'' +
                ", other_church_video='" + other_church_video + '\'' +
                ", vimeoToken='" + vimeoToken + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * An album entry; getChildList returns the stored list itself rather than a copy, so a caller
     * that changes it changes this bean.
     */
    public static class ListBean implements Parcelable {

        /**
         * orderNumber : 序号
         * title : 专辑标题
         * childList : 专辑集合
         * listId : 子专辑id
         */

        private String orderNumber;
        private String title;
        private List<ChildListBean> childList;

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        /** The order number as a number, the tabs' sort key (0 when it is absent or not a number). */
        public int getSort() {
            // trim throws on a null order number and parseInt throws on text such as "1.5" or
            // "99999999999" (past int range); the catch maps every such case to 0, while " 12 "
            // yields 12, so unreadable values sort as if numbered 0.
            try {
                return Integer.parseInt(orderNumber.trim());
            } catch (Exception e) {
                return 0;
            }
        }

        public String getTitle() {
            return title;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "orderNumber='" + orderNumber + '\'' +
                    ", title='" + title + '\'' +
                    ", childList=" + childList +
                    '}';
        }

        /**
         * A sub-album entry whose parcel holds three strings in the order listId, orderNumber,
         * title.
         */
        public static class ChildListBean implements Parcelable {
            private String listId;
            private String orderNumber;
            private String title;

            /**
             * Defers to Object.equals, so two beans with equal fields are still unequal unless
             * they are the same object, and list lookups such as contains or indexOf match by
             * reference.
             */
            @Override
            public boolean equals(Object o) {
                return super.equals(o);
            }

            public String getListId() {
                return listId;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getTitle() {
                return title;
            }

            public void setListId(String listId) {
                this.listId = listId;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String toString() {
                return "ChildListBean{" +
                        "listId='" + listId + '\'' +
                        ", orderNumber='" + orderNumber + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }

            /**
             * Returning 0 tells Android this parcel holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The order must match ChildListBean(Parcel): a parcel is read back by position, so
             * swapping two writes without swapping the matching reads puts each string in the
             * wrong field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.listId);
                dest.writeString(this.orderNumber);
                dest.writeString(this.title);
            }

            public ChildListBean() {
            }

            public ChildListBean(Parcel in) {
                this.listId = in.readString();
                this.orderNumber = in.readString();
                this.title = in.readString();
            }

            /**
             * Android finds this public static field by the name CREATOR when it rebuilds a
             * ChildListBean, as ListBean(Parcel) does through createTypedArrayList; newArray only
             * allocates an array of nulls.
             */
            public static final Parcelable.Creator<ChildListBean> CREATOR = new Parcelable.Creator<ChildListBean>() {
                @Override
                public ChildListBean createFromParcel(Parcel source) {
                    return new ChildListBean(source);
                }

                @Override
                public ChildListBean[] newArray(int size) {
                    return new ChildListBean[size];
                }
            };
        }

        public ListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes orderNumber, title, then childList; writeTypedList stores -1 for a null list,
         * which createTypedArrayList reads back as null, and otherwise the list size followed by
         * each child's fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderNumber);
            dest.writeString(this.title);
            dest.writeTypedList(this.childList);
        }

        /**
         * Reads in the same order writeToParcel wrote, rebuilding the children through
         * ChildListBean.CREATOR.
         */
        public ListBean(Parcel in) {
            this.orderNumber = in.readString();
            this.title = in.readString();
            this.childList = in.createTypedArrayList(ChildListBean.CREATOR);
        }

        /**
         * Required by Android to unparcel a ListBean by name; it only calls ListBean(Parcel).
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
